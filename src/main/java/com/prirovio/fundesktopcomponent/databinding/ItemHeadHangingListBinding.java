/*
 * Gives typed access to the item_head_hanging_list layout: two ImageViews, an inner
 * ConstraintLayout and a TextView under a ConstraintLayout root. inflate always ends in bind,
 * which looks up imageVIew, iv_check, layout and nameTv in that order and throws naming the first
 * one absent. The inner container is stored in field layout_2, while its id is layout.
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

import com.prirovio.fundesktopcomponent.R;

public final class ItemHeadHangingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageVIew;

  @NonNull
  public final ImageView ivCheck;

  /**
   * Filled from the view whose id is layout.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView nameTv;

  private ItemHeadHangingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageVIew, @NonNull ImageView ivCheck,
      @NonNull ConstraintLayout layout_2, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.imageVIew = imageVIew;
    this.ivCheck = ivCheck;
    this.layout_2 = layout_2;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadHangingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeadHangingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned root is the layout itself; parent only
    // provides its LayoutParams.
    View root = inflater.inflate(R.layout.item_head_hanging_list, parent, false);
    if (attachToParent) {
      // Attaching calls addView on parent, which must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadHangingListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    missingId: {
      id = R.id.imageVIew;
      ImageView imageVIew = ViewBindings.findChildViewById(rootView, id);
      if (imageVIew == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // A missing inner container is reported under the id name layout, not layout_2; the found
      // view goes through local layout2.
      id = R.id.layout;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // All four lookups succeeded. The root must be a ConstraintLayout for this cast.
      return new ItemHeadHangingListBinding((ConstraintLayout) rootView, imageVIew, ivCheck,
          layout2, nameTv);
    }
    // For example, if the inner container is missing, the message ends in :id/layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
