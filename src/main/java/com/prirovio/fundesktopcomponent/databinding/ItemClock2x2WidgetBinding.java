/*
 * Binds the item_clock_2x2_widget layout, a FrameLayout root holding three TextClock views, a
 * background ImageView and a TextView. Inflating goes through bind, which looks up the five views
 * by id in turn. It either returns a binding with every field set or throws an error naming the
 * first id it could not find.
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

public final class ItemClock2x2WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextClock dateText;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextClock tcTime;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextClock week;

  private ItemClock2x2WidgetBinding(@NonNull FrameLayout rootView, @NonNull TextClock dateText,
      @NonNull ImageView ivBgImg, @NonNull TextClock tcTime, @NonNull TextView tvLunar,
      @NonNull TextClock week) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.ivBgImg = ivBgImg;
    this.tcTime = tcTime;
    this.tvLunar = tvLunar;
    this.week = week;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClock2x2WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClock2x2WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts; a given
    // parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_clock_2x2_widget, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClock2x2WidgetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.dateText;
      // Each result takes the type of its variable, so a view under dateText, tc_time or week that
      // is not a TextClock throws ClassCastException instead of being reported as missing.
      TextClock dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.tc_time;
      TextClock tcTime = ViewBindings.findChildViewById(rootView, id);
      if (tcTime == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.week;
      TextClock week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ItemClock2x2WidgetBinding((FrameLayout) rootView, dateText, ivBgImg, tcTime,
          tvLunar, week);
    }
    // For example, if only week is absent, the first four lookups succeed and the message ends in
    // id/week.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
