/*
 * Wraps the dialog_apply_other_permission layout, a ConstraintLayout root holding four TextViews,
 * two ImageViews and one LinearLayout. Both inflate overloads route to bind. bind resolves the
 * seven children in a fixed order, cancelTv first and title last. It stops at the first absent
 * child by throwing a NullPointerException that carries the child's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class DialogApplyOtherPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final LinearLayout noMoreTip;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private DialogApplyOtherPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView confirmTv, @NonNull ImageView imageView,
      @NonNull ImageView ivChecked, @NonNull LinearLayout noMoreTip, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.imageView = imageView;
    this.ivChecked = ivChecked;
    this.noMoreTip = noMoreTip;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApplyOtherPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplyOtherPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only. Attaching is done on the next line and requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_apply_other_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplyOtherPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups short-circuit through this label. When confirmTv is missing, id equals
    // R.id.confirmTv at the break, so the message names confirmTv and imageView onward are never
    // searched.
    missingId: {
      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.noMoreTip;
      LinearLayout noMoreTip = ViewBindings.findChildViewById(rootView, id);
      if (noMoreTip == null) {
        break missingId;
      }

      // If the tree holds two views with this id, the lookup returns the first one found in child
      // order below the root.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all seven lookups succeed, so a different
      // root type throws ClassCastException here.
      return new DialogApplyOtherPermissionBinding((ConstraintLayout) rootView, cancelTv, confirmTv,
          imageView, ivChecked, noMoreTip, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
