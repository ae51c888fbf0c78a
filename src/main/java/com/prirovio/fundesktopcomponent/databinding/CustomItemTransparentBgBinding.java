/*
 * Wraps the custom_item_transparent_bg layout, whose root is itself a SwitchCompat with no
 * children to look up. bind therefore only checks for null and casts.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.prirovio.fundesktopcomponent.R;

public final class CustomItemTransparentBgBinding implements ViewBinding {
  /**
   * Holds the same object as switchTransparentBg, because bind stores the root under both names.
   */
  @NonNull
  private final SwitchCompat rootView;

  @NonNull
  public final SwitchCompat switchTransparentBg;

  private CustomItemTransparentBgBinding(@NonNull SwitchCompat rootView,
      @NonNull SwitchCompat switchTransparentBg) {
    this.rootView = rootView;
    this.switchTransparentBg = switchTransparentBg;
  }

  @Override
  @NonNull
  public SwitchCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemTransparentBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemTransparentBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_item_transparent_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemTransparentBgBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass into both fields, since casting null does not
    // throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    SwitchCompat switchTransparentBg = (SwitchCompat) rootView;

    return new CustomItemTransparentBgBinding((SwitchCompat) rootView, switchTransparentBg);
  }
}
