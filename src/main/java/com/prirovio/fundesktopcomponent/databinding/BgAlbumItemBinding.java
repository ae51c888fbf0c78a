/*
 * Binds the album item layout's image and check-mark views, along with the item container, to
 * typed fields. The inflate overloads inflate the layout and then call bind, and bind can also
 * take a tree that is already inflated. bind requires image and then iv_checked, and throws naming
 * whichever one is missing first. The container field is filled from the root without any lookup.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class BgAlbumItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout itemLayout;

  @NonNull
  public final ImageView ivChecked;

  private BgAlbumItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout itemLayout, @NonNull ImageView ivChecked) {
    this.rootView = rootView;
    this.image = image;
    this.itemLayout = itemLayout;
    this.ivChecked = ivChecked;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters; when
    // attachToParent is true, the add happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.bg_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgAlbumItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The container is the root view itself, so no lookup or id is needed for it, and itemLayout
      // and rootView end up holding the same object.
      FrameLayout itemLayout = (FrameLayout) rootView;

      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      // Reached only after both children are found; both arguments are rootView cast to
      // FrameLayout, which throws if the root is a different type.
      return new BgAlbumItemBinding((FrameLayout) rootView, image, itemLayout, ivChecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
