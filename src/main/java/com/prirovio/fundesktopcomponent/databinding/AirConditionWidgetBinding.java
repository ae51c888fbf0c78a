/*
 * Gives typed access to the views of the air_condition_widget layout, so callers do not look views
 * up by id again. A caller gets an instance from inflate, which builds the layout and passes the
 * new view tree to bind, or calls bind directly on a tree it already inflated. bind finds every
 * required child once. It either returns an instance with every field set or throws, so code
 * holding an instance can use each field without a null check. The fields are final and set only
 * in the constructor, so the binding does not follow later changes to the view tree.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class AirConditionWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind uses the root itself for this field
   * instead of searching for it. A change made through either reference affects the one view.
   */
  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final FrameLayout flOverdue;

  @NonNull
  public final ImageView ivAirOpen;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final ImageView ivFoot;

  @NonNull
  public final LinearLayout llAirCondition;

  @NonNull
  public final LinearLayout llWind;

  @NonNull
  public final TextView tvTemperature;

  private AirConditionWidgetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flItem,
      @NonNull FrameLayout flOverdue, @NonNull ImageView ivAirOpen, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivFace, @NonNull ImageView ivFoot, @NonNull LinearLayout llAirCondition,
      @NonNull LinearLayout llWind, @NonNull TextView tvTemperature) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.flOverdue = flOverdue;
    this.ivAirOpen = ivAirOpen;
    this.ivBgImg = ivBgImg;
    this.ivFace = ivFace;
    this.ivFoot = ivFoot;
    this.llAirCondition = llAirCondition;
    this.llWind = llWind;
    this.tvTemperature = tvTemperature;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AirConditionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to build layout parameters for the root,
    // and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirConditionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent then only supplies layout
    // parameters, and the inflater returns the layout's own root instead of the parent. The root
    // is added by hand below, so bind always receives the inflated root. Passing true for
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.air_condition_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirConditionWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching. When a break leaves this block, id therefore
    // names the first view that was not found in this fixed order, and only that view is reported.
    missingId: {
      // The root is cast directly and never looked up. A root that is not a FrameLayout throws
      // ClassCastException here, before any child lookup runs.
      FrameLayout flItem = (FrameLayout) rootView;

      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      id = R.id.iv_air_open;
      ImageView ivAirOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivAirOpen == null) {
        break missingId;
      }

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

      id = R.id.ll_air_condition;
      LinearLayout llAirCondition = ViewBindings.findChildViewById(rootView, id);
      if (llAirCondition == null) {
        break missingId;
      }

      id = R.id.ll_wind;
      LinearLayout llWind = ViewBindings.findChildViewById(rootView, id);
      if (llWind == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      // Reached only when all eight child lookups succeeded, so every field passed in is non-null.
      return new AirConditionWidgetBinding((FrameLayout) rootView, flItem, flOverdue, ivAirOpen,
          ivBgImg, ivFace, ivFoot, llAirCondition, llWind, tvTemperature);
    }
    // getResourceName turns the numeric id into its full resource name in the package:type/entry
    // form, so the message names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException marks a layout that lacks a required view. Nothing here catches it,
    // so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
