/*
 * Binds the dialog_home_pay layout. The inflate overloads create the view tree, and bind resolves
 * ten required children under it into final fields. Lookup runs in a fixed order, and the first
 * absent id ends it with a NullPointerException carrying that id's resource name, so a partial
 * binding is never returned. The root is cast to ConstraintLayout, and clContent is a second
 * ConstraintLayout found beneath it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * Only bind constructs instances, since the constructor is private. getRoot returns the inflated
 * or supplied root.
 */
public final class DialogHomePayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView closeIv;

  /**
   * Typed as ImageView, so the layout must hold an ImageView or a subclass under this id for bind
   * to succeed.
   */
  @NonNull
  public final ImageView confirmTv;

  @NonNull
  public final ImageView guangquanIv;

  @NonNull
  public final ImageView handIv;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView lucky;

  /**
   * priceLayout and priceTv are looked up separately; bind does not check that one contains the
   * other.
   */
  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView title;

  /**
   * Only stores the references. bind has already rejected any null child.
   */
  private DialogHomePayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView closeIv, @NonNull ImageView confirmTv,
      @NonNull ImageView guangquanIv, @NonNull ImageView handIv, @NonNull ImageView ivBgImg,
      @NonNull ImageView lucky, @NonNull LinearLayout priceLayout, @NonNull TextView priceTv,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.guangquanIv = guangquanIv;
    this.handIv = handIv;
    this.ivBgImg = ivBgImg;
    this.lucky = lucky;
    this.priceLayout = priceLayout;
    this.priceTv = priceTv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only shapes layout params and the
    // returned view is the layout's own root.
    View root = inflater.inflate(R.layout.dialog_home_pay, parent, false);
    // Needs a non-null parent whenever attachToParent is true, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomePayBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    // id is reassigned before each lookup so the break leaves the failing id in it. For example,
    // if cl_content and closeIv resolve but confirmTv does not, id still holds R.id.confirmTv and
    // the message names it.
    missingId: {
      // The resource names use snake_case such as cl_content and iv_bg_img while the fields use
      // camelCase. Renaming an id in the layout changes which R.id constant this line must use.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      ImageView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.guangquanIv;
      ImageView guangquanIv = ViewBindings.findChildViewById(rootView, id);
      if (guangquanIv == null) {
        break missingId;
      }

      id = R.id.handIv;
      ImageView handIv = ViewBindings.findChildViewById(rootView, id);
      if (handIv == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.lucky;
      ImageView lucky = ViewBindings.findChildViewById(rootView, id);
      if (lucky == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; any other root type throws ClassCastException.
      return new DialogHomePayBinding((ConstraintLayout) rootView, clContent, closeIv, confirmTv,
          guangquanIv, handIv, ivBgImg, lucky, priceLayout, priceTv, title);
    }
    // The full resource name, package:id/entry, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
