/*
 * Wraps the layout R.layout.item_anniversary_05_widget, whose root must be a FrameLayout, and
 * keeps typed, final references to that root and five child views. inflate creates the view tree,
 * optionally adds it to a parent, and hands it to bind. bind looks the children up in order:
 * fl_item, iv_bg_img, tv_day_count, tv_event_date, tv_event_name. It returns a complete binding or
 * throws naming the first id that was absent. The result holds no other state.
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

public final class ItemAnniversary05WidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field points at a view below it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextView tvDayCount;

  @NonNull
  public final TextView tvEventDate;

  @NonNull
  public final TextView tvEventName;

  /**
   * Reached only from bind once every required view is present, so none of these arguments can be
   * null.
   */
  private ItemAnniversary05WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flItem, @NonNull ImageView ivBgImg, @NonNull TextView tvDayCount,
      @NonNull TextView tvEventDate, @NonNull TextView tvEventName) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivBgImg = ivBgImg;
    this.tvDayCount = tvDayCount;
    this.tvEventDate = tvEventDate;
    this.tvEventName = tvEventName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnniversary05WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnniversary05WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here because attach is forced to false; adding
    // happens next, and needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_anniversary_05_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnniversary05WidgetBinding bind(@NonNull View rootView) {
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

      id = R.id.tv_day_count;
      TextView tvDayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDayCount == null) {
        break missingId;
      }

      id = R.id.tv_event_date;
      TextView tvEventDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDate == null) {
        break missingId;
      }

      id = R.id.tv_event_name;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      // Casting the root requires it to be a FrameLayout; a different root type throws
      // ClassCastException at this point.
      return new ItemAnniversary05WidgetBinding((FrameLayout) rootView, flItem, ivBgImg,
          tvDayCount, tvEventDate, tvEventName);
    }
    // If, say, tv_day_count cannot be found, id still holds R.id.tv_day_count, the later lookups
    // never run, and the exception names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
