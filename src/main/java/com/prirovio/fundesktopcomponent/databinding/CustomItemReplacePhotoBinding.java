/*
 * Binds the custom_item_replace_photo layout: a ConstraintLayout root with the tv_photo_name and
 * tv_upload text views. Both inflate overloads inflate the layout and pass the root to bind. bind
 * finds the two children in order and builds the binding if both exist. Otherwise it throws with
 * the resource name of the first one missing.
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

public final class CustomItemReplacePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPhotoName;

  @NonNull
  public final TextView tvUpload;

  private CustomItemReplacePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPhotoName, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.tvPhotoName = tvPhotoName;
    this.tvUpload = tvUpload;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemReplacePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemReplacePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent-derived layout params without attaching; when
    // attachToParent is true, addView attaches the root and parent must not be null.
    View root = inflater.inflate(R.layout.custom_item_replace_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemReplacePhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_photo_name;
      TextView tvPhotoName = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoName == null) {
        break missingId;
      }

      // Checked only after tv_photo_name is found, so a layout lacking both reports tv_photo_name.
      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException.
      return new CustomItemReplacePhotoBinding((ConstraintLayout) rootView, tvPhotoName, tvUpload);
    }
    // The name is resolved from the id left by the break. For example, a missing tv_upload
    // produces a message ending in its package:id/tv_upload name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
