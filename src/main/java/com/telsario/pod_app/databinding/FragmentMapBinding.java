/*
 * View binding for the map fragment layout: inflate creates the views, and bind resolves the route
 * button and then the map by id. A missing child stops the lookup and raises NullPointerException
 * naming the resource that was not found, so a layout change that drops either view fails at
 * binding time rather than later.
 */
package com.telsario.pod_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.telsario.pod_app.R;

/**
 * Binding for fragment_map: a RelativeLayout root with the map and the show-route button.
 */
public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnShowRoute;

  @NonNull
  public final MapView mapView;

  private FragmentMapBinding(@NonNull RelativeLayout rootView, @NonNull Button btnShowRoute,
      @NonNull MapView mapView) {
    this.rootView = rootView;
    this.btnShowRoute = btnShowRoute;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only when attachToParent is true; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that was missing,
    // e.g. the map when only the button exists.
    missingId: {
      id = R.id.btn_show_route;
      Button btnShowRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnShowRoute == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new FragmentMapBinding((RelativeLayout) rootView, btnShowRoute, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
