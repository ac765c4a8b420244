/*
 * Binds the fragment_history layout, whose root is a LinearLayout, to nine typed children. These
 * are an app bar and toolbar, a search EditText with a clear button, an animated GifImageView and
 * a static ImageView for a microphone icon, two LinearLayout panels, and a RecyclerView. The
 * inflate methods build the tree and delegate to bind. bind checks every child in a fixed order
 * and returns a holder only when all nine are present; otherwise it throws a NullPointerException
 * naming the first missing id. Code using the holder reads the views through its final public
 * fields and getRoot.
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

/**
 * Unlike the drawer and scroll-view layouts, the root here is not exposed as a public field and is
 * reachable only through getRoot.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton btClear;

  @NonNull
  public final EditText etSearch;

  /**
   * Both microphone views are required, so a layout with only one of them fails in bind.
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

  private FragmentHistoryBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageButton btClear, @NonNull EditText etSearch,
      @NonNull GifImageView icMicAnimation, @NonNull ImageView icMicNoAnimation,
      @NonNull LinearLayout lytNoResult, @NonNull LinearLayout lytSuggestion,
      @NonNull RecyclerView recyclerSuggestion, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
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
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the root's layout params can be built; the view is
    // attached separately, and a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Every lookup sets id before it runs, so at a break id always holds the view that was not
    // found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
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
      // A view with this id that is not a GifImageView makes this assignment throw
      // ClassCastException, which the missing-view path does not catch.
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

      // The root is cast without a check, so binding a tree whose root is not a LinearLayout
      // throws ClassCastException here, after all nine lookups have passed.
      return new FragmentHistoryBinding((LinearLayout) rootView, appbar, btClear, etSearch,
          icMicAnimation, icMicNoAnimation, lytNoResult, lytSuggestion, recyclerSuggestion, toolbar);
    }
    // Example: with appbar, bt_clear and et_search found but ic_mic_animation absent, the message
    // ends in the resource name for R.id.ic_mic_animation, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
