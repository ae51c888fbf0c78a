/*
 * Inflates the activity_lottery layout and keeps typed references to its root and thirteen child
 * views, so callers reach them as fields instead of by id. Both inflate overloads end in the
 * three-argument one, which hands the new tree to bind. bind looks up each required view in a
 * fixed order and passes them all to the private constructor, so a returned object has no null
 * field. If a lookup fails, bind throws a NullPointerException naming the first missing id and
 * builds nothing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityLotteryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the view it receives to ConstraintLayout, so the
   * layout's top element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flEnd;

  @NonNull
  public final ImageView ivButterflyBetween;

  @NonNull
  public final ImageView ivButterflyStart;

  @NonNull
  public final ImageView ivClickLottery;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGetGoodLucky;

  @NonNull
  public final ImageView ivLotteryBox;

  @NonNull
  public final ImageView ivSigned;

  @NonNull
  public final FrameLayout layoutBetween;

  @NonNull
  public final LinearLayout layoutEnd;

  @NonNull
  public final ConstraintLayout layoutStart;

  @NonNull
  public final LinearLayout llLotteryEnd;

  @NonNull
  public final TextView tvSignedResult;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private ActivityLotteryBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flEnd,
      @NonNull ImageView ivButterflyBetween, @NonNull ImageView ivButterflyStart,
      @NonNull ImageView ivClickLottery, @NonNull ImageView ivClose,
      @NonNull ImageView ivGetGoodLucky, @NonNull ImageView ivLotteryBox,
      @NonNull ImageView ivSigned, @NonNull FrameLayout layoutBetween,
      @NonNull LinearLayout layoutEnd, @NonNull ConstraintLayout layoutStart,
      @NonNull LinearLayout llLotteryEnd, @NonNull TextView tvSignedResult) {
    this.rootView = rootView;
    this.flEnd = flEnd;
    this.ivButterflyBetween = ivButterflyBetween;
    this.ivButterflyStart = ivButterflyStart;
    this.ivClickLottery = ivClickLottery;
    this.ivClose = ivClose;
    this.ivGetGoodLucky = ivGetGoodLucky;
    this.ivLotteryBox = ivLotteryBox;
    this.ivSigned = ivSigned;
    this.layoutBetween = layoutBetween;
    this.layoutEnd = layoutEnd;
    this.layoutStart = layoutStart;
    this.llLotteryEnd = llLotteryEnd;
    this.tvSignedResult = tvSignedResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes have no parent to resolve against and
    // nothing is attached; the caller places the root, for instance with
    // setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent is passed only so the root's layout params fit
    // that parent, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_lottery, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLotteryBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block at the first one that is missing.
    int id;
    // id lives outside the labeled block and is set before each lookup, so after a break it still
    // holds the id that was not found.
    missingId: {
      id = R.id.fl_end;
      // findChildViewById hands back the view as the declared type, so if fl_end is not a
      // FrameLayout in the layout, this line throws ClassCastException rather than taking the
      // missing-view path.
      FrameLayout flEnd = ViewBindings.findChildViewById(rootView, id);
      if (flEnd == null) {
        break missingId;
      }

      id = R.id.iv_butterfly_between;
      ImageView ivButterflyBetween = ViewBindings.findChildViewById(rootView, id);
      if (ivButterflyBetween == null) {
        break missingId;
      }

      id = R.id.iv_butterfly_start;
      ImageView ivButterflyStart = ViewBindings.findChildViewById(rootView, id);
      if (ivButterflyStart == null) {
        break missingId;
      }

      id = R.id.iv_click_lottery;
      ImageView ivClickLottery = ViewBindings.findChildViewById(rootView, id);
      if (ivClickLottery == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_get_good_lucky;
      ImageView ivGetGoodLucky = ViewBindings.findChildViewById(rootView, id);
      if (ivGetGoodLucky == null) {
        break missingId;
      }

      id = R.id.iv_lottery_box;
      ImageView ivLotteryBox = ViewBindings.findChildViewById(rootView, id);
      if (ivLotteryBox == null) {
        break missingId;
      }

      id = R.id.iv_signed;
      ImageView ivSigned = ViewBindings.findChildViewById(rootView, id);
      if (ivSigned == null) {
        break missingId;
      }

      id = R.id.layout_between;
      FrameLayout layoutBetween = ViewBindings.findChildViewById(rootView, id);
      if (layoutBetween == null) {
        break missingId;
      }

      id = R.id.layout_end;
      LinearLayout layoutEnd = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnd == null) {
        break missingId;
      }

      id = R.id.layout_start;
      ConstraintLayout layoutStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutStart == null) {
        break missingId;
      }

      id = R.id.ll_lottery_end;
      LinearLayout llLotteryEnd = ViewBindings.findChildViewById(rootView, id);
      if (llLotteryEnd == null) {
        break missingId;
      }

      id = R.id.tv_signed_result;
      TextView tvSignedResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSignedResult == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null views.
      return new ActivityLotteryBinding((ConstraintLayout) rootView, flEnd, ivButterflyBetween,
          ivButterflyStart, ivClickLottery, ivClose, ivGetGoodLucky, ivLotteryBox, ivSigned,
          layoutBetween, layoutEnd, layoutStart, llLotteryEnd, tvSignedResult);
    }
    // Example: if every view through iv_close is found but iv_get_good_lucky is not, the break
    // leaves id at R.id.iv_get_good_lucky, so the message names that view even if later ones are
    // missing too; getResourceName gives the full name, ending in :id/iv_get_good_lucky.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
