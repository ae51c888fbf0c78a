/*
 * Binds the custom_item_select_photo layout: a LinearLayout root containing the rv_background
 * RecyclerView and the tv_count text view. The inflate overloads inflate the layout and hand the
 * root to bind. bind looks up rv_background and then tv_count, returning the binding only when
 * both are found. Otherwise it throws with the first missing id's name.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class CustomItemSelectPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBackground;

  @NonNull
  public final TextView tvCount;

  private CustomItemSelectPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBackground, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.rvBackground = rvBackground;
    this.tvCount = tvCount;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemSelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemSelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, since attach is false here; the optional addView below
    // attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_item_select_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemSelectPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_background;
      RecyclerView rvBackground = ViewBindings.findChildViewById(rootView, id);
      if (rvBackground == null) {
        break missingId;
      }

      // Reached only after rv_background is found, so when both views are absent the message names
      // rv_background.
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new CustomItemSelectPhotoBinding((LinearLayout) rootView, rvBackground, tvCount);
    }
    // id is the id that failed. For example, if rv_background exists but tv_count does not, the
    // exception message carries tv_count's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
