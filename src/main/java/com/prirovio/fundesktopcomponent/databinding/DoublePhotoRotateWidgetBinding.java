/*
 * Holds typed references to the double_photo_rotate_widget layout under a FrameLayout root. bind
 * finds fl_overdue, iv_bg_default, iv_img01 and iv_img02 by id and throws a NullPointerException
 * naming the first one missing. flWidget is not looked up: it is the root view itself, so
 * flWidget, rootView and getRoot all refer to the same object. The inflate overloads only inflate
 * the layout detached, optionally attach it, and delegate to bind.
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

public final class DoublePhotoRotateWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  /**
   * Same object as rootView; changes made through flWidget affect the root returned by getRoot.
   */
  @NonNull
  public final FrameLayout flWidget;

  @NonNull
  public final ImageView ivBgDefault;

  @NonNull
  public final ImageView ivImg01;

  @NonNull
  public final ImageView ivImg02;

  private DoublePhotoRotateWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOverdue, @NonNull FrameLayout flWidget,
      @NonNull ImageView ivBgDefault, @NonNull ImageView ivImg01, @NonNull ImageView ivImg02) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgDefault = ivBgDefault;
    this.ivImg01 = ivImg01;
    this.ivImg02 = ivImg02;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoublePhotoRotateWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoublePhotoRotateWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so the root handed to bind is this layout's FrameLayout and not the
    // parent.
    View root = inflater.inflate(R.layout.double_photo_rotate_widget, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoublePhotoRotateWidgetBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Example: if fl_overdue is found but iv_img01 is not, the checks stop there with id holding
      // R.id.iv_img01.
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      // The root is reused instead of searched for, so no null check applies; a non-FrameLayout
      // root throws ClassCastException here, before the remaining lookups.
      FrameLayout flWidget = (FrameLayout) rootView;

      id = R.id.iv_bg_default;
      ImageView ivBgDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivBgDefault == null) {
        break missingId;
      }

      id = R.id.iv_img01;
      ImageView ivImg01 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg01 == null) {
        break missingId;
      }

      id = R.id.iv_img02;
      ImageView ivImg02 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg02 == null) {
        break missingId;
      }

      // All three image lookups succeeded by now; rootView and flWidget are passed as the same
      // reference.
      return new DoublePhotoRotateWidgetBinding((FrameLayout) rootView, flOverdue, flWidget,
          ivBgDefault, ivImg01, ivImg02);
    }
    // Turns the id from the failed lookup into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
