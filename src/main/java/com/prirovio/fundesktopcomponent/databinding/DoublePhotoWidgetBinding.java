/*
 * Binds the double_photo_widget layout, whose FrameLayout root is exposed both through getRoot and
 * as flWidget. bind looks up fl_overdue, iv_bg_default, iv_img01 and iv_img02 by id in that order
 * and constructs the holder only when all of them are present. An absent child ends binding with a
 * NullPointerException naming its id. Inflation runs detached and then defers to bind.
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

public final class DoublePhotoWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  /**
   * Not a separate child: bind sets it to the root, so it is the same view getRoot returns.
   */
  @NonNull
  public final FrameLayout flWidget;

  @NonNull
  public final ImageView ivBgDefault;

  @NonNull
  public final ImageView ivImg01;

  @NonNull
  public final ImageView ivImg02;

  private DoublePhotoWidgetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flOverdue,
      @NonNull FrameLayout flWidget, @NonNull ImageView ivBgDefault, @NonNull ImageView ivImg01,
      @NonNull ImageView ivImg02) {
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
  public static DoublePhotoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoublePhotoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; that keeps the returned view as the layout root that bind
    // casts to FrameLayout.
    View root = inflater.inflate(R.layout.double_photo_widget, parent, false);
    if (attachToParent) {
      // Adding by hand when asked means a null parent with attachToParent true fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoublePhotoWidgetBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // fl_overdue is checked first, so if it is absent the error names it even when other
      // children are also missing.
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      // Cast rather than looked up, so it cannot be null; a root of another type fails here with
      // ClassCastException.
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

      // Reached only after every lookup returned a view; flWidget and rootView are the same
      // object.
      return new DoublePhotoWidgetBinding((FrameLayout) rootView, flOverdue, flWidget, ivBgDefault,
          ivImg01, ivImg02);
    }
    // The message names the child whose lookup came back null, taken from the id still held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
