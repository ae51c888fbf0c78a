/*
 * Binds the my_widget_item_weather_small_01_widget layout's FrameLayout root and eight child views
 * to fields: two ImageViews, five TextViews and one TextClock. Both inflate methods end in bind,
 * which finds each child by id in a fixed order and builds the binding only when all are present,
 * throwing for the first one that is missing.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * Built only by bind, through the private constructor.
 */
public final class MyWidgetItemWeatherSmall01WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivWeatherImg;

  @NonNull
  public final TextView tvAirQuality;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureRange;

  /**
   * Declared as TextClock; bind assigns the view found under tv_week to this type, so that view
   * must be a TextClock or ClassCastException is thrown.
   */
  @NonNull
  public final TextClock tvWeek;

  /**
   * Stores the views without checks; bind has already rejected any missing one.
   */
  private MyWidgetItemWeatherSmall01WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivWeatherImg, @NonNull TextView tvAirQuality,
      @NonNull TextView tvCity, @NonNull TextView tvDesc, @NonNull TextView tvTemperature,
      @NonNull TextView tvTemperatureRange, @NonNull TextClock tvWeek) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivWeatherImg = ivWeatherImg;
    this.tvAirQuality = tvAirQuality;
    this.tvCity = tvCity;
    this.tvDesc = tvDesc;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureRange = tvTemperatureRange;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching: the root gets no layout params from a container and must be added
   * by the caller.
   */
  @NonNull
  public static MyWidgetItemWeatherSmall01WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, as it is used to add the root.
   */
  @NonNull
  public static MyWidgetItemWeatherSmall01WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root itself, not the parent, reaches bind; attaching is
    // then done by hand.
    View root = inflater.inflate(R.layout.my_widget_item_weather_small_01_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemWeatherSmall01WidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block; id then names the missing view, and the first absent
    // view in lookup order is the one reported.
    missingId: {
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

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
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

      id = R.id.tv_week;
      TextClock tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new MyWidgetItemWeatherSmall01WidgetBinding((FrameLayout) rootView, ivBgImg,
          ivWeatherImg, tvAirQuality, tvCity, tvDesc, tvTemperature, tvTemperatureRange, tvWeek);
    }
    // Turns the integer id into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
