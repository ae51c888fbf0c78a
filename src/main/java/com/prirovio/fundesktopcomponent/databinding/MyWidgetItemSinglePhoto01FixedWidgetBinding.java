/*
 * Binds a fixed single-photo layout to a background ImageView and a target ImageView. inflate
 * builds the layout resource and passes its root to bind, which finds both views by ID. bind
 * returns a binding holding both views, or throws an exception naming the first ID it could not
 * find. getRoot returns the FrameLayout that bind was given.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class MyWidgetItemSinglePhoto01FixedWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  /**
   * Unlike the ten numbered target images in the carousel binding, this single target uses the
   * unnumbered ID iv_target_img.
   */
  @NonNull
  public final ImageView ivTargetImg;

  private MyWidgetItemSinglePhoto01FixedWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivTargetImg) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivTargetImg = ivTargetImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemSinglePhoto01FixedWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemSinglePhoto01FixedWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root itself; with true it would
    // return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.my_widget_item_single_photo_01_fixed_widget, parent, false);
    // A true flag with a null parent fails here, so callers attaching the root must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemSinglePhoto01FixedWidgetBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // iv_bg_img is checked before iv_target_img, so when both are absent the exception names
    // iv_bg_img.
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_target_img;
      ImageView ivTargetImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg == null) {
        break missingId;
      }

      // Both lookups succeeded at this point; the cast requires the layout's root element to be a
      // FrameLayout.
      return new MyWidgetItemSinglePhoto01FixedWidgetBinding((FrameLayout) rootView, ivBgImg,
          ivTargetImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
