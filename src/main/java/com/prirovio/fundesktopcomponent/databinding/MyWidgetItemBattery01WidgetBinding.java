/*
 * Binds the views of layout my_widget_item_battery_01_widget to typed fields. The inflate
 * overloads create the layout and hand the root to bind. bind finds the fl_layout FrameLayout and
 * the iv_bg_img ImageView by ID, throwing if either is absent. Otherwise it builds the instance,
 * whose root must itself be a FrameLayout.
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

public final class MyWidgetItemBattery01WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child FrameLayout found by ID inside the root, separate from the private rootView.
   */
  @NonNull
  public final FrameLayout flLayout;

  @NonNull
  public final ImageView ivBgImg;

  private MyWidgetItemBattery01WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLayout, @NonNull ImageView ivBgImg) {
    this.rootView = rootView;
    this.flLayout = flLayout;
    this.ivBgImg = ivBgImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemBattery01WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemBattery01WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching happens through addView below, and
    // only when requested with a non-null parent.
    View root = inflater.inflate(R.layout.my_widget_item_battery_01_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemBattery01WidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // fl_layout is checked before iv_bg_img, so if both are missing the error names fl_layout.
    missingId: {
      id = R.id.fl_layout;
      FrameLayout flLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLayout == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws if rootView is not a FrameLayout.
      return new MyWidgetItemBattery01WidgetBinding((FrameLayout) rootView, flLayout, ivBgImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
