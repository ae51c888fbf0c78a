/*
 * Binds the electronic_badge_heart_front_in layout, which needs a FrameLayout root with the
 * ImageView children iv_badge_ring and iv_front. inflate builds the tree, attaches it to a parent
 * only on request, and passes the root to bind. bind resolves the two children in order and either
 * returns the binding or throws a NullPointerException naming the missing id.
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

public final class ElectronicBadgeHeartFrontInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBadgeRing;

  @NonNull
  public final ImageView ivFront;

  private ElectronicBadgeHeartFrontInBinding(@NonNull FrameLayout rootView,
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
  public static ElectronicBadgeHeartFrontInBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectronicBadgeHeartFrontInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so inflate returns this layout's root; the addView below attaches
    // when asked.
    View root = inflater.inflate(R.layout.electronic_badge_heart_front_in, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectronicBadgeHeartFrontInBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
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

      // The cast fails with a ClassCastException if the given root is not a FrameLayout.
      return new ElectronicBadgeHeartFrontInBinding((FrameLayout) rootView, ivBadgeRing, ivFront);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id here is whichever lookup failed, since each step sets it before testing, and its resource
    // name goes into the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
