/*
 * Holds the fixed single-photo item: a FrameLayout root with two ImageViews, ivBgImg and
 * ivTargetImg. bind finds iv_bg_img and then iv_target_img and builds the binding only when both
 * exist. Both inflate overloads always end in bind.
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

/**
 * Binds R.layout.item_single_photo_01_fixed_widget: a FrameLayout root holding the widget preview views.
 */
public final class ItemSinglePhoto01FixedWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivTargetImg;

  private ItemSinglePhoto01FixedWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull ImageView ivTargetImg) {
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
  public static ItemSinglePhoto01FixedWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSinglePhoto01FixedWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root. With true, the inflater would
    // return parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.item_single_photo_01_fixed_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSinglePhoto01FixedWidgetBinding bind(@NonNull View rootView) {
    int id;
    // If iv_bg_img is found but iv_target_img is not, the break leaves id as R.id.iv_target_img,
    // and the message names that view.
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

      // The cast fails with ClassCastException when the root is not a FrameLayout.
      return new ItemSinglePhoto01FixedWidgetBinding((FrameLayout) rootView, ivBgImg, ivTargetImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
