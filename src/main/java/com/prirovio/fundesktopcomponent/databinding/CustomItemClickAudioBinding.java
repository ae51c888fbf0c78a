/*
 * Binds the custom_item_click_audio layout, whose root view is itself a SwitchCompat, so there are
 * no children to look up. bind rejects a null root, casts it, and stores the same object as both
 * the root and switchClickAudio.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.prirovio.fundesktopcomponent.R;

public final class CustomItemClickAudioBinding implements ViewBinding {
  @NonNull
  private final SwitchCompat rootView;

  @NonNull
  public final SwitchCompat switchClickAudio;

  private CustomItemClickAudioBinding(@NonNull SwitchCompat rootView,
      @NonNull SwitchCompat switchClickAudio) {
    this.rootView = rootView;
    this.switchClickAudio = switchClickAudio;
  }

  @NonNull
  @Override
  public SwitchCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemClickAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemClickAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent only supplies layout params; addView attaches it
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_item_click_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemClickAudioBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The switch is the root itself, so a root of any other type fails here with
    // ClassCastException.
    SwitchCompat switchClickAudio = (SwitchCompat) rootView;

    return new CustomItemClickAudioBinding((SwitchCompat) rootView, switchClickAudio);
  }
}
