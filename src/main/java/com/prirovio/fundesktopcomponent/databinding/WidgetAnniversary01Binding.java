/*
 * Binds the widget_anniversary_01 layout: a FrameLayout root with an overlay frame, a background
 * image and four text views. inflate produces the root and passes it to bind, which finds each
 * child under it and hands all of them, with the root, to the private constructor. flWidget is the
 * root cast to FrameLayout, so it and getRoot are the same view. Six lookups run in fixed order,
 * and the first absent one ends binding with a NullPointerException naming it.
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

public final class WidgetAnniversary01Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  @NonNull
  public final FrameLayout flWidget;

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
   * Private, so instances come only from bind, after every lookup returned non-null.
   */
  private WidgetAnniversary01Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOverdue, @NonNull FrameLayout flWidget,
      @NonNull ImageView ivBgImg, @NonNull TextView tvDay, @NonNull TextView tvDayCount,
      @NonNull TextView tvEventDate, @NonNull TextView tvEventName) {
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
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAnniversary01Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is created without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAnniversary01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params here; attachToParent is applied below by
    // addView, which throws on a null parent.
    View root = inflater.inflate(R.layout.widget_anniversary_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAnniversary01Binding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id set to that view's id.
    int id;
    missingId: {
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      // A non-FrameLayout root throws ClassCastException here, after fl_overdue was found but
      // before the later lookups.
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

      return new WidgetAnniversary01Binding((FrameLayout) rootView, flOverdue, flWidget, ivBgImg,
          tvDay, tvDayCount, tvEventDate, tvEventName);
    }
    // Example: with tv_day present but tv_day_count absent, id was last set to R.id.tv_day_count,
    // so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
