/*
 * Binds a LinearLayout-rooted layout holding ten ImageViews and a nested LinearLayout to typed
 * fields. inflate builds the layout resource and hands its root to bind, or a caller passes an
 * already inflated root to bind directly. bind looks up the ten image ids from 01 to 10 and then
 * list_image, stops at the first absent one and throws with its name. Only after all eleven
 * succeed does it cast the root and call the private constructor, so every public field of a
 * returned binding is non-null.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class MorePhoto02CarouselWidgetAnimFirstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ten image fields follow the lookup order in bind and the constructor's parameter order;
   * adding or reordering one means changing the field, the constructor parameter, its assignment
   * and its lookup together.
   */
  @NonNull
  public final ImageView ivTargetImg01;

  @NonNull
  public final ImageView ivTargetImg02;

  @NonNull
  public final ImageView ivTargetImg03;

  @NonNull
  public final ImageView ivTargetImg04;

  @NonNull
  public final ImageView ivTargetImg05;

  @NonNull
  public final ImageView ivTargetImg06;

  @NonNull
  public final ImageView ivTargetImg07;

  @NonNull
  public final ImageView ivTargetImg08;

  @NonNull
  public final ImageView ivTargetImg09;

  @NonNull
  public final ImageView ivTargetImg10;

  /**
   * Found among the root's descendants, so it is a separate LinearLayout from rootView even though
   * both share the type.
   */
  @NonNull
  public final LinearLayout listImage;

  private MorePhoto02CarouselWidgetAnimFirstBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTargetImg01, @NonNull ImageView ivTargetImg02,
      @NonNull ImageView ivTargetImg03, @NonNull ImageView ivTargetImg04,
      @NonNull ImageView ivTargetImg05, @NonNull ImageView ivTargetImg06,
      @NonNull ImageView ivTargetImg07, @NonNull ImageView ivTargetImg08,
      @NonNull ImageView ivTargetImg09, @NonNull ImageView ivTargetImg10,
      @NonNull LinearLayout listImage) {
    this.rootView = rootView;
    this.ivTargetImg01 = ivTargetImg01;
    this.ivTargetImg02 = ivTargetImg02;
    this.ivTargetImg03 = ivTargetImg03;
    this.ivTargetImg04 = ivTargetImg04;
    this.ivTargetImg05 = ivTargetImg05;
    this.ivTargetImg06 = ivTargetImg06;
    this.ivTargetImg07 = ivTargetImg07;
    this.ivTargetImg08 = ivTargetImg08;
    this.ivTargetImg09 = ivTargetImg09;
    this.ivTargetImg10 = ivTargetImg10;
    this.listImage = listImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MorePhoto02CarouselWidgetAnimFirstBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MorePhoto02CarouselWidgetAnimFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent so inflate returns the layout's root instead of
    // parent; attaching then goes through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.more_photo_02_carousel_widget_anim_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MorePhoto02CarouselWidgetAnimFirstBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id always holds the last id tried, so on a break it names the first missing view: if
    // iv_target_img_04 and iv_target_img_09 are absent, the message names iv_target_img_04. A root
    // that is not a ViewGroup fails at the first lookup.
    missingId: {
      id = R.id.iv_target_img_01;
      ImageView ivTargetImg01 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg01 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_02;
      ImageView ivTargetImg02 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg02 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_03;
      ImageView ivTargetImg03 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg03 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_04;
      ImageView ivTargetImg04 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg04 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_05;
      ImageView ivTargetImg05 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg05 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_06;
      ImageView ivTargetImg06 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg06 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_07;
      ImageView ivTargetImg07 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg07 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_08;
      ImageView ivTargetImg08 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg08 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_09;
      ImageView ivTargetImg09 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg09 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_10;
      ImageView ivTargetImg10 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg10 == null) {
        break missingId;
      }

      id = R.id.list_image;
      LinearLayout listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all eleven lookups, so a root of another ViewGroup type
      // fails here with ClassCastException.
      return new MorePhoto02CarouselWidgetAnimFirstBinding((LinearLayout) rootView, ivTargetImg01,
          ivTargetImg02, ivTargetImg03, ivTargetImg04, ivTargetImg05, ivTargetImg06, ivTargetImg07,
          ivTargetImg08, ivTargetImg09, ivTargetImg10, listImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
