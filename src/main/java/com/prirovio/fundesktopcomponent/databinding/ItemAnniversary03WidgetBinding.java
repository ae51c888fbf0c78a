/*
 * Wraps the layout R.layout.item_anniversary_03_widget, whose root must be a FrameLayout, and
 * holds typed references to that root and five views under it. Both inflate overloads end in bind.
 * bind looks up each child by id in a fixed order and either returns a fully filled instance or
 * throws, so a binding that exists never has a null field. All fields are final and set once, so
 * callers read the views straight from the public fields.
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

public final class ItemAnniversary03WidgetBinding implements ViewBinding {
  /**
   * The same object getRoot returns; it is private, so the root is reached only through the
   * ViewBinding method.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayCount;

  @NonNull
  public final TextView tvEventName;

  /**
   * Only bind calls this, and only after every lookup has found its view, which is why each
   * parameter can be non-null.
   */
  private ItemAnniversary03WidgetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flItem,
      @NonNull ImageView ivBgImg, @NonNull TextView tvDay, @NonNull TextView tvDayCount,
      @NonNull TextView tvEventName) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivBgImg = ivBgImg;
    this.tvDay = tvDay;
    this.tvDayCount = tvDayCount;
    this.tvEventName = tvEventName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnniversary03WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout parameters from a container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnniversary03WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout parameters are built for that container, but always
    // passes false and adds the view below instead; attachToParent set to true needs a non-null
    // parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_anniversary_03_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnniversary03WidgetBinding bind(@NonNull View rootView) {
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

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_count;
      TextView tvDayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDayCount == null) {
        break missingId;
      }

      id = R.id.tv_event_name;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      // The cast needs the bound view to be a FrameLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ItemAnniversary03WidgetBinding((FrameLayout) rootView, flItem, ivBgImg, tvDay,
          tvDayCount, tvEventName);
    }
    // Reached only through a break; for example, if fl_item and iv_bg_img are found but tv_day is
    // not, id still holds R.id.tv_day, so the message ends with its resource name, ending in
    // id/tv_day.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
