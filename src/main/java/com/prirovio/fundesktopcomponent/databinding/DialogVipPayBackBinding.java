/*
 * Gives typed access to the seven named children of the dialog_vip_pay_back layout, so callers
 * need no lookups of their own. Either inflate overload builds the view tree and passes its root
 * to bind. bind can also be called on its own for a tree inflated elsewhere. It finds each
 * required child by id in a fixed order and only then builds the immutable holder. If any child is
 * absent it throws instead, so no partly filled instance is ever returned.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class DialogVipPayBackBinding implements ViewBinding {
  /**
   * Top-level view of the layout, reached through getRoot; bind casts to ConstraintLayout, so the
   * layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView closeIv;

  /**
   * Bound as an ImageView despite its name, so the element with id confirmTv must be an ImageView
   * or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ImageView confirmTv;

  @NonNull
  public final TextView dayPriceTv;

  @NonNull
  public final ImageView guangquanIv;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivOneDay;

  private DialogVipPayBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView closeIv,
      @NonNull ImageView confirmTv, @NonNull TextView dayPriceTv, @NonNull ImageView guangquanIv,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivOneDay) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.dayPriceTv = dayPriceTv;
    this.guangquanIv = guangquanIv;
    this.ivBgImg = ivBgImg;
    this.ivOneDay = ivOneDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipPayBackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-built layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipPayBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent, which is what bind expects; a non-null parent only supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.dialog_vip_pay_back, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null this throws a
      // NullPointerException before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipPayBackBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Example: if cl_content and closeIv are found but confirmTv is not, the block is left with
      // id holding R.id.confirmTv, and later lookups never run.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      ImageView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.dayPriceTv;
      TextView dayPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (dayPriceTv == null) {
        break missingId;
      }

      id = R.id.guangquanIv;
      ImageView guangquanIv = ViewBindings.findChildViewById(rootView, id);
      if (guangquanIv == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_one_day;
      ImageView ivOneDay = ViewBindings.findChildViewById(rootView, id);
      if (ivOneDay == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogVipPayBackBinding((ConstraintLayout) rootView, clContent, closeIv,
          confirmTv, dayPriceTv, guangquanIv, ivBgImg, ivOneDay);
    }
    // getResourceName turns the kept id into its package:type/entry form, so the message names
    // exactly the element that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
