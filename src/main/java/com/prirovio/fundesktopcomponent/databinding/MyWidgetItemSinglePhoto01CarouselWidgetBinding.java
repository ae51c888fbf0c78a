/*
 * Binds a layout that holds an AdapterViewFlipper and a background ImageView. inflate builds the
 * layout resource and passes its root to bind, which looks up both views by ID and returns them in
 * a new binding. If either lookup fails, bind throws an exception naming the missing ID, so a
 * returned binding always holds both views; getRoot gives back the FrameLayout root.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class MyWidgetItemSinglePhoto01CarouselWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind only finds this view; it sets no adapter and no flip settings on it.
   */
  @NonNull
  public final AdapterViewFlipper adapterViewFlipper;

  @NonNull
  public final ImageView ivBgImg;

  private MyWidgetItemSinglePhoto01CarouselWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull AdapterViewFlipper adapterViewFlipper, @NonNull ImageView ivBgImg) {
    this.rootView = rootView;
    this.adapterViewFlipper = adapterViewFlipper;
    this.ivBgImg = ivBgImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemSinglePhoto01CarouselWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemSinglePhoto01CarouselWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root rather than the parent, which
    // is what bind must search and cast.
    View root = inflater.inflate(R.layout.my_widget_item_single_photo_01_carousel_widget, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemSinglePhoto01CarouselWidgetBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // The flipper is checked first, so when both views are missing the message names
    // adapter_view_flipper.
    missingId: {
      id = R.id.adapter_view_flipper;
      AdapterViewFlipper adapterViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (adapterViewFlipper == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; any other root type throws
      // ClassCastException.
      return new MyWidgetItemSinglePhoto01CarouselWidgetBinding((FrameLayout) rootView,
          adapterViewFlipper, ivBgImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
