/*
 * Binds the views of the flip_page_clock_widget layout to typed fields, so callers reach the hour
 * and minute flippers, the date clock, the text views and the background image without repeated id
 * lookups. Both inflate overloads end in bind. bind resolves every child by id and is the only
 * place instances are built; the constructor only stores the views. The root view doubles as
 * flWidget, so both fields refer to one FrameLayout. Instances hold nothing beyond these final
 * view references.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class FlipPageClockWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdapterViewFlipper avfHour;

  @NonNull
  public final AdapterViewFlipper avfMin;

  @NonNull
  public final FrameLayout flOverdue;

  /**
   * Same object as the root, because bind casts rootView itself rather than looking up a child.
   */
  @NonNull
  public final FrameLayout flWidget;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView textDown;

  @NonNull
  public final TextView textUp;

  @NonNull
  public final TextClock tvDate;

  @NonNull
  public final TextView tvLunar;

  private FlipPageClockWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull AdapterViewFlipper avfHour, @NonNull AdapterViewFlipper avfMin,
      @NonNull FrameLayout flOverdue, @NonNull FrameLayout flWidget, @NonNull ImageView ivBgImg,
      @NonNull LinearLayout llItem, @NonNull TextView textDown, @NonNull TextView textUp,
      @NonNull TextClock tvDate, @NonNull TextView tvLunar) {
    this.rootView = rootView;
    this.avfHour = avfHour;
    this.avfMin = avfMin;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
    this.llItem = llItem;
    this.textDown = textDown;
    this.textUp = textUp;
    this.tvDate = tvDate;
    this.tvLunar = tvLunar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipPageClockWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlipPageClockWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root get layout params from parent without
    // being added to it; adding happens below only when asked. A true attachToParent with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.flip_page_clock_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipPageClockWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks out of this block with id still
    // holding that view's id. For example, if both avf_min and tv_date are absent, the exception
    // names avf_min only.
    missingId: {
      id = R.id.avf_hour;
      AdapterViewFlipper avfHour = ViewBindings.findChildViewById(rootView, id);
      if (avfHour == null) {
        break missingId;
      }

      id = R.id.avf_min;
      AdapterViewFlipper avfMin = ViewBindings.findChildViewById(rootView, id);
      if (avfMin == null) {
        break missingId;
      }

      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a FrameLayout; no
      // id lookup is made for this field.
      FrameLayout flWidget = (FrameLayout) rootView;

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.text_down;
      TextView textDown = ViewBindings.findChildViewById(rootView, id);
      if (textDown == null) {
        break missingId;
      }

      id = R.id.text_up;
      TextView textUp = ViewBindings.findChildViewById(rootView, id);
      if (textUp == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextClock tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      return new FlipPageClockWidgetBinding((FrameLayout) rootView, avfHour, avfMin, flOverdue,
          flWidget, ivBgImg, llItem, textDown, textUp, tvDate, tvLunar);
    }
    // Reached only through a break; it turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
