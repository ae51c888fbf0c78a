/*
 * Holds typed references to the views of the elect_incense_widget layout so callers can reach them
 * without their own id lookups. Both inflate overloads build the layout, add it to a parent only
 * on request, and pass the root to bind. bind looks up each required child by id and throws a
 * NullPointerException naming the first one not found. The root must be a FrameLayout because bind
 * casts it, and all fields are set once through the private constructor, so every instance comes
 * from bind.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ElectIncenseWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivFire;

  @NonNull
  public final FrameLayout layoutBg;

  private ElectIncenseWidgetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flOverdue,
      @NonNull ImageView image, @NonNull ImageView ivBgImg, @NonNull ImageView ivFire,
      @NonNull FrameLayout layoutBg) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.image = image;
    this.ivBgImg = ivBgImg;
    this.ivFire = ivFire;
    this.layoutBg = layoutBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElectIncenseWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectIncenseWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; inflating with true would return the parent
    // instead of this layout's root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.elect_incense_widget, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectIncenseWidgetBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_fire;
      ImageView ivFire = ViewBindings.findChildViewById(rootView, id);
      if (ivFire == null) {
        break missingId;
      }

      // layoutBg is the root itself rather than a looked-up child, so it cannot be missing.
      FrameLayout layoutBg = (FrameLayout) rootView;

      return new ElectIncenseWidgetBinding((FrameLayout) rootView, flOverdue, image, ivBgImg,
          ivFire, layoutBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
