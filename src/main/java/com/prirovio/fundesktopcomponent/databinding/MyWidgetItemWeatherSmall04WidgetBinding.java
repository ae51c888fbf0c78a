/*
 * Binds the my_widget_item_weather_small_04_widget layout's FrameLayout root and nine child views
 * to fields: four ImageViews, four TextViews and one TextClock. The inflate overloads create the
 * tree and hand its root to bind, which can also be used directly on an existing tree. bind finds
 * each child by id in a fixed order and builds the binding only if all are present; otherwise it
 * throws for the first missing id.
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
 * Instances come only from bind, because the constructor is private.
 */
public final class MyWidgetItemWeatherSmall04WidgetBinding implements ViewBinding {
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
   * Declared as TextClock; the view with id tv_date must be a TextClock, or the assignment in bind
   * throws ClassCastException.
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
   * Assigns the arguments as given; bind has already ensured each one was found.
   */
  private MyWidgetItemWeatherSmall04WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivDefaultImg, @NonNull ImageView ivRain,
      @NonNull ImageView ivWeatherImg, @NonNull TextView tvCity, @NonNull TextClock tvDate,
      @NonNull TextView tvTemperature, @NonNull TextView tvTemperatureRange,
      @NonNull TextView tvWeather) {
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

  /**
   * Returns the root that bind was given, typed as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays unattached
   * until the caller adds it.
   */
  @NonNull
  public static MyWidgetItemWeatherSmall04WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since it is used to add the root.
   */
  @NonNull
  public static MyWidgetItemWeatherSmall04WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind receives the layout's root rather than the
    // parent; attaching happens by hand on the next lines.
    View root = inflater.inflate(R.layout.my_widget_item_weather_small_04_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemWeatherSmall04WidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup returning null breaks out of this labeled block and skips construction; id keeps
    // the missing view's id, and when several are absent, the first in this order is reported, for
    // example iv_bg_img before tv_weather.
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

      // Reached only after all nine lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException at this cast.
      return new MyWidgetItemWeatherSmall04WidgetBinding((FrameLayout) rootView, ivBgImg,
          ivDefaultImg, ivRain, ivWeatherImg, tvCity, tvDate, tvTemperature, tvTemperatureRange,
          tvWeather);
    }
    // Looks up the resource name of the missing id so the NullPointerException message names the
    // view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
