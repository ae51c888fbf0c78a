/*
 * Wraps the widget_weather_big_02 view tree. It keeps a FrameLayout root, an overdue FrameLayout,
 * two ImageViews, four TextViews and three TextClocks in final fields. inflate creates the tree
 * and hands it to bind, and bind can also wrap a tree inflated elsewhere. The lookups run in a
 * fixed order and stop at the first absent id, which is turned into a resource name for the thrown
 * NullPointerException. flWidget and the private rootView point at the same root object.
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

public final class WidgetWeatherBig02Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; flWidget holds the same object publicly.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  @NonNull
  public final FrameLayout flWidget;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivWeatherImg;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextClock tvDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureRange;

  @NonNull
  public final TextClock tvTime12;

  @NonNull
  public final TextClock tvTime24;

  private WidgetWeatherBig02Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout flOverdue,
      @NonNull FrameLayout flWidget, @NonNull ImageView ivBgImg, @NonNull ImageView ivWeatherImg,
      @NonNull TextView tvCity, @NonNull TextClock tvDate, @NonNull TextView tvDesc,
      @NonNull TextView tvTemperature, @NonNull TextView tvTemperatureRange,
      @NonNull TextClock tvTime12, @NonNull TextClock tvTime24) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
    this.ivWeatherImg = ivWeatherImg;
    this.tvCity = tvCity;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureRange = tvTemperatureRange;
    this.tvTime12 = tvTime12;
    this.tvTime24 = tvTime24;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWeatherBig02Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWeatherBig02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind expects; the manual addView needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_weather_big_02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWeatherBig02Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. If iv_weather_img is absent, fl_overdue and
    // iv_bg_img pass, the block exits at that check, and the message ends with a name of the form
    // package:id/iv_weather_img.
    missingId: {
      id = R.id.fl_overdue;
      // findChildViewById searches the root's children, not the root itself, so an id carried by
      // the root would not match here.
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      // Not a lookup: the root is reused as flWidget, and a root that is not a FrameLayout throws
      // ClassCastException.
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

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_date;
      // The result is assigned to a TextClock, so a view with this id of another type fails with
      // ClassCastException rather than returning null.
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

      id = R.id.tv_time_12;
      TextClock tvTime12 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime12 == null) {
        break missingId;
      }

      id = R.id.tv_time_24;
      TextClock tvTime24 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime24 == null) {
        break missingId;
      }

      // Reached only when all ten child lookups succeeded, so every field passed in is non-null.
      return new WidgetWeatherBig02Binding((FrameLayout) rootView, flOverdue, flWidget, ivBgImg,
          ivWeatherImg, tvCity, tvDate, tvDesc, tvTemperature, tvTemperatureRange, tvTime12,
          tvTime24);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // form and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
