/*
 * Binds the custom_item_temperature layout: a LinearLayout root with the seek_bar AppCompatSeekBar
 * and the tv_max_value text view. Both inflate overloads inflate the layout and call bind. bind
 * resolves the seek bar and then the text view, building the binding if both exist. Otherwise it
 * throws, naming the first missing id.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class CustomItemTemperatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView tvMaxValue;

  private CustomItemTemperatureBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSeekBar seekBar, @NonNull TextView tvMaxValue) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.tvMaxValue = tvMaxValue;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached; addView attaches when asked,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.custom_item_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemTemperatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.seek_bar;
      // The lookup is assigned to AppCompatSeekBar, so a view of another type under seek_bar
      // throws ClassCastException rather than reporting it as missing.
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_max_value;
      TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValue == null) {
        break missingId;
      }

      // Both children were found; the root must be a LinearLayout for this cast to pass.
      return new CustomItemTemperatureBinding((LinearLayout) rootView, seekBar, tvMaxValue);
    }
    // id names the lookup that failed. For example, if seek_bar is present but tv_max_value is
    // not, the message names tv_max_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
