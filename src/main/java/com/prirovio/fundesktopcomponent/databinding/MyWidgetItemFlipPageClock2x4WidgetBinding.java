/*
 * Binds a flip-clock layout whose FrameLayout root holds a background image, a row container, text
 * views for hour, minute and lunar date, a pair of text views named up and down, and a TextClock
 * for the date. The two inflate overloads and direct calls all end in bind. bind resolves eight
 * children in field order and builds the object only if every one is found. A missing child ends
 * the process with a NullPointerException that carries its resource name, and a child of the wrong
 * class fails with ClassCastException.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * The constructor is private, so the eight child fields are filled only by bind from a single root
 * and are final once set.
 */
public final class MyWidgetItemFlipPageClock2x4WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView textDown;

  @NonNull
  public final TextView textUp;

  /**
   * Typed as TextClock, not TextView, so the view with the tv_date ID must be a TextClock for bind
   * to succeed.
   */
  @NonNull
  public final TextClock tvDate;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView tvMin;

  private MyWidgetItemFlipPageClock2x4WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull LinearLayout llItem, @NonNull TextView textDown,
      @NonNull TextView textUp, @NonNull TextClock tvDate, @NonNull TextView tvHour,
      @NonNull TextView tvLunar, @NonNull TextView tvMin) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.llItem = llItem;
    this.textDown = textDown;
    this.textUp = textUp;
    this.tvDate = tvDate;
    this.tvHour = tvHour;
    this.tvLunar = tvLunar;
    this.tvMin = tvMin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemFlipPageClock2x4WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemFlipPageClock2x4WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, serves only to supply layout parameters here; attachment happens through
    // the explicit addView, so a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.my_widget_item_flip_page_clock_2x4_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemFlipPageClock2x4WidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.ll_item;
      // findChildViewById returns a type inferred from this variable, so a view with ID ll_item
      // that is not a LinearLayout throws ClassCastException at this assignment instead of
      // returning null.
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
      // The same inferred cast applies here: a tv_date view that is a plain TextView is found but
      // cannot be assigned to TextClock.
      TextClock tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      // The root cast is the final check after the eight children resolve, and a root that is not
      // a FrameLayout throws ClassCastException.
      return new MyWidgetItemFlipPageClock2x4WidgetBinding((FrameLayout) rootView, ivBgImg, llItem,
          textDown, textUp, tvDate, tvHour, tvLunar, tvMin);
    }
    // Example: if the first four lookups succeed and tv_date is absent, id holds R.id.tv_date and
    // the message names it, while the three later IDs are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
