/*
 * Binds the item_my_widght_jiewan layout. bind finds four ImageViews, four TextViews and a
 * LinearLayout by id, and also exposes the FrameLayout root as jiewanWidgetRoot. Lookups run in a
 * fixed order, and the first one that finds nothing ends bind with a NullPointerException naming
 * that id, so a returned holder has every field set. inflate creates the layout and passes its
 * root to bind, and getRoot returns that same root.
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

public final class ItemMyWidghtJiewanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Refers to the root itself, the same view getRoot returns; it is not looked up by id.
   */
  @NonNull
  public final FrameLayout jiewanWidgetRoot;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvThreshold;

  @NonNull
  public final TextView tvUsedMinutes;

  /**
   * tvUsedPrefix, tvUsedMinutes and usedLayout come from the ids tv_used_prefix, tv_used_minutes
   * and used_layout; bind searches used_layout last.
   */
  @NonNull
  public final TextView tvUsedPrefix;

  @NonNull
  public final LinearLayout usedLayout;

  private ItemMyWidghtJiewanBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivCover, @NonNull ImageView ivRefresh, @NonNull ImageView ivTitle,
      @NonNull FrameLayout jiewanWidgetRoot, @NonNull TextView tvDesc, @NonNull TextView tvThreshold,
      @NonNull TextView tvUsedMinutes, @NonNull TextView tvUsedPrefix,
      @NonNull LinearLayout usedLayout) {
    this.rootView = rootView;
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
  public static ItemMyWidghtJiewanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyWidghtJiewanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps root as the layout root rather than parent. A requested attach happens
    // through addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_my_widght_jiewan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyWidghtJiewanBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // id is set right before each lookup, so whichever lookup breaks out leaves its own id behind
    // for the error message below.
    missingId: {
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

      // Takes the root without a search or null check. If the root is not a FrameLayout, the cast
      // fails with a ClassCastException rather than the missing-view error, and it does so after
      // the four image views are found.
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

      return new ItemMyWidghtJiewanBinding((FrameLayout) rootView, ivBg, ivCover, ivRefresh,
          ivTitle, jiewanWidgetRoot, tvDesc, tvThreshold, tvUsedMinutes, tvUsedPrefix, usedLayout);
    }
    // Example: if only tv_threshold is absent, the lookups for the image views and tv_desc succeed
    // and id ends at R.id.tv_threshold, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
