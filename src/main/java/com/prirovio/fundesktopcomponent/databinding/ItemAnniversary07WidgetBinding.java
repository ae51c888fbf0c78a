/*
 * Wraps the layout R.layout.item_anniversary_07_widget, whose root must be a FrameLayout, and
 * keeps final typed references to that root and seven views below it. Two of those views are
 * ImageViews, iv_bg_img and iv_diy, and the rest are a FrameLayout and four TextViews. The inflate
 * overloads create the tree and always finish in bind. bind resolves the ids one after another and
 * stops at the first missing one by throwing, so a returned binding always has all seven child
 * fields filled. Nothing changes after construction.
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

public final class ItemAnniversary07WidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot; all other fields refer to views under it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivDiy;

  @NonNull
  public final TextView tvDayCount;

  @NonNull
  public final TextView tvEventDateDay;

  @NonNull
  public final TextView tvEventDateMonth;

  @NonNull
  public final TextView tvEventName;

  /**
   * Private and called only from bind once all seven required views are found.
   */
  private ItemAnniversary07WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flItem, @NonNull ImageView ivBgImg, @NonNull ImageView ivDiy,
      @NonNull TextView tvDayCount, @NonNull TextView tvEventDateDay,
      @NonNull TextView tvEventDateMonth, @NonNull TextView tvEventName) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivBgImg = ivBgImg;
    this.ivDiy = ivDiy;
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
  public static ItemAnniversary07WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller gets a detached root with no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnniversary07WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters while attach stays false; addView below is
    // then the single place the view joins its parent, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_anniversary_07_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnniversary07WidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_item;
      FrameLayout flItem = ViewBindings.findChildViewById(rootView, id);
      if (flItem == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      // iv_diy sits between iv_bg_img and tv_day_count in the lookup order, so if both iv_diy and
      // a later view are absent, iv_diy is the one reported.
      id = R.id.iv_diy;
      ImageView ivDiy = ViewBindings.findChildViewById(rootView, id);
      if (ivDiy == null) {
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

      // The root must be a FrameLayout for this cast; otherwise ClassCastException is thrown after
      // all lookups succeed.
      return new ItemAnniversary07WidgetBinding((FrameLayout) rootView, flItem, ivBgImg, ivDiy,
          tvDayCount, tvEventDateDay, tvEventDateMonth, tvEventName);
    }
    // id keeps the last value assigned before the break; for example, a missing tv_event_date_day
    // leaves R.id.tv_event_date_day here and its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
