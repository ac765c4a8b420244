/*
 * Provides typed access to the views of the fragment_sign_dialog layout. Inflation through either
 * inflate overload ends in bind. bind searches for seven child views by ID in a fixed order and
 * throws on the first missing one. If none is missing, it builds the instance with those views and
 * the root. getRoot returns the outer LinearLayout, and each public field keeps its final view
 * reference.
 */
package com.telsario.pod_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsario.pod_app.R;

public final class FragmentSignDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so bind accepts any TextView under this ID.
   */
  @NonNull
  public final TextView btnScan;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final EditText comment;

  @NonNull
  public final ImageView ivUploadPhotos;

  @NonNull
  public final LinearLayout llUploadPhotos;

  @NonNull
  public final EditText name;

  @NonNull
  public final RecyclerView recyclerSuggestion;

  /**
   * Private, so every instance is produced by bind after all seven lookups have succeeded.
   */
  private FragmentSignDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnScan,
      @NonNull TextView btnSearch, @NonNull EditText comment, @NonNull ImageView ivUploadPhotos,
      @NonNull LinearLayout llUploadPhotos, @NonNull EditText name,
      @NonNull RecyclerView recyclerSuggestion) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.btnSearch = btnSearch;
    this.comment = comment;
    this.ivUploadPhotos = ivUploadPhotos;
    this.llUploadPhotos = llUploadPhotos;
    this.name = name;
    this.recyclerSuggestion = recyclerSuggestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and never attaches. The addView call
    // attaches instead, and it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sign_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignDialogBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the ID being looked for. On a break, it therefore names the
    // first view not found. If btnScan exists but btnSearch does not, btnSearch is reported and
    // the remaining five are never searched.
    missingId: {
      id = R.id.btnScan;
      TextView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.comment;
      // Assigning the lookup to EditText means a differently typed view under this ID raises a
      // ClassCastException rather than the missing-view error.
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.iv_uploadPhotos;
      ImageView ivUploadPhotos = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadPhotos == null) {
        break missingId;
      }

      id = R.id.ll_uploadPhotos;
      LinearLayout llUploadPhotos = ViewBindings.findChildViewById(rootView, id);
      if (llUploadPhotos == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recyclerSuggestion;
      RecyclerView recyclerSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSuggestion == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views. The cast requires the bound root to be
      // a LinearLayout.
      return new FragmentSignDialogBinding((LinearLayout) rootView, btnScan, btnSearch, comment,
          ivUploadPhotos, llUploadPhotos, name, recyclerSuggestion);
    }
    // Resolves the failing int ID to its package:type/name form and reports it in a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
