/*
 * Binds fragment_live_wallpapers: a LinearLayout root holding a loading indicator, errorLayout and
 * noResultLayout, a text view, a SwipeRefreshLayout and two RecyclerViews (rv_title, rv_content).
 * Both inflate overloads feed bind, which resolves seven children by id in field order. It builds
 * the binding only if all seven are found; otherwise it throws a NullPointerException naming the
 * first missing id. The root is not exposed as a named field, only through getRoot.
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
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentLiveWallpapersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView aviLoading;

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

  private FragmentLiveWallpapersBinding(@NonNull LinearLayout rootView,
      @NonNull AVLoadingIndicatorView aviLoading, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorResultRefreshTv, @NonNull LinearLayout noResultLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvContent,
      @NonNull RecyclerView rvTitle) {
    this.rootView = rootView;
    this.aviLoading = aviLoading;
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
  public static FragmentLiveWallpapersBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveWallpapersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attach stays false. The root is added only when
    // attachToParent is true, and a null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.fragment_live_wallpapers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveWallpapersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result breaks out here with id naming that view; all seven must be present to
    // reach the constructor call.
    missingId: {
      id = R.id.aviLoading;
      AVLoadingIndicatorView aviLoading = ViewBindings.findChildViewById(rootView, id);
      if (aviLoading == null) {
        break missingId;
      }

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

      // The cast to LinearLayout happens only after all lookups succeed, so a wrong root type
      // shows up here as ClassCastException, not earlier.
      return new FragmentLiveWallpapersBinding((LinearLayout) rootView, aviLoading, errorLayout,
          errorResultRefreshTv, noResultLayout, refreshLayout, rvContent, rvTitle);
    }
    // The numeric id from the failed lookup is mapped to its full package:type/entry resource
    // name. For example, a missing rv_title yields a message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
