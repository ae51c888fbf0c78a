/*
 * Binds the select-photo item layout: a ConstraintLayout root that doubles as itemLayout, with two
 * CardViews (card_view and delete) and an ImageView. bind finds the three children in order and
 * throws a NullPointerException naming the first missing id. inflate only creates the tree and
 * forwards it to bind.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class SelectPhotoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Typed as CardView, so the view under the delete id must be a CardView for bind to succeed.
   */
  @NonNull
  public final CardView delete;

  @NonNull
  public final ImageView image;

  /**
   * Not looked up by id; bind sets it to the root itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  private SelectPhotoItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull CardView delete, @NonNull ImageView image,
      @NonNull ConstraintLayout itemLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.delete = delete;
    this.image = image;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here, and addView below needs it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.select_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPhotoItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.delete;
      CardView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Assigned only after all three lookups succeed, so this cast runs only for a layout whose
      // children are complete.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      return new SelectPhotoItemBinding((ConstraintLayout) rootView, cardView, delete, image,
          itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
