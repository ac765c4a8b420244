/*
 * Binds the activity_select_by layout to typed fields. inflate builds the view tree and passes it
 * to bind. bind finds each required child by id and either returns a holder or throws, naming the
 * first id it could not find. The root of the tree is a DrawerLayout and is also stored as the
 * drawerLayout field, so getRoot and drawerLayout return the same object. Callers use getRoot as
 * the screen content and the other fields to reach the copy button, fragment container, logout
 * text and navigation view.
 */
package com.telsario.pod_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.telsario.pod_app.R;

/**
 * All fields are final and set once in the private constructor, so a holder can only come from
 * bind or one of the inflate methods.
 */
public final class ActivitySelectByBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageButton btCopyCode;

  @NonNull
  public final FragmentContainerView containerFragment;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView logout;

  @NonNull
  public final NavigationView navView;

  private ActivitySelectByBinding(@NonNull DrawerLayout rootView, @NonNull ImageButton btCopyCode,
      @NonNull FragmentContainerView containerFragment, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView logout, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.btCopyCode = btCopyCode;
    this.containerFragment = containerFragment;
    this.drawerLayout = drawerLayout;
    this.logout = logout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectByBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container; use the
    // three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so attaching happens in a separate step below. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_select_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectByBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bt_copy_code;
      ImageButton btCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (btCopyCode == null) {
        break missingId;
      }

      id = R.id.container_Fragment;
      FragmentContainerView containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      // The root itself is the drawer, so it is cast instead of looked up. A root of any other
      // type makes this cast throw ClassCastException rather than the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivitySelectByBinding((DrawerLayout) rootView, btCopyCode, containerFragment,
          drawerLayout, logout, navView);
    }
    // Example: if bt_copy_code resolves but container_Fragment does not, id still holds
    // R.id.container_Fragment, so the message names that resource in its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
