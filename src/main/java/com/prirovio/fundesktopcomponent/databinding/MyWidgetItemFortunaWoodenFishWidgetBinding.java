/*
 * Exposes the views of a wooden-fish fortune layout as typed fields: under a FrameLayout root,
 * three images for background, flag and fortune, and two text views. Inflating through either
 * overload or binding an existing root both end in bind. bind looks up the five children in order
 * and refuses to build the object if any is missing, reporting that ID in a NullPointerException.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * Built only through bind, because of the private constructor, so each public field holds a child
 * that was found non-null under rootView.
 */
public final class MyWidgetItemFortunaWoodenFishWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivFortuna;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvInfo;

  private MyWidgetItemFortunaWoodenFishWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivFlag, @NonNull ImageView ivFortuna,
      @NonNull TextView tvCopy, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivFlag = ivFlag;
    this.ivFortuna = ivFortuna;
    this.tvCopy = tvCopy;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemFortunaWoodenFishWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is neither attached nor given a
    // parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemFortunaWoodenFishWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and attachment are separate here: the parent only informs layout parameters, and
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.my_widget_item_fortuna_wooden_fish_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemFortunaWoodenFishWidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.iv_fortuna;
      ImageView ivFortuna = ViewBindings.findChildViewById(rootView, id);
      if (ivFortuna == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root is cast only after all five children are found; a root that is not a FrameLayout
      // throws ClassCastException at this point.
      return new MyWidgetItemFortunaWoodenFishWidgetBinding((FrameLayout) rootView, ivBgImg, ivFlag,
          ivFortuna, tvCopy, tvInfo);
    }
    // id marks the lookup that failed; for example, when the three images resolve but tv_copy does
    // not, tv_copy is named and tv_info is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
