/*
 * Gives typed access to the activity_map_holder layout, whose CoordinatorLayout root must contain
 * a FrameLayout with id container. inflate loads the layout and passes the root to bind, which
 * returns a holder only when that single child is found.
 */
package com.telsario.pod_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsario.pod_app.R;

public final class ActivityMapHolderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityMapHolderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true needs it non-null because
    // addView is called on it next.
    View root = inflater.inflate(R.layout.activity_map_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup, a failure can only report R.id.container; a view under that id that is
      // not a FrameLayout throws ClassCastException instead.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout for this cast to succeed.
      return new ActivityMapHolderBinding((CoordinatorLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
