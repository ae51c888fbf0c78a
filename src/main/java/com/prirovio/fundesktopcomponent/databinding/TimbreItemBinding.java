/*
 * Binds the timbre_item layout, whose root is a ConstraintLayout, to an image view and a text view
 * found under it. itemLayout is the root itself, so it and getRoot are the same object. bind
 * checks img_vip before tv_name and throws on the first one absent, so a holder always has all
 * three views.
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

public final class TimbreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView tvName;

  private TimbreItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgVip,
      @NonNull ConstraintLayout itemLayout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgVip = imgVip;
    this.itemLayout = itemLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimbreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimbreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the parent, which may be null, only supplies layout params; a
    // null parent with attachToParent true throws on addView below.
    View root = inflater.inflate(R.layout.timbre_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimbreItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id set to that view's id.
    int id;
    missingId: {
      id = R.id.img_vip;
      ImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      // Cast, not looked up: a root of another type throws ClassCastException here, once img_vip
      // has been found.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new TimbreItemBinding((ConstraintLayout) rootView, imgVip, itemLayout, tvName);
    }
    // Example: if tv_name is absent, id was last set to R.id.tv_name, which becomes the resource
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
