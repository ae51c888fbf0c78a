/*
 * Binds the air-condition theme item layout's single RecyclerView to a field. The inflate
 * overloads inflate the layout and then pass the result to bind. bind requires rv_style and throws
 * naming it if it is absent. The root must be a LinearLayout.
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

public final class CustomItemAirConditionThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvStyle;

  private CustomItemAirConditionThemeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvStyle) {
    this.rootView = rootView;
    this.rvStyle = rvStyle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemAirConditionThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemAirConditionThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent gives only layout parameters; a requested attach
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_item_air_condition_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemAirConditionThemeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // rv_style is the only required child, so it is the only id the error can name.
      id = R.id.rv_style;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      // The root cast runs only after the lookup succeeds; a root that is not a LinearLayout
      // throws ClassCastException.
      return new CustomItemAirConditionThemeBinding((LinearLayout) rootView, rvStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
