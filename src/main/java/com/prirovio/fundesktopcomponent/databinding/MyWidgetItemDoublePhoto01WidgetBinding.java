/*
 * Binds a two-photo layout: a FrameLayout root holding a default background image and two image
 * slots, exposed as final fields. Every path to an instance runs through bind, whether the layout
 * is inflated here or passed in already built. bind resolves the three image views in order and
 * throws a NullPointerException with the missing ID if any is absent.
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
 * The private constructor means callers cannot pass in mismatched views; they get the fields only
 * as bind resolves them from one root.
 */
public final class MyWidgetItemDoublePhoto01WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgDefault;

  @NonNull
  public final ImageView ivImg01;

  @NonNull
  public final ImageView ivImg02;

  private MyWidgetItemDoublePhoto01WidgetBinding(@NonNull FrameLayout rootView,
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
  public static MyWidgetItemDoublePhoto01WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemDoublePhoto01WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation, but the inflated root joins the
    // parent only through the explicit addView that follows.
    View root = inflater.inflate(R.layout.my_widget_item_double_photo_01_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemDoublePhoto01WidgetBinding bind(@NonNull View rootView) {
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

      // The root must be a FrameLayout; any other type clears the three lookups and then fails
      // with ClassCastException at this cast.
      return new MyWidgetItemDoublePhoto01WidgetBinding((FrameLayout) rootView, ivBgDefault, ivImg01,
          ivImg02);
    }
    // Because id is reassigned before each lookup, it names whichever image view was not found,
    // e.g. iv_img02 when the first two resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
