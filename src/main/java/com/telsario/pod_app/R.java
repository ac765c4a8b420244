package com.telsario.pod_app;

/**
 * Constants for all resources that the application uses. Resources such as
 * layouts, strings, drawables, etc. have unique integer IDs associated with
 * them so they can be referenced from anywhere in the app.
 */
public final class R {
  /**
   * Animation resources.
   */
  public static final class anim {
    private anim() {
    }

    public static final int scanner_animation = 0x7f020000;
  }

  /**
   * Array resources, such as an array of strings.
   */
  public static final class array {
    private array() {
    }

    public static final int languages = 0x7f030000;
  }

  /**
   * Resources related to attributes.
   */
  public static final class attr {
    private attr() {
    }

    public static final int clearOnDoubleClick = 0x7f0400da;

    public static final int penColor = 0x7f0402c9;

    public static final int penMaxWidth = 0x7f0402ca;

    public static final int penMinWidth = 0x7f0402cb;

    public static final int velocityFilterWeight = 0x7f0403dd;
  }

  /**
   * Resources related to colors.
   */
  public static final class color {
    private color() {
    }

    public static final int background_dark = 0x7f06001d;

    public static final int black = 0x7f060022;

    public static final int blue_grey_100 = 0x7f060023;

    public static final int blue_grey_200 = 0x7f060024;

    public static final int blue_grey_300 = 0x7f060025;

    public static final int blue_grey_400 = 0x7f060026;

    public static final int blue_grey_50 = 0x7f060027;

    public static final int blue_grey_500 = 0x7f060028;

    public static final int blue_grey_600 = 0x7f060029;

    public static final int blue_grey_700 = 0x7f06002a;

    public static final int blue_grey_800 = 0x7f06002b;

    public static final int blue_grey_800_overlay = 0x7f06002c;

    public static final int blue_grey_900 = 0x7f06002d;

    public static final int btn_color = 0x7f060034;

    public static final int colorAccent = 0x7f06003c;

    public static final int colorAccentDark = 0x7f06003d;

    public static final int colorAccentLight = 0x7f06003e;

    public static final int colorPrimary = 0x7f06003f;

    public static final int colorPrimaryDark = 0x7f060040;

    public static final int colorPrimaryLight = 0x7f060041;

    public static final int green_100 = 0x7f06007b;

    public static final int green_200 = 0x7f06007c;

    public static final int green_300 = 0x7f06007d;

    public static final int green_400 = 0x7f06007e;

    public static final int green_50 = 0x7f06007f;

    public static final int green_500 = 0x7f060080;

    public static final int green_600 = 0x7f060081;

    public static final int green_700 = 0x7f060082;

    public static final int green_800 = 0x7f060083;

    public static final int green_900 = 0x7f060084;

    public static final int green_A100 = 0x7f060085;

    public static final int green_A200 = 0x7f060086;

    public static final int green_A400 = 0x7f060087;

    public static final int green_A700 = 0x7f060088;

    public static final int grey_10 = 0x7f060089;

    public static final int grey_100 = 0x7f06008a;

    public static final int grey_1000 = 0x7f06008b;

    public static final int grey_100_ = 0x7f06008c;

    public static final int grey_20 = 0x7f06008d;

    public static final int grey_200 = 0x7f06008e;

    public static final int grey_3 = 0x7f06008f;

    public static final int grey_300 = 0x7f060090;

    public static final int grey_40 = 0x7f060091;

    public static final int grey_400 = 0x7f060092;

    public static final int grey_5 = 0x7f060093;

    public static final int grey_50 = 0x7f060094;

    public static final int grey_500 = 0x7f060095;

    public static final int grey_60 = 0x7f060096;

    public static final int grey_600 = 0x7f060097;

    public static final int grey_700 = 0x7f060098;

    public static final int grey_80 = 0x7f060099;

    public static final int grey_800 = 0x7f06009a;

    public static final int grey_90 = 0x7f06009b;

    public static final int grey_900 = 0x7f06009c;

    public static final int grey_95 = 0x7f06009d;

    public static final int overlay_dark_10 = 0x7f0600f0;

    public static final int overlay_dark_20 = 0x7f0600f1;

    public static final int overlay_dark_30 = 0x7f0600f2;

    public static final int overlay_dark_40 = 0x7f0600f3;

    public static final int overlay_dark_50 = 0x7f0600f4;

    public static final int overlay_dark_60 = 0x7f0600f5;

