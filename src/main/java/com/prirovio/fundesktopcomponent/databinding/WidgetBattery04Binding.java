/*
 * Binds the widget_battery_04 layout to two TextViews, two ImageViews and two FrameLayouts, one of
 * which is the root. Callers either inflate the layout through an inflate overload or hand an
 * existing root to bind. Both paths end in bind's ID checks, which return a complete binding or
 * throw naming the first ID not found.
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
 * android widget battery 04 Layout Binding class.
 */
public final class WidgetBattery04Binding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout flOverdue;

  /**
   * Alias of rootView, assigned in bind from the root itself. No ID lookup backs it, so it is
   * present whenever binding succeeds.
   */
  public final FrameLayout flWidget;

  public final ImageView ivBgImg;

  public final ImageView ivCharging;

  public final TextView tvBatteryState;

  public final TextView tvBatteryValue;

  private WidgetBattery04Binding(FrameLayout rootView, FrameLayout flOverdue, FrameLayout flWidget,
      ImageView ivBgImg, ImageView ivCharging, TextView tvBatteryState, TextView tvBatteryValue) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
    this.ivCharging = ivCharging;
    this.tvBatteryState = tvBatteryState;
    this.tvBatteryValue = tvBatteryValue;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static WidgetBattery04Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetBattery04Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed to the inflater only so the root's layout attributes are resolved against
    // it. Attaching is kept separate, so the returned view is always the inflated root and never
    // the parent.
    View root = inflater.inflate(R.layout.widget_battery_04, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetBattery04Binding bind(View rootView) {
    int id;
    // A labelled block replaces nested ifs: each failed lookup breaks out with id still holding
    // the ID just searched, and the code after the block turns that into an exception.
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

      id = R.id.tv_battery_state;
      TextView tvBatteryState = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryState == null) {
        break missingId;
      }

      id = R.id.tv_battery_value;
      TextView tvBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryValue == null) {
        break missingId;
      }

      return new WidgetBattery04Binding((FrameLayout) rootView, flOverdue, flWidget, ivBgImg,
          ivCharging, tvBatteryState, tvBatteryValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
