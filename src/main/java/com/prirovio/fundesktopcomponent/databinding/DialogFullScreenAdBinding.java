/*
 * Holds typed references to the views of the dialog_full_screen_ad layout so callers reach them
 * through fields instead of repeated lookups. Both inflate overloads end in bind. bind looks up
 * fourteen required children under the root in a fixed order, stops at the first one absent and
 * throws with its resource name; otherwise it passes them all to the private constructor. The root
 * must be a ConstraintLayout, since bind casts it. Every field is final and set once, so a binding
 * stays tied to the view tree it was built from.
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
 * Instances come only from bind, because the constructor is private, so every instance has all
 * fourteen children present.
 */
public final class DialogFullScreenAdBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The bottom, middle and top groups each repeat the same four views: a FrameLayout container, an
   * ImageView, a ProgressBar and a media3 PlayerView. bind requires every one of them.
   */
  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final ImageView bottomImageView;

  @NonNull
  public final ProgressBar bottomLoading;

  @NonNull
  public final PlayerView bottomPlayerView;

  /**
   * The two close-button views sit outside the three groups and are looked up between the bottom
   * and middle groups.
   */
  @NonNull
  public final FrameLayout closeBtnContainer;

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

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final ImageView topImageView;

  @NonNull
  public final ProgressBar topLoading;

  @NonNull
  public final PlayerView topPlayerView;

  /**
   * Only stores the references; the null checks have already happened in bind.
   */
  private DialogFullScreenAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomContainer, @NonNull ImageView bottomImageView,
      @NonNull ProgressBar bottomLoading, @NonNull PlayerView bottomPlayerView,
      @NonNull FrameLayout closeBtnContainer, @NonNull ImageView closeBtnCustom,
      @NonNull FrameLayout middleContainer, @NonNull ImageView middleImageView,
      @NonNull ProgressBar middleLoading, @NonNull PlayerView middlePlayerView,
      @NonNull FrameLayout topContainer, @NonNull ImageView topImageView,
      @NonNull ProgressBar topLoading, @NonNull PlayerView topPlayerView) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomImageView = bottomImageView;
    this.bottomLoading = bottomLoading;
    this.bottomPlayerView = bottomPlayerView;
    this.closeBtnContainer = closeBtnContainer;
    this.closeBtnCustom = closeBtnCustom;
    this.middleContainer = middleContainer;
    this.middleImageView = middleImageView;
    this.middleLoading = middleLoading;
    this.middlePlayerView = middlePlayerView;
    this.topContainer = topContainer;
    this.topImageView = topImageView;
    this.topLoading = topLoading;
    this.topPlayerView = topPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent then only supplies layout
    // params, and the returned view stays the layout's own root rather than the parent. Attaching
    // is left to addView below.
    View root = inflater.inflate(R.layout.dialog_full_screen_ad, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullScreenAdBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    // The labeled block lets each failed check skip the return. id always holds the id last tried,
    // so after a break it names the missing view. For example, if bottomContainer is found but
    // bottomImageView is not, id is R.id.bottomImageView when control reaches the throw.
    missingId: {
      id = R.id.bottomContainer;
      // findChildViewById searches below the root, not the root itself. The result is typed by
      // assignment, so the layout must use this view class under this id.
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottomImageView;
      ImageView bottomImageView = ViewBindings.findChildViewById(rootView, id);
      if (bottomImageView == null) {
        break missingId;
      }

      id = R.id.bottomLoading;
      ProgressBar bottomLoading = ViewBindings.findChildViewById(rootView, id);
      if (bottomLoading == null) {
        break missingId;
      }

      id = R.id.bottomPlayerView;
      PlayerView bottomPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlayerView == null) {
        break missingId;
      }

      id = R.id.closeBtnContainer;
      FrameLayout closeBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeBtnContainer == null) {
        break missingId;
      }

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

      id = R.id.topContainer;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.topImageView;
      ImageView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      id = R.id.topLoading;
      ProgressBar topLoading = ViewBindings.findChildViewById(rootView, id);
      if (topLoading == null) {
        break missingId;
      }

      id = R.id.topPlayerView;
      PlayerView topPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (topPlayerView == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogFullScreenAdBinding((ConstraintLayout) rootView, bottomContainer,
          bottomImageView, bottomLoading, bottomPlayerView, closeBtnContainer, closeBtnCustom,
          middleContainer, middleImageView, middleLoading, middlePlayerView, topContainer,
          topImageView, topLoading, topPlayerView);
    }
    // getResourceName gives the full name, of the form package:id/entry, so the message shows
    // exactly which child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
