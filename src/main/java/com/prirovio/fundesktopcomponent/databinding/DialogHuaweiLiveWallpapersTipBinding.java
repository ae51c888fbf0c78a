/*
 * Binds dialog_huawei_live_wallpapers_tip. Its ConstraintLayout root holds a CardView, a media3
 * PlayerView with a ProgressBar, two ImageViews, a LinearLayout and two TextViews. Both inflate
 * overloads create the tree and call bind. bind resolves these eight children in a fixed order and
 * throws with the resource name of the first one absent. Callers reach the views through the
 * public final fields, and getRoot returns the ConstraintLayout root.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * The constructor is private, so every instance comes from bind with all eight children found.
 */
public final class DialogHuaweiLiveWallpapersTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Here confirmTv is a TextView, unlike the ImageView field of the same name in
   * DialogHomePayBinding. Each binding types it from its own layout.
   */
  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llNoMoreTips;

  /**
   * playerView and videoLoading are separate children; nothing here links the spinner to the
   * player's state.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ProgressBar videoLoading;

  private DialogHuaweiLiveWallpapersTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull TextView confirmTv, @NonNull ImageView ivChecked,
      @NonNull ImageView ivClose, @NonNull LinearLayout llNoMoreTips,
      @NonNull PlayerView playerView, @NonNull TextView tvTitle, @NonNull ProgressBar videoLoading) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.confirmTv = confirmTv;
    this.ivChecked = ivChecked;
    this.ivClose = ivClose;
    this.llNoMoreTips = llNoMoreTips;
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
  public static DialogHuaweiLiveWallpapersTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is created unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHuaweiLiveWallpapersTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. The parent, if
    // any, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_huawei_live_wallpapers_tip, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHuaweiLiveWallpapersTipBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    // The labeled break leaves the failing id in id. For example, if card_view is present but
    // confirmTv is missing, id is R.id.confirmTv when the throw runs.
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

      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_no_more_tips;
      LinearLayout llNoMoreTips = ViewBindings.findChildViewById(rootView, id);
      if (llNoMoreTips == null) {
        break missingId;
      }

      // The view under player_view must be a media3 PlayerView for the typed assignment to hold.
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

      // Assumes a ConstraintLayout root; any other type throws ClassCastException.
      return new DialogHuaweiLiveWallpapersTipBinding((ConstraintLayout) rootView, cardView,
          confirmTv, ivChecked, ivClose, llNoMoreTips, playerView, tvTitle, videoLoading);
    }
    // The message carries the full resource name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
