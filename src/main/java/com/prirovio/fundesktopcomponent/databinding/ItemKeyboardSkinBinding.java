/*
 * Binds a skin list-item layout: a shaped preview image, a second image, and an overlay image. The
 * inflate overloads build the tree and forward its root to bind. bind finds the three children by
 * id in order and either returns a binding of root and children or throws with the first missing
 * id's resource name. It shares the img_view and iv_free ids and their lookup order with other
 * item layouts, adding the overlay lookup last.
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

public final class ItemKeyboardSkinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgView;

  @NonNull
  public final ImageView ivFree;

  @NonNull
  public final ImageView ivSkinOverlay;

  private ItemKeyboardSkinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgView, @NonNull ImageView ivFree,
      @NonNull ImageView ivSkinOverlay) {
    this.rootView = rootView;
    this.imgView = imgView;
    this.ivFree = ivFree;
    this.ivSkinOverlay = ivSkinOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, and false keeps inflate's result as the item
    // root rather than the parent, so bind is always handed the item.
    View root = inflater.inflate(R.layout.item_keyboard_skin, parent, false);
    // When attachToParent is true, parent must be non-null. Adding here after inflating keeps root
    // unchanged for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardSkinBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups run img_view, iv_free, iv_skin_overlay. Each one stops the block at the first null,
    // so the thrown message names only that first absent view even if later ones are also missing.
    missingId: {
      id = R.id.img_view;
      ShapeableImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.iv_free;
      ImageView ivFree = ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      id = R.id.iv_skin_overlay;
      ImageView ivSkinOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivSkinOverlay == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast needs a ConstraintLayout as the
      // layout's top-level element.
      return new ItemKeyboardSkinBinding((ConstraintLayout) rootView, imgView, ivFree,
          ivSkinOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
