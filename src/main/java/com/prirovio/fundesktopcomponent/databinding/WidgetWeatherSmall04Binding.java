/*
 * Binds layout widget_weather_small_04 to typed fields for its root and the child views looked up
 * under it. inflate creates the tree and hands it to bind, while callers that inflate elsewhere
 * can call bind directly. bind resolves each required id in turn and returns a fully populated
 * binding or throws NullPointerException naming the first id absent from the tree. All references
 * are final and fixed once the binding is built.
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

public final class WidgetWeatherSmall04Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  /**
   * Holds the root view itself, not a child found by id, so flWidget and getRoot() return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout flWidget;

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
   * Typed as TextClock, so the view with id tv_date must be a TextClock or a subclass, or bind
   * fails with ClassCastException when it assigns the lookup result.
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
   * Only bind calls this, once every lookup has succeeded, so no field is ever left null.
   */
  private WidgetWeatherSmall04Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOverdue, @NonNull FrameLayout flWidget, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivDefaultImg, @NonNull ImageView ivRain, @NonNull ImageView ivWeatherImg,
      @NonNull TextView tvCity, @NonNull TextClock tvDate, @NonNull TextView tvTemperature,
      @NonNull TextView tvTemperatureRange, @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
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
  public static WidgetWeatherSmall04Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to work out the root's layout params, because the inflater is always
   * told not to attach. addView attaches it only if attachToParent is true, and that call needs a
   * non-null parent.
   */
  @NonNull
  public static WidgetWeatherSmall04Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_weather_small_04, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first null; with both iv_rain and tv_weather
   * missing, the message names iv_rain, because it is checked first.
   */
  @NonNull
  public static WidgetWeatherSmall04Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      // The root is cast only after fl_overdue is found, so a missing fl_overdue gets the
      // missing-view error even if the root is not a FrameLayout.
      FrameLayout flWidget = (FrameLayout) rootView;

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

      // The root is cast to FrameLayout a second time for the rootView field, so the same object
      // fills both rootView and flWidget.
      return new WidgetWeatherSmall04Binding((FrameLayout) rootView, flOverdue, flWidget, ivBgImg,
          ivDefaultImg, ivRain, ivWeatherImg, tvCity, tvDate, tvTemperature, tvTemperatureRange,
          tvWeather);
    }
    // The id is turned into its full package:type/entry resource name, so the message names the
    // exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
