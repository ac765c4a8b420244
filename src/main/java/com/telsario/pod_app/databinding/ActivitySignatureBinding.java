/*
 * Binds the activity_signature layout, whose root is a RelativeLayout, to eight typed children.
 * These are a back button, a button row with clear and save buttons, an image, and a SignaturePad
 * with its container and description text. inflate creates the tree and hands it to bind. bind
 * resolves every child in a fixed order, then either wraps them all in a new holder or throws a
 * NullPointerException naming the first id it could not resolve. A holder never changes after
 * construction; callers reach the tree through getRoot and the public fields.
 */
package com.telsario.pod_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsario.pod_app.R;

import se.warting.signatureview.views.SignaturePad;

public final class ActivitySignatureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btBack;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ImageView sign;

  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final RelativeLayout signaturePadContainer;

  @NonNull
  public final TextView signaturePadDescription;

  private ActivitySignatureBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btBack,
      @NonNull LinearLayout buttonsContainer, @NonNull Button clearButton,
      @NonNull Button saveButton, @NonNull ImageView sign, @NonNull SignaturePad signaturePad,
      @NonNull RelativeLayout signaturePadContainer,
      @NonNull TextView signaturePadDescription) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.buttonsContainer = buttonsContainer;
    this.clearButton = clearButton;
    this.saveButton = saveButton;
    this.sign = sign;
    this.signaturePad = signaturePad;
    this.signaturePadContainer = signaturePadContainer;
    this.signaturePadDescription = signaturePadDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach set to false means layout params declared on the root are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and the view is added to parent only after inflation.
    // This requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in the same order as the constructor arguments. If several views are absent,
    // only the first one in this order is reported.
    missingId: {
      id = R.id.bt_back;
      ImageButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.clear_button;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.sign;
      ImageView sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.signature_pad;
      // The result is assigned to a SignaturePad, so a view of a different class at this id fails
      // with ClassCastException instead of the missing-view error.
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.signature_pad_container;
      RelativeLayout signaturePadContainer = ViewBindings.findChildViewById(rootView, id);
      if (signaturePadContainer == null) {
        break missingId;
      }

      id = R.id.signature_pad_description;
      TextView signaturePadDescription = ViewBindings.findChildViewById(rootView, id);
      if (signaturePadDescription == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a RelativeLayout. A holder is
      // created only here, after all eight lookups succeed.
      return new ActivitySignatureBinding((RelativeLayout) rootView, btBack, buttonsContainer,
          clearButton, saveButton, sign, signaturePad, signaturePadContainer,
          signaturePadDescription);
    }
    // Example: if bt_back and buttons_container resolve but clear_button is absent, id holds
    // R.id.clear_button when the break happens, and its full resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
