/*
 * Gives typed access to the activity_login layout: a LinearLayout root holding three
 * TextInputEditText fields, a TextView under login_button and a ProgressBar. inflate loads the
 * layout and passes the root to bind, which looks up the five children by id. bind returns a
 * holder only when all five exist; otherwise it throws NullPointerException with the resource name
 * of the first missing id.
 */
package com.telsario.pod_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.telsario.pod_app.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText companyName;

  /**
   * Typed TextView, so any TextView subclass in the layout, Button included, satisfies the lookup;
   * only TextView methods are reachable through the field.
   */
  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final ProgressBar progressBarLarge;

  @NonNull
  public final TextInputEditText username;

  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText companyName, @NonNull TextView loginButton,
      @NonNull TextInputEditText password, @NonNull ProgressBar progressBarLarge,
      @NonNull TextInputEditText username) {
    this.rootView = rootView;
    this.companyName = companyName;
    this.loginButton = loginButton;
    this.password = password;
    this.progressBarLarge = progressBarLarge;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; the attach step below calls addView on it, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned ahead of each lookup, so after a break it names the first missing view. When
    // several are absent, the order company_name, login_button, password, progressBarLarge,
    // username decides which one is reported.
    missingId: {
      id = R.id.company_name;
      TextInputEditText companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.progressBarLarge;
      ProgressBar progressBarLarge = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLarge == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, companyName, loginButton, password,
          progressBarLarge, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
