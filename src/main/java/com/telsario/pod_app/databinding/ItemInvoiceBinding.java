/*
 * Holds typed references to the root LinearLayout and the six text views of the item_invoice
 * layout. Both inflate overloads end in bind, which resolves each child by id and throws if one is
 * absent. The root also serves as llInvoiceItemContainer, so those two fields are one view.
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

public final class ItemInvoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the root here rather than looking up a child.
   */
  @NonNull
  public final LinearLayout llInvoiceItemContainer;

  @NonNull
  public final TextView tvItemId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvQuantityValue;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final TextView tvWeightValue;

  private ItemInvoiceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llInvoiceItemContainer, @NonNull TextView tvItemId,
      @NonNull TextView tvName, @NonNull TextView tvQuantity, @NonNull TextView tvQuantityValue,
      @NonNull TextView tvWeight, @NonNull TextView tvWeightValue) {
    this.rootView = rootView;
    this.llInvoiceItemContainer = llInvoiceItemContainer;
    this.tvItemId = tvItemId;
    this.tvName = tvName;
    this.tvQuantity = tvQuantity;
    this.tvQuantityValue = tvQuantityValue;
    this.tvWeight = tvWeight;
    this.tvWeightValue = tvWeightValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated layout, not the parent, comes back for bind. The
    // parent only supplies layout params, and the view is added below only if requested.
    View root = inflater.inflate(R.layout.item_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      // Casting the root first means a non-LinearLayout root fails with ClassCastException before
      // any child lookup.
      LinearLayout llInvoiceItemContainer = (LinearLayout) rootView;

      // Each step stores its id before the lookup, so on the first null the labelled block exits
      // with that id. A layout lacking tv_quantity would report that name even if later views were
      // also missing.
      id = R.id.tv_item_id;
      TextView tvItemId = ViewBindings.findChildViewById(rootView, id);
      if (tvItemId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_quantity_value;
      TextView tvQuantityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantityValue == null) {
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

      return new ItemInvoiceBinding((LinearLayout) rootView, llInvoiceItemContainer, tvItemId,
          tvName, tvQuantity, tvQuantityValue, tvWeight, tvWeightValue);
    }
    // Resolving the id to its resource name makes the thrown message name the missing view instead
    // of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
