/*
 * Gives field access to the three image views of the second two-photo layout: a default background
 * and two photo slots under a FrameLayout root. Inflating through either overload or passing an
 * existing root both end in bind. bind verifies that each view exists before building the object,
 * and a missing ID is reported by name in a NullPointerException.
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

/**
 * Objects come only from bind, since the constructor is private; the root and all three image
 * fields are final once set.
 */
public final class MyWidgetItemDoublePhoto02WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgDefault;

  @NonNull
  public final ImageView ivImg01;

  @NonNull
  public final ImageView ivImg02;

  private MyWidgetItemDoublePhoto02WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgDefault, @NonNull ImageView ivImg01, @NonNull ImageView ivImg02) {
    this.rootView = rootView;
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
  public static MyWidgetItemDoublePhoto02WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload yields a detached root that carries no layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemDoublePhoto02WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView call below, so a caller passing true must also pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.my_widget_item_double_photo_02_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemDoublePhoto02WidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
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

      // All three children exist at this point; casting the root is the final requirement and
      // throws ClassCastException if the root is not a FrameLayout.
      return new MyWidgetItemDoublePhoto02WidgetBinding((FrameLayout) rootView, ivBgDefault, ivImg01,
          ivImg02);
    }
    // The resource name is looked up from id only on failure, and it identifies the first of the
    // three views that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
