/*
 * Binds the views of the widget_battery_03 layout: three ImageViews, two ProgressBars and two
 * TextViews, alongside two FrameLayouts. The inflate overloads create the view tree and defer to
 * bind, which resolves eight required children by ID in a fixed order. bind builds the binding
 * only if all eight are present. Any absence ends the search early and raises a
 * NullPointerException carrying the resource name of that ID.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * android widget battery 03 Layout Binding class.
 */
public final class WidgetBattery03Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(). bind casts the root to FrameLayout, so
   * binding any other view type throws ClassCastException once fl_overdue has been found.
   */
  private final FrameLayout rootView;

  public final FrameLayout flOverdue;

  public final FrameLayout flWidget;

  public final ImageView ivBgImg;

  public final ImageView ivCharging;

  public final ImageView ivProgressBar;

  public final ProgressBar progressBarValueGreen;

  public final ProgressBar progressBarValueRed;

  public final TextView tvBatteryValue;

  public final TextView tvCharging;

  private WidgetBattery03Binding(FrameLayout rootView, FrameLayout flOverdue, FrameLayout flWidget,
      ImageView ivBgImg, ImageView ivCharging, ImageView ivProgressBar,
      ProgressBar progressBarValueGreen, ProgressBar progressBarValueRed, TextView tvBatteryValue,
      TextView tvCharging) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
    this.ivCharging = ivCharging;
    this.ivProgressBar = ivProgressBar;
    this.progressBarValueGreen = progressBarValueGreen;
    this.progressBarValueRed = progressBarValueRed;
    this.tvBatteryValue = tvBatteryValue;
    this.tvCharging = tvCharging;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static WidgetBattery03Binding inflate(LayoutInflater inflater) {
    // Passes no parent and never attaches, so the caller gets a detached root whose own layout
    // attributes were not resolved against any container.
    return inflate(inflater, null, false);
  }

  public static WidgetBattery03Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_battery_03, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetBattery03Binding bind(View rootView) {
    int id;
    // The order of these lookups decides which ID is reported when several are absent. For a tree
    // lacking both iv_progressBar and tv_charging, id still holds iv_progressBar at the break, so
    // only that name appears in the message.
    missingId: {
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }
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

      id = R.id.iv_progressBar;
      ImageView ivProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBar_value_green;
      ProgressBar progressBarValueGreen = ViewBindings.findChildViewById(rootView, id);
      if (progressBarValueGreen == null) {
        break missingId;
      }

      id = R.id.progressBar_value_red;
      ProgressBar progressBarValueRed = ViewBindings.findChildViewById(rootView, id);
      if (progressBarValueRed == null) {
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

      return new WidgetBattery03Binding((FrameLayout) rootView, flOverdue, flWidget, ivBgImg,
          ivCharging, ivProgressBar, progressBarValueGreen, progressBarValueRed, tvBatteryValue,
          tvCharging);
    }
    // getResourceName converts the numeric ID to its package:type/name form so the message is
    // readable. This line runs only after a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
