/*
 * Binds the item_electronic_badge_square_widget layout to six final fields: flBadge and
 * flBadgeContent as FrameLayouts, and ivBack, ivBadgeRing, ivBgImg and ivFront as ImageViews.
 * Control flows from either inflate overload into bind, which resolves each view under the root.
 * bind builds the holder only when all six are present; otherwise it throws a NullPointerException
 * naming the missing id. getRoot returns the FrameLayout root.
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

public final class ItemElectronicBadgeSquareWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBadge;

  @NonNull
  public final FrameLayout flBadgeContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBadgeRing;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivFront;

  private ItemElectronicBadgeSquareWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBadge, @NonNull FrameLayout flBadgeContent, @NonNull ImageView ivBack,
      @NonNull ImageView ivBadgeRing, @NonNull ImageView ivBgImg, @NonNull ImageView ivFront) {
    this.rootView = rootView;
    this.flBadge = flBadge;
    this.flBadgeContent = flBadgeContent;
    this.ivBack = ivBack;
    this.ivBadgeRing = ivBadgeRing;
    this.ivBgImg = ivBgImg;
    this.ivFront = ivFront;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElectronicBadgeSquareWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElectronicBadgeSquareWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot means the call returns the new root itself, not parent;
    // parent is used only to create the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_electronic_badge_square_widget, parent, false);
    // addView is called on parent directly, so attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElectronicBadgeSquareWidgetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    // A failed lookup skips all later ones, so with both iv_back and iv_front absent the message
    // names iv_back.
    missingId: {
      id = R.id.fl_badge;
      FrameLayout flBadge = ViewBindings.findChildViewById(rootView, id);
      if (flBadge == null) {
        break missingId;
      }

      id = R.id.fl_badge_content;
      FrameLayout flBadgeContent = ViewBindings.findChildViewById(rootView, id);
      if (flBadgeContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_badge_ring;
      ImageView ivBadgeRing = ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeRing == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_front;
      ImageView ivFront = ViewBindings.findChildViewById(rootView, id);
      if (ivFront == null) {
        break missingId;
      }

      // Each field comes from a lookup that already passed its null check. The cast requires the
      // inflated root to be a FrameLayout.
      return new ItemElectronicBadgeSquareWidgetBinding((FrameLayout) rootView, flBadge,
          flBadgeContent, ivBack, ivBadgeRing, ivBgImg, ivFront);
    }
    // getResourceName turns the id into a readable name, for example one ending in
    // :id/fl_badge_content when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
