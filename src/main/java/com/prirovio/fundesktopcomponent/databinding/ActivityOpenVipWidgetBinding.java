/*
 * Binds the six required child views of R.layout.activity_open_vip_widget, whose top view is a
 * LinearLayout, to final fields. The inflate overloads build the tree and hand its root to bind.
 * bind checks each ID in declaration order and throws on the first one it cannot find, so a
 * returned binding always has every field set.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityOpenVipWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flWidgetBig;

  @NonNull
  public final FrameLayout flWidgetSmall;

  @NonNull
  public final LinearLayout llLayout;

  /**
   * Declared as plain View, so bind accepts any view class registered under R.id.space.
   */
  @NonNull
  public final View space;

  /**
   * Bound from R.id.tv_count_down_timer; underscores in the ID become camelCase in the field name.
   */
  @NonNull
  public final TextView tvCountDownTimer;

  @NonNull
  public final TextView tvOpenVip;

  private ActivityOpenVipWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flWidgetBig, @NonNull FrameLayout flWidgetSmall,
      @NonNull LinearLayout llLayout, @NonNull View space, @NonNull TextView tvCountDownTimer,
      @NonNull TextView tvOpenVip) {
    this.rootView = rootView;
    this.flWidgetBig = flWidgetBig;
    this.flWidgetSmall = flWidgetSmall;
    this.llLayout = llLayout;
    this.space = space;
    this.tvCountDownTimer = tvCountDownTimer;
    this.tvOpenVip = tvOpenVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenVipWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenVipWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the flag says, so root is always the layout's
    // LinearLayout. The parent is consulted only for layout parameters until the manual addView.
    View root = inflater.inflate(R.layout.activity_open_vip_widget, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenVipWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If R.id.fl_widget_big is missing, the block exits at once with id still holding that value,
    // and the later IDs are never looked up.
    missingId: {
      id = R.id.fl_widget_big;
      FrameLayout flWidgetBig = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetBig == null) {
        break missingId;
      }

      id = R.id.fl_widget_small;
      FrameLayout flWidgetSmall = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetSmall == null) {
        break missingId;
      }

      id = R.id.ll_layout;
      LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_count_down_timer;
      TextView tvCountDownTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownTimer == null) {
        break missingId;
      }

      id = R.id.tv_open_vip;
      TextView tvOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root of another type that still
      // contains all six IDs.
      return new ActivityOpenVipWidgetBinding((LinearLayout) rootView, flWidgetBig, flWidgetSmall,
          llLayout, space, tvCountDownTimer, tvOpenVip);
    }
    // Reached only through a break, so id holds the ID that failed, and the message shows its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
