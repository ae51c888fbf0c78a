/*
 * Binds the item_charging_progress_effect layout, whose ConstraintLayout root holds three image
 * views (one a ShapeableImageView), a nested ConstraintLayout and a TextView. The inflate
 * overloads inflate the layout and hand its root to bind. bind finds each child by id and fills
 * the final fields, or throws if one is absent, so a returned binding never has a null field.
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

public final class ItemChargingProgressEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final ImageView ivFree;

  /**
   * Filled from the view with id layout; the field's name does not follow that id.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView tvName;

  private ItemChargingProgressEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheck, @NonNull ShapeableImageView ivCover, @NonNull ImageView ivFree,
      @NonNull ConstraintLayout layout2, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivCover = ivCover;
    this.ivFree = ivFree;
    this.layout_2 = layout2;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargingProgressEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargingProgressEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; the
    // optional addView below does the attaching.
    View root = inflater.inflate(R.layout.item_charging_progress_effect, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargingProgressEffectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // ViewBindings.findChildViewById looks through the root's children and their subtrees. The
      // result takes the type of the variable it is assigned to, so a view under iv_cover that is
      // not a ShapeableImageView fails with ClassCastException instead of breaking out.
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_free;
      ImageView ivFree = ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new ItemChargingProgressEffectBinding((ConstraintLayout) rootView, ivCheck, ivCover,
          ivFree, layout2, tvName);
    }
    // For example, if iv_free were absent, the first two lookups succeed, id still holds
    // R.id.iv_free after the break, and the message ends in id/iv_free.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
