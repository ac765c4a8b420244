/*
 * Gives typed access to the activity_invoice_item layout, whose root is a NestedScrollView,
 * through twenty public fields: five ImageButtons, two ImageViews, three LinearLayouts, a
 * RecyclerView, seven TextViews, a Toolbar and the root again. Both inflate overloads load the
 * layout and pass the root to bind, which looks the children up by id one at a time. bind calls
 * the private constructor only when all are found. The root is held twice, privately for getRoot
 * and publicly as nestedScrollView, and both references point to the same view.
 */
package com.telsario.pod_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsario.pod_app.R;

public final class ActivityInvoiceItemBinding implements ViewBinding {
  /**
   * Same object as the nestedScrollView field; bind passes the root for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton btBack;

  /**
   * Typed ImageView, unlike the ImageButton fields around it, so only ImageView methods are
   * available through it; btTrack is the same.
   */
  @NonNull
  public final ImageView btCall;

  @NonNull
  public final ImageButton btCopyCode;

  @NonNull
  public final ImageButton btToggleAddress;

  @NonNull
  public final ImageButton btToggleDescription;

  @NonNull
  public final ImageButton btToggleItems;

  @NonNull
  public final ImageView btTrack;

  @NonNull
  public final LinearLayout lytExpandAddress;

  @NonNull
  public final LinearLayout lytExpandDescription;

  @NonNull
  public final LinearLayout lytExpandItems;

  /**
   * Not a child of the root but the root itself, taken by a cast in bind.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountREAL;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvInvoiceCode;

  @NonNull
  public final TextView tvInvoiceDate;

  @NonNull
  public final TextView tvLabelCustomerName;

  /**
   * Private, so the only way to get an instance is through bind, after all nineteen child lookups
   * have succeeded.
   */
  private ActivityInvoiceItemBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton btBack, @NonNull ImageView btCall, @NonNull ImageButton btCopyCode,
      @NonNull ImageButton btToggleAddress, @NonNull ImageButton btToggleDescription,
      @NonNull ImageButton btToggleItems, @NonNull ImageView btTrack,
      @NonNull LinearLayout lytExpandAddress, @NonNull LinearLayout lytExpandDescription,
      @NonNull LinearLayout lytExpandItems, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerItems, @NonNull TextView textView8, @NonNull Toolbar toolbar,
      @NonNull TextView tvAmount, @NonNull TextView tvAmountREAL,
      @NonNull TextView tvCustomerName, @NonNull TextView tvInvoiceCode,
      @NonNull TextView tvInvoiceDate, @NonNull TextView tvLabelCustomerName) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btCall = btCall;
    this.btCopyCode = btCopyCode;
    this.btToggleAddress = btToggleAddress;
    this.btToggleDescription = btToggleDescription;
    this.btToggleItems = btToggleItems;
    this.btTrack = btTrack;
    this.lytExpandAddress = lytExpandAddress;
    this.lytExpandDescription = lytExpandDescription;
    this.lytExpandItems = lytExpandItems;
    this.nestedScrollView = nestedScrollView;
    this.recyclerItems = recyclerItems;
    this.textView8 = textView8;
    this.toolbar = toolbar;
    this.tvAmount = tvAmount;
    this.tvAmountREAL = tvAmountREAL;
    this.tvCustomerName = tvCustomerName;
    this.tvInvoiceCode = tvInvoiceCode;
    this.tvInvoiceDate = tvInvoiceDate;
    this.tvLabelCustomerName = tvLabelCustomerName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater for layout params only. Attaching is left to the check
    // below, which calls addView on parent and so needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_invoice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvoiceItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first missing view. For
    // example, if bt_back and bt_call are found but bt_copy_code is not, the block exits with id
    // equal to R.id.bt_copy_code and the remaining sixteen lookups are skipped.
    missingId: {
      id = R.id.bt_back;
      // findChildViewById returns a generic view type, so this assignment casts to ImageButton; a
      // view of another type under bt_back throws ClassCastException rather than failing the null
      // check.
      ImageButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_call;
      ImageView btCall = ViewBindings.findChildViewById(rootView, id);
      if (btCall == null) {
        break missingId;
      }

      id = R.id.bt_copy_code;
      ImageButton btCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (btCopyCode == null) {
        break missingId;
      }

      id = R.id.bt_toggle_address;
      ImageButton btToggleAddress = ViewBindings.findChildViewById(rootView, id);
      if (btToggleAddress == null) {
        break missingId;
      }

      id = R.id.bt_toggle_description;
      ImageButton btToggleDescription = ViewBindings.findChildViewById(rootView, id);
      if (btToggleDescription == null) {
        break missingId;
      }

      id = R.id.bt_toggle_items;
      ImageButton btToggleItems = ViewBindings.findChildViewById(rootView, id);
      if (btToggleItems == null) {
        break missingId;
      }

      id = R.id.bt_track;
      ImageView btTrack = ViewBindings.findChildViewById(rootView, id);
      if (btTrack == null) {
        break missingId;
      }

      id = R.id.lyt_expand_address;
      LinearLayout lytExpandAddress = ViewBindings.findChildViewById(rootView, id);
      if (lytExpandAddress == null) {
        break missingId;
      }

      id = R.id.lyt_expand_description;
      LinearLayout lytExpandDescription = ViewBindings.findChildViewById(rootView, id);
      if (lytExpandDescription == null) {
        break missingId;
      }

      id = R.id.lyt_expand_items;
      LinearLayout lytExpandItems = ViewBindings.findChildViewById(rootView, id);
      if (lytExpandItems == null) {
        break missingId;
      }

      // No lookup here: the scroll view is the root, so it is cast rather than searched for among
      // children. A root of another type throws ClassCastException at this point, before the
      // remaining lookups run.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.recyclerItems;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amount_REAL;
      TextView tvAmountREAL = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountREAL == null) {
        break missingId;
      }

      id = R.id.tv_CustomerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_invoice_code;
      TextView tvInvoiceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceCode == null) {
        break missingId;
      }

      id = R.id.tv_invoice_date;
      TextView tvInvoiceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceDate == null) {
        break missingId;
      }

      id = R.id.tv_LabelCustomerName;
      TextView tvLabelCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCustomerName == null) {
        break missingId;
      }

      // nestedScrollView and the cast root are the same object, passed in two argument positions.
      return new ActivityInvoiceItemBinding((NestedScrollView) rootView, btBack, btCall, btCopyCode,
          btToggleAddress, btToggleDescription, btToggleItems, btTrack, lytExpandAddress,
          lytExpandDescription, lytExpandItems, nestedScrollView, recyclerItems, textView8, toolbar,
          tvAmount, tvAmountREAL, tvCustomerName, tvInvoiceCode, tvInvoiceDate,
          tvLabelCustomerName);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing
    // tv_invoice_date yields a message ending in "com.telsario.pod_app:id/tv_invoice_date". The
    // NullPointerException then leaves bind without returning a holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
