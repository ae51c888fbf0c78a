/*
 * Binds the four views of the battery layout to typed final fields, so callers read them directly
 * instead of looking each one up. A caller can use an inflate overload, which inflates the layout
 * and then hands the new tree to bind, or call bind with a tree that is already inflated. bind
 * looks up the required children in a fixed order and builds the object only when all of them are
 * found. Otherwise it throws and names the first id it could not find.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class Battery0150ViewBinding implements ViewBinding {
  /**
   * Top of the inflated tree; getRoot returns it so a caller can attach it or set it as content.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCharging;

  @NonNull
  public final ImageView ivStateImg;

  @NonNull
  public final ProgressBar progressBarValue;

  @NonNull
  public final TextView tvBatteryValue;

  private Battery0150ViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCharging,
      @NonNull ImageView ivStateImg, @NonNull ProgressBar progressBarValue,
      @NonNull TextView tvBatteryValue) {
    this.rootView = rootView;
    this.ivCharging = ivCharging;
    this.ivStateImg = ivStateImg;
    this.progressBarValue = progressBarValue;
    this.tvBatteryValue = tvBatteryValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Battery0150ViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout_ attributes
    // against, so the root's own layout parameters from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Battery0150ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root layout parameters that
    // suit parent, and the add below happens only when asked. attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.battery_01_50_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Battery0150ViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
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

      id = R.id.progressBar_value;
      ProgressBar progressBarValue = ViewBindings.findChildViewById(rootView, id);
      if (progressBarValue == null) {
        break missingId;
      }

      id = R.id.tv_battery_value;
      TextView tvBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryValue == null) {
        break missingId;
      }

      // Reached only when all four lookups return a view; the cast throws ClassCastException if
      // the layout's top element is not a FrameLayout.
      return new Battery0150ViewBinding((FrameLayout) rootView, ivCharging, ivStateImg,
          progressBarValue, tvBatteryValue);
    }
    // Example: if progressBar_value is the first absent view, id still holds that value, and the
    // message ends with its package-qualified name, which ends in id/progressBar_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
