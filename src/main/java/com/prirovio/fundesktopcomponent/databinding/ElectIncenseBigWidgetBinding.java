/*
 * Gives typed access to the elect_incense_big_widget layout, a FrameLayout root with four named
 * children. bind finds fl_overdue, image, iv_bg_img and iv_fire by id in that order and throws a
 * NullPointerException naming the first one absent. layoutBg is set to the root itself rather than
 * found by id, so it always matches getRoot. The inflate overloads inflate detached, optionally
 * attach to a parent, and then call bind.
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

public final class ElectIncenseBigWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivFire;

  /**
   * Same reference as rootView, assigned in bind from the root, not from a child lookup.
   */
  @NonNull
  public final FrameLayout layoutBg;

  private ElectIncenseBigWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOverdue, @NonNull ImageView image, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivFire, @NonNull FrameLayout layoutBg) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.image = image;
    this.ivBgImg = ivBgImg;
    this.ivFire = ivFire;
    this.layoutBg = layoutBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElectIncenseBigWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no parent-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectIncenseBigWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's FrameLayout root, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.elect_incense_big_widget, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectIncenseBigWidgetBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Example: if fl_overdue and image are present but iv_bg_img is not, id is R.id.iv_bg_img
      // when the block is left, and iv_fire is never checked.
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_fire;
      ImageView ivFire = ViewBindings.findChildViewById(rootView, id);
      if (ivFire == null) {
        break missingId;
      }

      // Taken after the four lookups and cast directly, so a non-FrameLayout root surfaces as
      // ClassCastException here rather than as a missing id.
      FrameLayout layoutBg = (FrameLayout) rootView;

      return new ElectIncenseBigWidgetBinding((FrameLayout) rootView, flOverdue, image, ivBgImg,
          ivFire, layoutBg);
    }
    // getResourceName maps the id kept from the failed lookup to its full name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
