/*
 * Binds item_calendar_2x2_widget, whose FrameLayout root holds a GridView, an ImageView and two
 * TextClocks, to final typed fields. inflate builds the tree and hands it to bind. bind checks for
 * each child by ID and, instead of returning a partial holder, throws NullPointerException naming
 * the first one absent.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ItemCalendar2x2WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView ivBgImg;

  /**
   * The date and week fields are both TextClock, which refreshes its displayed time on its own
   * while attached to a window.
   */
  @NonNull
  public final TextClock tvDate;

  @NonNull
  public final TextClock tvWeek;

  private ItemCalendar2x2WidgetBinding(@NonNull FrameLayout rootView, @NonNull GridView gridView,
      @NonNull ImageView ivBgImg, @NonNull TextClock tvDate, @NonNull TextClock tvWeek) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.ivBgImg = ivBgImg;
    this.tvDate = tvDate;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendar2x2WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendar2x2WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null. When present, it only supplies layout params for the root, because
    // attachment is left to the addView call below.
    View root = inflater.inflate(R.layout.item_calendar_2x2_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendar2x2WidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // grid_view is looked up first. If the root is not a ViewGroup, so that no child can be
      // found, the error names grid_view.
      id = R.id.grid_view;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextClock tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextClock tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // Reached only with all four children found. The root must be a FrameLayout, or the cast
      // throws.
      return new ItemCalendar2x2WidgetBinding((FrameLayout) rootView, gridView, ivBgImg, tvDate,
          tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
