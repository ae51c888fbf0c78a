/*
 * Gives typed access to the seven children of the item_wooden_fish_widget layout, under a
 * FrameLayout root: two containers, three images and two text views. The inflate overloads create
 * the tree and pass it to bind. bind resolves each id once, in field order, and only then builds
 * the holder.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ItemWoodenFishWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Container children are bound just like leaf views and must be present too.
   */
  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivWoodenFish;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvInfo;

  /**
   * Private; bind supplies all seven references after checking each one for null.
   */
  private ItemWoodenFishWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flItem, @NonNull ImageView ivBgImg, @NonNull ImageView ivFlag,
      @NonNull ImageView ivWoodenFish, @NonNull LinearLayout llItem, @NonNull TextView tvCopy,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivBgImg = ivBgImg;
    this.ivFlag = ivFlag;
    this.ivWoodenFish = ivWoodenFish;
    this.llItem = llItem;
    this.tvCopy = tvCopy;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWoodenFishWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWoodenFishWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wooden_fish_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWoodenFishWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Leaving through a break carries the failed id to the error path below.
    missingId: {
      id = R.id.fl_item;
      FrameLayout flItem = ViewBindings.findChildViewById(rootView, id);
      if (flItem == null) {
        break missingId;
      }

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

      id = R.id.iv_wooden_fish;
      ImageView ivWoodenFish = ViewBindings.findChildViewById(rootView, id);
      if (ivWoodenFish == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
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

      // A root other than a FrameLayout throws ClassCastException at this cast.
      return new ItemWoodenFishWidgetBinding((FrameLayout) rootView, flItem, ivBgImg, ivFlag,
          ivWoodenFish, llItem, tvCopy, tvInfo);
    }
    // For example, if every view except tv_info is found, six lookups succeed, the seventh breaks,
    // and the message names tv_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
