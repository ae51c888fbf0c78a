/*
 * Binds the dialog_explain_tip layout, whose ConstraintLayout root holds a card, a close image, a
 * title, a confirm text, a media3 PlayerView and a loading spinner. inflate builds the view tree
 * and bind resolves the six children by id before the private constructor stores them. A returned
 * instance has each field non-null.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class DialogExplainTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ImageView ivClose;

  /**
   * The media3 PlayerView is only located here; no player is attached to it, so that is left to
   * the caller.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * A ProgressBar exposed as its own field, separate from the player view; this binding never
   * changes its visibility.
   */
  @NonNull
  public final ProgressBar videoLoading;

  private DialogExplainTipBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull TextView confirmTv, @NonNull ImageView ivClose, @NonNull PlayerView playerView,
      @NonNull TextView tvTitle, @NonNull ProgressBar videoLoading) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.confirmTv = confirmTv;
    this.ivClose = ivClose;
    this.playerView = playerView;
    this.tvTitle = tvTitle;
    this.videoLoading = videoLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExplainTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach false; the root is attached afterwards only when
   * attachToParent is true, and parent must be non-null in that case.
   */
  @NonNull
  public static DialogExplainTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_explain_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExplainTipBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Setting id before each search is what lets the error path name the view that broke out of
    // the block. For example, if player_view is absent, the first three lookups succeed and the
    // message names player_view.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_loading;
      ProgressBar videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      // Runs only when all six lookups succeeded; casting a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new DialogExplainTipBinding((ConstraintLayout) rootView, cardView, confirmTv, ivClose,
          playerView, tvTitle, videoLoading);
    }
    // Because this follows the labeled block, it only runs after a break, so id is always one that
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
