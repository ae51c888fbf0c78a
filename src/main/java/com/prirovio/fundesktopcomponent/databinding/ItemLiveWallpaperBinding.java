/*
 * Binds a live-wallpaper grid item made of a shaped preview image, a second image and a tag text.
 * The two inflate overloads create the tree and hand its root to bind. bind finds img_view,
 * iv_free and tv_tag beneath the root in that order and returns a binding holding them with the
 * root. If any is missing, bind throws, naming the first missing id. Callers read the public
 * fields instead of calling findViewById again.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.prirovio.fundesktopcomponent.R;

public final class ItemLiveWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgView;

  @NonNull
  public final ImageView ivFree;

  @NonNull
  public final TextView tvTag;

  private ItemLiveWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgView, @NonNull ImageView ivFree, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.imgView = imgView;
    this.ivFree = ivFree;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; false makes inflate return the item root, not parent,
    // so bind works on the item view.
    View root = inflater.inflate(R.layout.item_live_wallpaper, parent, false);
    // A non-null parent is needed when attachToParent is true. The default overload passes null
    // and false and never adds.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveWallpaperBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Leaving the block early keeps id at the failed lookup's id. With tv_tag alone absent, the
    // message names tv_tag after the two image lookups succeed.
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

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Returned only when every lookup found its view. The root must be a ConstraintLayout for
      // this cast to pass.
      return new ItemLiveWallpaperBinding((ConstraintLayout) rootView, imgView, ivFree, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
