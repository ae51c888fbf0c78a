/*
 * Binds the item_charging_sound_combo layout, a ConstraintLayout root holding four image views,
 * four LinearLayouts and three text views. Either inflate overload inflates the layout and passes
 * its root to bind. bind looks up all eleven children by id in a fixed order and builds the
 * binding only when every one is present, so callers can use each public field without a null
 * check. The fields are final and are set once in the private constructor, which only bind calls.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ItemChargingSoundComboBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFree;

  @NonNull
  public final ImageView ivPreviewCharge;

  @NonNull
  public final ImageView ivPreviewDisconnect;

  @NonNull
  public final ImageView ivPreviewFull;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final LinearLayout llPreviewCharge;

  @NonNull
  public final LinearLayout llPreviewDisconnect;

  @NonNull
  public final LinearLayout llPreviewFull;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvTitle;

  private ItemChargingSoundComboBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFree, @NonNull ImageView ivPreviewCharge,
      @NonNull ImageView ivPreviewDisconnect, @NonNull ImageView ivPreviewFull,
      @NonNull LinearLayout llPreview, @NonNull LinearLayout llPreviewCharge,
      @NonNull LinearLayout llPreviewDisconnect, @NonNull LinearLayout llPreviewFull,
      @NonNull TextView tvDesc, @NonNull TextView tvSet, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivFree = ivFree;
    this.ivPreviewCharge = ivPreviewCharge;
    this.ivPreviewDisconnect = ivPreviewDisconnect;
    this.ivPreviewFull = ivPreviewFull;
    this.llPreview = llPreview;
    this.llPreviewCharge = llPreviewCharge;
    this.llPreviewDisconnect = llPreviewDisconnect;
    this.llPreviewFull = llPreviewFull;
    this.tvDesc = tvDesc;
    this.tvSet = tvSet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, already cast. When inflate was called without
    // attaching, this is the view to place in the hierarchy.
    return rootView;
  }

  @NonNull
  public static ItemChargingSoundComboBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no LayoutParams come from a parent, and the caller must
    // add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargingSoundComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind needs. With a non-null
    // parent, the root still gets LayoutParams built by that parent.
    View root = inflater.inflate(R.layout.item_charging_sound_combo, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargingSoundComboBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // Eleven lookups follow in field order. A gap later in the list is reported only once all
      // earlier views are found, so fixing one missing id can expose the next.
      id = R.id.iv_free;
      ImageView ivFree = ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      id = R.id.iv_preview_charge;
      ImageView ivPreviewCharge = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewCharge == null) {
        break missingId;
      }

      id = R.id.iv_preview_disconnect;
      ImageView ivPreviewDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewDisconnect == null) {
        break missingId;
      }

      id = R.id.iv_preview_full;
      ImageView ivPreviewFull = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewFull == null) {
        break missingId;
      }

      id = R.id.ll_preview;
      LinearLayout llPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.ll_preview_charge;
      LinearLayout llPreviewCharge = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewCharge == null) {
        break missingId;
      }

      id = R.id.ll_preview_disconnect;
      LinearLayout llPreviewDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewDisconnect == null) {
        break missingId;
      }

      id = R.id.ll_preview_full;
      LinearLayout llPreviewFull = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewFull == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemChargingSoundComboBinding((ConstraintLayout) rootView, ivFree, ivPreviewCharge,
          ivPreviewDisconnect, ivPreviewFull, llPreview, llPreviewCharge, llPreviewDisconnect,
          llPreviewFull, tvDesc, tvSet, tvTitle);
    }
    // For example, with ll_preview_disconnect missing, the first six lookups succeed and the
    // seventh breaks out with id equal to R.id.ll_preview_disconnect. getResourceName then gives a
    // message ending in id/ll_preview_disconnect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
