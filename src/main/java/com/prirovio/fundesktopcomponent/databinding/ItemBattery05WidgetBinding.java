/*
 * Gives callers direct, typed access to the root FrameLayout and five children of
 * item_battery_05_widget: three ImageViews and two TextViews. Both inflate overloads create the
 * view tree and delegate to bind, so children are located and checked in one place. bind walks the
 * IDs in order and constructs the holder only once all are found. The fields are final and set
 * once in the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ItemBattery05WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivCharging;

  @NonNull
  public final ImageView ivProgressBar;

  @NonNull
  public final TextView tvBatteryValue;

  @NonNull
  public final TextView tvCharging;

  private ItemBattery05WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivCharging, @NonNull ImageView ivProgressBar,
      @NonNull TextView tvBatteryValue, @NonNull TextView tvCharging) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivCharging = ivCharging;
    this.ivProgressBar = ivProgressBar;
    this.tvBatteryValue = tvBatteryValue;
    this.tvCharging = tvCharging;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBattery05WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, which yields a root not attached to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBattery05WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_battery_05_widget, parent, false);
    // Adds the inflated root itself, so the returned holder's getRoot is the new child rather than
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBattery05WidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If rootView is not a ViewGroup, findChildViewById returns null for every ID. The block then
    // exits at the first check and the message names iv_bg_img.
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_charging;
      ImageView ivCharging = ViewBindings.findChildViewById(rootView, id);
      if (ivCharging == null) {
        break missingId;
      }

      id = R.id.iv_progressBar;
      ImageView ivProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBar == null) {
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

      return new ItemBattery05WidgetBinding((FrameLayout) rootView, ivBgImg, ivCharging,
          ivProgressBar, tvBatteryValue, tvCharging);
    }
    // The message is the resource name appended to a fixed prefix. For example, it ends in
    // id/tv_charging when only that last child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
