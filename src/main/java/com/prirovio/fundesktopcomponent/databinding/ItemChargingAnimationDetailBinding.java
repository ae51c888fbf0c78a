/*
 * Binds the item_charging_animation_detail layout. It inflates the layout or takes a root inflated
 * elsewhere, finds a loading indicator, an ImageView and a media3 PlayerView beneath that root,
 * and keeps them in final fields beside the FrameLayout root. Both inflate overloads end in bind,
 * so the lookup and its failure rule are the same for every entry point.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ItemChargingAnimationDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView aviLoading;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final PlayerView playerView;

  private ItemChargingAnimationDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AVLoadingIndicatorView aviLoading, @NonNull ImageView imgView,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.aviLoading = aviLoading;
    this.imgView = imgView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargingAnimationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no LayoutParams from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargingAnimationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the inflater returns the layout's own root, which bind
    // needs, rather than the parent. A given parent only supplies LayoutParams, and attaching
    // happens below; that step needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_charging_animation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargingAnimationDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.aviLoading;
      AVLoadingIndicatorView aviLoading = ViewBindings.findChildViewById(rootView, id);
      if (aviLoading == null) {
        break missingId;
      }

      id = R.id.img_view;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ItemChargingAnimationDetailBinding((FrameLayout) rootView, aviLoading, imgView,
          playerView);
    }
    // getResourceName returns the package:type/entry form, so a missing player_view gives a
    // message ending in id/player_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
