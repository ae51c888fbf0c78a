/*
 * Binds the carousel photo item: a FrameLayout root with an AdapterViewFlipper and a background
 * ImageView. bind resolves adapter_view_flipper before iv_bg_img and returns a binding only when
 * both are found. The flipper is exposed as found; this class sets no adapter, interval or
 * auto-start on it.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * Binds R.layout.item_single_photo_01_carousel_widget: a FrameLayout root holding the widget preview views.
 */
public final class ItemSinglePhoto01CarouselWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdapterViewFlipper adapterViewFlipper;

  @NonNull
  public final ImageView ivBgImg;

  private ItemSinglePhoto01CarouselWidgetBinding(@NonNull FrameLayout rootView, @NonNull AdapterViewFlipper adapterViewFlipper, @NonNull ImageView ivBgImg) {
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
  public static ItemSinglePhoto01CarouselWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSinglePhoto01CarouselWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the call return the inflated FrameLayout, not parent. bind
    // needs this because it casts the root it receives.
    View root = inflater.inflate(R.layout.item_single_photo_01_carousel_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSinglePhoto01CarouselWidgetBinding bind(@NonNull View rootView) {
    int id;
    // id tracks progress through the lookups. For example, if the flipper is found but the
    // background is not, id equals R.id.iv_bg_img on exit.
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

      // Both children are non-null at this point; the root must be a FrameLayout for the cast to
      // pass.
      return new ItemSinglePhoto01CarouselWidgetBinding((FrameLayout) rootView, adapterViewFlipper, ivBgImg);
    }
    // Resolves the stored id to its resource name for the exception text. If the resources know no
    // such id, this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
