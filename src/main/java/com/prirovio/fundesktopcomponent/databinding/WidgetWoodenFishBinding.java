/*
 * Binds layout widget_wooden_fish: a FrameLayout root, an image, the view ids iv_wooden_fish and
 * tv_info, and two RelativeLayout groups. inflate creates the tree and passes it to bind, which
 * resolves each required id in a fixed order. bind either returns a binding with every field set
 * or throws NullPointerException naming the first id it could not find.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class WidgetWoodenFishBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not found by id: bind stores the root itself here, so flLayout and getRoot() return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout flLayout;

  @NonNull
  public final FrameLayout flOverdue;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivWoodenFish;

  /**
   * Typed as RelativeLayout; a view of another class under rl_love_text makes bind throw
   * ClassCastException instead of reporting it missing.
   */
  @NonNull
  public final RelativeLayout rlLoveText;

  @NonNull
  public final RelativeLayout rlWoodenFish;

  @NonNull
  public final TextView tvInfo;

  private WidgetWoodenFishBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flLayout,
      @NonNull FrameLayout flOverdue, @NonNull ImageView ivBgImg, @NonNull ImageView ivWoodenFish,
      @NonNull RelativeLayout rlLoveText, @NonNull RelativeLayout rlWoodenFish,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.flLayout = flLayout;
    this.flOverdue = flOverdue;
    this.ivBgImg = ivBgImg;
    this.ivWoodenFish = ivWoodenFish;
    this.rlLoveText = rlLoveText;
    this.rlWoodenFish = rlWoodenFish;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWoodenFishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only to size the root's layout params, because the inflater is always
   * told not to attach; addView then attaches it when attachToParent is true, which needs a
   * non-null parent.
   */
  @NonNull
  public static WidgetWoodenFishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_wooden_fish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written; with rl_love_text and tv_info both missing, the error names
   * rl_love_text, because it is checked first.
   */
  @NonNull
  public static WidgetWoodenFishBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // Unlike the lookups below, this cast runs before any id check, so a root that is not a
      // FrameLayout throws ClassCastException before any missing child can be reported.
      FrameLayout flLayout = (FrameLayout) rootView;

      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_wooden_fish;
      ImageView ivWoodenFish = ViewBindings.findChildViewById(rootView, id);
      if (ivWoodenFish == null) {
        break missingId;
      }

      id = R.id.rl_love_text;
      RelativeLayout rlLoveText = ViewBindings.findChildViewById(rootView, id);
      if (rlLoveText == null) {
        break missingId;
      }

      id = R.id.rl_wooden_fish;
      RelativeLayout rlWoodenFish = ViewBindings.findChildViewById(rootView, id);
      if (rlWoodenFish == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new WidgetWoodenFishBinding((FrameLayout) rootView, flLayout, flOverdue, ivBgImg,
          ivWoodenFish, rlLoveText, rlWoodenFish, tvInfo);
    }
    // getResourceName gives the full package:type/entry name of the id that stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
