/*
 * Binds the dialog_tips_red layout: an ImageView closeIv, a LinearLayout layoutXuFeiXieYi and the
 * TextViews confirmTv, vipXeiYi and xufeiXieyiTv, all under a LinearLayout root. Both inflate
 * overloads build the tree and pass it to bind, which resolves the five children one by one. It
 * returns a binding only if none is missing. Callers then use the public final fields directly,
 * and getRoot to reach the whole tree.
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
 * Binds dialog_tips_red: the pay agreement reminder; layoutXuFeiXieYi holds the auto-renew link.
 */
public final class DialogTipsRedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final LinearLayout layoutXuFeiXieYi;

  @NonNull
  public final TextView vipXeiYi;

  @NonNull
  public final TextView xufeiXieyiTv;

  private DialogTipsRedBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv, @NonNull TextView confirmTv, @NonNull LinearLayout layoutXuFeiXieYi, @NonNull TextView vipXeiYi, @NonNull TextView xufeiXieyiTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.layoutXuFeiXieYi = layoutXuFeiXieYi;
    this.vipXeiYi = vipXeiYi;
    this.xufeiXieyiTv = xufeiXieyiTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still builds the root's layout params from it.
    // attachToParent then decides whether addView puts the root into parent.
    View root = inflater.inflate(R.layout.dialog_tips_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsRedBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and lands on the throw. For example, a layout lacking vipXeiYi gets
    // there with id equal to R.id.vipXeiYi, after closeIv, confirmTv and layoutXuFeiXieYi were
    // found.
    missingId: {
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

      id = R.id.layoutXuFeiXieYi;
      LinearLayout layoutXuFeiXieYi = ViewBindings.findChildViewById(rootView, id);
      if (layoutXuFeiXieYi == null) {
        break missingId;
      }

      id = R.id.vipXeiYi;
      TextView vipXeiYi = ViewBindings.findChildViewById(rootView, id);
      if (vipXeiYi == null) {
        break missingId;
      }

      id = R.id.xufeiXieyiTv;
      TextView xufeiXieyiTv = ViewBindings.findChildViewById(rootView, id);
      if (xufeiXieyiTv == null) {
        break missingId;
      }

      return new DialogTipsRedBinding((LinearLayout) rootView, closeIv, confirmTv, layoutXuFeiXieYi, vipXeiYi, xufeiXieyiTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
