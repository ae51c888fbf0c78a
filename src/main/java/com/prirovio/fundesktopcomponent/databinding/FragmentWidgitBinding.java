/*
 * Gives typed access to the views of the fragment_widgit layout, whose root is a ConstraintLayout.
 * Inflating or binding an existing tree both end in bind. bind searches for seventeen required
 * children in a fixed order and builds the object only when every one is found. After that the
 * public final fields and getRoot give direct references for the object's lifetime, with no
 * further id lookups. A missing child ends the search at once and is reported by resource name in
 * a NullPointerException.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.prirovio.fundesktopcomponent.R;

public final class FragmentWidgitBinding implements ViewBinding {
  /**
   * This is the same view object passed to bind, cast to ConstraintLayout, and it is exposed only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainerBottom;

  @NonNull
  public final FrameLayout adContainerTop;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * This field is a second ConstraintLayout distinct from the root field; bind assigns it from a
   * generic lookup, so the view with id barLayout must be a ConstraintLayout or a
   * ClassCastException is thrown there.
   */
  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView myWidgetIv;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout noResultLayout;

  @NonNull
  public final TextView noResultRefreshTv;

  @NonNull
  public final TextView noResultTv;

  @NonNull
  public final RecyclerView recyclerViewBottom;

  @NonNull
  public final RecyclerView recyclerViewTop;

  /**
   * Typed SwipeRefreshLayout, so the view with id refreshLayout must be that class or a subclass
   * of it, or bind fails at the assignment.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final RecyclerView topRecyclerView;

  /**
   * Private, so construction happens only in bind after every argument has passed its null check;
   * each field is assigned once and never reassigned.
   */
  private FragmentWidgitBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainerBottom, @NonNull FrameLayout adContainerTop,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout barLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView ivTopBg,
      @NonNull ImageView myWidgetIv, @NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayout noResultLayout, @NonNull TextView noResultRefreshTv,
      @NonNull TextView noResultTv, @NonNull RecyclerView recyclerViewBottom,
      @NonNull RecyclerView recyclerViewTop, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull LinearLayout scrollContent, @NonNull RecyclerView tabRecyclerView,
      @NonNull RecyclerView topRecyclerView) {
    this.rootView = rootView;
    this.adContainerBottom = adContainerBottom;
    this.adContainerTop = adContainerTop;
    this.appBarLayout = appBarLayout;
    this.barLayout = barLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.ivTopBg = ivTopBg;
    this.myWidgetIv = myWidgetIv;
    this.nestedScrollView = nestedScrollView;
    this.noResultLayout = noResultLayout;
    this.noResultRefreshTv = noResultRefreshTv;
    this.noResultTv = noResultTv;
    this.recyclerViewBottom = recyclerViewBottom;
    this.recyclerViewTop = recyclerViewTop;
    this.refreshLayout = refreshLayout;
    this.scrollContent = scrollContent;
    this.tabRecyclerView = tabRecyclerView;
    this.topRecyclerView = topRecyclerView;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attachment, so the root's
   * XML layout params are not resolved against any container.
   */
  @NonNull
  public static FragmentWidgitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it; with
   * false, parent only guides layout params.
   */
  @NonNull
  public static FragmentWidgitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated root that bind expects; had it
    // been true, the parent would be returned and the cast in bind would apply to the wrong view.
    View root = inflater.inflate(R.layout.fragment_widgit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree containing these ids, not only one from inflate; a root that is not a
   * ConstraintLayout throws ClassCastException at construction.
   */
  @NonNull
  public static FragmentWidgitBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Which id is reported depends on statement order, not on position in the layout: with
    // recyclerViewTop and scrollContent both absent, the break happens at recyclerViewTop, id
    // keeps that value, and refreshLayout and everything after it are never looked up.
    missingId: {
      id = R.id.adContainerBottom;
      FrameLayout adContainerBottom = ViewBindings.findChildViewById(rootView, id);
      if (adContainerBottom == null) {
        break missingId;
      }

      id = R.id.adContainerTop;
      FrameLayout adContainerTop = ViewBindings.findChildViewById(rootView, id);
      if (adContainerTop == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.barLayout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.myWidgetIv;
      ImageView myWidgetIv = ViewBindings.findChildViewById(rootView, id);
      if (myWidgetIv == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noResultLayout;
      LinearLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.noResultRefreshTv;
      TextView noResultRefreshTv = ViewBindings.findChildViewById(rootView, id);
      if (noResultRefreshTv == null) {
        break missingId;
      }

      id = R.id.noResultTv;
      TextView noResultTv = ViewBindings.findChildViewById(rootView, id);
      if (noResultTv == null) {
        break missingId;
      }

      id = R.id.recyclerViewBottom;
      RecyclerView recyclerViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBottom == null) {
        break missingId;
      }

      id = R.id.recyclerViewTop;
      RecyclerView recyclerViewTop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTop == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tabRecyclerView;
      RecyclerView tabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      id = R.id.topRecyclerView;
      RecyclerView topRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topRecyclerView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have returned a view.
      return new FragmentWidgitBinding((ConstraintLayout) rootView, adContainerBottom,
          adContainerTop, appBarLayout, barLayout, coordinatorLayout, ivTopBg, myWidgetIv,
          nestedScrollView, noResultLayout, noResultRefreshTv, noResultTv, recyclerViewBottom,
          recyclerViewTop, refreshLayout, scrollContent, tabRecyclerView, topRecyclerView);
    }
    // getResourceName yields a string of the form package:id/entry, for example ending in
    // id/recyclerViewTop, which is then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
