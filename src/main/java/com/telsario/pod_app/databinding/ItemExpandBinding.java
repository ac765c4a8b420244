/*
 * Holds typed references to the root LinearLayout and the nine text views of the item_expand
 * layout. Both inflate overloads end in bind, which looks up each child by id and fails fast if
 * any is absent, so a returned binding always has every field set. The root LinearLayout also
 * serves as llInvoiceItemContainer, so those two fields refer to one view.
 */
package com.telsario.pod_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsario.pod_app.R;

public final class ItemExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a separate child: bind assigns the root view here, so this field and rootView are
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout llInvoiceItemContainer;

  @NonNull
  public final TextView tvAmountinexpand;

  @NonNull
  public final TextView tvInvoiceCode;

  @NonNull
  public final TextView tvInvoiceCompany;

  @NonNull
  public final TextView tvInvoiceTotal;

  @NonNull
  public final TextView tvInvoiceTotalValue;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusValue;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final TextView tvWeightValue;

  /**
   * Private so that instances come only from bind, which has already checked that every view is
   * present.
   */
  private ItemExpandBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llInvoiceItemContainer, @NonNull TextView tvAmountinexpand,
      @NonNull TextView tvInvoiceCode, @NonNull TextView tvInvoiceCompany,
      @NonNull TextView tvInvoiceTotal, @NonNull TextView tvInvoiceTotalValue,
      @NonNull TextView tvStatus, @NonNull TextView tvStatusValue, @NonNull TextView tvWeight,
      @NonNull TextView tvWeightValue) {
    this.rootView = rootView;
    this.llInvoiceItemContainer = llInvoiceItemContainer;
    this.tvAmountinexpand = tvAmountinexpand;
    this.tvInvoiceCode = tvInvoiceCode;
    this.tvInvoiceCompany = tvInvoiceCompany;
    this.tvInvoiceTotal = tvInvoiceTotal;
    this.tvInvoiceTotalValue = tvInvoiceTotalValue;
    this.tvStatus = tvStatus;
    this.tvStatusValue = tvStatusValue;
    this.tvWeight = tvWeight;
    this.tvWeightValue = tvWeightValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated layout itself rather than the parent,
    // which is what bind needs. The parent still supplies layout params, and attaching happens
    // separately, only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.item_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException before any id is checked.
      LinearLayout llInvoiceItemContainer = (LinearLayout) rootView;

      // Lookups run in field order and stop at the first absence. For example, if tv_invoice_code
      // were missing, id would still hold R.id.tv_invoice_code when the block is left, and that
      // name is what the exception reports.
      id = R.id.tv_amountinexpand;
      TextView tvAmountinexpand = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountinexpand == null) {
        break missingId;
      }

      id = R.id.tv_invoice_code;
      TextView tvInvoiceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceCode == null) {
        break missingId;
      }

      id = R.id.tv_invoice_company;
      TextView tvInvoiceCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceCompany == null) {
        break missingId;
      }

      id = R.id.tv_invoice_total;
      TextView tvInvoiceTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceTotal == null) {
        break missingId;
      }

      id = R.id.tv_invoice_total_value;
      TextView tvInvoiceTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceTotalValue == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_value;
      TextView tvStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.tv_weight_value;
      TextView tvWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightValue == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. rootView is passed twice, once as the root
      // and once as the container.
      return new ItemExpandBinding((LinearLayout) rootView, llInvoiceItemContainer,
          tvAmountinexpand, tvInvoiceCode, tvInvoiceCompany, tvInvoiceTotal, tvInvoiceTotalValue,
          tvStatus, tvStatusValue, tvWeight, tvWeightValue);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
