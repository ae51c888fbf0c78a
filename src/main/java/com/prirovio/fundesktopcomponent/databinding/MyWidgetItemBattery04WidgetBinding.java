/*
 * Binds the views of layout my_widget_item_battery_04_widget to typed fields. The two inflate
 * overloads build the layout and delegate to bind. bind finds two ImageViews and two TextViews by
 * ID, throws on the first one missing, and otherwise builds the instance around the FrameLayout
 * root. Callers read the public fields, and getRoot returns the root.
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

public final class MyWidgetItemBattery04WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is final and assigned once; bind constructs only after all four lookups
   * succeed, so none is null.
   */
  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivCharging;

  @NonNull
  public final TextView tvBatteryState;

  @NonNull
  public final TextView tvBatteryValue;

  private MyWidgetItemBattery04WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivCharging,
      @NonNull TextView tvBatteryState, @NonNull TextView tvBatteryValue) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivCharging = ivCharging;
    this.tvBatteryState = tvBatteryState;
    this.tvBatteryValue = tvBatteryValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemBattery04WidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Overload for a standalone view: no parent, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemBattery04WidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes the layout params. addView attaches
    // when asked and throws if parent is null.
    View root = inflater.inflate(R.layout.my_widget_item_battery_04_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemBattery04WidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is reassigned before each lookup, so after a break it identifies the absent view; e.g.
    // with tv_battery_state missing, the exception names tv_battery_state even if tv_battery_value
    // is also absent.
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

      // The cast assumes the root of the bound hierarchy is a FrameLayout; any other type throws
      // ClassCastException.
      return new MyWidgetItemBattery04WidgetBinding((FrameLayout) rootView, ivBgImg, ivCharging,
          tvBatteryState, tvBatteryValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
