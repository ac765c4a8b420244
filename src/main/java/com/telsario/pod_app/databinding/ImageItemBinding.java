/*
 * Holds typed references to the views of the image_item layout. Either inflate overload creates
 * the tree and passes its root to bind. bind resolves six required child views by ID in order and
 * throws on the first one absent. Otherwise it constructs the instance with the root and those
 * views, and getRoot returns that root as a LinearLayout.
 */
package com.telsario.pod_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telsario.pod_app.R;

public final class ImageItemBinding implements ViewBinding {
  /**
   * Root LinearLayout given to bind; only getRoot exposes it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete1;

  @NonNull
  public final FrameLayout flAddNewImage;

  @NonNull
  public final FrameLayout flImage1;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView ivAddNewImage;

  @NonNull
  public final ProgressBar progressBarLarge;

  /**
   * Private, so all instances come from bind, which has verified each view is non-null.
   */
  private ImageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete1,
      @NonNull FrameLayout flAddNewImage, @NonNull FrameLayout flImage1,
      @NonNull ImageView imageView1, @NonNull ImageView ivAddNewImage,
      @NonNull ProgressBar progressBarLarge) {
    this.rootView = rootView;
    this.delete1 = delete1;
    this.flAddNewImage = flAddNewImage;
    this.flImage1 = flImage1;
    this.imageView1 = imageView1;
    this.ivAddNewImage = ivAddNewImage;
    this.progressBarLarge = progressBarLarge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since the inflater is always told not to
    // attach. When attachToParent is true, addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its ID in id first, so a break carries the exact failing ID to the
    // error code below. For example, if delete1 is found but fl_add_new_image is not,
    // fl_add_new_image is reported and the other four are skipped.
    missingId: {
      id = R.id.delete1;
      ImageView delete1 = ViewBindings.findChildViewById(rootView, id);
      if (delete1 == null) {
        break missingId;
      }

      id = R.id.fl_add_new_image;
      FrameLayout flAddNewImage = ViewBindings.findChildViewById(rootView, id);
      if (flAddNewImage == null) {
        break missingId;
      }

      id = R.id.fl_image1;
      FrameLayout flImage1 = ViewBindings.findChildViewById(rootView, id);
      if (flImage1 == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.iv_add_new_image;
      ImageView ivAddNewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAddNewImage == null) {
        break missingId;
      }

      id = R.id.progressBarLarge;
      ProgressBar progressBarLarge = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLarge == null) {
        break missingId;
      }

      // Reached only once all six views were found. The cast throws a ClassCastException if the
      // root is not a LinearLayout.
      return new ImageItemBinding((LinearLayout) rootView, delete1, flAddNewImage, flImage1,
          imageView1, ivAddNewImage, progressBarLarge);
    }
    // Turns the numeric ID into its readable resource name so the exception identifies the view
    // the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
