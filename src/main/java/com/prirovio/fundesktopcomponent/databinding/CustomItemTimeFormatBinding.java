/*
 * Wraps the custom_item_time_format layout, a ConstraintLayout root that exposes two TextViews and
 * one plain View. Both inflate overloads delegate to bind. bind resolves the three children in a
 * fixed order and stops at the first one that is absent.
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

public final class CustomItemTimeFormatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFormat12;

  @NonNull
  public final TextView tvFormat24;

  @NonNull
  public final View viewChoice;

  private CustomItemTimeFormatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvFormat12, @NonNull TextView tvFormat24, @NonNull View viewChoice) {
    this.rootView = rootView;
    this.tvFormat12 = tvFormat12;
    this.tvFormat24 = tvFormat24;
    this.viewChoice = viewChoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemTimeFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemTimeFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout parameters here. It is attached below only when
    // attachToParent is true, so a null parent must not be paired with true.
    View root = inflater.inflate(R.layout.custom_item_time_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemTimeFormatBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block and leaves id at the missing view. For example,
    // if tv_format_12 is found but tv_format_24 is not, the message ends with the resource name of
    // tv_format_24, in the package:id/tv_format_24 form.
    missingId: {
      id = R.id.tv_format_12;
      TextView tvFormat12 = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat12 == null) {
        break missingId;
      }

      id = R.id.tv_format_24;
      TextView tvFormat24 = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat24 == null) {
        break missingId;
      }

      id = R.id.view_choice;
      View viewChoice = ViewBindings.findChildViewById(rootView, id);
      if (viewChoice == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here with
      // ClassCastException rather than with the missing-view error.
      return new CustomItemTimeFormatBinding((ConstraintLayout) rootView, tvFormat12, tvFormat24,
          viewChoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
