/*
 * Wraps the widget_weather_big_03 view tree. It keeps a FrameLayout root, an overdue FrameLayout,
 * five ImageViews, eleven TextViews and one TextClock in final fields. Four numbered sets of
 * image, temperature and time views sit beside a single city, temperature and weather text. Either
 * inflate overload builds the tree and passes it to bind, which resolves eighteen child ids in a
 * fixed order and throws on the first one missing. An instance exists only after every lookup
 * succeeds, so every public field is non-null.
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

public final class WidgetWeatherBig03Binding implements ViewBinding {
  /**
   * Returned by getRoot; flWidget refers to this same view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  /**
   * Not a separate child: bind fills it with the root, so changes to it act on the whole widget.
   */
  @NonNull
  public final FrameLayout flWidget;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivImage01;

  @NonNull
  public final ImageView ivImage02;

  @NonNull
  public final ImageView ivImage03;

  @NonNull
  public final ImageView ivImage04;

  @NonNull
  public final TextView tvCity;

  /**
   * The only TextClock in this binding; the numbered tvTime fields are plain TextViews and show
   * only the text written to them.
   */
  @NonNull
  public final TextClock tvDateWeek;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperature01;

  @NonNull
  public final TextView tvTemperature02;

  @NonNull
  public final TextView tvTemperature03;

  @NonNull
  public final TextView tvTemperature04;

  /**
   * tvTime01 to tvTime04 pair by number with ivImage01 to ivImage04 and tvTemperature01 to
   * tvTemperature04, each number having its own id in bind.
   */
  @NonNull
  public final TextView tvTime01;

  @NonNull
  public final TextView tvTime02;

  @NonNull
  public final TextView tvTime03;

  @NonNull
  public final TextView tvTime04;

  @NonNull
  public final TextView tvWeather;

  private WidgetWeatherBig03Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout flOverdue,
      @NonNull FrameLayout flWidget, @NonNull ImageView ivBgImg, @NonNull ImageView ivImage01,
      @NonNull ImageView ivImage02, @NonNull ImageView ivImage03, @NonNull ImageView ivImage04,
      @NonNull TextView tvCity, @NonNull TextClock tvDateWeek, @NonNull TextView tvTemperature,
      @NonNull TextView tvTemperature01, @NonNull TextView tvTemperature02,
      @NonNull TextView tvTemperature03, @NonNull TextView tvTemperature04,
      @NonNull TextView tvTime01, @NonNull TextView tvTime02, @NonNull TextView tvTime03,
      @NonNull TextView tvTime04, @NonNull TextView tvWeather) {
    // Private, so instances come only from bind, which ensures each argument is non-null and that
    // rootView and flWidget are the same view.
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
    this.ivImage01 = ivImage01;
    this.ivImage02 = ivImage02;
    this.ivImage03 = ivImage03;
    this.ivImage04 = ivImage04;
    this.tvCity = tvCity;
    this.tvDateWeek = tvDateWeek;
    this.tvTemperature = tvTemperature;
    this.tvTemperature01 = tvTemperature01;
    this.tvTemperature02 = tvTemperature02;
    this.tvTemperature03 = tvTemperature03;
    this.tvTemperature04 = tvTemperature04;
    this.tvTime01 = tvTime01;
    this.tvTime02 = tvTime02;
    this.tvTime03 = tvTime03;
    this.tvTime04 = tvTime04;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWeatherBig03Binding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWeatherBig03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of parent; attachToParent true with a
    // null parent fails at addView below.
    View root = inflater.inflate(R.layout.widget_weather_big_03, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWeatherBig03Binding bind(@NonNull View rootView) {
    int id;
    // Falling out of this block through a break skips the return and reaches the throw, with id
    // still set to the view that was not found.
    missingId: {
      id = R.id.fl_overdue;
      // Only children are searched, so the root's own id is never matched by these lookups.
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and a non-FrameLayout root throws
      // ClassCastException here before any later id is checked.
      FrameLayout flWidget = (FrameLayout) rootView;

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      // The numbered images are checked in order 01 to 04; if both 02 and 04 are missing, only 02
      // is reported because the first break ends the search.
      id = R.id.iv_image_01;
      ImageView ivImage01 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage01 == null) {
        break missingId;
      }

      id = R.id.iv_image_02;
      ImageView ivImage02 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage02 == null) {
        break missingId;
      }

      id = R.id.iv_image_03;
      ImageView ivImage03 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage03 == null) {
        break missingId;
      }

      id = R.id.iv_image_04;
      ImageView ivImage04 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage04 == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_date_week;
      // Assigned to TextClock, so a plain TextView under tv_date_week throws ClassCastException
      // instead of being reported as missing.
      TextClock tvDateWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDateWeek == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_temperature_01;
      TextView tvTemperature01 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature01 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_02;
      TextView tvTemperature02 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature02 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_03;
      TextView tvTemperature03 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature03 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_04;
      TextView tvTemperature04 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature04 == null) {
        break missingId;
      }

      id = R.id.tv_time_01;
      TextView tvTime01 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime01 == null) {
        break missingId;
      }

      id = R.id.tv_time_02;
      TextView tvTime02 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime02 == null) {
        break missingId;
      }

      id = R.id.tv_time_03;
      TextView tvTime03 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime03 == null) {
        break missingId;
      }

      id = R.id.tv_time_04;
      TextView tvTime04 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime04 == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      // Every lookup above passed, so this is the only exit that returns a binding.
      return new WidgetWeatherBig03Binding((FrameLayout) rootView, flOverdue, flWidget, ivBgImg,
          ivImage01, ivImage02, ivImage03, ivImage04, tvCity, tvDateWeek, tvTemperature,
          tvTemperature01, tvTemperature02, tvTemperature03, tvTemperature04, tvTime01, tvTime02,
          tvTime03, tvTime04, tvWeather);
    }
    // getResourceName gives the package:type/entry form, so the message reads "Missing required
    // view with ID: " followed by, for example, package:id/tv_time_03.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
