/*
 * Binds the views of layout my_widget_item_anniversary_05_widget to typed fields. Either inflate
 * overload builds the layout and passes its root to bind. bind looks up each required child by ID,
 * throws at the first one it cannot find, and otherwise calls the private constructor. The root
 * must be a FrameLayout, and getRoot returns it.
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

public final class MyWidgetItemAnniversary05WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is set once and is never null, because bind throws before it constructs
   * the object if any lookup fails.
   */
  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextView tvDayCount;

  @NonNull
  public final TextView tvEventDate;

  @NonNull
  public final TextView tvEventName;

  private MyWidgetItemAnniversary05WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull TextView tvDayCount, @NonNull TextView tvEventDate,
      @NonNull TextView tvEventName) {
    this.rootView = rootView;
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
  public static MyWidgetItemAnniversary05WidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemAnniversary05WidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent, while addView
    // below does the attaching; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.my_widget_item_anniversary_05_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemAnniversary05WidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id always holds the last ID looked up, so after a break it names the missing view; e.g. with
    // tv_event_date absent, the message ends with the resource name of tv_event_date.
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

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new MyWidgetItemAnniversary05WidgetBinding((FrameLayout) rootView, ivBgImg,
          tvDayCount, tvEventDate, tvEventName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
