/*
 * Binds dialog_interstitial_ad, whose fields and R.id constants match the middle group and
 * closeBtnCustom of DialogFullScreenAdBinding, with no top or bottom group and no
 * closeBtnContainer. inflate creates the tree, and bind resolves five required children, stopping
 * at the first one absent with a NullPointerException naming it. The two bindings share no type
 * other than ViewBinding, so code written against one cannot take the other.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * The constructor is private, so each instance has passed every check in bind.
 */
public final class DialogInterstitialAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first here, whereas DialogFullScreenAdBinding checks it after the bottom group. The
   * order only decides which id is reported when several are missing.
   */
  @NonNull
  public final ImageView closeBtnCustom;

  @NonNull
  public final FrameLayout middleContainer;

  @NonNull
  public final ImageView middleImageView;

  @NonNull
  public final ProgressBar middleLoading;

  @NonNull
  public final PlayerView middlePlayerView;

  private DialogInterstitialAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtnCustom, @NonNull FrameLayout middleContainer,
      @NonNull ImageView middleImageView, @NonNull ProgressBar middleLoading,
      @NonNull PlayerView middlePlayerView) {
    this.rootView = rootView;
    this.closeBtnCustom = closeBtnCustom;
    this.middleContainer = middleContainer;
    this.middleImageView = middleImageView;
    this.middleLoading = middleLoading;
    this.middlePlayerView = middlePlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInterstitialAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInterstitialAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the returned view is
    // the layout's own root.
    View root = inflater.inflate(R.layout.dialog_interstitial_ad, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInterstitialAdBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    // id holds the id being checked, so a break reports that id. For example, with closeBtnCustom
    // present and middleContainer missing, the message names middleContainer.
    missingId: {
      id = R.id.closeBtnCustom;
      ImageView closeBtnCustom = ViewBindings.findChildViewById(rootView, id);
      if (closeBtnCustom == null) {
        break missingId;
      }

      id = R.id.middleContainer;
      FrameLayout middleContainer = ViewBindings.findChildViewById(rootView, id);
      if (middleContainer == null) {
        break missingId;
      }

      id = R.id.middleImageView;
      ImageView middleImageView = ViewBindings.findChildViewById(rootView, id);
      if (middleImageView == null) {
        break missingId;
      }

      id = R.id.middleLoading;
      ProgressBar middleLoading = ViewBindings.findChildViewById(rootView, id);
      if (middleLoading == null) {
        break missingId;
      }

      id = R.id.middlePlayerView;
      PlayerView middlePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (middlePlayerView == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout, or this cast throws.
      return new DialogInterstitialAdBinding((ConstraintLayout) rootView, closeBtnCustom,
          middleContainer, middleImageView, middleLoading, middlePlayerView);
    }
    // getResourceName yields package:id/entry for the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
