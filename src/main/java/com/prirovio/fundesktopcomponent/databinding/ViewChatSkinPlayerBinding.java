/*
 * Wraps a root view that is itself a media3 PlayerView; no children are bound, so bind only checks
 * and casts the root.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.prirovio.fundesktopcomponent.R;

public final class ViewChatSkinPlayerBinding implements ViewBinding {
  @NonNull
  private final PlayerView rootView;

  private ViewChatSkinPlayerBinding(@NonNull PlayerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatSkinPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatSkinPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, if asked, happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_chat_skin_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatSkinPlayerBinding bind(@NonNull View rootView) {
    // Checked by hand because there is no child lookup here to fail first; a null root gives a
    // NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a PlayerView throws ClassCastException here.
    return new ViewChatSkinPlayerBinding((PlayerView) rootView);
  }
}
