/*
 * Wraps the item_countdown_days_02_widget tree under its FrameLayout root: ivBgImg plus the
 * TextViews tvDay, tvDayCount, tvEventDate and tvEventName. Either inflate overload creates the
 * tree and hands it to bind. bind looks up iv_bg_img, tv_day, tv_day_count, tv_event_date and
 * tv_event_name in turn, and builds the binding only if none is null. Any gap ends binding with a
 * NullPointerException naming that id.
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

/**
 * Binds R.layout.item_countdown_days_02_widget: a FrameLayout root holding the widget preview views.
 */
public final class ItemCountdownDays02WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayCount;

  @NonNull
  public final TextView tvEventDate;

  @NonNull
  public final TextView tvEventName;

  /**
   * Private and reached only from bind, so every field is a view that lookup has already found.
   */
  private ItemCountdownDays02WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull TextView tvDay, @NonNull TextView tvDayCount, @NonNull TextView tvEventDate, @NonNull TextView tvEventName) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.tvDay = tvDay;
    this.tvDayCount = tvDayCount;
    this.tvEventDate = tvEventDate;
    this.tvEventName = tvEventName;
  }

  /**
   * The covariant FrameLayout return lets callers use frame-specific methods on the root without
   * casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountdownDays02WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountdownDays02WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here, since attachToRoot is
    // false. Attaching happens in addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_countdown_days_02_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountdownDays02WidgetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the throw after the block names the view that failed. For
    // example, a missing tv_event_date stops the search after three successes and reports a name
    // ending in id/tv_event_date.
    missingId: {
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

      // The FrameLayout cast throws ClassCastException if bind is given a root of another type.
      return new ItemCountdownDays02WidgetBinding((FrameLayout) rootView, ivBgImg, tvDay, tvDayCount, tvEventDate, tvEventName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
