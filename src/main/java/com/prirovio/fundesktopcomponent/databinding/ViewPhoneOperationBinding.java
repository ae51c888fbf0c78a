/*
 * Binds the view_phone_operation layout, a LinearLayout root holding two wave image views and two
 * image views for hang up and pick up. layout_2 is the root itself, cast rather than looked up, so
 * it and getRoot are one object. inflate hands its root to bind, which checks the four children in
 * order and builds the holder only when all are present.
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

public final class ViewPhoneOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWaveInner;

  @NonNull
  public final ImageView ivWaveOuter;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final ImageView tvPhoneHangUp;

  @NonNull
  public final ImageView tvPhonePickUp;

  private ViewPhoneOperationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWaveInner, @NonNull ImageView ivWaveOuter,
      @NonNull LinearLayout layout_2, @NonNull ImageView tvPhoneHangUp,
      @NonNull ImageView tvPhonePickUp) {
    this.rootView = rootView;
    this.ivWaveInner = ivWaveInner;
    this.ivWaveOuter = ivWaveOuter;
    this.layout_2 = layout_2;
    this.tvPhoneHangUp = tvPhoneHangUp;
    this.tvPhonePickUp = tvPhonePickUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhoneOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here whatever the argument, so the parent only provides layout params;
    // adding is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_phone_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhoneOperationBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id set to that view's id.
    int id;
    missingId: {
      id = R.id.iv_wave_inner;
      ImageView ivWaveInner = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveInner == null) {
        break missingId;
      }

      id = R.id.iv_wave_outer;
      ImageView ivWaveOuter = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveOuter == null) {
        break missingId;
      }

      // Placed between the wave and button lookups: a missing wave view is reported before a wrong
      // root type, but a wrong root type is reported before a missing button.
      LinearLayout layout2 = (LinearLayout) rootView;

      id = R.id.tv_phone_hang_up;
      ImageView tvPhoneHangUp = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneHangUp == null) {
        break missingId;
      }

      id = R.id.tv_phone_pick_up;
      ImageView tvPhonePickUp = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonePickUp == null) {
        break missingId;
      }

      return new ViewPhoneOperationBinding((LinearLayout) rootView, ivWaveInner, ivWaveOuter,
          layout2, tvPhoneHangUp, tvPhonePickUp);
    }
    // Example: when only tv_phone_pick_up is absent, id ends at R.id.tv_phone_pick_up and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
