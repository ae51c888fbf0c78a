/*
 * Exposes the two ImageViews of the item_fortuna_charms_widget layout, ivBgImg and ivImage, under
 * a FrameLayout root. inflate delegates to bind, which checks both views and throws naming the
 * first missing one.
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

public final class ItemFortunaCharmsWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivImage;

  private ItemFortunaCharmsWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortunaCharmsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortunaCharmsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned root is the inflated layout; parent, when
    // non-null, only lends it LayoutParams.
    View root = inflater.inflate(R.layout.item_fortuna_charms_widget, parent, false);
    if (attachToParent) {
      // Attaching requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortunaCharmsWidgetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    // iv_bg_img is checked first, so if both views are absent the message names iv_bg_img.
    missingId: {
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

      // Both lookups succeeded here. The cast needs a FrameLayout root.
      return new ItemFortunaCharmsWidgetBinding((FrameLayout) rootView, ivBgImg, ivImage);
    }
    // For example, a missing iv_image gives text ending in :id/iv_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
