/*
 * Finds and holds the three children of a FrameLayout overlay layout: a character ImageView, a
 * close TextView and a tip TextView. inflate builds the tree and defers to bind, which resolves
 * the views in that order. bind builds the instance only when all three exist; otherwise it
 * throws, naming the first missing ID.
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

/**
 * Binding for overlay_jiewan_reminder: the reminder character, its tip text and the close button.
 */
public final class OverlayJiewanReminderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCharacter;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTip;

  private OverlayJiewanReminderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCharacter, @NonNull TextView tvClose, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivCharacter = ivCharacter;
    this.tvClose = tvClose;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayJiewanReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayJiewanReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, the parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.overlay_jiewan_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayJiewanReminderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it still holds the ID that was not
    // found.
    missingId: {
      id = R.id.iv_character;
      ImageView ivCharacter = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacter == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout, or this cast throws ClassCastException.
      return new OverlayJiewanReminderBinding((FrameLayout) rootView, ivCharacter, tvClose, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
