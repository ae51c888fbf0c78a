/*
 * Gives typed access to the five required views of the dialog_login_xieyi layout: cancelTv,
 * closeIv, confirmTv, userXieyiTv and yinsiTv. Callers use inflate to build the tree, or bind for
 * a tree already inflated. bind checks each id in that order and throws NullPointerException
 * naming the first one absent. A returned binding therefore has every field set, and getRoot gives
 * its LinearLayout root.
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

/**
 * Binds dialog_login_xieyi: the login agreement dialog with its two agreement links and two buttons.
 */
public final class DialogLoginXieyiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView userXieyiTv;

  @NonNull
  public final TextView yinsiTv;

  /**
   * Private, so a binding exists only after bind has found all five views.
   */
  private DialogLoginXieyiBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv, @NonNull ImageView closeIv, @NonNull TextView confirmTv, @NonNull TextView userXieyiTv, @NonNull TextView yinsiTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.userXieyiTv = userXieyiTv;
    this.yinsiTv = yinsiTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginXieyiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginXieyiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. The root is returned and then attached by
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_login_xieyi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginXieyiBinding bind(@NonNull View rootView) {
    // id always holds the id being tried. If userXieyiTv and yinsiTv are both absent, the message
    // names userXieyiTv, because it is checked first.
    int id;
    missingId: {
      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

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

      id = R.id.userXieyiTv;
      TextView userXieyiTv = ViewBindings.findChildViewById(rootView, id);
      if (userXieyiTv == null) {
        break missingId;
      }

      id = R.id.yinsiTv;
      TextView yinsiTv = ViewBindings.findChildViewById(rootView, id);
      if (yinsiTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException if it is
      // not.
      return new DialogLoginXieyiBinding((LinearLayout) rootView, cancelTv, closeIv, confirmTv, userXieyiTv, yinsiTv);
    }
    // Reached only through a break. getResourceName turns the failing int id into its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
