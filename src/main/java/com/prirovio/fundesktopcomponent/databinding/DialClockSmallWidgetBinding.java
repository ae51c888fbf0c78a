/*
 * Wraps the dial_clock_small_widget layout, a FrameLayout root holding an AnalogClock and an
 * ImageView. bind looks up the two children and exposes the root twice, once through getRoot and
 * once as flWidget.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class DialClockSmallWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnalogClock analogClock;

  /**
   * The same FrameLayout instance as rootView; no lookup is done for it.
   */
  @NonNull
  public final FrameLayout flWidget;

  @NonNull
  public final ImageView ivBgImg;

  private DialClockSmallWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull AnalogClock analogClock, @NonNull FrameLayout flWidget,
      @NonNull ImageView ivBgImg) {
    this.rootView = rootView;
    this.analogClock = analogClock;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialClockSmallWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialClockSmallWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters. Attaching happens below when attachToParent is true,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.dial_clock_small_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialClockSmallWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.analog_clock;
      AnalogClock analogClock = ViewBindings.findChildViewById(rootView, id);
      if (analogClock == null) {
        break missingId;
      }

      // findChildViewById searches only inside the root, so the root itself is cast rather than
      // looked up. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout flWidget = (FrameLayout) rootView;

      // This lookup is reached only after analog_clock was found, so if both are missing the
      // message names analog_clock.
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      return new DialClockSmallWidgetBinding((FrameLayout) rootView, analogClock, flWidget,
          ivBgImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
