/*
 * Wraps the view tree of layout widget_weather_small_01 and keeps typed references to its root and
 * the child views found under it. Either inflate builds the tree and passes it to bind, or a
 * caller passes an already inflated tree to bind directly. bind looks the children up in a fixed
 * order and either builds the binding or throws, naming the first id it could not find. The object
 * keeps no state beyond these final references.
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

public final class WidgetWeatherSmall01Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  /**
   * Not looked up by id: bind stores the root view itself here, so flWidget and getRoot() return
   * the same FrameLayout.
   */
  @NonNull
  public final FrameLayout flWidget;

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
   * Declared as TextClock, so the view under tv_week must be a TextClock or a subclass; any other
   * class fails with ClassCastException at its assignment in bind.
   */
  @NonNull
  public final TextClock tvWeek;

  private WidgetWeatherSmall01Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOverdue, @NonNull FrameLayout flWidget, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivWeatherImg, @NonNull TextView tvAirQuality, @NonNull TextView tvCity,
      @NonNull TextView tvDesc, @NonNull TextView tvTemperature,
      @NonNull TextView tvTemperatureRange, @NonNull TextClock tvWeek) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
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
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static WidgetWeatherSmall01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params fit that container; attach is
   * always false there, and addView runs only when attachToParent is true, so parent must be
   * non-null in that case.
   */
  @NonNull
  public static WidgetWeatherSmall01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_weather_small_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order written and the first absent one stops the search; with tv_city
   * and tv_desc both missing, the error names tv_city.
   */
  @NonNull
  public static WidgetWeatherSmall01Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      // This cast comes after the fl_overdue check, so a missing fl_overdue is reported before a
      // root of the wrong class could raise ClassCastException.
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

      return new WidgetWeatherSmall01Binding((FrameLayout) rootView, flOverdue, flWidget, ivBgImg,
          ivWeatherImg, tvAirQuality, tvCity, tvDesc, tvTemperature, tvTemperatureRange, tvWeek);
    }
    // getResourceName returns the package:type/entry form, such as
    // com.prirovio.fundesktopcomponent:id/tv_city.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
