/*
 * Binds the charging-animation overlay layout: a FrameLayout root with a progress-effect container
 * and image, a close icon, a wallpaper image, a media3 PlayerView and a battery-level text.
 * inflate creates the tree, and bind looks up all six children by id in field order before calling
 * the private constructor. If any child is missing, binding throws a NullPointerException naming
 * the first absent id, so no partly filled binding is ever created.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class OverlayChargingAnimationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flProgressEffect;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivProgressEffect;

  @NonNull
  public final ImageView ivWallpaper;

  /**
   * The view under player_wallpaper must be a PlayerView; otherwise the assignment in bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final PlayerView playerWallpaper;

  @NonNull
  public final TextView tvBatteryLevel;

  private OverlayChargingAnimationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flProgressEffect, @NonNull ImageView ivClose,
      @NonNull ImageView ivProgressEffect, @NonNull ImageView ivWallpaper,
      @NonNull PlayerView playerWallpaper, @NonNull TextView tvBatteryLevel) {
    this.rootView = rootView;
    this.flProgressEffect = flProgressEffect;
    this.ivClose = ivClose;
    this.ivProgressEffect = ivProgressEffect;
    this.ivWallpaper = ivWallpaper;
    this.playerWallpaper = playerWallpaper;
    this.tvBatteryLevel = tvBatteryLevel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayChargingAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayChargingAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout parameters during inflation. Adding the root to
    // it is left to the check below, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.overlay_charging_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayChargingAnimationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so breaking out leaves the id of the view that was not
    // found. For example, if fl_progress_effect and iv_close exist but iv_progress_effect does
    // not, the message names iv_progress_effect and the last three views are never searched.
    missingId: {
      id = R.id.fl_progress_effect;
      FrameLayout flProgressEffect = ViewBindings.findChildViewById(rootView, id);
      if (flProgressEffect == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_progress_effect;
      ImageView ivProgressEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressEffect == null) {
        break missingId;
      }

      id = R.id.iv_wallpaper;
      ImageView ivWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaper == null) {
        break missingId;
      }

      id = R.id.player_wallpaper;
      PlayerView playerWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (playerWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_battery_level;
      TextView tvBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryLevel == null) {
        break missingId;
      }

      return new OverlayChargingAnimationBinding((FrameLayout) rootView, flProgressEffect, ivClose,
          ivProgressEffect, ivWallpaper, playerWallpaper, tvBatteryLevel);
    }
    // Resolves the numeric id to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
