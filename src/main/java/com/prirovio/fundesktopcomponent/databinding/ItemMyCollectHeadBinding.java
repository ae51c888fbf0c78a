/*
 * Binds the item_my_collect_head layout, whose ConstraintLayout root must contain views with ids
 * collectIv, imageView and iv_free. These are the same ids and types as the first three lookups of
 * the collect item binding, without the inner layout. bind checks them in that order and throws a
 * NullPointerException naming the first missing one. inflate builds the layout and passes its root
 * to bind.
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

public final class ItemMyCollectHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final ImageView ivFree;

  private ItemMyCollectHeadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView collectIv,
      @NonNull ShapeableImageView imageView, @NonNull ImageView ivFree) {
    this.rootView = rootView;
    this.collectIv = collectIv;
    this.imageView = imageView;
    this.ivFree = ivFree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCollectHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCollectHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent but unattached, so the result is the layout root. addView then attaches
    // it when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_my_collect_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCollectHeadBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that failed, for
    // example R.id.iv_free when only that one is missing.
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

      // The cast requires a ConstraintLayout root.
      return new ItemMyCollectHeadBinding((ConstraintLayout) rootView, collectIv, imageView,
          ivFree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
