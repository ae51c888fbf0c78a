/*
 * Binds the views of the my_widget_item_weather_big_03_widget layout to typed fields: a
 * FrameLayout root plus five ImageViews, eleven TextViews and one TextClock. Callers either
 * inflate the layout through one of the two inflate methods, which both end in bind, or call bind
 * directly on a view tree they already hold. bind looks up every required child id in a fixed
 * order, then either builds an instance holding all of them or throws on the first id it cannot
 * find. A built instance only hands out these views and keeps no other state.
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
 * The private constructor means instances come only from bind, so every field of a built binding
 * refers to a view that was actually found in the tree.
 */
public final class MyWidgetItemWeatherBig03WidgetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface expects.
   */
  @NonNull
  private final FrameLayout rootView;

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
   * Typed as TextClock, not TextView: the lookup in bind assigns the found view to this type, so
   * the view with this id in the layout must be a TextClock or the assignment throws
   * ClassCastException.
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

  /**
   * Only stores the arguments and checks nothing, relying on bind to have found each view before
   * calling it.
   */
  private MyWidgetItemWeatherBig03WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivImage01, @NonNull ImageView ivImage02,
      @NonNull ImageView ivImage03, @NonNull ImageView ivImage04, @NonNull TextView tvCity,
      @NonNull TextClock tvDateWeek, @NonNull TextView tvTemperature,
      @NonNull TextView tvTemperature01, @NonNull TextView tvTemperature02,
      @NonNull TextView tvTemperature03, @NonNull TextView tvTemperature04,
      @NonNull TextView tvTime01, @NonNull TextView tvTime02, @NonNull TextView tvTime03,
      @NonNull TextView tvTime04, @NonNull TextView tvWeather) {
    this.rootView = rootView;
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

  /**
   * Returns the same FrameLayout that bind received, not a fresh inflation.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container;
   * the caller must add getRoot() to one itself.
   */
  @NonNull
  public static MyWidgetItemWeatherBig03WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static MyWidgetItemWeatherBig03WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below, so the view passed to bind is
    // the layout's own root rather than the parent that attaching inflation would return, while
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.my_widget_item_weather_big_03_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either binds all seventeen child views or throws NullPointerException naming the first one
   * missing; there is no partial result.
   */
  @NonNull
  public static MyWidgetItemWeatherBig03WidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup that returns null breaks out of this labeled block and skips the constructor
    // call; id still holds the id that was missing, and the code after the block turns it into the
    // error message.
    missingId: {
      // The lookups run in this fixed order, so when several views are absent the error names
      // whichever comes first, for example iv_bg_img ahead of tv_weather.
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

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

      // Reached only when every lookup succeeded. The cast requires rootView to be a FrameLayout;
      // any other root type throws ClassCastException here.
      return new MyWidgetItemWeatherBig03WidgetBinding((FrameLayout) rootView, ivBgImg, ivImage01,
          ivImage02, ivImage03, ivImage04, tvCity, tvDateWeek, tvTemperature, tvTemperature01,
          tvTemperature02, tvTemperature03, tvTemperature04, tvTime01, tvTime02, tvTime03, tvTime04,
          tvWeather);
    }
    // Converts the integer id into its full resource name, so the message names the view rather
    // than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
