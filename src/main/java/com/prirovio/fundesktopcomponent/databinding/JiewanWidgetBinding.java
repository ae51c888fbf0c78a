/*
 * Binds a FrameLayout-rooted layout to typed fields for two FrameLayouts, four ImageViews, four
 * TextViews and one LinearLayout. inflate builds the layout resource and passes its root to bind.
 * bind checks every required child id in order and throws naming the first absent one; only when
 * all are present does it construct the binding. The root itself is exposed twice, through getRoot
 * and through jiewanWidgetRoot.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class JiewanWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Holds the same FrameLayout object as rootView; bind assigns it from the root rather than
   * searching, so it needs no id lookup and cannot be reported missing.
   */
  @NonNull
  public final FrameLayout jiewanWidgetRoot;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvThreshold;

  @NonNull
  public final TextView tvUsedMinutes;

  @NonNull
  public final TextView tvUsedPrefix;

  @NonNull
  public final LinearLayout usedLayout;

  private JiewanWidgetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flOverdue,
      @NonNull ImageView ivBg, @NonNull ImageView ivCover, @NonNull ImageView ivRefresh,
      @NonNull ImageView ivTitle, @NonNull FrameLayout jiewanWidgetRoot, @NonNull TextView tvDesc,
      @NonNull TextView tvThreshold, @NonNull TextView tvUsedMinutes,
      @NonNull TextView tvUsedPrefix, @NonNull LinearLayout usedLayout) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.ivRefresh = ivRefresh;
    this.ivTitle = ivTitle;
    this.jiewanWidgetRoot = jiewanWidgetRoot;
    this.tvDesc = tvDesc;
    this.tvThreshold = tvThreshold;
    this.tvUsedMinutes = tvUsedMinutes;
    this.tvUsedPrefix = tvUsedPrefix;
    this.usedLayout = usedLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JiewanWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JiewanWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so the returned view is the layout's root rather than
    // parent; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.jiewan_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JiewanWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first absent id in this order is the one named; for example, with iv_cover and tv_desc
    // both missing, the message names iv_cover. Lookups cover descendants only, so a non-ViewGroup
    // root fails at fl_overdue.
    missingId: {
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      // Taken from the root itself, not searched for. Unlike the other lookups, this cast runs
      // mid-sequence: a root that is a ViewGroup but not a FrameLayout passes the first five
      // lookups, then throws ClassCastException here before tv_desc is checked.
      FrameLayout jiewanWidgetRoot = (FrameLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_threshold;
      TextView tvThreshold = ViewBindings.findChildViewById(rootView, id);
      if (tvThreshold == null) {
        break missingId;
      }

      id = R.id.tv_used_minutes;
      TextView tvUsedMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedMinutes == null) {
        break missingId;
      }

      id = R.id.tv_used_prefix;
      TextView tvUsedPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedPrefix == null) {
        break missingId;
      }

      id = R.id.used_layout;
      LinearLayout usedLayout = ViewBindings.findChildViewById(rootView, id);
      if (usedLayout == null) {
        break missingId;
      }

      return new JiewanWidgetBinding((FrameLayout) rootView, flOverdue, ivBg, ivCover, ivRefresh,
          ivTitle, jiewanWidgetRoot, tvDesc, tvThreshold, tvUsedMinutes, tvUsedPrefix, usedLayout);
    }
    // getResourceName turns the recorded id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
