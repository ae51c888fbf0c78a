/*
 * Binds the views of layout my_widget_item_battery_03_widget to typed fields. inflate creates the
 * layout, optionally adds it to a parent, and calls bind. bind finds, in order, the iv_bg_img and
 * iv_progressBar ImageViews, the progressBar_value_02 ProgressBar, and the tv_battery_value and
 * tv_charging TextViews. A missing view raises an exception naming its ID; if all are found, they
 * are stored with the FrameLayout root in a new instance.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class MyWidgetItemBattery03WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The public fields are final and assigned only in the constructor after bind has found each
   * view, so callers can use them without null checks.
   */
  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivProgressBar;

  /**
   * Typed as ProgressBar, distinct from the ImageView stored in ivProgressBar.
   */
  @NonNull
  public final ProgressBar progressBarValue02;

  @NonNull
  public final TextView tvBatteryValue;

  @NonNull
  public final TextView tvCharging;

  private MyWidgetItemBattery03WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivProgressBar,
      @NonNull ProgressBar progressBarValue02, @NonNull TextView tvBatteryValue,
      @NonNull TextView tvCharging) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivProgressBar = ivProgressBar;
    this.progressBarValue02 = progressBarValue02;
    this.tvBatteryValue = tvBatteryValue;
    this.tvCharging = tvCharging;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemBattery03WidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemBattery03WidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false stops the inflater from attaching; attachment
    // happens only through the addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.my_widget_item_battery_03_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemBattery03WidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookups run top to bottom and stop at the first failure; if iv_progressBar and tv_charging
    // are both missing, only iv_progressBar is reported because the break comes before tv_charging
    // is searched.
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_progressBar;
      ImageView ivProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBar_value_02;
      ProgressBar progressBarValue02 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarValue02 == null) {
        break missingId;
      }

      id = R.id.tv_battery_value;
      TextView tvBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryValue == null) {
        break missingId;
      }

      id = R.id.tv_charging;
      TextView tvCharging = ViewBindings.findChildViewById(rootView, id);
      if (tvCharging == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast throws if rootView is not a
      // FrameLayout.
      return new MyWidgetItemBattery03WidgetBinding((FrameLayout) rootView, ivBgImg, ivProgressBar,
          progressBarValue02, tvBatteryValue, tvCharging);
    }
    // id still holds the ID of the lookup that failed, and getResourceName converts it to the full
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
