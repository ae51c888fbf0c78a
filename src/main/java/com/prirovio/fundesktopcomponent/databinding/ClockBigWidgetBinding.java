/*
 * Binds the large clock layout to typed fields: a date TextClock, two frame containers, a
 * background image, separate 12-hour and 24-hour TextClock views, and a lunar text view. The
 * inflate overloads inflate the layout and then call bind, and bind also takes a tree that is
 * already inflated. bind looks up dateText, fl_overdue, iv_bg_img, tc_time_12, tc_time_24 and
 * tv_lunar in order and throws naming the first one missing. flWidget is taken from the root
 * without a lookup.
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

public final class ClockBigWidgetBinding implements ViewBinding {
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

  private ClockBigWidgetBinding(@NonNull FrameLayout rootView, @NonNull TextClock dateText,
      @NonNull FrameLayout flOverdue, @NonNull FrameLayout flWidget, @NonNull ImageView ivBgImg,
      @NonNull TextClock tcTime12, @NonNull TextClock tcTime24, @NonNull TextView tvLunar) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
    this.tcTime12 = tcTime12;
    this.tcTime24 = tcTime24;
    this.tvLunar = tvLunar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockBigWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockBigWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root matching layout parameters; the add below
    // runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.clock_big_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockBigWidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // The lookup order decides what is reported. For example, if tc_time_12 and tv_lunar are both
    // absent, only tc_time_12 is named, because its break comes first.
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

      // The widget frame is the root view itself, so it cannot be reported missing and it shares
      // its object with rootView.
      FrameLayout flWidget = (FrameLayout) rootView;

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      // Both time clocks are required, so a layout with only one of them fails to bind.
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

      // Reached only when all six lookups have succeeded; the root cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new ClockBigWidgetBinding((FrameLayout) rootView, dateText, flOverdue, flWidget,
          ivBgImg, tcTime12, tcTime24, tvLunar);
    }
    // Builds the message from the last id assigned before the break, which is the first one not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
