/*
 * Binds the views of the my_widget_item_weather_big_05_widget layout to typed fields: a
 * FrameLayout root plus five ImageViews and eleven TextViews. Both inflate methods create the view
 * tree and pass its root to bind, and bind can also be called on a tree obtained elsewhere. bind
 * resolves each required id in a fixed order and builds an instance only when all of them are
 * present; otherwise it throws for the first missing one. After construction the binding holds
 * these references and nothing else.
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
 * The constructor is private, so bind is the only route to an instance, and each public field is
 * set from a successful lookup.
 */
public final class MyWidgetItemWeatherBig05WidgetBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivWeatherImg;

  /**
   * ivWeatherImg01 to ivWeatherImg03, tvTemperatureRange01 to tvTemperatureRange03 and tvWeek01 to
   * tvWeek03 are three runs of three numbered views, each found by its own id in bind rather than
   * by position.
   */
  @NonNull
  public final ImageView ivWeatherImg01;

  @NonNull
  public final ImageView ivWeatherImg02;

  @NonNull
  public final ImageView ivWeatherImg03;

  @NonNull
  public final TextView tvAirQuality;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureRange;

  @NonNull
  public final TextView tvTemperatureRange01;

  @NonNull
  public final TextView tvTemperatureRange02;

  @NonNull
  public final TextView tvTemperatureRange03;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final TextView tvWeek01;

  @NonNull
  public final TextView tvWeek02;

  @NonNull
  public final TextView tvWeek03;

  /**
   * Stores the views unchecked; bind guarantees none of them is null.
   */
  private MyWidgetItemWeatherBig05WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivWeatherImg, @NonNull ImageView ivWeatherImg01,
      @NonNull ImageView ivWeatherImg02, @NonNull ImageView ivWeatherImg03,
      @NonNull TextView tvAirQuality, @NonNull TextView tvCity, @NonNull TextView tvTemperature,
      @NonNull TextView tvTemperatureRange, @NonNull TextView tvTemperatureRange01,
      @NonNull TextView tvTemperatureRange02, @NonNull TextView tvTemperatureRange03,
      @NonNull TextView tvWeather, @NonNull TextView tvWeek01, @NonNull TextView tvWeek02,
      @NonNull TextView tvWeek03) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivWeatherImg = ivWeatherImg;
    this.ivWeatherImg01 = ivWeatherImg01;
    this.ivWeatherImg02 = ivWeatherImg02;
    this.ivWeatherImg03 = ivWeatherImg03;
    this.tvAirQuality = tvAirQuality;
    this.tvCity = tvCity;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureRange = tvTemperatureRange;
    this.tvTemperatureRange01 = tvTemperatureRange01;
    this.tvTemperatureRange02 = tvTemperatureRange02;
    this.tvTemperatureRange03 = tvTemperatureRange03;
    this.tvWeather = tvWeather;
    this.tvWeek01 = tvWeek01;
    this.tvWeek02 = tvWeek02;
    this.tvWeek03 = tvWeek03;
  }

  /**
   * Returns the view that bind was given, cast to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so layout params from the parent are not applied; adding
   * the root to a container is left to the caller.
   */
  @NonNull
  public static MyWidgetItemWeatherBig05WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since it is dereferenced to add the
   * root.
   */
  @NonNull
  public static MyWidgetItemWeatherBig05WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and then adds the root by hand, so bind receives the
    // layout's own root and not the parent that attaching inflation would hand back.
    View root = inflater.inflate(R.layout.my_widget_item_weather_big_05_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a complete binding of all sixteen child views or throws NullPointerException; it never
   * returns null.
   */
  @NonNull
  public static MyWidgetItemWeatherBig05WidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this labeled block, skipping the constructor; id is left holding
    // the id of the missing view for the error built after the block.
    missingId: {
      // The order of these lookups fixes which id is reported when several views are absent: the
      // first in this list wins, for example iv_bg_img ahead of tv_week_03.
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_weather_img;
      ImageView ivWeatherImg = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherImg == null) {
        break missingId;
      }

      id = R.id.iv_weather_img_01;
      ImageView ivWeatherImg01 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherImg01 == null) {
        break missingId;
      }

      id = R.id.iv_weather_img_02;
      ImageView ivWeatherImg02 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherImg02 == null) {
        break missingId;
      }

      id = R.id.iv_weather_img_03;
      ImageView ivWeatherImg03 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherImg03 == null) {
        break missingId;
      }

      id = R.id.tv_air_quality;
      TextView tvAirQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvAirQuality == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_temperature_range;
      TextView tvTemperatureRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureRange == null) {
        break missingId;
      }

      id = R.id.tv_temperature_range_01;
      TextView tvTemperatureRange01 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureRange01 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_range_02;
      TextView tvTemperatureRange02 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureRange02 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_range_03;
      TextView tvTemperatureRange03 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureRange03 == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.tv_week_01;
      TextView tvWeek01 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek01 == null) {
        break missingId;
      }

      id = R.id.tv_week_02;
      TextView tvWeek02 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek02 == null) {
        break missingId;
      }

      id = R.id.tv_week_03;
      TextView tvWeek03 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek03 == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new MyWidgetItemWeatherBig05WidgetBinding((FrameLayout) rootView, ivBgImg,
          ivWeatherImg, ivWeatherImg01, ivWeatherImg02, ivWeatherImg03, tvAirQuality, tvCity,
          tvTemperature, tvTemperatureRange, tvTemperatureRange01, tvTemperatureRange02,
          tvTemperatureRange03, tvWeather, tvWeek01, tvWeek02, tvWeek03);
    }
    // Resolves the missing id to its full resource name so the message names the view instead of
    // showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
