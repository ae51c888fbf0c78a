/*
 * Holds typed references to the views of the activity_my_collect layout, so callers avoid repeated
 * findViewById lookups. Instances come only from the static factories. inflate builds the view
 * tree from the layout resource and hands its root to bind. bind resolves each required child by
 * id and passes them all to the private constructor. Every field is final and non-null once
 * construction succeeds, because bind throws before constructing if any child is absent, and
 * getRoot returns the top-level ConstraintLayout that an activity would pass to setContentView.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityMyCollectBinding implements ViewBinding {
  /**
   * Top-level view of the inflated tree; it is private and exposed only through getRoot to satisfy
   * the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayout noResultLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout tab1;

  @NonNull
  public final TextView tab1Tv;

  @NonNull
  public final ConstraintLayout tab2;

  @NonNull
  public final TextView tab2Tv;

  @NonNull
  public final ConstraintLayout tab3;

  @NonNull
  public final TextView tab3Tv;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView toWallpapersTv;

  private ActivityMyCollectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ConstraintLayout barLayout, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull LinearLayout noResultLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ConstraintLayout tab1,
      @NonNull TextView tab1Tv, @NonNull ConstraintLayout tab2, @NonNull TextView tab2Tv,
      @NonNull ConstraintLayout tab3, @NonNull TextView tab3Tv, @NonNull LinearLayout tabLayout,
      @NonNull TextView toWallpapersTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.noResultLayout = noResultLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tab1 = tab1;
    this.tab1Tv = tab1Tv;
    this.tab2 = tab2;
    this.tab2Tv = tab2Tv;
    this.tab3 = tab3;
    this.tab3Tv = tab3Tv;
    this.tabLayout = tabLayout;
    this.toWallpapersTv = toWallpapersTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent-supplied layout params
   * and the caller must place it, for example via setContentView.
   */
  @NonNull
  public static ActivityMyCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so LayoutInflater returns the layout's own root
    // rather than the parent; the parent is still passed so the root receives layout params
    // generated from it.
    View root = inflater.inflate(R.layout.activity_my_collect, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent fails at addView,
    // so callers that ask to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the required children in a fixed order and fails on the first one that is missing, so
   * a partly matching tree never yields a binding.
   */
  @NonNull
  public static ActivityMyCollectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path, and id always
    // holds the id last attempted. For example, if backIv is found but barLayout is not, the block
    // exits with id equal to R.id.barLayout and the message reports that resource.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.barLayout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.noResultLayout;
      LinearLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tab1;
      ConstraintLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab1Tv;
      TextView tab1Tv = ViewBindings.findChildViewById(rootView, id);
      if (tab1Tv == null) {
        break missingId;
      }

      id = R.id.tab2;
      ConstraintLayout tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab2Tv;
      TextView tab2Tv = ViewBindings.findChildViewById(rootView, id);
      if (tab2Tv == null) {
        break missingId;
      }

      id = R.id.tab3;
      ConstraintLayout tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.tab3Tv;
      TextView tab3Tv = ViewBindings.findChildViewById(rootView, id);
      if (tab3Tv == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toWallpapersTv;
      TextView toWallpapersTv = ViewBindings.findChildViewById(rootView, id);
      if (toWallpapersTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type raises
      // ClassCastException here even after all sixteen children were found.
      return new ActivityMyCollectBinding((ConstraintLayout) rootView, backIv, barLayout, line1,
          line2, line3, noResultLayout, recyclerView, refreshLayout, tab1, tab1Tv, tab2, tab2Tv,
          tab3, tab3Tv, tabLayout, toWallpapersTv);
    }
    // getResourceName turns the numeric id into its readable resource name so the exception says
    // which view is absent; this only runs on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
