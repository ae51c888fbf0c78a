/*
 * Gives typed access to the title, media3 PlayerView, loading ProgressBar and confirm button of
 * the dialog_lock_background_tutorial layout. Both inflate overloads end in bind. bind looks up
 * each id in order and throws on the first miss, so a returned binding never holds a null view.
 * getRoot returns the LinearLayout root.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * Binds dialog_lock_background_tutorial: a title, the tutorial video with its loading view, and the confirm button.
 */
public final class DialogLockBackgroundTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  /**
   * A media3 PlayerView. Binding it attaches no Player, so it shows no playback until a Player is
   * set on it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ProgressBar videoLoading;

  /**
   * Private, so only bind builds a binding, after all four lookups have succeeded.
   */
  private DialogLockBackgroundTutorialBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm, @NonNull PlayerView playerView, @NonNull TextView tvTitle, @NonNull ProgressBar videoLoading) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.playerView = playerView;
    this.tvTitle = tvTitle;
    this.videoLoading = videoLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLockBackgroundTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLockBackgroundTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, while a given parent still
    // supplies layout params. Attaching is then an explicit addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_lock_background_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLockBackgroundTutorialBinding bind(@NonNull View rootView) {
    // id records the id being tried. With playerView and videoLoading both absent, the break
    // happens at playerView, and the message names it.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoLoading;
      ProgressBar videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new DialogLockBackgroundTutorialBinding((LinearLayout) rootView, btnConfirm, playerView, tvTitle, videoLoading);
    }
    // Reached only through a break. getResourceName converts the int id to its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
