/*
 * Binds a large weather layout to eight views: a background image, a weather icon, four TextViews
 * and two TextClocks. inflate builds the layout from its resource and passes the root to bind.
 * bind finds each view by ID and returns a binding holding all of them, or throws an exception
 * naming the first ID it could not find. Fields are final, public and set once by the private
 * constructor, and getRoot returns the FrameLayout root.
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

public final class MyWidgetItemWeatherBig02WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivWeatherImg;

  @NonNull
  public final TextView tvCity;

  /**
   * A TextClock, not a plain TextView. findChildViewById is generic, so if tv_date is declared as
   * another view type, the assignment in bind throws ClassCastException rather than breaking to
   * the missing-ID path.
   */
  @NonNull
  public final TextClock tvDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureRange;

  /**
   * tv_time must also be a TextClock in the layout, for the same reason as tv_date.
   */
  @NonNull
  public final TextClock tvTime;

  private MyWidgetItemWeatherBig02WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivWeatherImg, @NonNull TextView tvCity,
      @NonNull TextClock tvDate, @NonNull TextView tvDesc, @NonNull TextView tvTemperature,
      @NonNull TextView tvTemperatureRange, @NonNull TextClock tvTime) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivWeatherImg = ivWeatherImg;
    this.tvCity = tvCity;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureRange = tvTemperatureRange;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemWeatherBig02WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemWeatherBig02WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root, which bind needs to search
    // and cast.
    View root = inflater.inflate(R.layout.my_widget_item_weather_big_02_widget, parent, false);
    // Passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemWeatherBig02WidgetBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Eight lookups run in the order of the fields, and the first null stops the block. For
    // example, if tv_city is missing, the message names tv_city and no later view is looked up.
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

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      // A null check covers only absence; a view of the wrong type fails earlier, at the cast into
      // TextClock.
      id = R.id.tv_date;
      TextClock tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      id = R.id.tv_time;
      TextClock tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // All eight views were found; the root itself must be a FrameLayout or this cast throws
      // ClassCastException.
      return new MyWidgetItemWeatherBig02WidgetBinding((FrameLayout) rootView, ivBgImg, ivWeatherImg,
          tvCity, tvDate, tvDesc, tvTemperature, tvTemperatureRange, tvTime);
    }
    // getResourceName converts the int ID stored in id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
