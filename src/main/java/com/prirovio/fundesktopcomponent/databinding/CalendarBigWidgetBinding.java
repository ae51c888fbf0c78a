/*
 * Binds the large calendar layout to typed fields: two frame containers, a grid, a background
 * image, two TextClock views and a text view. The inflate overloads inflate the layout and then
 * call bind, and bind also accepts a tree that is already inflated. bind checks fl_overdue,
 * grid_view, iv_bg_img, tv_date, tv_lunar and tv_week in that order and reports the first one that
 * is absent. flWidget needs no lookup because it is the root view. The root must be a FrameLayout,
 * or the casts in bind throw.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class CalendarBigWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  @NonNull
  public final FrameLayout flWidget;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextClock tvDate;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextClock tvWeek;

  private CalendarBigWidgetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flOverdue,
      @NonNull FrameLayout flWidget, @NonNull GridView gridView, @NonNull ImageView ivBgImg,
      @NonNull TextClock tvDate, @NonNull TextView tvLunar, @NonNull TextClock tvWeek) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.gridView = gridView;
    this.ivBgImg = ivBgImg;
    this.tvDate = tvDate;
    this.tvLunar = tvLunar;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarBigWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarBigWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching is done separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_big_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarBigWidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // The order of the lookups sets which id is reported. For example, if both tv_lunar and
    // tv_week are absent, the break after the tv_lunar lookup happens first, so only tv_lunar is
    // named.
    missingId: {
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      // The widget frame is the root itself, so no id is assigned for it and it can never be the
      // view reported missing.
      FrameLayout flWidget = (FrameLayout) rootView;

      id = R.id.grid_view;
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
      // The lookup result is cast to TextClock on assignment, so a view with this id of another
      // type throws ClassCastException rather than the missing-view error.
      TextClock tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextClock tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // Reached only once all six lookups succeed; flWidget and rootView refer to the same object.
      return new CalendarBigWidgetBinding((FrameLayout) rootView, flOverdue, flWidget, gridView,
          ivBgImg, tvDate, tvLunar, tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
