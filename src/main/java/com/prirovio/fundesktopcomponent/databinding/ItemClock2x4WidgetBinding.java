/*
 * Binds the item_clock_2x4_widget layout, a FrameLayout root with two TextClock views, a
 * background ImageView and a TextView. Either inflate overload feeds the layout root to bind. bind
 * looks up the four views in field order and returns a fully populated binding, or throws an error
 * naming the first missing id.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ItemClock2x4WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextClock dateText;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextClock tcTime;

  @NonNull
  public final TextView tvLunar;

  private ItemClock2x4WidgetBinding(@NonNull FrameLayout rootView, @NonNull TextClock dateText,
      @NonNull ImageView ivBgImg, @NonNull TextClock tcTime, @NonNull TextView tvLunar) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.ivBgImg = ivBgImg;
    this.tcTime = tcTime;
    this.tvLunar = tvLunar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClock2x4WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root stays detached and gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClock2x4WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_clock_2x4_widget, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClock2x4WidgetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.dateText;
      // A view under dateText or tc_time that is not a TextClock fails with ClassCastException at
      // assignment, not through the break.
      TextClock dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.tc_time;
      TextClock tcTime = ViewBindings.findChildViewById(rootView, id);
      if (tcTime == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires a FrameLayout root.
      return new ItemClock2x4WidgetBinding((FrameLayout) rootView, dateText, ivBgImg, tcTime,
          tvLunar);
    }
    // For example, with tv_lunar missing, the first three lookups succeed and the message ends in
    // id/tv_lunar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
