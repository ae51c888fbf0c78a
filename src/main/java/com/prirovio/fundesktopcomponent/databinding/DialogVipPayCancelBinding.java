/*
 * Binds the six named children of the dialog_vip_pay_cancel layout into final fields under a
 * ConstraintLayout root. Inflation always goes through bind, which checks each child in
 * declaration order and either returns a complete holder or throws at the first absent id. Callers
 * keep the instance and read its public fields and getRoot.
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

public final class DialogVipPayCancelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  /**
   * confirmTv is a TextView in this layout, unlike the ImageView with the same id in the pay-back
   * dialog, so each binding must be read with its own types.
   */
  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView dayPriceTv;

  @NonNull
  public final ImageView handIv;

  @NonNull
  public final TextView refuseTv;

  @NonNull
  public final TextView tipsTv;

  /**
   * Private, so bind is the only way to create an instance, and every field it fills has already
   * passed a null check.
   */
  private DialogVipPayCancelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull TextView confirmTv, @NonNull TextView dayPriceTv, @NonNull ImageView handIv,
      @NonNull TextView refuseTv, @NonNull TextView tipsTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.dayPriceTv = dayPriceTv;
    this.handIv = handIv;
    this.refuseTv = refuseTv;
    this.tipsTv = tipsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipPayCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipPayCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent never becomes the returned root here; attaching, when asked for, is done by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_vip_pay_cancel, parent, false);
    if (attachToParent) {
      // Skipped when attachToParent is false, leaving the caller to place getRoot wherever it
      // needs to go.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipPayCancelBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Example: with closeIv, confirmTv and dayPriceTv present but handIv absent, the fourth
      // check breaks out with id equal to R.id.handIv.
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.dayPriceTv;
      TextView dayPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (dayPriceTv == null) {
        break missingId;
      }

      id = R.id.handIv;
      ImageView handIv = ViewBindings.findChildViewById(rootView, id);
      if (handIv == null) {
        break missingId;
      }

      id = R.id.refuseTv;
      TextView refuseTv = ViewBindings.findChildViewById(rootView, id);
      if (refuseTv == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      // Only runs when all six lookups returned views; a root that is not a ConstraintLayout fails
      // this cast.
      return new DialogVipPayCancelBinding((ConstraintLayout) rootView, closeIv, confirmTv,
          dayPriceTv, handIv, refuseTv, tipsTv);
    }
    // Uses the id left from the failed lookup, so the exception names the first missing child and
    // nothing after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
