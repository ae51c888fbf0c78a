/*
 * Gives typed access to the views of the item_air_condition_widget layout, whose root is a
 * FrameLayout. The inflate overloads create the tree and defer to bind. bind resolves eight
 * required children by id, in order, before calling the private constructor. The first child not
 * found stops the search and is reported in a NullPointerException.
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

public final class ItemAirConditionWidgetBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flItem;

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

  /**
   * Private, so only bind creates instances, and only after all nine references are non-null.
   */
  private ItemAirConditionWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flItem, @NonNull ImageView ivAirOpen, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivFace, @NonNull ImageView ivFoot, @NonNull LinearLayout llAirCondition,
      @NonNull LinearLayout llWind, @NonNull TextView tvTemperature) {
    this.rootView = rootView;
    this.flItem = flItem;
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

  /**
   * No parent is given, so the root's layout params are not built against a container, and the
   * view is left unattached.
   */
  @NonNull
  public static ItemAirConditionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ItemAirConditionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned and handed to bind.
    View root = inflater.inflate(R.layout.item_air_condition_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a FrameLayout throws ClassCastException at construction, after all lookups
   * have succeeded.
   */
  @NonNull
  public static ItemAirConditionWidgetBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Example: if iv_face is absent, the lookups for fl_item, iv_air_open and iv_bg_img succeed,
    // the break leaves id at R.id.iv_face, and iv_foot onward are skipped.
    missingId: {
      id = R.id.fl_item;
      FrameLayout flItem = ViewBindings.findChildViewById(rootView, id);
      if (flItem == null) {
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

      return new ItemAirConditionWidgetBinding((FrameLayout) rootView, flItem, ivAirOpen, ivBgImg,
          ivFace, ivFoot, llAirCondition, llWind, tvTemperature);
    }
    // getResourceName converts the id to the package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
