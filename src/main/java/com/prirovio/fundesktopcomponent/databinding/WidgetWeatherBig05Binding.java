/*
 * Wraps the widget_weather_big_05 view tree. It keeps a FrameLayout root, an overdue FrameLayout,
 * five ImageViews and eleven TextViews in final fields, with no TextClock. There is a main weather
 * icon, temperature and range, then three numbered sets of icon, range and week text, plus city,
 * air quality and weather text. inflate creates the tree and passes it to bind, which checks
 * seventeen child ids in a fixed order. bind returns a binding only when all are present and
 * otherwise throws naming the first gap.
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

public final class WidgetWeatherBig05Binding implements ViewBinding {
  /**
   * The private root handed back by getRoot, and the same object as flWidget.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  /**
   * Filled with the cast root, not with a child found by id.
   */
  @NonNull
  public final FrameLayout flWidget;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivWeatherImg;

  /**
   * ivWeatherImg01 to ivWeatherImg03 line up by number with tvTemperatureRange01 to
   * tvTemperatureRange03 and tvWeek01 to tvWeek03, each having its own id in bind.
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

  /**
   * All views here, including these week labels, are TextViews, so any text shown comes from what
   * is written to them.
   */
  @NonNull
  public final TextView tvWeek01;

  @NonNull
  public final TextView tvWeek02;

  @NonNull
  public final TextView tvWeek03;

  private WidgetWeatherBig05Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout flOverdue,
      @NonNull FrameLayout flWidget, @NonNull ImageView ivBgImg, @NonNull ImageView ivWeatherImg,
      @NonNull ImageView ivWeatherImg01, @NonNull ImageView ivWeatherImg02,
      @NonNull ImageView ivWeatherImg03, @NonNull TextView tvAirQuality, @NonNull TextView tvCity,
      @NonNull TextView tvTemperature, @NonNull TextView tvTemperatureRange,
      @NonNull TextView tvTemperatureRange01, @NonNull TextView tvTemperatureRange02,
      @NonNull TextView tvTemperatureRange03, @NonNull TextView tvWeather,
      @NonNull TextView tvWeek01, @NonNull TextView tvWeek02, @NonNull TextView tvWeek03) {
    // Reached only from bind, after each argument has been found and checked for null.
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWeatherBig05Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent skips attaching, so the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWeatherBig05Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false ensures inflate returns the layout's root, which bind needs; the manual addView needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_weather_big_05, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWeatherBig05Binding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared throw below, with id naming
    // the view that broke it.
    missingId: {
      id = R.id.fl_overdue;
      // Searches below the root only; an id placed on the root itself would not be found.
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      // The root is reused as flWidget; a root of another type throws ClassCastException before
      // the remaining ids are checked.
      FrameLayout flWidget = (FrameLayout) rootView;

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

      // The three numbered icons are checked 01 to 03; if 01 and 03 are both absent, only 01 is
      // reported because the first break ends the search.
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

      // Each TextView lookup casts on assignment, so a wrong view type under these ids throws
      // ClassCastException instead of being reported as missing.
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

      // Every one of the seventeen lookups passed, so this is the only path that returns a
      // binding.
      return new WidgetWeatherBig05Binding((FrameLayout) rootView, flOverdue, flWidget, ivBgImg,
          ivWeatherImg, ivWeatherImg01, ivWeatherImg02, ivWeatherImg03, tvAirQuality, tvCity,
          tvTemperature, tvTemperatureRange, tvTemperatureRange01, tvTemperatureRange02,
          tvTemperatureRange03, tvWeather, tvWeek01, tvWeek02, tvWeek03);
    }
    // getResourceName yields the package:type/entry name, so a missing tv_week_02 gives a message
    // ending in package:id/tv_week_02.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
