/*
 * Binds the electronic_badge_heart_back_in layout, whose FrameLayout root contains one required
 * ImageView, iv_back. inflate creates the view tree, attaches it to a parent only when requested,
 * and hands it to bind. bind finds iv_back by id and either returns the binding or throws a
 * NullPointerException naming that id.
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

public final class ElectronicBadgeHeartBackInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  private ElectronicBadgeHeartBackInBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElectronicBadgeHeartBackInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller receives a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectronicBadgeHeartBackInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view this layout's root; inflating with true would return the
    // parent instead.
    View root = inflater.inflate(R.layout.electronic_badge_heart_back_in, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectronicBadgeHeartBackInBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      return new ElectronicBadgeHeartBackInBinding((FrameLayout) rootView, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only iv_back can be missing here; its resource name makes the message readable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
