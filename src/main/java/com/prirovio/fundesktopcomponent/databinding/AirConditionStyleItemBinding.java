/*
 * Binds the air_condition_style_item layout, a FrameLayout root holding two ImageViews,
 * ivSelectState and ivStyleImg. inflate builds the tree and delegates to bind, which requires both
 * views before it creates the binding.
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

public final class AirConditionStyleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSelectState;

  @NonNull
  public final ImageView ivStyleImg;

  private AirConditionStyleItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivSelectState, @NonNull ImageView ivStyleImg) {
    this.rootView = rootView;
    this.ivSelectState = ivSelectState;
    this.ivStyleImg = ivStyleImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AirConditionStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirConditionStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the root gets layout params from it, even though attaching waits for
    // the addView below.
    View root = inflater.inflate(R.layout.air_condition_style_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirConditionStyleItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    // iv_select_state is checked first, so if both images are missing the error names
    // iv_select_state.
    missingId: {
      id = R.id.iv_select_state;
      ImageView ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      id = R.id.iv_style_img;
      ImageView ivStyleImg = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleImg == null) {
        break missingId;
      }

      // Both ImageViews are known non-null here. The FrameLayout cast fails with
      // ClassCastException if the layout root is of another type.
      return new AirConditionStyleItemBinding((FrameLayout) rootView, ivSelectState, ivStyleImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
