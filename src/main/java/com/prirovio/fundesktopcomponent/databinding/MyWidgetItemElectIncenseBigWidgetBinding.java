/*
 * Binds an incense layout: a FrameLayout root with a background image, a flame image and an item
 * image, exposed as final fields. Both inflate paths and direct calls end in bind, which finds the
 * three image views and fails with a NullPointerException naming the first missing ID. Unlike the
 * other children, layoutBg is not looked up; it is the root itself.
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
 * Each instance is built only in bind, so rootView and layoutBg always point to the same
 * FrameLayout.
 */
public final class MyWidgetItemElectIncenseBigWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivFire;

  @NonNull
  public final ImageView ivItem;

  /**
   * Holds the same object as rootView, so any change made through layoutBg, such as a background
   * or visibility, is a change to the root.
   */
  @NonNull
  public final FrameLayout layoutBg;

  private MyWidgetItemElectIncenseBigWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivFire, @NonNull ImageView ivItem,
      @NonNull FrameLayout layoutBg) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivFire = ivFire;
    this.ivItem = ivItem;
    this.layoutBg = layoutBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemElectIncenseBigWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root is unattached and was inflated without a parent's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemElectIncenseBigWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout parameters only; joining the parent happens
    // afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.my_widget_item_elect_incense_big_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemElectIncenseBigWidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_fire;
      ImageView ivFire = ViewBindings.findChildViewById(rootView, id);
      if (ivFire == null) {
        break missingId;
      }

      id = R.id.iv_item;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      // The root view itself carries the layout_bg id.
      FrameLayout layoutBg = (FrameLayout) rootView;

      // Both the root and layoutBg depend on this one FrameLayout cast, which throws
      // ClassCastException for a root of another type.
      return new MyWidgetItemElectIncenseBigWidgetBinding((FrameLayout) rootView, ivBgImg, ivFire,
          ivItem, layoutBg);
    }
    // If the first two lookups succeed and iv_item fails, id equals R.id.iv_item, and that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
