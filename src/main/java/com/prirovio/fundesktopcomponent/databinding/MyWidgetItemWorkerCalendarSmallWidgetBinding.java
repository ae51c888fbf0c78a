/*
 * Binds the small worker-calendar widget item layout: a RelativeLayout root holding a background
 * image, a week image, a date text and a week text. inflate creates the view tree and passes it to
 * bind. bind checks the four children in order and either returns a complete binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class MyWidgetItemWorkerCalendarSmallWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ImageView imageWeek;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvWeek;

  private MyWidgetItemWorkerCalendarSmallWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageBg, @NonNull ImageView imageWeek, @NonNull TextView tvDate,
      @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.imageBg = imageBg;
    this.imageWeek = imageWeek;
    this.tvDate = tvDate;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemWorkerCalendarSmallWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemWorkerCalendarSmallWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent set the root's layout parameters without adding the root to it.
    // The optional addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.my_widget_item_worker_calendar_small_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemWorkerCalendarSmallWidgetBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, starting with image_bg, so when several views are absent only
    // the first one is reported.
    missingId: {
      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.image_week;
      ImageView imageWeek = ViewBindings.findChildViewById(rootView, id);
      if (imageWeek == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the layout root to be of that type.
      return new MyWidgetItemWorkerCalendarSmallWidgetBinding((RelativeLayout) rootView, imageBg,
          imageWeek, tvDate, tvWeek);
    }
    // id still holds the value set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
