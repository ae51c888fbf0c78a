/*
 * Wraps the layout R.layout.item_anniversary_06_widget, whose root must be a FrameLayout, and
 * holds typed references to that root and six child views. These include two separate text views,
 * tv_event_date_day and tv_event_date_month. Both inflate forms build the tree and pass it to
 * bind. bind finds each child by id in declaration order and either builds a binding with every
 * field set or throws for the first absent id. Fields are final and assigned once, so the views a
 * binding points at never change.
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

public final class ItemAnniversary06WidgetBinding implements ViewBinding {
  /**
   * Same object getRoot hands back; private so the root is reached only through the interface
   * method.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flItem;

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

  /**
   * Only bind calls this, and only after all six lookups return views, so each argument is
   * non-null.
   */
  private ItemAnniversary06WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flItem, @NonNull ImageView ivBgImg, @NonNull TextView tvDayCount,
      @NonNull TextView tvEventDateDay, @NonNull TextView tvEventDateMonth,
      @NonNull TextView tvEventName) {
    this.rootView = rootView;
    this.flItem = flItem;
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
  public static ItemAnniversary06WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, leaving the root detached and without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnniversary06WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the view is added exactly once, below; a true attachToParent
    // with a null parent fails in that addView call.
    View root = inflater.inflate(R.layout.item_anniversary_06_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnniversary06WidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_item;
      FrameLayout flItem = ViewBindings.findChildViewById(rootView, id);
      if (flItem == null) {
        break missingId;
      }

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

      // Needs the bound root to be a FrameLayout; another type throws ClassCastException even
      // though every child lookup passed.
      return new ItemAnniversary06WidgetBinding((FrameLayout) rootView, flItem, ivBgImg,
          tvDayCount, tvEventDateDay, tvEventDateMonth, tvEventName);
    }
    // For example, with fl_item through tv_event_date_day present but tv_event_date_month absent,
    // id holds R.id.tv_event_date_month and tv_event_name is never checked, so only the first gap
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
