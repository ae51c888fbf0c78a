/*
 * Binds the widget_battery_06 layout to typed fields: three ImageViews, two TextViews and two
 * FrameLayouts, one of them the root. The inflate overloads create the tree and call bind, which
 * verifies six child IDs in a set order. bind either constructs the immutable binding or throws a
 * NullPointerException naming the first missing ID.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * android widget battery 06 Layout Binding class.
 */
public final class WidgetBattery06Binding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout flOverdue;

  public final FrameLayout flWidget;

  public final ImageView ivBgImg;

  public final ImageView ivCharging;

  public final ImageView ivStateImg;

  public final TextView tvBatteryValue;

  public final TextView tvCharging;

  private WidgetBattery06Binding(FrameLayout rootView, FrameLayout flOverdue, FrameLayout flWidget,
      ImageView ivBgImg, ImageView ivCharging, ImageView ivStateImg, TextView tvBatteryValue,
      TextView tvCharging) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
    this.ivCharging = ivCharging;
    this.ivStateImg = ivStateImg;
    this.tvBatteryValue = tvBatteryValue;
    this.tvCharging = tvCharging;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static WidgetBattery06Binding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and false, so this overload never attaches and never reaches
    // addView.
    return inflate(inflater, null, false);
  }

  public static WidgetBattery06Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_battery_06, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetBattery06Binding bind(View rootView) {
    int id;
    // id is declared outside the labelled block so its last value survives the break. With
    // iv_state_img missing, id equals R.id.iv_state_img when control leaves the block, and the
    // views found before it are discarded.
    missingId: {
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }
      // Taken from the root rather than searched for, so this step cannot break out; it fails only
      // if the root is not a FrameLayout.
      FrameLayout flWidget = (FrameLayout) rootView;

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

      id = R.id.iv_state_img;
      ImageView ivStateImg = ViewBindings.findChildViewById(rootView, id);
      if (ivStateImg == null) {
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

      return new WidgetBattery06Binding((FrameLayout) rootView, flOverdue, flWidget, ivBgImg,
          ivCharging, ivStateImg, tvBatteryValue, tvCharging);
    }
    // Converts the failing ID into its resource name, so the exception reports a name instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
