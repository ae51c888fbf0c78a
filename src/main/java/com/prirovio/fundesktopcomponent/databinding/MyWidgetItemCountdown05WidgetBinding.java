/*
 * Exposes the views of a second countdown layout as fields: a FrameLayout root with a background
 * image and three text views, without the separate day text of the other countdown binding. The
 * two inflate overloads and direct calls to bind all build the object in bind. bind refuses to
 * build it unless each child is present, and it reports the first missing ID in a
 * NullPointerException.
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
 * Its fields are set once in the private constructor and never reassigned, so one instance keeps
 * pointing at the same views for its lifetime.
 */
public final class MyWidgetItemCountdown05WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextView tvDayCount;

  @NonNull
  public final TextView tvEventDate;

  @NonNull
  public final TextView tvEventName;

  private MyWidgetItemCountdown05WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull TextView tvDayCount, @NonNull TextView tvEventDate,
      @NonNull TextView tvEventName) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.tvDayCount = tvDayCount;
    this.tvEventDate = tvEventDate;
    this.tvEventName = tvEventName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemCountdown05WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so any layout parameters must be supplied by
    // whoever adds the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemCountdown05WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps inflation and attachment as separate
    // steps; a non-null parent is still needed when attachToParent is true.
    View root = inflater.inflate(R.layout.my_widget_item_countdown_05_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemCountdown05WidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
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

      // Reaching this line means all four lookups succeeded; the FrameLayout cast is the last
      // check, and it throws ClassCastException for a root of any other type.
      return new MyWidgetItemCountdown05WidgetBinding((FrameLayout) rootView, ivBgImg, tvDayCount,
          tvEventDate, tvEventName);
    }
    // Example: if iv_bg_img and tv_day_count resolve but tv_event_date does not, the block is left
    // with id equal to R.id.tv_event_date, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
