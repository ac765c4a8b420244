/*
 * Binds the fragment_select_by layout to typed view references. The inflate overloads create the
 * layout and pass the root to bind. bind resolves five required child views by ID and fails on the
 * first absent one, before building the instance through the private constructor. getRoot returns
 * the outer LinearLayout.
 */
package com.telsario.pod_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsario.pod_app.R;

public final class FragmentSelectByBinding implements ViewBinding {
  /**
   * Root view that bind received, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayout01;

  @NonNull
  public final Button btnLoadData;

  @NonNull
  public final FrameLayout btnScan;

  @NonNull
  public final FrameLayout btnSearch;

  @NonNull
  public final ProgressBar progressBarLarge;

  /**
   * Private; bind is the only path in, and it guarantees non-null arguments.
   */
  private FragmentSelectByBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout RelativeLayout01, @NonNull Button btnLoadData,
      @NonNull FrameLayout btnScan, @NonNull FrameLayout btnSearch,
      @NonNull ProgressBar progressBarLarge) {
    this.rootView = rootView;
    this.RelativeLayout01 = RelativeLayout01;
    this.btnLoadData = btnLoadData;
    this.btnScan = btnScan;
    this.btnSearch = btnSearch;
    this.progressBarLarge = progressBarLarge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectByBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. It happens by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectByBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so breaking out leaves it naming the lookup that failed.
    // With five lookups in order, the first missing ID is the one reported, even if later ones are
    // missing too.
    missingId: {
      id = R.id.RelativeLayout01;
      RelativeLayout RelativeLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayout01 == null) {
        break missingId;
      }

      id = R.id.btnLoadData;
      Button btnLoadData = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadData == null) {
        break missingId;
      }

      id = R.id.btnScan;
      FrameLayout btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      FrameLayout btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.progressBarLarge;
      ProgressBar progressBarLarge = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLarge == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if bind was given a root that is not a LinearLayout.
      return new FragmentSelectByBinding((LinearLayout) rootView, RelativeLayout01, btnLoadData,
          btnScan, btnSearch, progressBarLarge);
    }
    // The int ID is resolved to its resource name so the thrown message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
