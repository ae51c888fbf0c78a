/*
 * Binds the item_chat_skin layout, a ConstraintLayout root holding a ShapeableImageView and an
 * ImageView. The inflate overloads inflate the layout detached, attach it on request, and delegate
 * to bind. bind needs both views present and otherwise throws an error naming the first one it
 * lacks.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.prirovio.fundesktopcomponent.R;

public final class ItemChatSkinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgView;

  @NonNull
  public final ImageView ivFree;

  private ItemChatSkinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgView, @NonNull ImageView ivFree) {
    this.rootView = rootView;
    this.imgView = imgView;
    this.ivFree = ivFree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSkinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root for bind; a given parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_chat_skin, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSkinBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.img_view;
      // The result takes the type of this variable, so a plain ImageView under img_view fails with
      // ClassCastException here rather than breaking out.
      ShapeableImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.iv_free;
      ImageView ivFree = ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException unless the root
      // is a ConstraintLayout.
      return new ItemChatSkinBinding((ConstraintLayout) rootView, imgView, ivFree);
    }
    // For example, with iv_free missing, the message ends in id/iv_free.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
