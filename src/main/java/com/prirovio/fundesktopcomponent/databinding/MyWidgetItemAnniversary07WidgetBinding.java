/*
 * Binds the views of layout my_widget_item_anniversary_07_widget to typed fields. inflate builds
 * the layout, optionally adds it to a parent, and passes the root to bind. bind fetches the
 * background ImageView and four TextViews by ID, one after another, stopping at the first that is
 * absent. On success it stores them with the FrameLayout root in an immutable instance, and
 * getRoot returns that root.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class MyWidgetItemAnniversary07WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public view field is final and set once by the constructor; bind throws before
   * construction if a view is missing, so these fields are never null.
   */
  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextView tvDayCount;

  @NonNull
  public final TextView tvEventDateDay;

  @NonNull
  public final TextView tvEventDateMonth;

  @NonNull
  public final TextView tvEventName;

  private MyWidgetItemAnniversary07WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull TextView tvDayCount, @NonNull TextView tvEventDateDay,
      @NonNull TextView tvEventDateMonth, @NonNull TextView tvEventName) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.tvDayCount = tvDayCount;
    this.tvEventDateDay = tvEventDateDay;
    this.tvEventDateMonth = tvEventDateMonth;
    this.tvEventName = tvEventName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemAnniversary07WidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemAnniversary07WidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching; parent is still used for layout params.
    // The addView call that follows does the attaching and throws if parent is null.
    View root = inflater.inflate(R.layout.my_widget_item_anniversary_07_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemAnniversary07WidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The lookups run in a fixed order, and only the first missing view is reported: with both
    // tv_day_count and tv_event_name absent, the exception names tv_day_count.
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.tv_day_count;
      TextView tvDayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDayCount == null) {
        break missingId;
      }

      id = R.id.tv_event_date_day;
      TextView tvEventDateDay = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDateDay == null) {
        break missingId;
      }

      id = R.id.tv_event_date_month;
      TextView tvEventDateMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDateMonth == null) {
        break missingId;
      }

      id = R.id.tv_event_name;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other view type throws
      // ClassCastException here.
      return new MyWidgetItemAnniversary07WidgetBinding((FrameLayout) rootView, ivBgImg,
          tvDayCount, tvEventDateDay, tvEventDateMonth, tvEventName);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into the name shown
    // in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
