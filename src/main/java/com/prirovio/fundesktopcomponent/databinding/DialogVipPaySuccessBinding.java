/*
 * Wraps the dialog_vip_pay_success layout, exposing its three named children and its
 * ConstraintLayout root. The inflate overloads create the tree and call bind. bind looks up
 * confirmTv, textView and view in that order and builds the holder only if all three exist. If one
 * is absent, it throws a NullPointerException that names it.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class DialogVipPaySuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView textView;

  /**
   * Typed as a plain View, so any element type with id view satisfies the lookup.
   */
  @NonNull
  public final View view;

  private DialogVipPaySuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmTv, @NonNull TextView textView, @NonNull View view) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.textView = textView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives this layout's root and not the parent.
    View root = inflater.inflate(R.layout.dialog_vip_pay_success, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true ends in a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipPaySuccessBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Example: if confirmTv is present but textView is not, id holds R.id.textView when the
      // block is left and view is never looked up.
      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All three children were found by this point; the cast requires the root to be a
      // ConstraintLayout.
      return new DialogVipPaySuccessBinding((ConstraintLayout) rootView, confirmTv, textView, view);
    }
    // Resolves the remembered id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
