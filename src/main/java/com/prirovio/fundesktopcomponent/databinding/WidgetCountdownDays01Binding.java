/*
 * Binds the widget_countdown_days_01 layout to typed fields: four TextViews, an ImageView and two
 * FrameLayouts, one of them the root. Callers obtain a binding either by inflating the layout or
 * by passing an existing root to bind. bind checks six child IDs in order and returns a complete,
 * immutable binding or throws naming the first missing one.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * android widget countdown days 01 Layout Binding class.
 */
public final class WidgetCountdownDays01Binding implements ViewBinding {
  /**
   * The same FrameLayout that flWidget refers to; getRoot() returns it as the entry point for
   * adding the whole tree to a container.
   */
  private final FrameLayout rootView;

  public final FrameLayout flOverdue;

  public final FrameLayout flWidget;

  public final ImageView ivBgImg;

  public final TextView tvDay;

  public final TextView tvDayCount;

  public final TextView tvEventDate;

  public final TextView tvEventName;

  private WidgetCountdownDays01Binding(FrameLayout rootView, FrameLayout flOverdue,
      FrameLayout flWidget, ImageView ivBgImg, TextView tvDay, TextView tvDayCount,
      TextView tvEventDate, TextView tvEventName) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
    this.tvDay = tvDay;
    this.tvDayCount = tvDayCount;
    this.tvEventDate = tvEventDate;
    this.tvEventName = tvEventName;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static WidgetCountdownDays01Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetCountdownDays01Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is false, the root is returned detached even if a parent was passed, and
    // the caller is then responsible for adding it.
    View root = inflater.inflate(R.layout.widget_countdown_days_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetCountdownDays01Binding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }
      // The cast happens after fl_overdue is confirmed, so a non-FrameLayout root that lacks that
      // child reports the missing ID rather than a ClassCastException.
      FrameLayout flWidget = (FrameLayout) rootView;

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_count;
      TextView tvDayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDayCount == null) {
        break missingId;
      }

      id = R.id.tv_event_date;
      TextView tvEventDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDate == null) {
        break missingId;
      }

      id = R.id.tv_event_name;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      return new WidgetCountdownDays01Binding((FrameLayout) rootView, flOverdue, flWidget, ivBgImg,
          tvDay, tvDayCount, tvEventDate, tvEventName);
    }
    // Only reached via a break. For example, a tree missing tv_day_count yields a message ending
    // in its resource name, and tv_event_date and tv_event_name are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
