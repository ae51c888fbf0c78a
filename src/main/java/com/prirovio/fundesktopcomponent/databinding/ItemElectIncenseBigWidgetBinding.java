/*
 * Binds item_elect_incense_big_widget, a FrameLayout root holding three ImageViews (iv_bg_img,
 * iv_fire, iv_item) and a nested FrameLayout (layout_bg). inflate produces the hierarchy and hands
 * its root to bind. bind looks up the four IDs in that order and either builds the binding or
 * throws a NullPointerException naming the first absent ID.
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

public final class ItemElectIncenseBigWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivFire;

  @NonNull
  public final ImageView ivItem;

  /**
   * Looked up by R.id.layout_bg. The XML must declare that view as a FrameLayout, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout layoutBg;

  private ItemElectIncenseBigWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivFire, @NonNull ImageView ivItem,
      @NonNull FrameLayout layoutBg) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivFire = ivFire;
    this.ivItem = ivItem;
    this.layoutBg = layoutBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElectIncenseBigWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElectIncenseBigWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so inflate returns the inflated FrameLayout rather than the parent, which
    // lets bind cast it.
    View root = inflater.inflate(R.layout.item_elect_incense_big_widget, parent, false);
    // A true flag with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElectIncenseBigWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      id = R.id.iv_item;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      // Checked last: if the three ImageViews resolve but this one does not, the exception names
      // layout_bg.
      id = R.id.layout_bg;
      FrameLayout layoutBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBg == null) {
        break missingId;
      }

      return new ItemElectIncenseBigWidgetBinding((FrameLayout) rootView, ivBgImg, ivFire, ivItem,
          layoutBg);
    }
    // Resolves id to a resource name for the message. id is the one whose lookup just failed,
    // since each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
