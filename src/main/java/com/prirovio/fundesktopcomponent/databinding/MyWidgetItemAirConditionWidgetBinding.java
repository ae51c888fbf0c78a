/*
 * Binds the air-condition widget item: a FrameLayout root, three ImageViews (ivBgImg, ivFace,
 * ivFoot) and tvTemperature. bind looks up the four children in that order, stops at the first
 * missing one, and builds the binding only when all four are found. Both inflate overloads produce
 * the root and route it through bind, so a binding obtained either way carries the same guarantee.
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

/**
 * Binds R.layout.my_widget_item_air_condition_widget: a FrameLayout root holding the widget preview views.
 */
public final class MyWidgetItemAirConditionWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final ImageView ivFoot;

  @NonNull
  public final TextView tvTemperature;

  private MyWidgetItemAirConditionWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull ImageView ivFace, @NonNull ImageView ivFoot, @NonNull TextView tvTemperature) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivFace = ivFace;
    this.ivFoot = ivFoot;
    this.tvTemperature = tvTemperature;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemAirConditionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemAirConditionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only. The explicit addView below does the attaching, so
    // the inflated root, not parent, goes to bind.
    View root = inflater.inflate(R.layout.my_widget_item_air_condition_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemAirConditionWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: with iv_bg_img and iv_face present but iv_foot absent, the third check breaks
    // out with id as R.id.iv_foot, and tv_temperature is never searched.
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_face;
      ImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.iv_foot;
      ImageView ivFoot = ViewBindings.findChildViewById(rootView, id);
      if (ivFoot == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new MyWidgetItemAirConditionWidgetBinding((FrameLayout) rootView, ivBgImg, ivFace, ivFoot, tvTemperature);
    }
    // Turns the numeric id into its resource name so the message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
