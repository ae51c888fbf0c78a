/*
 * Inflates the flip_page_clock_min_adapter_view layout, whose root is an AdapterViewFlipper, or
 * wraps an already inflated one. Because bind performs no child lookups, it only rejects a null
 * root and casts it, and avfMin ends up as a second reference to rootView.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirovio.fundesktopcomponent.R;

public final class FlipPageClockMinAdapterViewBinding implements ViewBinding {
  @NonNull
  private final AdapterViewFlipper rootView;

  /**
   * Refers to the root view itself, not a child.
   */
  @NonNull
  public final AdapterViewFlipper avfMin;

  private FlipPageClockMinAdapterViewBinding(@NonNull AdapterViewFlipper rootView,
      @NonNull AdapterViewFlipper avfMin) {
    this.rootView = rootView;
    this.avfMin = avfMin;
  }

  @Override
  @NonNull
  public AdapterViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipPageClockMinAdapterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlipPageClockMinAdapterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view stays detached so bind receives the
    // layout's root.
    View root = inflater.inflate(R.layout.flip_page_clock_min_adapter_view, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipPageClockMinAdapterViewBinding bind(@NonNull View rootView) {
    // No ids are looked up here, so null input is reported with the message rootView instead of a
    // resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AdapterViewFlipper raises ClassCastException here.
    AdapterViewFlipper avfMin = (AdapterViewFlipper) rootView;

    return new FlipPageClockMinAdapterViewBinding((AdapterViewFlipper) rootView, avfMin);
  }
}
