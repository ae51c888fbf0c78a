/*
 * Binds layout widget_wooden_fish_anim, whose RelativeLayout root holds the single required image
 * view iv_wooden_fish. inflate builds the tree and passes it to bind, which returns the binding or
 * throws NullPointerException naming the missing id.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class WidgetWoodenFishAnimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivWoodenFish;

  private WidgetWoodenFishAnimBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivWoodenFish) {
    this.rootView = rootView;
    this.ivWoodenFish = ivWoodenFish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWoodenFishAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attach false, and the root is added to parent only when
   * attachToParent is true, so a null parent is allowed only when attachToParent is false.
   */
  @NonNull
  public static WidgetWoodenFishAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_wooden_fish_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; the cast at construction throws ClassCastException
   * otherwise, and it only runs after iv_wooden_fish has been found.
   */
  @NonNull
  public static WidgetWoodenFishAnimBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_wooden_fish;
      ImageView ivWoodenFish = ViewBindings.findChildViewById(rootView, id);
      if (ivWoodenFish == null) {
        break missingId;
      }

      return new WidgetWoodenFishAnimBinding((RelativeLayout) rootView, ivWoodenFish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
