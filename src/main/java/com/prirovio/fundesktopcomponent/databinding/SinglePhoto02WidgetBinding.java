/*
 * Turns the single_photo_02_widget layout into typed view references. Each inflate overload ends
 * in bind, which looks up the required children and builds a holder whose fields never change.
 * flWidget is the root itself, cast rather than looked up, so it and getRoot return the same
 * FrameLayout. A missing child or a root that is not a FrameLayout makes binding fail instead of
 * yielding a partial holder.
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

public final class SinglePhoto02WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  @NonNull
  public final FrameLayout flWidget;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivTargetImg;

  private SinglePhoto02WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOverdue, @NonNull FrameLayout flWidget, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivTargetImg) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
    this.ivTargetImg = ivTargetImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SinglePhoto02WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SinglePhoto02WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so a given parent only supplies layout params; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.single_photo_02_widget, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SinglePhoto02WidgetBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id set to that view's id.
    int id;
    missingId: {
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      FrameLayout flWidget = (FrameLayout) rootView;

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

      return new SinglePhoto02WidgetBinding((FrameLayout) rootView, flOverdue, flWidget, ivBgImg,
          ivTargetImg);
    }
    // Example: if only iv_target_img is missing, fl_overdue and iv_bg_img pass, id ends as
    // R.id.iv_target_img, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
