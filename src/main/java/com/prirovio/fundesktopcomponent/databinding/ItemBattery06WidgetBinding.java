/*
 * Collects the FrameLayout root of item_battery_06_widget and five children, three ImageViews and
 * two TextViews, into one holder with final fields. inflate produces the tree from the layout
 * resource and passes the root to bind. bind finds each child by ID, stops at the first one that
 * is absent, and calls the private constructor only when all are found. Callers that already have
 * the inflated tree call bind directly.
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

public final class ItemBattery06WidgetBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that type; getRoot returns it with that
   * narrower type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivCharging;

  @NonNull
  public final ImageView ivStateImg;

  @NonNull
  public final TextView tvBatteryValue;

  @NonNull
  public final TextView tvCharging;

  private ItemBattery06WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivCharging, @NonNull ImageView ivStateImg,
      @NonNull TextView tvBatteryValue, @NonNull TextView tvCharging) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivCharging = ivCharging;
    this.ivStateImg = ivStateImg;
    this.tvBatteryValue = tvBatteryValue;
    this.tvCharging = tvCharging;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBattery06WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBattery06WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false keeps the return value the layout's root. With true, the inflater would
    // return the parent instead, and bind would receive the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.item_battery_06_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBattery06WidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters for reporting. When several children are absent, id holds the first one in
    // this order, so with both iv_state_img and tv_charging absent the message names iv_state_img.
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

      return new ItemBattery06WidgetBinding((FrameLayout) rootView, ivBgImg, ivCharging,
          ivStateImg, tvBatteryValue, tvCharging);
    }
    // Reached only through a break, so id always holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
