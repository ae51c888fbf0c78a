/*
 * Binds the custom_item_event_cycle layout: a LinearLayout root containing the cl_cycle_type
 * ConstraintLayout and the tv_cycle_type text view. The inflate overloads inflate the layout and
 * delegate to bind. bind resolves cl_cycle_type first, then tv_cycle_type, and throws with the
 * first missing id's resource name if either lookup returns null.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class CustomItemEventCycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCycleType;

  @NonNull
  public final TextView tvCycleType;

  private CustomItemEventCycleBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCycleType, @NonNull TextView tvCycleType) {
    this.rootView = rootView;
    this.clCycleType = clCycleType;
    this.tvCycleType = tvCycleType;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemEventCycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemEventCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params; because attach is false here,
    // addView below performs the attach and needs parent to be non-null.
    View root = inflater.inflate(R.layout.custom_item_event_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemEventCycleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_cycle_type;
      ConstraintLayout clCycleType = ViewBindings.findChildViewById(rootView, id);
      if (clCycleType == null) {
        break missingId;
      }

      // Reached only when cl_cycle_type was found, so when both are missing the error reports
      // cl_cycle_type.
      id = R.id.tv_cycle_type;
      TextView tvCycleType = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleType == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new CustomItemEventCycleBinding((LinearLayout) rootView, clCycleType, tvCycleType);
    }
    // Turns the id left by the break into its package:id/entry name, so the exception message
    // identifies the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
