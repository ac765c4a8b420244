/*
 * Binds the fragment_invoice_item layout, whose root is a NestedScrollView, to nineteen typed
 * fields. These cover call and track icons, a copy button, three toggle buttons with three
 * matching expandable panels, a RecyclerView of items, a toolbar and several text views. Eighteen
 * of the fields come from id lookups in bind. The nineteenth, nestedScrollView, is the root itself
 * cast to its type, so it and getRoot refer to the same object. inflate builds the tree and
 * delegates to bind, which either returns a fully populated holder or throws a
 * NullPointerException naming the first id it could not resolve.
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

/**
 * Instances are immutable, so a new binding is needed whenever a new view tree is inflated.
 */
public final class FragmentInvoiceItemBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * btCall and btTrack are typed as ImageView rather than ImageButton, so only the ImageView API
   * is available on them without a cast.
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
   * Holds the same object as rootView; the layout has no separately looked-up scroll view.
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
   * The argument order matches the order of lookups in bind. A change to either must keep the call
   * at the end of bind in step, because most parameters share a type and a swap would still
   * compile.
   */
  private FragmentInvoiceItemBinding(@NonNull NestedScrollView rootView, @NonNull ImageView btCall,
      @NonNull ImageButton btCopyCode, @NonNull ImageButton btToggleAddress,
      @NonNull ImageButton btToggleDescription, @NonNull ImageButton btToggleItems,
      @NonNull ImageView btTrack, @NonNull LinearLayout lytExpandAddress,
      @NonNull LinearLayout lytExpandDescription, @NonNull LinearLayout lytExpandItems,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerItems,
      @NonNull TextView textView8, @NonNull Toolbar toolbar, @NonNull TextView tvAmount,
      @NonNull TextView tvAmountREAL, @NonNull TextView tvCustomerName,
      @NonNull TextView tvInvoiceCode, @NonNull TextView tvInvoiceDate,
      @NonNull TextView tvLabelCustomerName) {
    this.rootView = rootView;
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
  public static FragmentInvoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree with no parent, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching, when requested, is a separate addView call that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_invoice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoiceItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // There are eighteen id lookups in fixed order, and the first null ends the block. No holder
    // exists until every lookup has passed.
    missingId: {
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

      // The root is cast instead of searched for, so no id is checked here. A root that is not a
      // NestedScrollView throws ClassCastException rather than the missing-view error.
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

      // R field names keep the case of the resource names, so tv_amount and tv_amount_REAL are
      // distinct ids bound to distinct fields.
      id = R.id.tv_amount_REAL;
      TextView tvAmountREAL = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountREAL == null) {
        break missingId;
      }

      // The ids tv_CustomerName and tv_LabelCustomerName use mixed case, and renaming either
      // resource changes the constant this code needs.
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

      // The root is passed twice, once as rootView and once as nestedScrollView, and both fields
      // end up pointing at the same view.
      return new FragmentInvoiceItemBinding((NestedScrollView) rootView, btCall, btCopyCode,
          btToggleAddress, btToggleDescription, btToggleItems, btTrack, lytExpandAddress,
          lytExpandDescription, lytExpandItems, nestedScrollView, recyclerItems, textView8, toolbar,
          tvAmount, tvAmountREAL, tvCustomerName, tvInvoiceCode, tvInvoiceDate,
          tvLabelCustomerName);
    }
    // Example: if all lookups through toolbar succeed but tv_amount is absent, id holds
    // R.id.tv_amount. The message then ends with that resource's package:type/entry name, and the
    // remaining five lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
