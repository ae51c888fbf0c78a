/*
 * Binds the dialog_set_live_wallpapers_tip layout: a ConstraintLayout root and ten descendant
 * views, among them a media3 PlayerView, a CardView and a ProgressBar. Each inflate method builds
 * the tree and calls bind. bind resolves the ten ids in a fixed order and builds the binding only
 * if all of them resolve; otherwise it throws with the first missing id's resource name. Nothing
 * here prepares the PlayerView or sets listeners; the binding only holds the views.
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

public final class DialogSetLiveWallpapersTipBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the bound view to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llNoMoreTips;

  /**
   * Bound as androidx.media3.ui.PlayerView, so the layout must use that class under player_view
   * for the typed lookup in bind to succeed.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView settingTv;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ProgressBar videoLoading;

  /**
   * Private so bind is the only caller, and bind passes only views it found.
   */
  private DialogSetLiveWallpapersTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull TextView confirmTv, @NonNull ImageView ivChecked,
      @NonNull ImageView ivClose, @NonNull LinearLayout llNoMoreTips,
      @NonNull PlayerView playerView, @NonNull TextView settingTv, @NonNull TextView tvInfo,
      @NonNull TextView tvTitle, @NonNull ProgressBar videoLoading) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.confirmTv = confirmTv;
    this.ivChecked = ivChecked;
    this.ivClose = ivClose;
    this.llNoMoreTips = llNoMoreTips;
    this.playerView = playerView;
    this.settingTv = settingTv;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
    this.videoLoading = videoLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetLiveWallpapersTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null because addView is invoked on it; otherwise
   * parent is only used to build the root's layout params.
   */
  @NonNull
  public static DialogSetLiveWallpapersTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_set_live_wallpapers_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetLiveWallpapersTipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Control leaves this labelled block by return when all ten views exist, or by break at the
    // first null, which falls through to the throw.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The constants R.id.confirmTv and R.id.settingTv mirror the layout ids exactly as written,
      // camel case included, so renaming either id in the layout changes the constant this lookup
      // needs.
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

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.settingTv;
      TextView settingTv = ViewBindings.findChildViewById(rootView, id);
      if (settingTv == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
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

      return new DialogSetLiveWallpapersTipBinding((ConstraintLayout) rootView, cardView, confirmTv,
          ivChecked, ivClose, llNoMoreTips, playerView, settingTv, tvInfo, tvTitle, videoLoading);
    }
    // Worked case: if only video_loading is missing, nine lookups succeed, id holds video_loading,
    // and the message names it as package:id/video_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
