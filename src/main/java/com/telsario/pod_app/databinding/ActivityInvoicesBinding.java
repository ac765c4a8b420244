/*
 * Gives typed access to the activity_invoices layout: a LinearLayout root with ten required
 * children. They are an app bar, a toolbar, a search EditText, two image buttons, a GifImageView
 * beside a plain ImageView, two linear layouts and a RecyclerView. Both inflate overloads load the
 * layout and hand its root to bind. bind checks each child id in order and builds the holder only
 * when none is missing; otherwise it throws, naming the first absent id.
 */
package com.telsario.pod_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.telsario.pod_app.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityInvoicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton btBack;

  @NonNull
  public final ImageButton btClear;

  @NonNull
  public final EditText etSearch;

  /**
   * GifImageView comes from the pl.droidsonroids.gif library, so the layout entry under
   * ic_mic_animation must be that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final GifImageView icMicAnimation;

  @NonNull
  public final ImageView icMicNoAnimation;

  @NonNull
  public final LinearLayout lytNoResult;

  @NonNull
  public final LinearLayout lytSuggestion;

  @NonNull
  public final RecyclerView recyclerSuggestion;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private ActivityInvoicesBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageButton btBack, @NonNull ImageButton btClear, @NonNull EditText etSearch,
      @NonNull GifImageView icMicAnimation, @NonNull ImageView icMicNoAnimation,
      @NonNull LinearLayout lytNoResult, @NonNull LinearLayout lytSuggestion,
      @NonNull RecyclerView recyclerSuggestion, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btBack = btBack;
    this.btClear = btClear;
    this.etSearch = etSearch;
    this.icMicAnimation = icMicAnimation;
    this.icMicNoAnimation = icMicNoAnimation;
    this.lytNoResult = lytNoResult;
    this.lytSuggestion = lytSuggestion;
    this.recyclerSuggestion = recyclerSuggestion;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvoicesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without a container's layout params and returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params, but attaching waits for the check below; attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_invoices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvoicesBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set ahead of every lookup, a break from this block carries the id of the first
    // missing view to the error lines after it. For example, a missing et_search stops the search
    // there and skips the six lookups after it.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bt_back;
      ImageButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_clear;
      ImageButton btClear = ViewBindings.findChildViewById(rootView, id);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ic_mic_animation;
      // The generic lookup result is cast to GifImageView on assignment, so a plain ImageView
      // under this id throws ClassCastException instead of reaching the null check.
      GifImageView icMicAnimation = ViewBindings.findChildViewById(rootView, id);
      if (icMicAnimation == null) {
        break missingId;
      }

      id = R.id.ic_mic_no_animation;
      ImageView icMicNoAnimation = ViewBindings.findChildViewById(rootView, id);
      if (icMicNoAnimation == null) {
        break missingId;
      }

      id = R.id.lyt_no_result;
      LinearLayout lytNoResult = ViewBindings.findChildViewById(rootView, id);
      if (lytNoResult == null) {
        break missingId;
      }

      id = R.id.lyt_suggestion;
      LinearLayout lytSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (lytSuggestion == null) {
        break missingId;
      }

      id = R.id.recyclerSuggestion;
      RecyclerView recyclerSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSuggestion == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after every child was
      // found.
      return new ActivityInvoicesBinding((LinearLayout) rootView, appbar, btBack, btClear, etSearch,
          icMicAnimation, icMicNoAnimation, lytNoResult, lytSuggestion, recyclerSuggestion, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
