/*
 * Binds the views of layout my_widget_item_anniversary_06_widget to typed fields. The inflate
 * overloads build the layout and delegate to bind, which fetches one background ImageView and four
 * TextViews by ID in a fixed order. It fails on the first missing view and otherwise wraps them
 * all, with the FrameLayout root, in a new instance. Callers then read the public fields, and
 * getRoot returns the root.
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

public final class MyWidgetItemAnniversary06WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The five public view fields are assigned only in the constructor, which only bind calls after
   * every lookup has succeeded, so none is null.
   */
  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextView tvDayCount;

  @NonNull
  public final TextView tvEventDateDay;

  @NonNull
  public final TextView tvEventDateMonth;

  @NonNull
  public final TextView tvEventName;

  private MyWidgetItemAnniversary06WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull TextView tvDayCount, @NonNull TextView tvEventDateDay,
      @NonNull TextView tvEventDateMonth, @NonNull TextView tvEventName) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.tvDayCount = tvDayCount;
    this.tvEventDateDay = tvEventDateDay;
    this.tvEventDateMonth = tvEventDateMonth;
    this.tvEventName = tvEventName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemAnniversary06WidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemAnniversary06WidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still sizes the root from parent; the view is attached
    // only by the explicit addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.my_widget_item_anniversary_06_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemAnniversary06WidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Breaking out of this block skips the constructor and leaves id at the failed lookup; e.g. if
    // tv_event_date_day is present but tv_event_date_month is not, id is R.id.tv_event_date_month
    // when the block ends.
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.tv_day_count;
      TextView tvDayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDayCount == null) {
        break missingId;
      }

      id = R.id.tv_event_date_day;
      TextView tvEventDateDay = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDateDay == null) {
        break missingId;
      }

      id = R.id.tv_event_date_month;
      TextView tvEventDateMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDateMonth == null) {
        break missingId;
      }

      id = R.id.tv_event_name;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; rootView must be a FrameLayout or the
      // cast throws.
      return new MyWidgetItemAnniversary06WidgetBinding((FrameLayout) rootView, ivBgImg,
          tvDayCount, tvEventDateDay, tvEventDateMonth, tvEventName);
    }
    // getResourceName turns the numeric ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
