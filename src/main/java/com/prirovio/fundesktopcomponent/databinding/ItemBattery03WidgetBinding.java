/*
 * Holds typed references to the root FrameLayout and five children of the item_battery_03_widget
 * layout so callers can set them directly. inflate builds the tree from that layout and always
 * ends in bind. bind fetches each child by ID in a fixed order and fails fast on the first absent
 * one. The private constructor runs only after all five resolve, so no field is ever null.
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

public final class ItemBattery03WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  /**
   * An ImageView, separate from the ProgressBar held in progressBarValue02; bind looks up each of
   * them by its own ID.
   */
  @NonNull
  public final ImageView ivProgressBar;

  @NonNull
  public final ProgressBar progressBarValue02;

  @NonNull
  public final TextView tvBatteryValue;

  @NonNull
  public final TextView tvCharging;

  private ItemBattery03WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivProgressBar, @NonNull ProgressBar progressBarValue02,
      @NonNull TextView tvBatteryValue, @NonNull TextView tvCharging) {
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
  public static ItemBattery03WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so layout_ attributes
    // on the layout's root are dropped and the caller's container decides its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBattery03WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_battery_03_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBattery03WidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      // tv_charging is checked last. If everything else is present and only it is absent, id still
      // holds R.id.tv_charging when control reaches the throw, and the message names it.
      id = R.id.tv_charging;
      TextView tvCharging = ViewBindings.findChildViewById(rootView, id);
      if (tvCharging == null) {
        break missingId;
      }

      return new ItemBattery03WidgetBinding((FrameLayout) rootView, ivBgImg, ivProgressBar,
          progressBarValue02, tvBatteryValue, tvCharging);
    }
    // getResourceName yields a name of the form package:id/entry, so the exception reports the
    // absent child by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
