/*
 * Binds a FrameLayout-rooted layout with two ImageViews and two TextViews to typed fields. inflate
 * builds the layout resource and passes its root to bind. bind looks up the four ids in order,
 * throws naming the first one absent, and only then casts the root and constructs the binding, so
 * each field of a returned binding is non-null.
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

public final class ItemWorkerCalendarSmallWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ImageView imageWeek;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvWeek;

  private ItemWorkerCalendarSmallWidgetBinding(@NonNull FrameLayout rootView,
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkerCalendarSmallWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkerCalendarSmallWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout's root,
    // which bind needs; attaching is done separately and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_worker_calendar_small_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkerCalendarSmallWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves id holding the missing view's id, so if tv_date and tv_week are both
    // absent, tv_date is reported; a root that is not a ViewGroup has no descendants to search and
    // fails at image_bg.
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

      return new ItemWorkerCalendarSmallWidgetBinding((FrameLayout) rootView, imageBg, imageWeek,
          tvDate, tvWeek);
    }
    // getResourceName turns the recorded id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
