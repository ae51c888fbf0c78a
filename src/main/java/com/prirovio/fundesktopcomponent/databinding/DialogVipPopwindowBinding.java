/*
 * Collects the four named children of the dialog_vip_popwindow layout under its ConstraintLayout
 * root. Inflating runs through bind, which resolves backgroundIv, closeIv, endTimeTv and
 * popWindowIv in that order. It returns a holder only when all four are present. An absent child
 * raises a NullPointerException naming its id, so callers can use the public fields without null
 * checks.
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

public final class DialogVipPopwindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView endTimeTv;

  @NonNull
  public final ImageView popWindowIv;

  /**
   * Private so that construction only happens in bind after every reference has been checked.
   */
  private DialogVipPopwindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundIv, @NonNull ImageView closeIv, @NonNull TextView endTimeTv,
      @NonNull ImageView popWindowIv) {
    this.rootView = rootView;
    this.backgroundIv = backgroundIv;
    this.closeIv = closeIv;
    this.endTimeTv = endTimeTv;
    this.popWindowIv = popWindowIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root; the parent, if any, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_vip_popwindow, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand so the same root is both added to the parent and passed to
      // bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipPopwindowBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Example: if backgroundIv is found and closeIv is not, the second check breaks out and the
      // message names closeIv.
      id = R.id.backgroundIv;
      ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.endTimeTv;
      TextView endTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTv == null) {
        break missingId;
      }

      id = R.id.popWindowIv;
      ImageView popWindowIv = ViewBindings.findChildViewById(rootView, id);
      if (popWindowIv == null) {
        break missingId;
      }

      // Reached only with all four views found; fails with ClassCastException if the root is not a
      // ConstraintLayout.
      return new DialogVipPopwindowBinding((ConstraintLayout) rootView, backgroundIv, closeIv,
          endTimeTv, popWindowIv);
    }
    // id still holds the value from the lookup that returned null, which getResourceName converts
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
