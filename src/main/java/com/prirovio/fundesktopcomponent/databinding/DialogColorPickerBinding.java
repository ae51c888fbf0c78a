/*
 * Gives typed access to the ColorPickerView and close image of the dialog_color_picker layout.
 * inflate builds the tree and calls bind. bind finds both views, or throws NullPointerException
 * naming the first id missing. getRoot returns the LinearLayout root.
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
import com.prirovio.fundesktopcomponent.widget.ColorPickerView;

/**
 * Binds dialog_color_picker: the colour wheel and the close button.
 */
public final class DialogColorPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorPickerView colorPicker;

  @NonNull
  public final ImageView ivClose;

  /**
   * Private, so only bind creates instances, and only after both lookups have succeeded.
   */
  private DialogColorPickerBinding(@NonNull LinearLayout rootView, @NonNull ColorPickerView colorPicker, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.colorPicker = colorPicker;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is a separate addView, so inflate
    // returns the root rather than the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorPickerBinding bind(@NonNull View rootView) {
    // id keeps the last id tried. If colorPicker is missing, the break happens before ivClose is
    // looked up, and the message names colorPicker.
    int id;
    missingId: {
      id = R.id.colorPicker;
      ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogColorPickerBinding((LinearLayout) rootView, colorPicker, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