    public static final int overlay_dark_70 = 0x7f0600f6;

    public static final int overlay_dark_80 = 0x7f0600f7;

    public static final int overlay_dark_90 = 0x7f0600f8;

    public static final int overlay_light_10 = 0x7f0600f9;

    public static final int purple_200 = 0x7f060102;

    public static final int purple_500 = 0x7f060103;

    public static final int purple_700 = 0x7f060104;

    public static final int teal_200 = 0x7f060111;

    public static final int teal_700 = 0x7f060112;

    public static final int white = 0x7f060117;
  }

  /**
   * Resources related to dimensions.
   */
  public static final class dimen {
    private dimen() {
    }

    public static final int activity_horizontal_margin = 0x7f0702e6;

    public static final int activity_vertical_margin = 0x7f0702e7;

    public static final int appbar_padding_top = 0x7f0702e8;

    public static final int design_navigation_separator_vertical_padding = 0x7f070313;

    public static final int fab_margin = 0x7f070326;

    public static final int nav_header_height = 0x7f0703dc;

    public static final int nav_header_vertical_spacing = 0x7f0703dd;

    public static final int spacing_large = 0x7f0703ed;

    public static final int spacing_medium = 0x7f0703ee;

    public static final int spacing_middle = 0x7f0703ef;

    public static final int spacing_mlarge = 0x7f0703f0;

    public static final int spacing_mxlarge = 0x7f0703f1;

    public static final int spacing_small = 0x7f0703f2;

    public static final int spacing_smlarge = 0x7f0703f3;

    public static final int spacing_xlarge = 0x7f0703f4;

    public static final int spacing_xmedium = 0x7f0703f5;

    public static final int spacing_xmlarge = 0x7f0703f6;

    public static final int spacing_xsmall = 0x7f0703f7;

    public static final int spacing_xxlarge = 0x7f0703f8;

    public static final int spacing_xxxlarge = 0x7f0703f9;
  }

  /**
   * Drawable resources used in the app.
   * <p>
   * Includes icons, shapes, and any other graphics.
   */
  public static final class drawable {
    private drawable() {
    }

    public static final int app_icon = 0x7f080058;

    public static final int app_logo = 0x7f080059;

    public static final int bg_circle = 0x7f08005c;

    public static final int btn_rounded_green_300 = 0x7f080065;

    public static final int drawer_background_highlight = 0x7f08007f;

    public static final int drawer_background_selector = 0x7f080080;

    public static final int ic_account = 0x7f080083;

    public static final int ic_apps = 0x7f080084;

    public static final int ic_arrow = 0x7f080085;

    public static final int ic_arrow_drop = 0x7f080086;

    public static final int ic_back = 0x7f080087;

    public static final int ic_close = 0x7f08008a;

    public static final int ic_confirm = 0x7f08008b;

    public static final int ic_cross = 0x7f08008c;

    public static final int ic_description = 0x7f08008d;

    public static final int ic_event = 0x7f08008f;

    public static final int ic_eye = 0x7f080090;

    public static final int ic_eye_closed = 0x7f080091;

    public static final int ic_history = 0x7f080092;

    public static final int ic_insert_drive = 0x7f080093;

    public static final int ic_launcher_background = 0x7f080096;

    public static final int ic_launcher_foreground = 0x7f080097;

    public static final int ic_location = 0x7f080098;

    public static final int ic_marker = 0x7f080099;

    public static final int ic_marker_blue = 0x7f08009a;

    public static final int ic_menu = 0x7f08009b;

    public static final int ic_pencil = 0x7f0800a2;

    public static final int ic_phone = 0x7f0800a3;

    public static final int ic_plus = 0x7f0800a4;

    public static final int ic_plus_with_border = 0x7f0800a5;

    public static final int ic_truck = 0x7f0800a6;

    public static final int ic_truck_track = 0x7f0800a7;

    public static final int ic_truck_track_s = 0x7f0800a8;

    public static final int ic_user = 0x7f0800a9;

    public static final int img = 0x7f0800aa;

    public static final int img_1 = 0x7f0800ab;

    public static final int iv_logo = 0x7f0800ac;

    public static final int login_bg = 0x7f0800ad;

    public static final int login_bg_2 = 0x7f0800ae;

    public static final int logo = 0x7f0800af;

    public static final int logo_kpod = 0x7f0800b0;

    public static final int mborder = 0x7f0800b1;

