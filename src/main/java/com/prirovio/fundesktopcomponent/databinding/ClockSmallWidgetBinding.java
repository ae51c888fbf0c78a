/*
 * Binds the small clock layout to typed fields: the same date, frame, background, 12-hour and
 * 24-hour clock, and lunar views as the large clock binding, plus a week TextClock. The inflate
 * overloads inflate the layout and then call bind, or a caller can pass bind a tree that is
 * already inflated. bind looks up dateText, fl_overdue, iv_bg_img, tc_time_12, tc_time_24,
 * tv_lunar and week in that order and throws naming the first one missing. flWidget is the root
 * view, so no lookup is needed for it.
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

public final class ClockSmallWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextClock dateText;

  @NonNull
  public final FrameLayout flOverdue;

  @NonNull
  public final FrameLayout flWidget;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextClock tcTime12;

  @NonNull
  public final TextClock tcTime24;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextClock week;

  private ClockSmallWidgetBinding(@NonNull FrameLayout rootView, @NonNull TextClock dateText,
      @NonNull FrameLayout flOverdue, @NonNull FrameLayout flWidget, @NonNull ImageView ivBgImg,
      @NonNull TextClock tcTime12, @NonNull TextClock tcTime24, @NonNull TextView tvLunar,
      @NonNull TextClock week) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
    this.tcTime12 = tcTime12;
    this.tcTime24 = tcTime24;
    this.tvLunar = tvLunar;
    this.week = week;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockSmallWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockSmallWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; when attachToParent is true the view is
    // added afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.clock_small_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockSmallWidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Seven lookups run in a fixed order. For example, if only week is absent, the first six
    // succeed, id ends up holding R.id.week, and the message names week.
    missingId: {
      id = R.id.dateText;
      TextClock dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      // The root doubles as the widget frame, so no id is set for it and it is never reported
      // missing.
      FrameLayout flWidget = (FrameLayout) rootView;

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.tc_time_12;
      TextClock tcTime12 = ViewBindings.findChildViewById(rootView, id);
      if (tcTime12 == null) {
        break missingId;
      }

      id = R.id.tc_time_24;
      TextClock tcTime24 = ViewBindings.findChildViewById(rootView, id);
      if (tcTime24 == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.week;
      // The result is cast to TextClock on assignment; a view with this id of another type throws
      // ClassCastException instead of the missing-view error.
      TextClock week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // Runs only when all seven lookups succeed; the FrameLayout cast of the root throws if the
      // layout's top element is a different type.
      return new ClockSmallWidgetBinding((FrameLayout) rootView, dateText, flOverdue, flWidget,
          ivBgImg, tcTime12, tcTime24, tvLunar, week);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
