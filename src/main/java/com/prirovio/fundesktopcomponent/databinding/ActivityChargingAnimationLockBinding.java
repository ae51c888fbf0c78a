/*
 * Binds the charging-animation lock layout: a FrameLayout root and nine required children,
 * including a Media3 PlayerView alongside image and text views. The inflate overloads and bind
 * share one path, and the private constructor receives views only after every lookup has
 * succeeded. The first absent ID ends binding with a NullPointerException whose message names that
 * ID.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * Holds final references only; any state such as text, playback or visibility lives in the views
 * themselves, not in this class.
 */
public final class ActivityChargingAnimationLockBinding implements ViewBinding {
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

  @NonNull
  public final LinearLayout llLockClock;

  /**
   * Typed as the Media3 PlayerView so callers can use its API without a cast; no player is
   * attached by this class.
   */
  @NonNull
  public final PlayerView playerWallpaper;

  @NonNull
  public final TextView tvBatteryLevel;

  @NonNull
  public final TextView tvLockDate;

  @NonNull
  public final TextView tvLockTime;

  private ActivityChargingAnimationLockBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flProgressEffect, @NonNull ImageView ivClose,
      @NonNull ImageView ivProgressEffect, @NonNull ImageView ivWallpaper,
      @NonNull LinearLayout llLockClock, @NonNull PlayerView playerWallpaper,
      @NonNull TextView tvBatteryLevel, @NonNull TextView tvLockDate,
      @NonNull TextView tvLockTime) {
    this.rootView = rootView;
    this.flProgressEffect = flProgressEffect;
    this.ivClose = ivClose;
    this.ivProgressEffect = ivProgressEffect;
    this.ivWallpaper = ivWallpaper;
    this.llLockClock = llLockClock;
    this.playerWallpaper = playerWallpaper;
    this.tvBatteryLevel = tvBatteryLevel;
    this.tvLockDate = tvLockDate;
    this.tvLockTime = tvLockTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargingAnimationLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller is responsible for placing
    // getRoot() in a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargingAnimationLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lends layout params during inflation, and the addView below does the
    // attaching. Calling with attachToParent true and a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.activity_charging_animation_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargingAnimationLockBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break exits straight to the throw, leaving id equal to the ID that was not found. For
    // example, a missing ll_lock_clock stops binding there, so player_wallpaper and the three text
    // views are not looked up.
    missingId: {
      // The same fl_progress_effect and tv_battery_level ID constants are also bound by the detail
      // layout. Each lookup searches only this rootView's tree, so sharing an ID across layouts
      // causes no clash.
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

      id = R.id.ll_lock_clock;
      LinearLayout llLockClock = ViewBindings.findChildViewById(rootView, id);
      if (llLockClock == null) {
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

      id = R.id.tv_lock_date;
      TextView tvLockDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLockDate == null) {
        break missingId;
      }

      id = R.id.tv_lock_time;
      TextView tvLockTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLockTime == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException after
      // the children were already found.
      return new ActivityChargingAnimationLockBinding((FrameLayout) rootView, flProgressEffect,
          ivClose, ivProgressEffect, ivWallpaper, llLockClock, playerWallpaper, tvBatteryLevel,
          tvLockDate, tvLockTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