    public static final int mic = 0x7f0800b2;

    public static final int mic_animation = 0x7f0800b3;

    public static final int navigation_menu_selector = 0x7f0800be;

    public static final int not_found = 0x7f0800bf;

    public static final int outlined_box = 0x7f0800cc;

    public static final int round_corner = 0x7f0800cd;

    public static final int round_corners = 0x7f0800ce;

    public static final int round_corners_circle_btn = 0x7f0800cf;

    public static final int round_corners_sq_btn = 0x7f0800d0;

    public static final int roundcornerbtn = 0x7f0800d1;

    public static final int route = 0x7f0800d2;

    public static final int route_2 = 0x7f0800d3;

    public static final int scan = 0x7f0800d4;

    public static final int search = 0x7f0800d5;

    public static final int search_btn1 = 0x7f0800d6;

    public static final int search_btn2 = 0x7f0800d7;

    public static final int selectby_bg = 0x7f0800d8;

    public static final int selector_hint = 0x7f0800d9;

    public static final int shape_circle = 0x7f0800da;

    public static final int splash_bg = 0x7f0800db;

    public static final int splash_bg_2 = 0x7f0800dc;

    public static final int toggle_password = 0x7f0800df;

    public static final int user = 0x7f0800e2;

    public static final int window_dim = 0x7f0800e3;
  }

  /**
   * Resources related to fonts.
   */
  public static final class font {
    private font() {
    }

    public static final int myriad_pro_italic = 0x7f090000;

    public static final int myriad_pro_regular = 0x7f090001;

    public static final int trebuchet_ms = 0x7f090002;
  }

  /**
   * ID resources used for UI and navigation.
   * <p>
   * Includes view IDs, menu item IDs, navigation destination IDs, etc.
   */
  public static final class id {
    private id() {
    }

    public static final int RelativeLayout01 = 0x7f0a0007;

    public static final int RelativeLayout1 = 0x7f0a0008;

    public static final int action_nav_history_to_nav_selectby = 0x7f0a0045;

    public static final int action_nav_invoice_item_to_nav_selectby = 0x7f0a0046;

    public static final int action_nav_invoices_to_nav_selectby = 0x7f0a0047;

    public static final int action_nav_language_to_nav_selectby = 0x7f0a0048;

    public static final int action_nav_profile_to_nav_selectby = 0x7f0a0049;

    public static final int appbar = 0x7f0a005a;

    public static final int barcode_line = 0x7f0a0061;

    public static final int bt_back = 0x7f0a0070;

    public static final int bt_call = 0x7f0a0071;

    public static final int bt_clear = 0x7f0a0072;

    public static final int bt_copy_code = 0x7f0a0073;

    public static final int bt_toggle_address = 0x7f0a0074;

    public static final int bt_toggle_description = 0x7f0a0075;

    public static final int bt_toggle_items = 0x7f0a0076;

    public static final int bt_track = 0x7f0a0077;

    public static final int btnConfirm = 0x7f0a0078;

    public static final int btnLoadData = 0x7f0a0079;

    public static final int btnScan = 0x7f0a007a;

    public static final int btnSearch = 0x7f0a007b;

    public static final int btn_edit_image = 0x7f0a007c;

    public static final int btn_show_route = 0x7f0a007d;

    public static final int buttons_container = 0x7f0a007f;

    public static final int cameraSurfaceView = 0x7f0a0082;

    public static final int clear_button = 0x7f0a0094;

    public static final int comment = 0x7f0a009b;

    public static final int company_name = 0x7f0a009c;

    public static final int container = 0x7f0a009f;

    public static final int container_Fragment = 0x7f0a00a0;

    public static final int delete1 = 0x7f0a00b1;

    public static final int drawer_layout = 0x7f0a00c8;

    public static final int et_search = 0x7f0a00d2;

    public static final int fab = 0x7f0a00d6;

    public static final int fl_add_new_image = 0x7f0a00de;

    public static final int fl_image1 = 0x7f0a00df;

    public static final int ic_mic_animation = 0x7f0a00f9;

    public static final int ic_mic_no_animation = 0x7f0a00fa;

    public static final int imageView = 0x7f0a0102;

    public static final int imageView1 = 0x7f0a0103;

    public static final int inmageView = 0x7f0a0107;

    public static final int iv_add_new_image = 0x7f0a010b;

    public static final int iv_uploadPhotos = 0x7f0a010c;

