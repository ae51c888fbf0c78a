/*
 * Gives typed access to the views of the fragment_wallpaper layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up the thirteen required children by id and hands them, with the root, to the private
 * constructor, so the finished object holds only non-null, unchanging references. Callers either
 * inflate a new tree or bind one they already hold, then read the public fields and getRoot. If a
 * child is absent, bind throws a NullPointerException that names the first missing id.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.prirovio.fundesktopcomponent.R;
import com.youth.banner.Banner;

public final class FragmentWallpaperBinding implements ViewBinding {
  /**
   * This is the root passed to bind, cast to ConstraintLayout, and it is reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivLiveTab;

  @NonNull
  public final ImageView ivStaticTab;

  @NonNull
  public final LinearLayout liveLayout;

  /**
   * bind assigns this field from a generic lookup, so the view with this id must be a FrameLayout
   * or a ClassCastException is thrown at that assignment.
   */
  @NonNull
  public final FrameLayout llTitle;

  @NonNull
  public final RecyclerView recyclerViewTab;

  @NonNull
  public final LinearLayout staticLayout;

  /**
   * Declared as a plain View, so a view of any class with tab_indicator satisfies bind.
   */
  @NonNull
  public final View tabIndicator;

  @NonNull
  public final TextView tvLiveWallpaper;

  @NonNull
  public final TextView tvStaticWallpaper;

  /**
   * Private, so every instance comes from bind after all fourteen references have been checked for
   * null.
   */
  private FragmentWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Banner banner,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameLayout,
      @NonNull ImageView ivLiveTab, @NonNull ImageView ivStaticTab,
      @NonNull LinearLayout liveLayout, @NonNull FrameLayout llTitle,
      @NonNull RecyclerView recyclerViewTab, @NonNull LinearLayout staticLayout,
      @NonNull View tabIndicator, @NonNull TextView tvLiveWallpaper,
      @NonNull TextView tvStaticWallpaper) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.coordinatorLayout = coordinatorLayout;
    this.frameLayout = frameLayout;
    this.ivLiveTab = ivLiveTab;
    this.ivStaticTab = ivStaticTab;
    this.liveLayout = liveLayout;
    this.llTitle = llTitle;
    this.recyclerViewTab = recyclerViewTab;
    this.staticLayout = staticLayout;
    this.tabIndicator = tabIndicator;
    this.tvLiveWallpaper = tvLiveWallpaper;
    this.tvStaticWallpaper = tvStaticWallpaper;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params have no container to be built against, and the tree
   * stays detached.
   */
  @NonNull
  public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is dereferenced below.
   */
  @NonNull
  public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the layout root rather than parent, which is
    // what bind needs; parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere if it holds these ids; the root must be a
   * ConstraintLayout or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static FragmentWallpaperBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    // The lookup order fixes which id is reported: if banner and tab_indicator are both absent,
    // the break after banner leaves id at R.id.banner, and tab_indicator is never searched.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_live_tab;
      ImageView ivLiveTab = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveTab == null) {
        break missingId;
      }

      id = R.id.iv_static_tab;
      ImageView ivStaticTab = ViewBindings.findChildViewById(rootView, id);
      if (ivStaticTab == null) {
        break missingId;
      }

      id = R.id.liveLayout;
      LinearLayout liveLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveLayout == null) {
        break missingId;
      }

      id = R.id.ll_title;
      FrameLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.recyclerViewTab;
      RecyclerView recyclerViewTab = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTab == null) {
        break missingId;
      }

      id = R.id.staticLayout;
      LinearLayout staticLayout = ViewBindings.findChildViewById(rootView, id);
      if (staticLayout == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tv_live_wallpaper;
      TextView tvLiveWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_static_wallpaper;
      TextView tvStaticWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvStaticWallpaper == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups have returned a view.
      return new FragmentWallpaperBinding((ConstraintLayout) rootView, appBarLayout, banner,
          coordinatorLayout, frameLayout, ivLiveTab, ivStaticTab, liveLayout, llTitle,
          recyclerViewTab, staticLayout, tabIndicator, tvLiveWallpaper, tvStaticWallpaper);
    }
    // getResourceName turns the int into a string of the form package:id/entry, for example ending
    // in id/banner, so the message is readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
