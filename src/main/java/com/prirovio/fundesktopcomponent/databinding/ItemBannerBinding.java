/*
 * Wraps the layout R.layout.item_banner, whose root must be a ConstraintLayout, and holds typed
 * references to two child views and to the root. inflate builds the tree and hands it to bind.
 * bind checks bannerContainer and then imageView and throws on the first that is absent. layout_2
 * needs no lookup because it is the root itself, so it can never be reported as missing.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ItemBannerBinding implements ViewBinding {
  /**
   * Holds the same object as layout_2; one is reached through getRoot and the other as a public
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView imageView;

  /**
   * Always identical to the root, since bind fills it from a cast of rootView and not from an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  /**
   * Only bind calls this, once both child lookups have succeeded.
   */
  private ItemBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView imageView,
      @NonNull ConstraintLayout layout_2) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.imageView = imageView;
    this.layout_2 = layout_2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the root is added below only when asked; that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Assigned from the root itself, so this step cannot fail as a missing view; a root that is
      // not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout layout2 = (ConstraintLayout) rootView;

      return new ItemBannerBinding((ConstraintLayout) rootView, bannerContainer, imageView,
          layout2);
    }
    // For example, if bannerContainer is present but imageView is not, id holds R.id.imageView and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