    public static final int ll_invoice_item_container = 0x7f0a011a;

    public static final int ll_uploadPhotos = 0x7f0a011b;

    public static final int login_button = 0x7f0a011c;

    public static final int logout = 0x7f0a011d;

    public static final int lyt_expand_address = 0x7f0a011e;

    public static final int lyt_expand_description = 0x7f0a011f;

    public static final int lyt_expand_items = 0x7f0a0120;

    public static final int lyt_no_result = 0x7f0a0121;

    public static final int lyt_suggestion = 0x7f0a0122;

    public static final int map_view = 0x7f0a0123;

    public static final int name = 0x7f0a0146;

    public static final int nav_graph = 0x7f0a0148;

    public static final int nav_history = 0x7f0a0149;

    public static final int nav_invoice_item = 0x7f0a014b;

    public static final int nav_invoices = 0x7f0a014c;

    public static final int nav_language = 0x7f0a014d;

    public static final int nav_profile = 0x7f0a014e;

    public static final int nav_selectby = 0x7f0a014f;

    public static final int nav_show_routes = 0x7f0a0150;

    public static final int nav_view = 0x7f0a0151;

    public static final int nested_scroll_view = 0x7f0a0153;

    public static final int password = 0x7f0a016d;

    public static final int profile_image = 0x7f0a0176;

    public static final int progressBar1 = 0x7f0a0177;

    public static final int progressBarLarge = 0x7f0a0178;

    public static final int recyclerItems = 0x7f0a017e;

    public static final int recyclerSuggestion = 0x7f0a017f;

    public static final int rl_edit_image = 0x7f0a0184;

    public static final int save_button = 0x7f0a0189;

    public static final int sign = 0x7f0a01a6;

    public static final int signature_pad = 0x7f0a01a7;

    public static final int signature_pad_container = 0x7f0a01a8;

    public static final int signature_pad_description = 0x7f0a01a9;

    public static final int signin = 0x7f0a01aa;

    public static final int spinner = 0x7f0a01b7;

    public static final int textView8 = 0x7f0a01e3;

    public static final int ti_address = 0x7f0a01ee;

    public static final int ti_license = 0x7f0a01ef;

    public static final int ti_phone = 0x7f0a01f0;

    public static final int ti_truckid = 0x7f0a01f1;

    public static final int toolbar = 0x7f0a01f7;

    public static final int tv1 = 0x7f0a0205;

    public static final int tv_CustomerName = 0x7f0a0206;

    public static final int tv_LabelCustomerName = 0x7f0a0207;

    public static final int tv_amount = 0x7f0a0208;

    public static final int tv_amount_REAL = 0x7f0a0209;

    public static final int tv_amountinexpand = 0x7f0a020a;

    public static final int tv_invoice_code = 0x7f0a020b;

    public static final int tv_invoice_company = 0x7f0a020c;

    public static final int tv_invoice_date = 0x7f0a020d;

    public static final int tv_invoice_total = 0x7f0a020e;

    public static final int tv_invoice_total_value = 0x7f0a020f;

    public static final int tv_item_id = 0x7f0a0210;

    public static final int tv_name = 0x7f0a0211;

    public static final int tv_quantity = 0x7f0a0212;

    public static final int tv_quantity_value = 0x7f0a0213;

    public static final int tv_status = 0x7f0a0214;

    public static final int tv_status_value = 0x7f0a0215;

    public static final int tv_username = 0x7f0a0216;

    public static final int tv_weight = 0x7f0a0217;

    public static final int tv_weight_value = 0x7f0a0218;

    public static final int username = 0x7f0a021f;
  }

  /**
   * Layout resources.
   * <p>
   * Layouts define the UI hierarchy of activities, fragments, dialogs and list items.
   */
  public static final class layout {
    private layout() {
    }

    public static final int activity_confirmation = 0x7f0d001c;

    public static final int activity_history = 0x7f0d001d;

    public static final int activity_invoice_item = 0x7f0d001e;

    public static final int activity_invoices = 0x7f0d001f;

    public static final int activity_login = 0x7f0d0020;

    public static final int activity_map_holder = 0x7f0d0021;

    public static final int activity_scanner = 0x7f0d0022;

    public static final int activity_select_by = 0x7f0d0023;

    public static final int activity_signature = 0x7f0d0024;

    public static final int activity_splash = 0x7f0d0025;

    public static final int custom_marker = 0x7f0d002a;

