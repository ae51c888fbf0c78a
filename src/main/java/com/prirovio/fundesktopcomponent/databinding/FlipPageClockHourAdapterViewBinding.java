/*
 * Inflates the flip_page_clock_hour_adapter_view layout, whose root is itself an
 * AdapterViewFlipper, or wraps an existing one. bind does no child lookups: it only checks for
 * null and casts, so the binding holds the same view twice, as rootView and as avfHour.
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

public final class FlipPageClockHourAdapterViewBinding implements ViewBinding {
  @NonNull
  private final AdapterViewFlipper rootView;

  /**
   * Same object as rootView, not a child of it.
   */
  @NonNull
  public final AdapterViewFlipper avfHour;

  private FlipPageClockHourAdapterViewBinding(@NonNull AdapterViewFlipper rootView,
      @NonNull AdapterViewFlipper avfHour) {
    this.rootView = rootView;
    this.avfHour = avfHour;
  }

  @Override
  @NonNull
  public AdapterViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipPageClockHourAdapterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlipPageClockHourAdapterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent yields matching layout params, while the false flag keeps the view
    // detached until the check below.
    View root = inflater.inflate(R.layout.flip_page_clock_hour_adapter_view, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipPageClockHourAdapterViewBinding bind(@NonNull View rootView) {
    // The only guard in bind. With no ids to look up there is no missing-view message, so a null
    // root is reported under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type raises ClassCastException here; no other check is made.
    AdapterViewFlipper avfHour = (AdapterViewFlipper) rootView;

    return new FlipPageClockHourAdapterViewBinding((AdapterViewFlipper) rootView, avfHour);
  }
}
