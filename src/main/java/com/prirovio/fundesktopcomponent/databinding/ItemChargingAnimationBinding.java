/*
 * Binds item_charging_animation, whose root is a ConstraintLayout, to typed final fields for a
 * Material ShapeableImageView, an ImageView, a TextView and a plain View. As in the other holders,
 * inflate inflates the layout and passes the root to bind. bind locates each child by ID and
 * either returns a complete holder or throws NullPointerException naming the first absent one.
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

public final class ItemChargingAnimationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgView;

  @NonNull
  public final ImageView ivFree;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewNameFade;

  private ItemChargingAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgView, @NonNull ImageView ivFree, @NonNull TextView tvName,
      @NonNull View viewNameFade) {
    this.rootView = rootView;
    this.imgView = imgView;
    this.ivFree = ivFree;
    this.tvName = tvName;
    this.viewNameFade = viewNameFade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargingAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargingAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, the root's layout_ attributes from the XML are ignored. Passing the
    // eventual parent with attachToParent false keeps them without attaching.
    View root = inflater.inflate(R.layout.item_charging_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargingAnimationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_name_fade;
      // Because the result is assigned to View, any view type with this ID satisfies the lookup.
      // The other three are assigned to narrower types, where a view of another type would fail
      // with ClassCastException.
      View viewNameFade = ViewBindings.findChildViewById(rootView, id);
      if (viewNameFade == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise ClassCastException follows
      // even though every child was found.
      return new ItemChargingAnimationBinding((ConstraintLayout) rootView, imgView, ivFree, tvName,
          viewNameFade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
