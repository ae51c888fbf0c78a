/*
 * Binds the item_wallpaper_slot_tab layout, whose root is itself a TextView. bind casts the root
 * once and stores it as both rootView and tvSlot, so getRoot and tvSlot return the same view.
 * Because bind looks up no child views, it never throws a missing-id error; the only failures are
 * a null root or a root that is not a TextView.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirovio.fundesktopcomponent.R;

public final class ItemWallpaperSlotTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSlot;

  private ItemWallpaperSlotTabBinding(@NonNull TextView rootView, @NonNull TextView tvSlot) {
    this.rootView = rootView;
    this.tvSlot = tvSlot;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperSlotTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperSlotTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. If attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_wallpaper_slot_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperSlotTabBinding bind(@NonNull View rootView) {
    // Casting null would succeed and produce a binding whose fields are null, so null is rejected
    // explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is any other view type, this cast throws ClassCastException.
    TextView tvSlot = (TextView) rootView;

    return new ItemWallpaperSlotTabBinding((TextView) rootView, tvSlot);
  }
}
