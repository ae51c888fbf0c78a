/*
 * Binds the eleven named children of the dialog_widget_stability layout, whose root is a
 * LinearLayout rather than a ConstraintLayout. The inflate overloads inflate the layout detached,
 * optionally add it to a parent and hand the root to bind. bind checks seven ImageViews and four
 * TextViews in a fixed order. It returns a holder only when every child is present; otherwise it
 * throws a NullPointerException naming the first absent id. All fields are final and are set once
 * by the private constructor.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class DialogWidgetStabilityBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, so getRoot returns that type and bind casts the passed view to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image01;

  @NonNull
  public final ImageView image02;

  @NonNull
  public final ImageView image03;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final ImageView ivPowerSaving;

  @NonNull
  public final ImageView ivSelfStarting;

  @NonNull
  public final TextView text01;

  @NonNull
  public final TextView text02;

  @NonNull
  public final TextView text03;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and takes all eleven children plus the root; only bind calls it, after every lookup
   * has succeeded.
   */
  private DialogWidgetStabilityBinding(@NonNull LinearLayout rootView, @NonNull ImageView image01,
      @NonNull ImageView image02, @NonNull ImageView image03, @NonNull ImageView ivClose,
      @NonNull ImageView ivNotice, @NonNull ImageView ivPowerSaving,
      @NonNull ImageView ivSelfStarting, @NonNull TextView text01, @NonNull TextView text02,
      @NonNull TextView text03, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.image01 = image01;
    this.image02 = image02;
    this.image03 = image03;
    this.ivClose = ivClose;
    this.ivNotice = ivNotice;
    this.ivPowerSaving = ivPowerSaving;
    this.ivSelfStarting = ivSelfStarting;
    this.text01 = text01;
    this.text02 = text02;
    this.text03 = text03;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWidgetStabilityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWidgetStabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned root as this layout's LinearLayout, which bind needs,
    // instead of the parent.
    View root = inflater.inflate(R.layout.dialog_widget_stability, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here, before any
      // child is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWidgetStabilityBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Eleven checks run in the order written; for example, with image_01 through image_03
      // present but iv_close absent, the fourth check breaks out with id set to R.id.iv_close.
      id = R.id.image_01;
      ImageView image01 = ViewBindings.findChildViewById(rootView, id);
      if (image01 == null) {
        break missingId;
      }

      id = R.id.image_02;
      ImageView image02 = ViewBindings.findChildViewById(rootView, id);
      if (image02 == null) {
        break missingId;
      }

      id = R.id.image_03;
      ImageView image03 = ViewBindings.findChildViewById(rootView, id);
      if (image03 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.iv_power_saving;
      ImageView ivPowerSaving = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerSaving == null) {
        break missingId;
      }

      id = R.id.iv_self_starting;
      ImageView ivSelfStarting = ViewBindings.findChildViewById(rootView, id);
      if (ivSelfStarting == null) {
        break missingId;
      }

      id = R.id.text_01;
      // The three TextViews are checked after all seven ImageViews, so a missing text_01 is
      // reported only when every ImageView was found.
      TextView text01 = ViewBindings.findChildViewById(rootView, id);
      if (text01 == null) {
        break missingId;
      }

      id = R.id.text_02;
      TextView text02 = ViewBindings.findChildViewById(rootView, id);
      if (text02 == null) {
        break missingId;
      }

      id = R.id.text_03;
      TextView text03 = ViewBindings.findChildViewById(rootView, id);
      if (text03 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogWidgetStabilityBinding((LinearLayout) rootView, image01, image02, image03,
          ivClose, ivNotice, ivPowerSaving, ivSelfStarting, text01, text02, text03, tvTitle);
    }
    // Converts the id from the failed lookup into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
