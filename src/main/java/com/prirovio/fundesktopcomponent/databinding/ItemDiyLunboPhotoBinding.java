/*
 * Binds the item_diy_lunbo_photo layout: a ConstraintLayout root with an ImageView at deleteIv and
 * a ShapeableImageView at imageView. Calls flow from either inflate overload into bind. bind looks
 * up deleteIv, then imageView, and either returns a binding holding both or throws naming the
 * missing ID.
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

public final class ItemDiyLunboPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteIv;

  /**
   * The XML view with ID imageView must be a ShapeableImageView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ShapeableImageView imageView;

  private ItemDiyLunboPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteIv, @NonNull ShapeableImageView imageView) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyLunboPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyLunboPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diy_lunbo_photo, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: with attachToParent true and a null parent, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyLunboPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.deleteIv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ItemDiyLunboPhotoBinding((ConstraintLayout) rootView, deleteIv, imageView);
    }
    // Reached only via break, when id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
