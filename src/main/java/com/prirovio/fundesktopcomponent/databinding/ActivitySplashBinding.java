/*
 * Binds the ten required child views of R.layout.activity_splash, under its ConstraintLayout root,
 * to final fields. inflate builds the tree and passes the root to bind. bind resolves each ID in
 * order, then either builds the binding or throws naming the first missing ID, so there is no
 * partly filled binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts it to ConstraintLayout, which throws ClassCastException
   * for another root class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adImageView;

  @NonNull
  public final ConstraintLayout adLayout;

  /**
   * Typed as androidx.media3.ui.PlayerView. This class stores the view only and attaches no player
   * to it.
   */
  @NonNull
  public final PlayerView adPlayerView;

  @NonNull
  public final ImageView appNameIv;

  @NonNull
  public final ImageView closeBtnIv;

  @NonNull
  public final ImageView logoIv;

  /**
   * Typed as ProgressBar, so the view under R.id.progressBar must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView skipBtnTv;

  @NonNull
  public final ImageView sloganIv;

  /**
   * Private, so every instance passes through bind's null checks first. The parameter order must
   * match the lookup order used in bind's final call.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adImageView, @NonNull ConstraintLayout adLayout,
      @NonNull PlayerView adPlayerView, @NonNull ImageView appNameIv,
      @NonNull ImageView closeBtnIv, @NonNull ImageView logoIv, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressLayout, @NonNull TextView skipBtnTv,
      @NonNull ImageView sloganIv) {
    this.rootView = rootView;
    this.adImageView = adImageView;
    this.adLayout = adLayout;
    this.adPlayerView = adPlayerView;
    this.appNameIv = appNameIv;
    this.closeBtnIv = closeBtnIv;
    this.logoIv = logoIv;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.skipBtnTv = skipBtnTv;
    this.sloganIv = sloganIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the layout's top view. A non-null parent only
    // lends layout parameters until addView below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup. The first null result breaks out with id naming that
    // view, and later IDs are not searched.
    missingId: {
      id = R.id.adImageView;
      ImageView adImageView = ViewBindings.findChildViewById(rootView, id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.adLayout;
      ConstraintLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adPlayerView;
      // findChildViewById returns a generic View. A view of another class under R.id.adPlayerView
      // makes this assignment throw ClassCastException.
      PlayerView adPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (adPlayerView == null) {
        break missingId;
      }

      id = R.id.appNameIv;
      ImageView appNameIv = ViewBindings.findChildViewById(rootView, id);
      if (appNameIv == null) {
        break missingId;
      }

      id = R.id.closeBtnIv;
      ImageView closeBtnIv = ViewBindings.findChildViewById(rootView, id);
      if (closeBtnIv == null) {
        break missingId;
      }

      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.skipBtnTv;
      TextView skipBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (skipBtnTv == null) {
        break missingId;
      }

      id = R.id.sloganIv;
      ImageView sloganIv = ViewBindings.findChildViewById(rootView, id);
      if (sloganIv == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views.
      return new ActivitySplashBinding((ConstraintLayout) rootView, adImageView, adLayout,
          adPlayerView, appNameIv, closeBtnIv, logoIv, progressBar, progressLayout, skipBtnTv,
          sloganIv);
    }
    // Only reached by a break, so id is the first ID not found; getResourceName renders it as
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the name, so no caller ever holds a binding with a missing
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
