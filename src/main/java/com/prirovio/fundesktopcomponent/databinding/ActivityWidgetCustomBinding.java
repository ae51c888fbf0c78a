/*
 * Gives typed access to the seven views of the activity_widget_custom layout, including a Banner,
 * a RecyclerView and a CustomToolBar, under a ConstraintLayout root. Control runs one way: inflate
 * builds the tree, optionally adds it to a parent, then calls bind. bind resolves each view and
 * passes them all to the private constructor. Each field is final and checked before construction,
 * so code holding the binding can use the views without null checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;
import com.prirovio.fundesktopcomponent.widget.CustomToolBar;
import com.youth.banner.Banner;

public final class ActivityWidgetCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner bannerWidget;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llSaveWidget;

  @NonNull
  public final RecyclerView rvCustom;

  @NonNull
  public final CustomToolBar toolbar;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTip;

  private ActivityWidgetCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner bannerWidget, @NonNull ImageView ivVip, @NonNull LinearLayout llSaveWidget,
      @NonNull RecyclerView rvCustom, @NonNull CustomToolBar toolbar, @NonNull TextView tvSave,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.bannerWidget = bannerWidget;
    this.ivVip = ivVip;
    this.llSaveWidget = llSaveWidget;
    this.rvCustom = rvCustom;
    this.toolbar = toolbar;
    this.tvSave = tvSave;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's own layout_ attributes with no parent to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added by hand below, so true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_widget_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetCustomBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    // The seven lookups run in field order. The first one that returns null ends the block early
    // and leaves id on that view's id.
    missingId: {
      id = R.id.banner_widget;
      Banner bannerWidget = ViewBindings.findChildViewById(rootView, id);
      if (bannerWidget == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_save_widget;
      LinearLayout llSaveWidget = ViewBindings.findChildViewById(rootView, id);
      if (llSaveWidget == null) {
        break missingId;
      }

      id = R.id.rv_custom;
      RecyclerView rvCustom = ViewBindings.findChildViewById(rootView, id);
      if (rvCustom == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The lookup matches by id only, so the view declared under this id must be a CustomToolBar
      // or the assignment fails with ClassCastException.
      CustomToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Any other root type
      // throws ClassCastException here rather than the missing-view error.
      return new ActivityWidgetCustomBinding((ConstraintLayout) rootView, bannerWidget, ivVip,
          llSaveWidget, rvCustom, toolbar, tvSave, tvTip);
    }
    // getResourceName turns the stored id into package:type/entry form, for example ending in
    // id/rv_custom when the list view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
