/*
 * Binds the views of the widget_battery_02 layout to typed public fields: two ImageViews, two
 * ProgressBars, a TextView and two FrameLayouts. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up each required child by ID and either returns a fully
 * populated binding or throws on the first one that is absent. Every field is final and set once,
 * in the private constructor.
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
 * android widget battery 02 Layout Binding class.
 */
public final class WidgetBattery02Binding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout flOverdue;

  /**
   * Not looked up by ID: bind takes the root itself for this field, so flWidget and getRoot()
   * return the same FrameLayout.
   */
  public final FrameLayout flWidget;

  public final ImageView ivBgImg;

  public final ImageView ivCharging;

  public final ProgressBar progressBarValueRed;

  public final ProgressBar progressBarValueYellow;

  public final TextView tvBatteryValue;

  private WidgetBattery02Binding(FrameLayout rootView, FrameLayout flOverdue, FrameLayout flWidget,
      ImageView ivBgImg, ImageView ivCharging, ProgressBar progressBarValueRed,
      ProgressBar progressBarValueYellow, TextView tvBatteryValue) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
    this.ivCharging = ivCharging;
    this.progressBarValueRed = progressBarValueRed;
    this.progressBarValueYellow = progressBarValueYellow;
    this.tvBatteryValue = tvBatteryValue;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static WidgetBattery02Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetBattery02Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false, so the result is always the layout root itself; a non-null
    // parent only supplies layout parameters, and attaching is done separately below. Passing
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_battery_02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetBattery02Binding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id naming the
    // first view that was not found, and no later view is checked.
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

      id = R.id.progressBar_value_red;
      ProgressBar progressBarValueRed = ViewBindings.findChildViewById(rootView, id);
      if (progressBarValueRed == null) {
        break missingId;
      }

      id = R.id.progressBar_value_yellow;
      ProgressBar progressBarValueYellow = ViewBindings.findChildViewById(rootView, id);
      if (progressBarValueYellow == null) {
        break missingId;
      }

      id = R.id.tv_battery_value;
      TextView tvBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryValue == null) {
        break missingId;
      }

      return new WidgetBattery02Binding((FrameLayout) rootView, flOverdue, flWidget, ivBgImg,
          ivCharging, progressBarValueRed, progressBarValueYellow, tvBatteryValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
