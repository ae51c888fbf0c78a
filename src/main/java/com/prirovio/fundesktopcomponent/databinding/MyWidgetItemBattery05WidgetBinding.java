/*
 * Binds the views of layout my_widget_item_battery_05_widget to typed fields. inflate builds the
 * layout, adds it to a parent when asked, and passes the root to bind. bind looks up the
 * iv_bg_img, iv_charging and iv_progressBar ImageViews and the tv_battery_value and tv_charging
 * TextViews in that order. It throws at the first missing one; otherwise it builds an instance
 * holding all five and the FrameLayout root.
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

public final class MyWidgetItemBattery05WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * All five public view fields are final and set once by the constructor, which bind calls only
   * after every lookup has found a view.
   */
  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivCharging;

  /**
   * An ImageView, not a ProgressBar, in this layout.
   */
  @NonNull
  public final ImageView ivProgressBar;

  @NonNull
  public final TextView tvBatteryValue;

  @NonNull
  public final TextView tvCharging;

  private MyWidgetItemBattery05WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivCharging,
      @NonNull ImageView ivProgressBar, @NonNull TextView tvBatteryValue,
      @NonNull TextView tvCharging) {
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
  public static MyWidgetItemBattery05WidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent-derived layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemBattery05WidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it; the
    // addView call attaches it when attachToParent is true and fails if parent is null.
    View root = inflater.inflate(R.layout.my_widget_item_battery_05_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemBattery05WidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw with
    // id set to the failed lookup; e.g. if iv_charging is missing, the later three lookups never
    // run.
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

      // The cast requires rootView to be a FrameLayout and throws ClassCastException otherwise.
      return new MyWidgetItemBattery05WidgetBinding((FrameLayout) rootView, ivBgImg, ivCharging,
          ivProgressBar, tvBatteryValue, tvCharging);
    }
    // getResourceName converts the numeric id left by the failed lookup into its full resource
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
