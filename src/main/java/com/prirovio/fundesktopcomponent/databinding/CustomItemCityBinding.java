/*
 * Binds the custom_item_city layout: a ConstraintLayout root with the tv_photo_name and
 * tv_select_region text views. Either inflate overload inflates the layout and hands the root to
 * bind, which resolves the two children in order. bind returns a binding only when both are
 * present, and otherwise throws a NullPointerException carrying the missing id's resource name.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class CustomItemCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPhotoName;

  @NonNull
  public final TextView tvSelectRegion;

  private CustomItemCityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPhotoName, @NonNull TextView tvSelectRegion) {
    this.rootView = rootView;
    this.tvPhotoName = tvPhotoName;
    this.tvSelectRegion = tvSelectRegion;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params on the root; attaching
    // is done separately below, and that step assumes parent is not null.
    View root = inflater.inflate(R.layout.custom_item_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemCityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_photo_name;
      TextView tvPhotoName = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoName == null) {
        break missingId;
      }

      // This lookup is only reached once tv_photo_name exists, so a layout lacking both ids
      // reports tv_photo_name.
      id = R.id.tv_select_region;
      TextView tvSelectRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectRegion == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; another root type throws
      // ClassCastException here instead of the missing-view error.
      return new CustomItemCityBinding((ConstraintLayout) rootView, tvPhotoName, tvSelectRegion);
    }
    // Resolves the numeric id left by the break into a readable name such as
    // package:id/tv_select_region for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
