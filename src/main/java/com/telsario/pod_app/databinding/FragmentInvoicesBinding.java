/*
 * Gives callers typed references to the views of the fragment_invoices layout without repeated
 * lookups. Both inflate overloads build the view tree from that layout and pass its root to bind.
 * bind finds each of the ten required child views by ID, stops at the first one that is absent,
 * and hands the root plus all ten views to the private constructor. After that, getRoot returns
 * the outer LinearLayout, and the public final fields point at the children found during bind.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsario.pod_app.R;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentInvoicesBinding implements ViewBinding {
  /**
   * Stored as the root that bind received, cast to LinearLayout, and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton btClear;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FloatingActionButton fab;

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
   * Private, so instances come only from bind, which has already rejected any null lookup before
   * calling here.
   */
  private FragmentInvoicesBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageButton btClear, @NonNull EditText etSearch,
      @NonNull FloatingActionButton fab, @NonNull GifImageView icMicAnimation,
      @NonNull ImageView icMicNoAnimation, @NonNull LinearLayout lytNoResult,
      @NonNull LinearLayout lytSuggestion, @NonNull RecyclerView recyclerSuggestion,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btClear = btClear;
    this.etSearch = etSearch;
    this.fab = fab;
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
  public static FragmentInvoicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout params are resolved against
    // it. Attaching is always left to the addView call below. When attachToParent is true, parent
    // must be non-null, or addView is invoked on null.
    View root = inflater.inflate(R.layout.fragment_invoices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoicesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id holding exactly the
    // ID that was not found. Lookups run in this fixed order, so if appbar is present and bt_clear
    // is absent, the error names bt_clear. A view found under an ID but of another type fails its
    // assignment with a ClassCastException.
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

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.ic_mic_animation;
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

      // Reached only when all ten lookups succeeded. The cast fails with a ClassCastException if
      // the view passed to bind is not a LinearLayout.
      return new FragmentInvoicesBinding((LinearLayout) rootView, appbar, btClear, etSearch, fab,
          icMicAnimation, icMicNoAnimation, lytNoResult, lytSuggestion, recyclerSuggestion,
          toolbar);
    }
    // getResourceName turns the int ID into its readable package:type/name form for the message. A
    // mismatch between layout and class surfaces as a NullPointerException rather than a null
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
