/*
 * Wraps a group row: a LinearLayout root with a title TextView and a RecyclerView for the group's
 * images. Callers either inflate it or pass an existing view to bind, which resolves
 * recyclerViewImage and then textTitle. The binding only exposes the RecyclerView; it sets no
 * adapter or layout manager on it.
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

/**
 * Binds item_pay_show: a group title over its horizontal list.
 */
public final class ItemPayShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewImage;

  @NonNull
  public final TextView textTitle;

  private ItemPayShowBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerViewImage, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.recyclerViewImage = recyclerViewImage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root carries no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pay_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayShowBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters only for the error: if both views are missing, the message names
    // recyclerViewImage, because it is tried first.
    missingId: {
      id = R.id.recyclerViewImage;
      RecyclerView recyclerViewImage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewImage == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemPayShowBinding((LinearLayout) rootView, recyclerViewImage, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
