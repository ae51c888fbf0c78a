/*
 * Inflates the electronic_badge_square_front layout, or wraps an existing copy, and exposes its
 * FrameLayout root together with the ImageViews ivBadgeRing and ivFront. inflate delegates to
 * bind, which resolves both children by id in field order. bind either builds a fully populated
 * instance or throws a NullPointerException naming the first child it could not find.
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

public final class ElectronicBadgeSquareFrontBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBadgeRing;

  @NonNull
  public final ImageView ivFront;

  private ElectronicBadgeSquareFrontBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBadgeRing, @NonNull ImageView ivFront) {
    this.rootView = rootView;
    this.ivBadgeRing = ivBadgeRing;
    this.ivFront = ivFront;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElectronicBadgeSquareFrontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectronicBadgeSquareFrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated root matching layout params, while attachToRoot false keeps it
    // detached until the flag below decides.
    View root = inflater.inflate(R.layout.electronic_badge_square_front, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectronicBadgeSquareFrontBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the id of the lookup in progress. For example, if iv_badge_ring is found but
    // iv_front is not, the block exits with id equal to R.id.iv_front, and that name goes into the
    // message.
    missingId: {
      id = R.id.iv_badge_ring;
      ImageView ivBadgeRing = ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeRing == null) {
        break missingId;
      }

      id = R.id.iv_front;
      ImageView ivFront = ViewBindings.findChildViewById(rootView, id);
      if (ivFront == null) {
        break missingId;
      }

      // Casting the root last means a missing child is reported before a root of the wrong type
      // would raise ClassCastException.
      return new ElectronicBadgeSquareFrontBinding((FrameLayout) rootView, ivBadgeRing, ivFront);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
