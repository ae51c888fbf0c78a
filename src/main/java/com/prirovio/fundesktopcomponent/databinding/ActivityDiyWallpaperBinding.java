/*
 * Binds the activity_diy_wallpaper layout, which contains two ConstraintLayout containers, image
 * views, text views and a ViewFlipper. inflate builds the tree, and bind resolves twelve IDs in
 * turn. It returns an instance holding the root and all twelve views, or throws with the name of
 * the first ID not found. Fields are final and public, so callers read views straight from the
 * returned object.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityDiyWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final ConstraintLayout diyLenticular;

  @NonNull
  public final ConstraintLayout diyLunbo;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final TextView ivCreateGuangshan;

  @NonNull
  public final TextView ivCreateLunbo;

  @NonNull
  public final ImageView ivLenticular;

  /**
   * Typed as ViewFlipper rather than ImageView despite the iv prefix; a view of another class
   * under iv_lunbo would make the lookup in bind throw ClassCastException.
   */
  @NonNull
  public final ViewFlipper ivLunbo;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * Thirteen parameters: the root followed by twelve child views in lookup order.
   */
  private ActivityDiyWallpaperBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ConstraintLayout barLayout, @NonNull ConstraintLayout diyLenticular,
      @NonNull ConstraintLayout diyLunbo, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull TextView ivCreateGuangshan, @NonNull TextView ivCreateLunbo,
      @NonNull ImageView ivLenticular, @NonNull ViewFlipper ivLunbo, @NonNull TextView title1,
      @NonNull TextView title2) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.diyLenticular = diyLenticular;
    this.diyLunbo = diyLunbo;
    this.image1 = image1;
    this.image2 = image2;
    this.ivCreateGuangshan = ivCreateGuangshan;
    this.ivCreateLunbo = ivCreateLunbo;
    this.ivLenticular = ivLenticular;
    this.ivLunbo = ivLunbo;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_width and layout_height have no container to resolve
    // against until it is attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and attachment are split: the inflater only builds the tree, and addView attaches
    // it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_diy_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyWallpaperBinding bind(@NonNull View rootView) {
    int id;
    // The twelve checks run in sequence, so a layout lacking both image2 and title2 reports
    // image2, which is checked sixth, while title2 is checked last.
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

      id = R.id.diyLenticular;
      ConstraintLayout diyLenticular = ViewBindings.findChildViewById(rootView, id);
      if (diyLenticular == null) {
        break missingId;
      }

      id = R.id.diyLunbo;
      ConstraintLayout diyLunbo = ViewBindings.findChildViewById(rootView, id);
      if (diyLunbo == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      // The view under iv_create_guangshan is read as a TextView, because the variable's type
      // drives the cast in findChildViewById.
      id = R.id.iv_create_guangshan;
      TextView ivCreateGuangshan = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateGuangshan == null) {
        break missingId;
      }

      id = R.id.iv_create_lunbo;
      TextView ivCreateLunbo = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateLunbo == null) {
        break missingId;
      }

      id = R.id.iv_lenticular;
      ImageView ivLenticular = ViewBindings.findChildViewById(rootView, id);
      if (ivLenticular == null) {
        break missingId;
      }

      // The lookup finds a matching descendant at any depth below the root, so the flipper need
      // not be a direct child.
      id = R.id.iv_lunbo;
      ViewFlipper ivLunbo = ViewBindings.findChildViewById(rootView, id);
      if (ivLunbo == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // Returning here exits before the error lines, which run only after a break.
      return new ActivityDiyWallpaperBinding((ConstraintLayout) rootView, backIv, barLayout,
          diyLenticular, diyLunbo, image1, image2, ivCreateGuangshan, ivCreateLunbo, ivLenticular,
          ivLunbo, title1, title2);
    }
    // Builds the message from the ID that id held when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
