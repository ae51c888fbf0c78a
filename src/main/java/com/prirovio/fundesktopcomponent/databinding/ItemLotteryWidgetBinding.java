/*
 * Binds a widget item whose root is a FrameLayout holding a background image, a second image and a
 * RelativeLayout container. inflate creates the tree from the item layout and passes the root to
 * bind, which checks the three children by id in order. bind returns a binding of root and
 * children, or throws naming the first missing id. Unlike most item layouts, the root here is a
 * FrameLayout, and getRoot returns that type.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ItemLotteryWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivFortuna;

  @NonNull
  public final RelativeLayout rlItem;

  private ItemLotteryWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivFortuna, @NonNull RelativeLayout rlItem) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivFortuna = ivFortuna;
    this.rlItem = rlItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLotteryWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends the root its layout params; false keeps the returned view as the FrameLayout
    // item root for bind.
    View root = inflater.inflate(R.layout.item_lottery_widget, parent, false);
    // attachToParent true requires a non-null parent. The one-argument overload never takes this
    // branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryWidgetBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The lookup order is iv_bg_img, iv_fortuna, rl_item. The first null ends the block with id
    // set to that view, and only it is named in the exception.
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_fortuna;
      ImageView ivFortuna = ViewBindings.findChildViewById(rootView, id);
      if (ivFortuna == null) {
        break missingId;
      }

      id = R.id.rl_item;
      RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      // The cast expects the layout's outer element to be a FrameLayout; any other root type
      // throws a ClassCastException here.
      return new ItemLotteryWidgetBinding((FrameLayout) rootView, ivBgImg, ivFortuna, rlItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
