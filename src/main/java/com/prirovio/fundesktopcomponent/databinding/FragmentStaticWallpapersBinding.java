/*
 * Gives typed access to the six required children of the fragment_static_wallpapers layout, whose
 * root must be a LinearLayout. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up each child id in order, and it throws at the first id that is not found.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class FragmentStaticWallpapersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorResultRefreshTv;

  @NonNull
  public final LinearLayout noResultLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvTitle;

  /**
   * Private; only bind calls it, in the same positional order as the fields, and both RecyclerView
   * parameters share a type, so swapping them would still compile.
   */
  private FragmentStaticWallpapersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorLayout, @NonNull TextView errorResultRefreshTv,
      @NonNull LinearLayout noResultLayout, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvTitle) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.errorResultRefreshTv = errorResultRefreshTv;
    this.noResultLayout = noResultLayout;
    this.refreshLayout = refreshLayout;
    this.rvContent = rvContent;
    this.rvTitle = rvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStaticWallpapersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaticWallpapersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the layout's own root comes back for bind, and parent only
    // supplies layout params; attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_static_wallpapers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a ClassCastException when building the binding if rootView is not a LinearLayout.
   */
  @NonNull
  public static FragmentStaticWallpapersBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names it in the exception.
    int id;
    // Any missing view breaks out of this block, so the return inside runs only when all six views
    // are found.
    missingId: {
      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorResultRefreshTv;
      TextView errorResultRefreshTv = ViewBindings.findChildViewById(rootView, id);
      if (errorResultRefreshTv == null) {
        break missingId;
      }

      id = R.id.noResultLayout;
      LinearLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // rv_content and rv_title map to rvContent and rvTitle.
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rv_title;
      RecyclerView rvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvTitle == null) {
        break missingId;
      }

      return new FragmentStaticWallpapersBinding((LinearLayout) rootView, errorLayout,
          errorResultRefreshTv, noResultLayout, refreshLayout, rvContent, rvTitle);
    }
    // For example, if errorLayout is found but errorResultRefreshTv is not, id holds
    // R.id.errorResultRefreshTv and the message ends in id/errorResultRefreshTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
