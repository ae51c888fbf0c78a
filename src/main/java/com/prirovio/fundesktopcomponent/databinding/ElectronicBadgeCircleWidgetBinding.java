/*
 * Binds the electronic_badge_circle_widget layout, exposing two FrameLayout children, one
 * ImageView child and the root again under the name flWidget. inflate builds the layout, attaches
 * it to a parent only on request, and passes the root to bind. bind checks fl_badge, fl_overdue
 * and iv_bg_img in that order and throws a NullPointerException for the first one absent, so a
 * layout lacking two of them reports only the earlier.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ElectronicBadgeCircleWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBadge;

  @NonNull
  public final FrameLayout flOverdue;

  @NonNull
  public final FrameLayout flWidget;

  @NonNull
  public final ImageView ivBgImg;

  private ElectronicBadgeCircleWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBadge, @NonNull FrameLayout flOverdue, @NonNull FrameLayout flWidget,
      @NonNull ImageView ivBgImg) {
    this.rootView = rootView;
    this.flBadge = flBadge;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElectronicBadgeCircleWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectronicBadgeCircleWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps this layout's root as the return value; the optional addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.electronic_badge_circle_widget, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectronicBadgeCircleWidgetBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.fl_badge;
      FrameLayout flBadge = ViewBindings.findChildViewById(rootView, id);
      if (flBadge == null) {
        break missingId;
      }

      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      // flWidget reuses the root cast to FrameLayout, so it needs no lookup and id stays at
      // fl_overdue until the next step.
      FrameLayout flWidget = (FrameLayout) rootView;

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      return new ElectronicBadgeCircleWidgetBinding((FrameLayout) rootView, flBadge, flOverdue,
          flWidget, ivBgImg);
    }
    // id holds the last id tried, which is the missing one, since each lookup sets it before
    // testing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
