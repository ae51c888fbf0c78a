/*
 * Binds the views of a carousel item layout to typed fields. inflate builds the layout from its
 * resource and hands the root to bind. bind looks up a background ImageView, ten numbered target
 * ImageViews and a LinearLayout by ID. It either returns a binding that holds every found view or
 * throws an exception naming the first ID it could not find. Every field is final and set once by
 * the private constructor, so a binding exists only when all twelve views were found. getRoot
 * returns the same FrameLayout that bind was given.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class MyWidgetItemMorePhoto02CarouselWidgetBinding implements ViewBinding {
  /**
   * The view that bind received, cast to FrameLayout; getRoot returns this exact object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  /**
   * ivTargetImg01 through ivTargetImg10 map one to one onto iv_target_img_01 through
   * iv_target_img_10. Changing how many there are means editing the fields, the constructor
   * arguments and the lookups in bind together.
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
   * Found by ID like the image views; bind does not check whether the target images sit inside
   * this layout.
   */
  @NonNull
  public final LinearLayout listImage;

  /**
   * Private, so bind is the only way to build a binding, and each argument has already passed its
   * null check.
   */
  private MyWidgetItemMorePhoto02CarouselWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivTargetImg01,
      @NonNull ImageView ivTargetImg02, @NonNull ImageView ivTargetImg03,
      @NonNull ImageView ivTargetImg04, @NonNull ImageView ivTargetImg05,
      @NonNull ImageView ivTargetImg06, @NonNull ImageView ivTargetImg07,
      @NonNull ImageView ivTargetImg08, @NonNull ImageView ivTargetImg09,
      @NonNull ImageView ivTargetImg10, @NonNull LinearLayout listImage) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemMorePhoto02CarouselWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemMorePhoto02CarouselWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true, inflate would return the parent
    // instead of the new root, and bind would then search and cast the wrong view. A non-null
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.my_widget_item_more_photo_02_carousel_widget, parent, false);
    // Passing true requires a non-null parent, since the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemMorePhoto02CarouselWidgetBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Any break skips the return and jumps to the throw below, with id still holding the ID that
    // failed. Lookups run in declaration order and stop at the first null, so if both
    // iv_target_img_03 and list_image are absent, only iv_target_img_03 is reported.
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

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

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new MyWidgetItemMorePhoto02CarouselWidgetBinding((FrameLayout) rootView, ivBgImg,
          ivTargetImg01, ivTargetImg02, ivTargetImg03, ivTargetImg04, ivTargetImg05, ivTargetImg06,
          ivTargetImg07, ivTargetImg08, ivTargetImg09, ivTargetImg10, listImage);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
