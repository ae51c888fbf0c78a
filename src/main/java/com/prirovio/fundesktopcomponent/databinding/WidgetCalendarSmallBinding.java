/*
 * Binds the widget_calendar_small layout to typed fields: a GridView, an ImageView, two TextClocks
 * and two FrameLayouts, one of them the root. Either inflate overload builds the tree and passes
 * its root to bind. bind checks five child IDs in order and returns a populated binding or throws
 * on the first one that is absent.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * android widget calendar small Layout Binding class.
 */
public final class WidgetCalendarSmallBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout flOverdue;

  public final FrameLayout flWidget;

  public final GridView gridView;

  public final ImageView ivBgImg;

  /**
   * Typed as TextClock, so if the view with this ID is of another type, the assignment in bind
   * fails with ClassCastException.
   */
  public final TextClock tvDate;

  public final TextClock tvWeek;

  private WidgetCalendarSmallBinding(FrameLayout rootView, FrameLayout flOverdue,
      FrameLayout flWidget, GridView gridView, ImageView ivBgImg, TextClock tvDate,
      TextClock tvWeek) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.gridView = gridView;
    this.ivBgImg = ivBgImg;
    this.tvDate = tvDate;
    this.tvWeek = tvWeek;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static WidgetCalendarSmallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetCalendarSmallBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A given parent only supplies layout parameters for the root. The inflater never attaches, so
    // addView below is the single place the root joins the parent.
    View root = inflater.inflate(R.layout.widget_calendar_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetCalendarSmallBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }
      FrameLayout flWidget = (FrameLayout) rootView;

      id = R.id.grid_view;
      // Found by ID like every child other than the root. findChildViewById returns null rather
      // than throwing, and the null check turns that into a break.
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextClock tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextClock tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      return new WidgetCalendarSmallBinding((FrameLayout) rootView, flOverdue, flWidget, gridView,
          ivBgImg, tvDate, tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
