/*
 * Collects typed references to the views of the fragment_profile layout so callers can use them
 * directly. The inflate overloads create the view tree and route its root to bind. bind looks up
 * thirteen child views one after another by ID, aborts at the first missing one with an exception
 * naming it, and otherwise builds the instance through the private constructor. getRoot then
 * returns the outer LinearLayout. Each public field stays bound to the same view for the life of
 * the instance, since every field is final.
 */
package com.telsario.pod_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.telsario.pod_app.R;

import io.getstream.avatarview.AvatarView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root of the inflated layout, held privately and handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btCopyCode;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageButton btnEditImage;

  @NonNull
  public final Button btnLoadData;

  @NonNull
  public final AvatarView profileImage;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final RelativeLayout rlEditImage;

  @NonNull
  public final TextInputEditText tiAddress;

  @NonNull
  public final TextInputEditText tiLicense;

  @NonNull
  public final TextInputEditText tiPhone;

  /**
   * Declared as a plain TextView, unlike the other ti fields, so bind only requires a TextView at
   * that ID, and the field offers no TextInputEditText methods.
   */
  @NonNull
  public final TextView tiTruckid;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextInputEditText username;

  /**
   * Private, so construction goes through bind, where every argument has already been checked
   * against null.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btCopyCode,
      @NonNull Button btnConfirm, @NonNull ImageButton btnEditImage, @NonNull Button btnLoadData,
      @NonNull AvatarView profileImage, @NonNull ProgressBar progressBar1,
      @NonNull RelativeLayout rlEditImage, @NonNull TextInputEditText tiAddress,
      @NonNull TextInputEditText tiLicense, @NonNull TextInputEditText tiPhone,
      @NonNull TextView tiTruckid, @NonNull TextView tv1, @NonNull TextInputEditText username) {
    this.rootView = rootView;
    this.btCopyCode = btCopyCode;
    this.btnConfirm = btnConfirm;
    this.btnEditImage = btnEditImage;
    this.btnLoadData = btnLoadData;
    this.profileImage = profileImage;
    this.progressBar1 = progressBar1;
    this.rlEditImage = rlEditImage;
    this.tiAddress = tiAddress;
    this.tiLicense = tiLicense;
    this.tiPhone = tiPhone;
    this.tiTruckid = tiTruckid;
    this.tv1 = tv1;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout-param creation, because the inflater is always told not to
    // attach. The manual addView below does the attaching. That call needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code. Because id is set
    // before each search, it always holds the ID that was not found. For example, if bt_copy_code
    // and btnConfirm resolve but btn_edit_image does not, the exception names btn_edit_image and
    // no later lookups run.
    missingId: {
      id = R.id.bt_copy_code;
      ImageButton btCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (btCopyCode == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_edit_image;
      ImageButton btnEditImage = ViewBindings.findChildViewById(rootView, id);
      if (btnEditImage == null) {
        break missingId;
      }

      id = R.id.btnLoadData;
      Button btnLoadData = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadData == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // The lookup result is assigned to the declared type, so a view of another class under this
      // ID fails with a ClassCastException instead of being reported as missing.
      AvatarView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.rl_edit_image;
      RelativeLayout rlEditImage = ViewBindings.findChildViewById(rootView, id);
      if (rlEditImage == null) {
        break missingId;
      }

      id = R.id.ti_address;
      TextInputEditText tiAddress = ViewBindings.findChildViewById(rootView, id);
      if (tiAddress == null) {
        break missingId;
      }

      id = R.id.ti_license;
      TextInputEditText tiLicense = ViewBindings.findChildViewById(rootView, id);
      if (tiLicense == null) {
        break missingId;
      }

      id = R.id.ti_phone;
      TextInputEditText tiPhone = ViewBindings.findChildViewById(rootView, id);
      if (tiPhone == null) {
        break missingId;
      }

      id = R.id.ti_truckid;
      TextView tiTruckid = ViewBindings.findChildViewById(rootView, id);
      if (tiTruckid == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups returned views. The cast requires bind's argument to
      // be a LinearLayout and throws a ClassCastException otherwise.
      return new FragmentProfileBinding((LinearLayout) rootView, btCopyCode, btnConfirm,
          btnEditImage, btnLoadData, profileImage, progressBar1, rlEditImage, tiAddress, tiLicense,
          tiPhone, tiTruckid, tv1, username);
    }
    // Converts the numeric ID into its package:type/name resource name so the exception message
    // identifies the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
