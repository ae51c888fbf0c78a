/*
 * Binds the item_my_collect layout. bind looks up two ImageViews, a ShapeableImageView and an
 * inner ConstraintLayout by id, in that order. It returns the holder only when all four exist, and
 * otherwise throws a NullPointerException naming the first id not found. inflate creates the
 * layout and routes its root through bind, so both entry points share the same checks.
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

public final class ItemMyCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final ImageView ivFree;

  /**
   * Bound from R.id.layout, the last lookup in bind.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  private ItemMyCollectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView collectIv,
      @NonNull ShapeableImageView imageView, @NonNull ImageView ivFree,
      @NonNull ConstraintLayout layout_2) {
    this.rootView = rootView;
    this.collectIv = collectIv;
    this.imageView = imageView;
    this.ivFree = ivFree;
    this.layout_2 = layout_2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from adding root to parent, so bind receives the layout root
    // itself. addView does the attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_my_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCollectBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Example: with collectIv present and imageView absent, the break leaves id at R.id.imageView,
    // and iv_free and layout are never searched.
    missingId: {
      id = R.id.collectIv;
      ImageView collectIv = ViewBindings.findChildViewById(rootView, id);
      if (collectIv == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_free;
      ImageView ivFree = ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; the four children have all passed their null
      // checks by this point.
      return new ItemMyCollectBinding((ConstraintLayout) rootView, collectIv, imageView, ivFree,
          layout_2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
