/*
 * Inflates the electronic_badge_heart_widget layout, or binds an existing view of it, and keeps
 * its FrameLayout root, three FrameLayout fields and an ImageView child. inflate hands the new
 * root to bind, which finds the children by id in the order fl_badge, fl_overdue, iv_bg_img. It
 * throws NullPointerException naming the first one missing, so a built instance never holds a null
 * field.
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

public final class ElectronicBadgeHeartWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBadge;

  @NonNull
  public final FrameLayout flOverdue;

  /**
   * Same object as rootView: bind takes it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final FrameLayout flWidget;

  @NonNull
  public final ImageView ivBgImg;

  private ElectronicBadgeHeartWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBadge, @NonNull FrameLayout flOverdue,
      @NonNull FrameLayout flWidget, @NonNull ImageView ivBgImg) {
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
  public static ElectronicBadgeHeartWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectronicBadgeHeartWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so bind works on the layout's root while the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.electronic_badge_heart_widget, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectronicBadgeHeartWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in field order, and id is updated before each one. For example, if fl_badge is
    // present but fl_overdue is not, the break leaves id at R.id.fl_overdue and the exception
    // names that view.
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

      // Needs no lookup and cannot be null here, so id is not updated for it.
      FrameLayout flWidget = (FrameLayout) rootView;

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      return new ElectronicBadgeHeartWidgetBinding((FrameLayout) rootView, flBadge, flOverdue,
          flWidget, ivBgImg);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
