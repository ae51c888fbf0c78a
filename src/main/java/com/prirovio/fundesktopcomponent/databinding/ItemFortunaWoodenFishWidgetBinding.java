/*
 * Binds the item_fortuna_wooden_fish_widget layout: three ImageViews (ivBgImg, ivFlag, ivFortuna)
 * and two TextViews (tvCopy, tvInfo) under a FrameLayout root. The inflate overloads inflate the
 * layout without attaching, optionally add it to a parent, then pass the root to bind. bind
 * resolves the five views in a fixed order and builds the holder only when all exist; otherwise it
 * throws with the first missing id.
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

public final class ItemFortunaWoodenFishWidgetBinding implements ViewBinding {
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

  private ItemFortunaWoodenFishWidgetBinding(@NonNull FrameLayout rootView,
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
  public static ItemFortunaWoodenFishWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortunaWoodenFishWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the inflated root, and parent only supplies its
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_fortuna_wooden_fish_widget, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortunaWoodenFishWidgetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    // Image views are checked before text views: iv_bg_img, iv_flag, iv_fortuna, tv_copy, tv_info.
    // A missing tv_info is reported only if the other four were found.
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

      // Every argument passed its null check. The root itself must be a FrameLayout.
      return new ItemFortunaWoodenFishWidgetBinding((FrameLayout) rootView, ivBgImg, ivFlag,
          ivFortuna, tvCopy, tvInfo);
    }
    // Resolves the id to its name; for example, a missing tv_copy gives a message ending in
    // :id/tv_copy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
