/*
 * Binds the item_clock_flip_page_big_widget layout, a FrameLayout root holding two
 * AdapterViewFlipper views, a background ImageView, a LinearLayout, three TextViews and a
 * TextClock. The inflate overloads inflate the layout detached, attach it to a parent on request
 * and pass the root to bind. bind resolves all eight ids in field order and constructs the binding
 * only if none is missing. The views are stored as found; this class sets no adapter on the
 * flippers and configures none of the views.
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

public final class ItemClockFlipPageBigWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdapterViewFlipper avfHour;

  @NonNull
  public final AdapterViewFlipper avfMin;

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

  private ItemClockFlipPageBigWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull AdapterViewFlipper avfHour, @NonNull AdapterViewFlipper avfMin,
      @NonNull ImageView ivBgImg, @NonNull LinearLayout llItem, @NonNull TextView textDown,
      @NonNull TextView textUp, @NonNull TextClock tvDate, @NonNull TextView tvLunar) {
    this.rootView = rootView;
    this.avfHour = avfHour;
    this.avfMin = avfMin;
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
  public static ItemClockFlipPageBigWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClockFlipPageBigWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root for bind; a given parent
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_clock_flip_page_big_widget, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClockFlipPageBigWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.avf_hour;
      // Eight lookups follow, each typed by its variable. A view with the right id but a wrong
      // class throws ClassCastException rather than reaching the missing-view error.
      AdapterViewFlipper avfHour = ViewBindings.findChildViewById(rootView, id);
      if (avfHour == null) {
        break missingId;
      }

      id = R.id.avf_min;
      AdapterViewFlipper avfMin = ViewBindings.findChildViewById(rootView, id);
      if (avfMin == null) {
        break missingId;
      }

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
      // tv_date must resolve to a TextClock, while tv_lunar, text_up and text_down only need to be
      // TextViews.
      TextClock tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      // Reached only when all eight views are found; the cast requires the layout root to be a
      // FrameLayout.
      return new ItemClockFlipPageBigWidgetBinding((FrameLayout) rootView, avfHour, avfMin, ivBgImg,
          llItem, textDown, textUp, tvDate, tvLunar);
    }
    // For example, if text_down and tv_date are both absent, the break happens at text_down, the
    // fifth lookup, and the message ends in id/text_down.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
