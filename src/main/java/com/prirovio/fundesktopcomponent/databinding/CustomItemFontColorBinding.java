/*
 * Binds the custom_item_font_color layout: a LinearLayout root containing the rv_font_color
 * RecyclerView. The inflate overloads inflate the layout and call bind. bind looks up that one
 * child and returns the binding, or throws naming rv_font_color when it is absent.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class CustomItemFontColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFontColor;

  private CustomItemFontColorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvFontColor) {
    this.rootView = rootView;
    this.rvFontColor = rvFontColor;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemFontColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemFontColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params, with attach false; addView handles the attach when
    // requested and requires parent to be non-null.
    View root = inflater.inflate(R.layout.custom_item_font_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemFontColorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With a single required view, any break from the block leaves id equal to rv_font_color, so
      // that is the only name the error can report.
      id = R.id.rv_font_color;
      RecyclerView rvFontColor = ViewBindings.findChildViewById(rootView, id);
      if (rvFontColor == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new CustomItemFontColorBinding((LinearLayout) rootView, rvFontColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
