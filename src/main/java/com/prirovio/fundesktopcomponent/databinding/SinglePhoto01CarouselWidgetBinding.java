/*
 * Binds the single-photo carousel widget layout: a FrameLayout root, five AdapterViewFlipper
 * views, an overdue FrameLayout and a background image. The root is exposed twice, as rootView
 * through getRoot and as the public flWidget field. inflate builds the tree, and bind looks up the
 * seven child views in a fixed order. If one is missing, bind throws a NullPointerException naming
 * the first missing id, so only a binding with every field non-null is ever constructed.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class SinglePhoto01CarouselWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The five flippers use the suffixes 1, 10, 20, 30 and 5, declared in that order rather than
   * numeric order. bind looks them up in the same order, which decides which missing flipper gets
   * reported.
   */
  @NonNull
  public final AdapterViewFlipper adapterViewFlipper1;

  @NonNull
  public final AdapterViewFlipper adapterViewFlipper10;

  @NonNull
  public final AdapterViewFlipper adapterViewFlipper20;

  @NonNull
  public final AdapterViewFlipper adapterViewFlipper30;

  @NonNull
  public final AdapterViewFlipper adapterViewFlipper5;

  @NonNull
  public final FrameLayout flOverdue;

  /**
   * Same object as rootView; bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final FrameLayout flWidget;

  @NonNull
  public final ImageView ivBgImg;

  private SinglePhoto01CarouselWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull AdapterViewFlipper adapterViewFlipper1,
      @NonNull AdapterViewFlipper adapterViewFlipper10,
      @NonNull AdapterViewFlipper adapterViewFlipper20,
      @NonNull AdapterViewFlipper adapterViewFlipper30,
      @NonNull AdapterViewFlipper adapterViewFlipper5, @NonNull FrameLayout flOverdue,
      @NonNull FrameLayout flWidget, @NonNull ImageView ivBgImg) {
    this.rootView = rootView;
    this.adapterViewFlipper1 = adapterViewFlipper1;
    this.adapterViewFlipper10 = adapterViewFlipper10;
    this.adapterViewFlipper20 = adapterViewFlipper20;
    this.adapterViewFlipper30 = adapterViewFlipper30;
    this.adapterViewFlipper5 = adapterViewFlipper5;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SinglePhoto01CarouselWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SinglePhoto01CarouselWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, only shapes the root's layout parameters. Attaching is left to the check
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.single_photo_01_carousel_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SinglePhoto01CarouselWidgetBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id set to that view's id. For example, if flippers 1, 10,
    // 20 and 30 are present but adapter_view_flipper_5 is absent, id is
    // R.id.adapter_view_flipper_5 at the throw, and fl_overdue and iv_bg_img are never looked up.
    missingId: {
      id = R.id.adapter_view_flipper_1;
      AdapterViewFlipper adapterViewFlipper1 = ViewBindings.findChildViewById(rootView, id);
      if (adapterViewFlipper1 == null) {
        break missingId;
      }

      id = R.id.adapter_view_flipper_10;
      AdapterViewFlipper adapterViewFlipper10 = ViewBindings.findChildViewById(rootView, id);
      if (adapterViewFlipper10 == null) {
        break missingId;
      }

      id = R.id.adapter_view_flipper_20;
      AdapterViewFlipper adapterViewFlipper20 = ViewBindings.findChildViewById(rootView, id);
      if (adapterViewFlipper20 == null) {
        break missingId;
      }

      id = R.id.adapter_view_flipper_30;
      AdapterViewFlipper adapterViewFlipper30 = ViewBindings.findChildViewById(rootView, id);
      if (adapterViewFlipper30 == null) {
        break missingId;
      }

      id = R.id.adapter_view_flipper_5;
      AdapterViewFlipper adapterViewFlipper5 = ViewBindings.findChildViewById(rootView, id);
      if (adapterViewFlipper5 == null) {
        break missingId;
      }

      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      // The cast sits between two lookups, so a root that is not a FrameLayout passes the first
      // six checks and then fails here with a ClassCastException.
      FrameLayout flWidget = (FrameLayout) rootView;

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      return new SinglePhoto01CarouselWidgetBinding((FrameLayout) rootView, adapterViewFlipper1,
          adapterViewFlipper10, adapterViewFlipper20, adapterViewFlipper30, adapterViewFlipper5,
          flOverdue, flWidget, ivBgImg);
    }
    // Turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
