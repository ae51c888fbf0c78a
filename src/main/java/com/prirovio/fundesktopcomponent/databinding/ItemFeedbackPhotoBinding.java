/*
 * Binds the item_feedback_photo layout: a ConstraintLayout root holding deleteIv and ivPlay as
 * ImageViews and imageView as a ShapeableImageView. Both inflate overloads end in bind. bind finds
 * the three views in that order and throws a NullPointerException naming the first id not found.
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

public final class ItemFeedbackPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final ImageView ivPlay;

  private ItemFeedbackPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteIv,
      @NonNull ShapeableImageView imageView, @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.imageView = imageView;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout itself; parent, if given,
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_feedback_photo, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackPhotoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    missingId: {
      id = R.id.deleteIv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The lookup is generic, so the view with id imageView must be a ShapeableImageView or the
      // assignment throws ClassCastException.
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // Reached only when deleteIv, imageView and ivPlay were all found. The root itself must be a
      // ConstraintLayout for the cast.
      return new ItemFeedbackPhotoBinding((ConstraintLayout) rootView, deleteIv, imageView, ivPlay);
    }
    // If iv_play is absent, for example, the message ends in :id/iv_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
