/*
 * Holds the dial clock item's inflated root together with its AnalogClock and background
 * ImageView. inflate builds the view tree and always ends in bind, which checks analog_clock first
 * and iv_bg_img second and builds the binding only when both exist.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.AnalogClock;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * Binds R.layout.item_dial_clock_2x2_widget: a FrameLayout root holding the widget preview views.
 */
public final class ItemDialClock2x2WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnalogClock analogClock;

  @NonNull
  public final ImageView ivBgImg;

  private ItemDialClock2x2WidgetBinding(@NonNull FrameLayout rootView, @NonNull AnalogClock analogClock, @NonNull ImageView ivBgImg) {
    this.rootView = rootView;
    this.analogClock = analogClock;
    this.ivBgImg = ivBgImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialClock2x2WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialClock2x2WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root rather than parent; the root
    // still gets layout params from parent when one is given. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_dial_clock_2x2_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialClock2x2WidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block with id set to the view that was not found. For
    // example, if only iv_bg_img is absent, id is R.id.iv_bg_img when the message is built.
    missingId: {
      id = R.id.analog_clock;
      AnalogClock analogClock = ViewBindings.findChildViewById(rootView, id);
      if (analogClock == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      // The cast is checked only at run time: a root of another type throws ClassCastException
      // here.
      return new ItemDialClock2x2WidgetBinding((FrameLayout) rootView, analogClock, ivBgImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
