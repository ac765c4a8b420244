/*
 * Gives typed access to the activity_history layout: a LinearLayout root holding an app bar, a
 * toolbar, two image buttons, an EditText, two linear layouts and a RecyclerView. Either inflate
 * overload loads the layout and hands the root to bind. bind resolves the eight children by id in
 * a fixed order and either builds the holder with all of them or throws, naming the first id it
 * could not find. getRoot returns the same root object that bind received.
 */
package com.telsario.pod_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.telsario.pod_app.R;

public final class ActivityHistoryBinding implements ViewBinding {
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

  @NonNull
  public final LinearLayout lytNoResult;

  @NonNull
  public final LinearLayout lytSuggestion;

  @NonNull
  public final RecyclerView recyclerSuggestion;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has returned a
   * non-null view.
   */
  private ActivityHistoryBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageButton btBack, @NonNull ImageButton btClear, @NonNull EditText etSearch,
      @NonNull LinearLayout lytNoResult, @NonNull LinearLayout lytSuggestion,
      @NonNull RecyclerView recyclerSuggestion, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btBack = btBack;
    this.btClear = btClear;
    this.etSearch = etSearch;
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
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build fitting layout params without
    // adding the view; attachToParent true with a null parent makes the addView call below throw.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so breaking out of this labelled block leaves id at the first
    // missing view; views later in the order are not checked.
    missingId: {
      id = R.id.appbar;
      // findChildViewById is generic, so the result is cast to AppBarLayout on assignment; a view
      // under this id of another type throws ClassCastException instead of reaching the null
      // check.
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

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityHistoryBinding((LinearLayout) rootView, appbar, btBack, btClear, etSearch,
          lytNoResult, lytSuggestion, recyclerSuggestion, toolbar);
    }
    // Converts the numeric id to its resource name, for example "com.telsario.pod_app:id/bt_clear", so
    // the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
