/*
 * Binds the battery_01_100_charging_view layout, exposing its FrameLayout root, two ImageViews, a
 * ProgressBar and a TextView through typed fields. inflate creates the view tree and passes it to
 * bind. bind finds each child by id in a fixed order and either returns a fully populated instance
 * or throws with the resource name of the first child it could not find. Once an instance exists,
 * none of its fields is null.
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

public final class Battery01100ChargingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCharging;

  @NonNull
  public final ImageView ivStateImg;

  @NonNull
  public final ProgressBar progressBarValue;

  @NonNull
  public final TextView tvBatteryValue;

  private Battery01100ChargingViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCharging, @NonNull ImageView ivStateImg,
      @NonNull ProgressBar progressBarValue, @NonNull TextView tvBatteryValue) {
    this.rootView = rootView;
    this.ivCharging = ivCharging;
    this.ivStateImg = ivStateImg;
    this.progressBarValue = progressBarValue;
    this.tvBatteryValue = tvBatteryValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Battery01100ChargingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Battery01100ChargingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout parameters and the
    // returned view is the layout root. Attaching happens below, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.battery_01_100_charging_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Battery01100ChargingViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go iv_charging, iv_state_img, progressBar_value, tv_battery_value. Setting id before
    // each lookup means a break leaves id at the first view not found, and only that one is
    // reported.
    missingId: {
      id = R.id.iv_charging;
      ImageView ivCharging = ViewBindings.findChildViewById(rootView, id);
      if (ivCharging == null) {
        break missingId;
      }

      id = R.id.iv_state_img;
      ImageView ivStateImg = ViewBindings.findChildViewById(rootView, id);
      if (ivStateImg == null) {
        break missingId;
      }

      id = R.id.progressBar_value;
      ProgressBar progressBarValue = ViewBindings.findChildViewById(rootView, id);
      if (progressBarValue == null) {
        break missingId;
      }

      id = R.id.tv_battery_value;
      TextView tvBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryValue == null) {
        break missingId;
      }

      // Reached only when all four children were found. The root is cast only now, so a root that
      // is not a FrameLayout throws ClassCastException here, after the id checks.
      return new Battery01100ChargingViewBinding((FrameLayout) rootView, ivCharging, ivStateImg,
          progressBarValue, tvBatteryValue);
    }
    // Turns the numeric id into its package:type/entry resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught here, so a layout missing a required view fails in the caller of
    // bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
