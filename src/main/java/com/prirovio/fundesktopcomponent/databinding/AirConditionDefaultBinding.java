/*
 * Wraps the air_condition_default layout, whose LinearLayout root holds one required ImageView,
 * ivDefaultStyle. inflate builds the tree and calls bind, which checks that single view before
 * creating the binding.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class AirConditionDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDefaultStyle;

  private AirConditionDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDefaultStyle) {
    this.rootView = rootView;
    this.ivDefaultStyle = ivDefaultStyle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AirConditionDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirConditionDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent afterwards, so parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.air_condition_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirConditionDefaultBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    // With just one lookup, a break here can only mean iv_default_style is absent, so the message
    // always names that id.
    missingId: {
      id = R.id.iv_default_style;
      ImageView ivDefaultStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultStyle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AirConditionDefaultBinding((LinearLayout) rootView, ivDefaultStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
