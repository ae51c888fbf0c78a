/*
 * Inflates or wraps the item_diy_guangshan_photo layout and exposes its ConstraintLayout root plus
 * four child views: an ImageView, a ShapeableImageView and two TextViews. Each inflate overload
 * ends in bind. bind finds each view by ID in a fixed order and either builds the binding or
 * throws, naming the first ID it could not find.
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

public final class ItemDiyGuangshanPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteIv;

  /**
   * Declared as ShapeableImageView, so bind fails with ClassCastException if the view with this ID
   * in the XML is a plain ImageView.
   */
  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final TextView tvMainTag;

  @NonNull
  public final TextView tvSetMain;

  private ItemDiyGuangshanPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteIv, @NonNull ShapeableImageView imageView,
      @NonNull TextView tvMainTag, @NonNull TextView tvSetMain) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.imageView = imageView;
    this.tvMainTag = tvMainTag;
    this.tvSetMain = tvSetMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyGuangshanPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyGuangshanPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get layout params but never attaches here, so root is the
    // ConstraintLayout itself and not the parent.
    View root = inflater.inflate(R.layout.item_diy_guangshan_photo, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyGuangshanPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If deleteIv and imageView are found but tv_main_tag is not, id is left at
      // R.id.tv_main_tag. The exception names that ID, never tv_set_main, even if both are absent.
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

      id = R.id.tv_main_tag;
      TextView tvMainTag = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTag == null) {
        break missingId;
      }

      id = R.id.tv_set_main;
      TextView tvSetMain = ViewBindings.findChildViewById(rootView, id);
      if (tvSetMain == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemDiyGuangshanPhotoBinding((ConstraintLayout) rootView, deleteIv, imageView,
          tvMainTag, tvSetMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
