/*
 * Binds R.layout.activity_play_explain, a FrameLayout holding an ImageView and a media3
 * PlayerView, to two final fields. inflate builds the tree and passes its root to bind. bind
 * requires both R.id.iv_close and R.id.player_view and throws when either is absent.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityPlayExplainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as androidx.media3.ui.PlayerView, so the view under R.id.player_view must be that class
   * or a subclass, or the assignment in bind throws.
   */
  @NonNull
  public final PlayerView playerView;

  private ActivityPlayExplainBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attachment happens below, and only when requested.
    View root = inflater.inflate(R.layout.activity_play_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayExplainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With two lookups, ivClose is checked first. If both are absent, only R.id.iv_close appears
    // in the message.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ActivityPlayExplainBinding((FrameLayout) rootView, ivClose, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
