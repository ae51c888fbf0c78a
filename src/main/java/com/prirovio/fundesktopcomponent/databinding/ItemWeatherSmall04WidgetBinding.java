/*
 * Gives typed access to the FrameLayout root and nine child views of the
 * item_weather_small_04_widget layout. Both inflate overloads end in bind, which resolves each
 * child by id once, in a fixed order, and hands the results to the private constructor. The
 * references are final, so a binding stays tied to the one view tree it was built from, and
 * binding a new tree means calling bind again.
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

public final class ItemWeatherSmall04WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivDefaultImg;

  @NonNull
  public final ImageView ivRain;

  @NonNull
  public final ImageView ivWeatherImg;

  @NonNull
  public final TextView tvCity;

  /**
   * Typed as TextClock, which updates its displayed time on its own from its format settings,
   * unlike the plain TextViews beside it.
   */
  @NonNull
  public final TextClock tvDate;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureRange;

  @NonNull
  public final TextView tvWeather;

  /**
   * Private, so every instance passes through bind, where each argument has already been checked
   * for null.
   */
  private ItemWeatherSmall04WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivDefaultImg, @NonNull ImageView ivRain, @NonNull ImageView ivWeatherImg,
      @NonNull TextView tvCity, @NonNull TextClock tvDate, @NonNull TextView tvTemperature,
      @NonNull TextView tvTemperatureRange, @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivDefaultImg = ivDefaultImg;
    this.ivRain = ivRain;
    this.ivWeatherImg = ivWeatherImg;
    this.tvCity = tvCity;
    this.tvDate = tvDate;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureRange = tvTemperatureRange;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherSmall04WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherSmall04WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_weather_small_04_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherSmall04WidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break leaves this block before the constructor call, with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_default_img;
      ImageView ivDefaultImg = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultImg == null) {
        break missingId;
      }

      id = R.id.iv_rain;
      ImageView ivRain = ViewBindings.findChildViewById(rootView, id);
      if (ivRain == null) {
        break missingId;
      }

      id = R.id.iv_weather_img;
      ImageView ivWeatherImg = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherImg == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextClock tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      // Reached only after every lookup found a view; a root that is not a FrameLayout fails here
      // with ClassCastException.
      return new ItemWeatherSmall04WidgetBinding((FrameLayout) rootView, ivBgImg, ivDefaultImg,
          ivRain, ivWeatherImg, tvCity, tvDate, tvTemperature, tvTemperatureRange, tvWeather);
    }
    // getResourceName gives the package:type/entry form of the id. For example, if iv_bg_img and
    // iv_default_img are present but iv_rain is absent, the third break fires and the message ends
    // in id/iv_rain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
