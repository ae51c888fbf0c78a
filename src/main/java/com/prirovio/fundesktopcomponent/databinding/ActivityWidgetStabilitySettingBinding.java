/*
 * Binds the activity_widget_stability_setting layout, a ConstraintLayout holding a title bar, a
 * SlideButton switch with its title text, four title texts each matched by name with an open text,
 * promo icon and texts, and tutorial, tip and install-teach texts. inflate produces the tree and
 * hands its root to bind. bind resolves twenty-one child views in alphabetical field order and
 * passes them to the private constructor. Only bind creates instances, and only after every lookup
 * succeeds, so each field is non-null for the life of the binding.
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

public final class ActivityWidgetStabilitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView autoStartTitleTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView batteryTitleTv;

  @NonNull
  public final TextView bottomTipTv;

  @NonNull
  public final TextView installTeachTitleTv;

  @NonNull
  public final TextView lockRecentTitleTv;

  @NonNull
  public final TextView notificationTitleTv;

  @NonNull
  public final TextView openAutoStartTv;

  @NonNull
  public final TextView openBatteryTv;

  @NonNull
  public final TextView openLockRecentTv;

  @NonNull
  public final TextView openNotificationTv;

  @NonNull
  public final LinearLayout permissionLayout;

  @NonNull
  public final TextView promoDescTv;

  @NonNull
  public final ImageView promoIconIv;

  @NonNull
  public final TextView promoTitleTv;

  /**
   * The only field of the SlideButton type. Its lookup is unchecked, so the layout must declare
   * that class under the stabilitySwitch id.
   */
  @NonNull
  public final SlideButton stabilitySwitch;

  @NonNull
  public final TextView switchTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tutorialTv;

  @NonNull
  public final TextView viewInstallTeachTv;

  /**
   * The twenty-two parameters follow the order of the lookups in bind. Most share the TextView
   * type, so a reordering here still compiles yet swaps views; keep the parameters and assignments
   * matched.
   */
  private ActivityWidgetStabilitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView autoStartTitleTv, @NonNull ImageView backIv,
      @NonNull ConstraintLayout barLayout, @NonNull TextView batteryTitleTv,
      @NonNull TextView bottomTipTv, @NonNull TextView installTeachTitleTv,
      @NonNull TextView lockRecentTitleTv, @NonNull TextView notificationTitleTv,
      @NonNull TextView openAutoStartTv, @NonNull TextView openBatteryTv,
      @NonNull TextView openLockRecentTv, @NonNull TextView openNotificationTv,
      @NonNull LinearLayout permissionLayout, @NonNull TextView promoDescTv,
      @NonNull ImageView promoIconIv, @NonNull TextView promoTitleTv,
      @NonNull SlideButton stabilitySwitch, @NonNull TextView switchTitleTv,
      @NonNull TextView titleTv, @NonNull TextView tutorialTv, @NonNull TextView viewInstallTeachTv) {
    this.rootView = rootView;
    this.autoStartTitleTv = autoStartTitleTv;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.batteryTitleTv = batteryTitleTv;
    this.bottomTipTv = bottomTipTv;
    this.installTeachTitleTv = installTeachTitleTv;
    this.lockRecentTitleTv = lockRecentTitleTv;
    this.notificationTitleTv = notificationTitleTv;
    this.openAutoStartTv = openAutoStartTv;
    this.openBatteryTv = openBatteryTv;
    this.openLockRecentTv = openLockRecentTv;
    this.openNotificationTv = openNotificationTv;
    this.permissionLayout = permissionLayout;
    this.promoDescTv = promoDescTv;
    this.promoIconIv = promoIconIv;
    this.promoTitleTv = promoTitleTv;
    this.stabilitySwitch = stabilitySwitch;
    this.switchTitleTv = switchTitleTv;
    this.titleTv = titleTv;
    this.tutorialTv = tutorialTv;
    this.viewInstallTeachTv = viewInstallTeachTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetStabilitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attach false: the tree is built detached and the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetStabilitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; any attaching happens at the addView below, which throws
    // on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_widget_stability_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetStabilitySettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    // Lookups run top to bottom. When several views are missing, only the first in this order is
    // reported, because the later lookups are skipped.
    missingId: {
      id = R.id.autoStartTitleTv;
      TextView autoStartTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (autoStartTitleTv == null) {
        break missingId;
      }

      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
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

      id = R.id.installTeachTitleTv;
      TextView installTeachTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (installTeachTitleTv == null) {
        break missingId;
      }

      id = R.id.lockRecentTitleTv;
      TextView lockRecentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (lockRecentTitleTv == null) {
        break missingId;
      }

      id = R.id.notificationTitleTv;
      TextView notificationTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitleTv == null) {
        break missingId;
      }

      // The open texts are looked up separately from their title texts. Both halves of each pair
      // are required, so a layout lacking either one fails bind.
      id = R.id.openAutoStartTv;
      TextView openAutoStartTv = ViewBindings.findChildViewById(rootView, id);
      if (openAutoStartTv == null) {
        break missingId;
      }

      id = R.id.openBatteryTv;
      TextView openBatteryTv = ViewBindings.findChildViewById(rootView, id);
      if (openBatteryTv == null) {
        break missingId;
      }

      id = R.id.openLockRecentTv;
      TextView openLockRecentTv = ViewBindings.findChildViewById(rootView, id);
      if (openLockRecentTv == null) {
        break missingId;
      }

      id = R.id.openNotificationTv;
      TextView openNotificationTv = ViewBindings.findChildViewById(rootView, id);
      if (openNotificationTv == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree beneath the root. The other views are
      // therefore found whether or not they sit inside this LinearLayout.
      id = R.id.permissionLayout;
      LinearLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }

      id = R.id.promoDescTv;
      TextView promoDescTv = ViewBindings.findChildViewById(rootView, id);
      if (promoDescTv == null) {
        break missingId;
      }

      id = R.id.promoIconIv;
      ImageView promoIconIv = ViewBindings.findChildViewById(rootView, id);
      if (promoIconIv == null) {
        break missingId;
      }

      id = R.id.promoTitleTv;
      TextView promoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (promoTitleTv == null) {
        break missingId;
      }

      id = R.id.stabilitySwitch;
      SlideButton stabilitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (stabilitySwitch == null) {
        break missingId;
      }

      id = R.id.switchTitleTv;
      TextView switchTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (switchTitleTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tutorialTv;
      TextView tutorialTv = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTv == null) {
        break missingId;
      }

      // Last of the twenty-one checks; once it passes, no field can be null.
      id = R.id.viewInstallTeachTv;
      TextView viewInstallTeachTv = ViewBindings.findChildViewById(rootView, id);
      if (viewInstallTeachTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A different root type fails here
      // with ClassCastException even though all children were found.
      return new ActivityWidgetStabilitySettingBinding((ConstraintLayout) rootView, autoStartTitleTv,
          backIv, barLayout, batteryTitleTv, bottomTipTv, installTeachTitleTv, lockRecentTitleTv,
          notificationTitleTv, openAutoStartTv, openBatteryTv, openLockRecentTv,
          openNotificationTv, permissionLayout, promoDescTv, promoIconIv, promoTitleTv,
          stabilitySwitch, switchTitleTv, titleTv, tutorialTv, viewInstallTeachTv);
    }
    // If promoIconIv were missing, for example, id would hold R.id.promoIconIv and the message
    // would end in id/promoIconIv, and the views after it would go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a complete binding or an
    // exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
