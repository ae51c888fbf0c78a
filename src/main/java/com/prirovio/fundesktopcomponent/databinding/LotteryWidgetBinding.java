/*
 * Binds a FrameLayout-rooted layout to a nested FrameLayout and two ImageViews. inflate builds the
 * layout resource and passes its root to bind. bind looks up fl_overdue, iv_bg_img and lottery_img
 * in that order and throws naming the first absent id, so a binding is only constructed when all
 * three are present.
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

public final class LotteryWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView lotteryImg;

  private LotteryWidgetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flOverdue,
      @NonNull ImageView ivBgImg, @NonNull ImageView lotteryImg) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.ivBgImg = ivBgImg;
    this.lotteryImg = lotteryImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LotteryWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LotteryWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout's root for
    // bind; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.lottery_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LotteryWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Because the search covers only the root's descendants, flOverdue is a FrameLayout below the
    // root, never the root itself; with iv_bg_img and lottery_img both missing, iv_bg_img is
    // reported.
    missingId: {
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.lottery_img;
      ImageView lotteryImg = ViewBindings.findChildViewById(rootView, id);
      if (lotteryImg == null) {
        break missingId;
      }

      return new LotteryWidgetBinding((FrameLayout) rootView, flOverdue, ivBgImg, lotteryImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
