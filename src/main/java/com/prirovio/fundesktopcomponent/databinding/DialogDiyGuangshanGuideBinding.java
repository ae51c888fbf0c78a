/*
 * Binds the views of the dialog_diy_guangshan_guide layout to typed fields so callers can reach
 * them directly. Either inflate overload builds the view tree and hands it to bind. bind looks up
 * ten required children by resource id, casts the root to FrameLayout and passes everything to the
 * private constructor. A returned instance therefore has a non-null view in each field, and
 * getRoot gives back the tree's top view.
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

public final class DialogDiyGuangshanGuideBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private so callers reach it through getRoot; bind supplies
   * it after casting the root to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final FrameLayout flTip;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivTip1;

  @NonNull
  public final ImageView ivTip2;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final TextView tvDesc;

  /**
   * Declared as an ImageView in this layout, so callers must use image APIs on it rather than text
   * ones.
   */
  @NonNull
  public final ImageView tvShakeHint;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private DialogDiyGuangshanGuideBinding(@NonNull FrameLayout rootView, @NonNull TextView btnConfirm,
      @NonNull FrameLayout flTip, @NonNull ImageView ivMask, @NonNull ImageView ivTip1,
      @NonNull ImageView ivTip2, @NonNull ImageView ivTopBg, @NonNull TextView tvDesc,
      @NonNull ImageView tvShakeHint, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.flTip = flTip;
    this.ivMask = ivMask;
    this.ivTip1 = ivTip1;
    this.ivTip2 = ivTip2;
    this.ivTopBg = ivTopBg;
    this.tvDesc = tvDesc;
    this.tvShakeHint = tvShakeHint;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static DialogDiyGuangshanGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives attach false and the root is added by hand when attachToParent is
   * true; passing parent anyway lets the inflater build layout params suited to it. With
   * attachToParent true, addView is called on parent, so parent must be non-null then.
   */
  @NonNull
  public static DialogDiyGuangshanGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_diy_guangshan_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiyGuangshanGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step stores its id before searching, so a break leaves id holding exactly the view that
    // was absent. The lookup order decides which view is reported when several are missing: with
    // fl_tip and iv_mask both absent, the break happens at fl_tip and the message names it.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.fl_tip;
      FrameLayout flTip = ViewBindings.findChildViewById(rootView, id);
      if (flTip == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_tip1;
      ImageView ivTip1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTip1 == null) {
        break missingId;
      }

      id = R.id.iv_tip2;
      ImageView ivTip2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTip2 == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_shake_hint;
      ImageView tvShakeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvShakeHint == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // given root is not a FrameLayout.
      return new DialogDiyGuangshanGuideBinding((FrameLayout) rootView, btnConfirm, flTip, ivMask,
          ivTip1, ivTip2, ivTopBg, tvDesc, tvShakeHint, tvTip, tvTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the exception
    // text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
