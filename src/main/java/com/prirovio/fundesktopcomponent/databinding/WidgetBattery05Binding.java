/*
 * Binds the widget_battery_05 layout to typed fields: three ImageViews, two TextViews and two
 * FrameLayouts, one of which is the root. Inflation and binding are split, so a caller can also
 * bind a root it already holds. bind checks six IDs in sequence and builds the binding only when
 * all six are found.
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
 * android widget battery 05 Layout Binding class.
 */
public final class WidgetBattery05Binding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout flOverdue;

  public final FrameLayout flWidget;

  public final ImageView ivBgImg;

  public final ImageView ivCharging;

  public final ImageView ivProgressBar;

  public final TextView tvBatteryValue;

  public final TextView tvCharging;

  private WidgetBattery05Binding(FrameLayout rootView, FrameLayout flOverdue, FrameLayout flWidget,
      ImageView ivBgImg, ImageView ivCharging, ImageView ivProgressBar, TextView tvBatteryValue,
      TextView tvCharging) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
    this.ivCharging = ivCharging;
    this.ivProgressBar = ivProgressBar;
    this.tvBatteryValue = tvBatteryValue;
    this.tvCharging = tvCharging;
  }

  /**
   * Returns the root typed as FrameLayout, the same object stored in flWidget.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static WidgetBattery05Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetBattery05Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_battery_05, parent, false);
    // The root is inflated without attaching and added here only on request, so the method returns
    // the layout root in both cases rather than the parent. attachToParent true requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches beneath rootView and returns null when no match exists, which each
   * check turns into a break. For example, if iv_charging is absent, the NullPointerException
   * names it and tv_charging is never looked up.
   */
  public static WidgetBattery05Binding bind(View rootView) {
    int id;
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

      // Reached only when no lookup broke out, so every field of the returned binding is non-null.
      return new WidgetBattery05Binding((FrameLayout) rootView, flOverdue, flWidget, ivBgImg,
          ivCharging, ivProgressBar, tvBatteryValue, tvCharging);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