    public static final int fragment_history = 0x7f0d003b;

    public static final int fragment_invoice_item = 0x7f0d003c;

    public static final int fragment_invoices = 0x7f0d003d;

    public static final int fragment_map = 0x7f0d003e;

    public static final int fragment_profile = 0x7f0d003f;

    public static final int fragment_select_by = 0x7f0d0040;

    public static final int fragment_sign_dialog = 0x7f0d0041;

    public static final int image_item = 0x7f0d0042;

    public static final int item_expand = 0x7f0d0043;

    public static final int item_invoice = 0x7f0d0044;

    public static final int language_spinner = 0x7f0d0045;

    public static final int nav_header_main = 0x7f0d0062;
  }

  /**
   * Menu resource IDs.
   */
  public static final class menu {
    private menu() {
    }

    public static final int navigation_menu = 0x7f0e0000;
  }

  /**
   * Mipmap resources for app icons.
   */
  public static final class mipmap {
    private mipmap() {
    }

    public static final int ic_launcher = 0x7f0f0000;

    public static final int ic_launcher_round = 0x7f0f0001;
  }

  /**
   * Navigation graph resources.
   */
  public static final class navigation {
    private navigation() {
    }

    public static final int nav_graph = 0x7f100000;
  }

  /**
   * String resources.
   */
  public static final class string {
    private string() {
    }

    public static final int agreement = 0x7f13001b;

    public static final int app_name = 0x7f13001d;

    public static final int clear_pad = 0x7f130024;

    public static final int copyright = 0x7f130038;

    public static final int hello_blank_fragment = 0x7f13003d;

    public static final int language = 0x7f130040;

    public static final int load_data = 0x7f130041;

    public static final int log_out = 0x7f130042;

    public static final int menu_history = 0x7f130043;

    public static final int menu_home = 0x7f130044;

    public static final int menu_invoices = 0x7f130045;

    public static final int menu_invoices_item = 0x7f130046;

    public static final int menu_profile = 0x7f130047;

    public static final int nav_header_title = 0x7f13006d;

    public static final int save_signature = 0x7f130073;

    public static final int search_by_delivery_note = 0x7f130074;

    public static final int search_by_qr_code = 0x7f130075;

    public static final int search_document = 0x7f130076;

    public static final int select_invoices_by = 0x7f130078;

    public static final int show_routes = 0x7f130079;

    public static final int truck_id_label = 0x7f13007b;
  }

  /**
   * Style definitions for themes and components.
   */
  public static final class style {
    private style() {
    }

    public static final int AppTheme = 0x7f140008;

    public static final int AppTheme_AppBarOverlay = 0x7f140009;

    public static final int BaseTheme = 0x7f1400e2;

    public static final int Dialog_Theme = 0x7f1400e6;

    public static final int EditText_Grey = 0x7f1400e7;

    public static final int ExtendedFabShapeOverlay = 0x7f1400e9;

    public static final int MyHintStyle = 0x7f1400f4;

    public static final int TextAppearance_AppTheme_TextInputLayout_HintTextAlt = 0x7f140164;

    public static final int Theme_Podapp = 0x7f1401d5;

    public static final int Theme_Podapp_AppBarOverlay = 0x7f1401d6;

    public static final int Theme_Podapp_NoActionBar = 0x7f1401d7;

    public static final int Theme_Podapp_PopupOverlay = 0x7f1401d8;

    public static final int Toolbar_Light = 0x7f140209;
  }

  /**
   * Custom styleable attributes.
   * <p>
   * Each index constant is the position of its attribute in the SignaturePad array.
   */
  public static final class styleable {
    private styleable() {
    }

    public static final int SignaturePad_clearOnDoubleClick = 0;

    public static final int SignaturePad_penColor = 1;

    public static final int SignaturePad_penMaxWidth = 2;

    public static final int SignaturePad_penMinWidth = 3;

    public static final int SignaturePad_velocityFilterWeight = 4;

    public static final int[] SignaturePad = {0x7f0400da, 0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0403dd};
  }

  /**
   * XML configuration resources.
   * <p>
   * Includes resources like network_security_config and backup_rules.
   */
  public static final class xml {
    private xml() {
    }

    public static final int backup_rules = 0x7f160000;

    public static final int data_extraction_rules = 0x7f160001;

    public static final int locales_config = 0x7f160002;

    public static final int network_security_config = 0x7f160003;
  }
}
