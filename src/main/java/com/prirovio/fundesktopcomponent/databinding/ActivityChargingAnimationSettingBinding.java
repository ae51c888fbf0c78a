/*
 * Binds the charging-animation settings layout: a ConstraintLayout root and nineteen required
 * children. These are three SlideButton widgets, a nested ConstraintLayout bar, a LinearLayout, an
 * ImageView and thirteen text views. The inflate overloads and bind share one path, and the
 * private constructor receives views only after every lookup has succeeded. The first missing view
 * stops binding with an exception that names its ID.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;
import com.prirovio.fundesktopcomponent.util.SlideButton;

/**
 * All fields are final and assigned once, so a binding keeps pointing at the views it was built
 * from for its whole life.
 */
public final class ActivityChargingAnimationSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project's SlideButton so callers can use that widget's own methods directly; the
   * same holds for muteSwitch and soundSwitch.
   */
  @NonNull
  public final SlideButton animationSwitch;

  @NonNull
  public final TextView animationTitleTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView backgroundPopupTitleTv;

  /**
   * A ConstraintLayout nested inside the root, distinct from rootView; getRoot never returns it.
   */
  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView batteryTitleTv;

  @NonNull
  public final TextView bottomTipTv;

  @NonNull
  public final TextView lockScreenTitleTv;

  @NonNull
  public final SlideButton muteSwitch;

  @NonNull
  public final TextView muteTitleTv;

  @NonNull
  public final TextView openBackgroundPopupTv;

  @NonNull
  public final TextView openBatteryTv;

  @NonNull
  public final TextView openLockScreenTv;

  @NonNull
  public final TextView openOverlayTv;

  @NonNull
  public final TextView overlayTitleTv;

  /**
   * One of several views bound together; this class gives it no behaviour, callers decide what it
   * shows.
   */
  @NonNull
  public final LinearLayout permissionLayout;

  @NonNull
  public final SlideButton soundSwitch;

  @NonNull
  public final TextView soundTitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so only bind constructs instances, and only once all nineteen views are in hand; no
   * public field can be null.
   */
  private ActivityChargingAnimationSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlideButton animationSwitch, @NonNull TextView animationTitleTv,
      @NonNull ImageView backIv, @NonNull TextView backgroundPopupTitleTv,
      @NonNull ConstraintLayout barLayout, @NonNull TextView batteryTitleTv,
      @NonNull TextView bottomTipTv, @NonNull TextView lockScreenTitleTv,
      @NonNull SlideButton muteSwitch, @NonNull TextView muteTitleTv,
      @NonNull TextView openBackgroundPopupTv, @NonNull TextView openBatteryTv,
      @NonNull TextView openLockScreenTv, @NonNull TextView openOverlayTv,
      @NonNull TextView overlayTitleTv, @NonNull LinearLayout permissionLayout,
      @NonNull SlideButton soundSwitch, @NonNull TextView soundTitleTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.animationSwitch = animationSwitch;
    this.animationTitleTv = animationTitleTv;
    this.backIv = backIv;
    this.backgroundPopupTitleTv = backgroundPopupTitleTv;
    this.barLayout = barLayout;
    this.batteryTitleTv = batteryTitleTv;
    this.bottomTipTv = bottomTipTv;
    this.lockScreenTitleTv = lockScreenTitleTv;
    this.muteSwitch = muteSwitch;
    this.muteTitleTv = muteTitleTv;
    this.openBackgroundPopupTv = openBackgroundPopupTv;
    this.openBatteryTv = openBatteryTv;
    this.openLockScreenTv = openLockScreenTv;
    this.openOverlayTv = openOverlayTv;
    this.overlayTitleTv = overlayTitleTv;
    this.permissionLayout = permissionLayout;
    this.soundSwitch = soundSwitch;
    this.soundTitleTv = soundTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargingAnimationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root has no container-supplied layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargingAnimationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params during inflation; attaching happens in the
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_charging_animation_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargingAnimationSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out to the throw while id still holds that lookup's ID. For instance,
    // if muteSwitch is missing, the eight views before it were found, the ten after it are
    // skipped, and the message names muteSwitch.
    missingId: {
      // Here the resource IDs already match the field names exactly. id is set before each lookup
      // so that a miss reports the right ID.
      id = R.id.animationSwitch;
      SlideButton animationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (animationSwitch == null) {
        break missingId;
      }

      id = R.id.animationTitleTv;
      TextView animationTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (animationTitleTv == null) {
        break missingId;
      }

      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.backgroundPopupTitleTv;
      TextView backgroundPopupTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPopupTitleTv == null) {
        break missingId;
      }

      id = R.id.barLayout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.batteryTitleTv;
      TextView batteryTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryTitleTv == null) {
        break missingId;
      }

      id = R.id.bottomTipTv;
      TextView bottomTipTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTipTv == null) {
        break missingId;
      }

      id = R.id.lockScreenTitleTv;
      TextView lockScreenTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenTitleTv == null) {
        break missingId;
      }

      id = R.id.muteSwitch;
      SlideButton muteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (muteSwitch == null) {
        break missingId;
      }

      id = R.id.muteTitleTv;
      TextView muteTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (muteTitleTv == null) {
        break missingId;
      }

      id = R.id.openBackgroundPopupTv;
      TextView openBackgroundPopupTv = ViewBindings.findChildViewById(rootView, id);
      if (openBackgroundPopupTv == null) {
        break missingId;
      }

      id = R.id.openBatteryTv;
      TextView openBatteryTv = ViewBindings.findChildViewById(rootView, id);
      if (openBatteryTv == null) {
        break missingId;
      }

      id = R.id.openLockScreenTv;
      TextView openLockScreenTv = ViewBindings.findChildViewById(rootView, id);
      if (openLockScreenTv == null) {
        break missingId;
      }

      id = R.id.openOverlayTv;
      TextView openOverlayTv = ViewBindings.findChildViewById(rootView, id);
      if (openOverlayTv == null) {
        break missingId;
      }

      id = R.id.overlayTitleTv;
      TextView overlayTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitleTv == null) {
        break missingId;
      }

      id = R.id.permissionLayout;
      LinearLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }

      id = R.id.soundSwitch;
      SlideButton soundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (soundSwitch == null) {
        break missingId;
      }

      id = R.id.soundTitleTv;
      TextView soundTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (soundTitleTv == null) {
        break missingId;
      }

      // The final required lookup; passing it means all nineteen children are present.
      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // despite every child having been found.
      return new ActivityChargingAnimationSettingBinding((ConstraintLayout) rootView, animationSwitch,
          animationTitleTv, backIv, backgroundPopupTitleTv, barLayout, batteryTitleTv, bottomTipTv,
          lockScreenTitleTv, muteSwitch, muteTitleTv, openBackgroundPopupTv, openBatteryTv,
          openLockScreenTv, openOverlayTv, overlayTitleTv, permissionLayout, soundSwitch,
          soundTitleTv, titleTv);
    }
    // getResourceName turns the failing numeric ID into its full package:type/entry name, and that
    // name is appended to the prefix for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
