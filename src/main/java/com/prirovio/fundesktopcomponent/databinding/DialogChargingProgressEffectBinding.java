/*
 * Gives typed access to the four required views of the dialog_charging_progress_effect layout: a
 * loading indicator, a close image, a SwipeRefreshLayout and a RecyclerView. Both inflate
 * overloads end in bind. bind checks each id in turn and throws NullPointerException naming the
 * first one absent, so a returned binding never holds a null view. getRoot returns the
 * LinearLayout that a dialog or container should show.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds R.layout.dialog_charging_progress_effect: the bottom sheet grid of progress effects with
     its loading views.
 */
public final class DialogChargingProgressEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView aviLoading;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvEffect;

  /**
   * Private, so the only way to build a binding is through bind, after every lookup has succeeded.
   */
  private DialogChargingProgressEffectBinding(@NonNull LinearLayout rootView, @NonNull
      AVLoadingIndicatorView aviLoading, @NonNull ImageView ivClose, @NonNull SwipeRefreshLayout
      refreshLayout, @NonNull RecyclerView rvEffect) {
    this.rootView = rootView;
    this.aviLoading = aviLoading;
    this.ivClose = ivClose;
    this.refreshLayout = refreshLayout;
    this.rvEffect = rvEffect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChargingProgressEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargingProgressEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching is a separate addView, so
    // inflate returns the root rather than the parent. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_charging_progress_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChargingProgressEffectBinding bind(@NonNull View rootView) {
    // id holds the id currently being tried, so after a break it identifies the missing view. If
    // both ivClose and rvEffect are absent, the message names ivClose, because it is checked
    // first.
    int id;
    missingId: {
      id = R.id.aviLoading;
      AVLoadingIndicatorView aviLoading = ViewBindings.findChildViewById(rootView, id);
      if (aviLoading == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvEffect;
      RecyclerView rvEffect = ViewBindings.findChildViewById(rootView, id);
      if (rvEffect == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new DialogChargingProgressEffectBinding((LinearLayout) rootView, aviLoading, ivClose,
          refreshLayout, rvEffect);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // so the message can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
