/*
 * Exposes the FrameLayout root of item_calendar_2x4_widget and five children as final fields: a
 * GridView, an ImageView, two TextClocks and one plain TextView. Either inflate overload inflates
 * the layout and passes the root into bind. bind resolves the five IDs in order and builds the
 * holder only when none is absent, so code holding an instance never needs null checks on these
 * fields.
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

public final class ItemCalendar2x4WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextClock tvDate;

  /**
   * A plain TextView, so unlike the two TextClock fields its text changes only when it is set.
   */
  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextClock tvWeek;

  private ItemCalendar2x4WidgetBinding(@NonNull FrameLayout rootView, @NonNull GridView gridView,
      @NonNull ImageView ivBgImg, @NonNull TextClock tvDate, @NonNull TextView tvLunar,
      @NonNull TextClock tvWeek) {
    this.rootView = rootView;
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
  public static ItemCalendar2x4WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendar2x4WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView separately makes the returned binding wrap
    // the layout root whether or not it is attached.
    View root = inflater.inflate(R.layout.item_calendar_2x4_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendar2x4WidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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
      TextClock tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // tv_lunar sits between the two clock lookups. If it alone is absent, id is R.id.tv_lunar at
      // the break and tv_week is never checked.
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

      return new ItemCalendar2x4WidgetBinding((FrameLayout) rootView, gridView, ivBgImg, tvDate,
          tvLunar, tvWeek);
    }
    // Converts the integer ID to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
