/*
 * Binds a three-photo layout to a default background ImageView and three numbered ImageViews.
 * inflate creates the view tree from the layout resource and passes its root to bind. bind looks
 * up the four views by ID in a fixed order, then either returns a binding holding all of them or
 * throws an exception naming the first missing ID. All fields are final and set once by the
 * private constructor, and getRoot returns the FrameLayout root.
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

public final class MyWidgetItemThreePhoto01WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from iv_bg_default, an ID distinct from the iv_bg_img used by the photo and weather
   * bindings.
   */
  @NonNull
  public final ImageView ivBgDefault;

  /**
   * ivImg01 to ivImg03 come from iv_img01 to iv_img03, IDs that have no underscore before the
   * digits, unlike the target IDs elsewhere.
   */
  @NonNull
  public final ImageView ivImg01;

  @NonNull
  public final ImageView ivImg02;

  @NonNull
  public final ImageView ivImg03;

  private MyWidgetItemThreePhoto01WidgetBinding(@NonNull FrameLayout rootView,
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
  public static MyWidgetItemThreePhoto01WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemThreePhoto01WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root; the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.my_widget_item_three_photo_01_widget, parent, false);
    // Requires a non-null parent when true; the root is then added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemThreePhoto01WidgetBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null. If iv_img02 and iv_img03 are both absent, id holds iv_img02
    // when the break reaches the throw.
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

      // Reached only after all four lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new MyWidgetItemThreePhoto01WidgetBinding((FrameLayout) rootView, ivBgDefault, ivImg01,
          ivImg02, ivImg03);
    }
    // getResourceName throws its own not-found exception if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
