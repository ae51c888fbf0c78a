/*
 * Binds the item_battery_04_widget layout, a FrameLayout root with two ImageViews and two
 * TextViews, to final fields. Calls flow from either inflate overload into bind. bind resolves the
 * children by ID one at a time and returns a new holder only when all four exist; otherwise it
 * throws NullPointerException.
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

public final class ItemBattery04WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivCharging;

  @NonNull
  public final TextView tvBatteryState;

  @NonNull
  public final TextView tvBatteryValue;

  /**
   * Private, so every instance comes from bind and holds only views that were found in the tree.
   */
  private ItemBattery04WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivCharging, @NonNull TextView tvBatteryState,
      @NonNull TextView tvBatteryValue) {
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
  public static ItemBattery04WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBattery04WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only to build layout params. Attachment happens in the next step,
    // so the inflater's return value is always the layout root.
    View root = inflater.inflate(R.layout.item_battery_04_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBattery04WidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_bg_img;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, so a root carrying this ID would not count.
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

      // The cast assumes the root passed to bind is a FrameLayout. Any other ViewGroup type throws
      // ClassCastException here, after all lookups have passed.
      return new ItemBattery04WidgetBinding((FrameLayout) rootView, ivBgImg, ivCharging,
          tvBatteryState, tvBatteryValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
