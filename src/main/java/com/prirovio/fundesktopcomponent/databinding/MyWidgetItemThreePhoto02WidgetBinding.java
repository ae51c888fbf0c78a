/*
 * Binds a second three-photo layout to the same four view IDs as the first: a default background
 * and three numbered ImageViews. It differs only in the layout resource it inflates. inflate
 * passes the new root to bind, which finds each view by ID. bind returns a binding holding all
 * four views, or throws an exception naming the first missing ID. getRoot returns the FrameLayout
 * root.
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

public final class MyWidgetItemThreePhoto02WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Shares the ID iv_bg_default with the first three-photo layout, so each layout must declare it
   * for bind to succeed.
   */
  @NonNull
  public final ImageView ivBgDefault;

  @NonNull
  public final ImageView ivImg01;

  @NonNull
  public final ImageView ivImg02;

  @NonNull
  public final ImageView ivImg03;

  private MyWidgetItemThreePhoto02WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgDefault, @NonNull ImageView ivImg01, @NonNull ImageView ivImg02,
      @NonNull ImageView ivImg03) {
    this.rootView = rootView;
    this.ivBgDefault = ivBgDefault;
    this.ivImg01 = ivImg01;
    this.ivImg02 = ivImg02;
    this.ivImg03 = ivImg03;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemThreePhoto02WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemThreePhoto02WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource differs from the first three-photo binding, but the ID lookups in bind are
    // identical. Both layouts must therefore keep the same four IDs.
    View root = inflater.inflate(R.layout.my_widget_item_three_photo_02_widget, parent, false);
    if (attachToParent) {
      // Adding the root here, rather than through inflate, keeps bind working on the inflated root
      // instead of the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemThreePhoto02WidgetBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Order matters only for the error message: iv_bg_default is checked first, then iv_img01,
    // iv_img02 and iv_img03.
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

      id = R.id.iv_img03;
      ImageView ivImg03 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg03 == null) {
        break missingId;
      }

      // All four views were found; the cast requires the layout's root element to be a
      // FrameLayout.
      return new MyWidgetItemThreePhoto02WidgetBinding((FrameLayout) rootView, ivBgDefault, ivImg01,
          ivImg02, ivImg03);
    }
    // The full resource name, such as a package:id/entry form, makes the message point at the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
