/*
 * Binds the fortune_charms_widget layout so code can reach the widget's overdue frame, background
 * image and main image by field. bind checks fl_overdue, iv_bg_img and iv_image in that order and
 * builds the binding only when all three exist. The root FrameLayout is stored both as the root
 * and as flWidget. Both inflate overloads feed into bind.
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

public final class FortuneCharmsWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  @NonNull
  public final FrameLayout flWidget;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivImage;

  private FortuneCharmsWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOverdue, @NonNull FrameLayout flWidget, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FortuneCharmsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FortuneCharmsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attaching is requested, the root is added afterwards with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fortune_charms_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FortuneCharmsWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this block by break means a lookup returned null, with id left at the failing view's
    // id. For example, a missing iv_image after the other two succeed reports iv_image.
    missingId: {
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      // The root itself, cast without a lookup; this throws ClassCastException for a root that is
      // not a FrameLayout.
      FrameLayout flWidget = (FrameLayout) rootView;

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new FortuneCharmsWidgetBinding((FrameLayout) rootView, flOverdue, flWidget, ivBgImg,
          ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
