/*
 * Binds the item_three_photo_01_widget layout, a FrameLayout root holding ivBgDefault and the
 * three ImageViews ivImg01 to ivImg03. inflate builds the view tree and hands it to bind. bind
 * looks up the four children by id in a fixed order and builds the binding only when all of them
 * are present. As a result, every public field is non-null for the life of the object.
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

public final class ItemThreePhoto01WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgDefault;

  @NonNull
  public final ImageView ivImg01;

  @NonNull
  public final ImageView ivImg02;

  @NonNull
  public final ImageView ivImg03;

  private ItemThreePhoto01WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgDefault, @NonNull ImageView ivImg01, @NonNull ImageView ivImg02,
      @NonNull ImageView ivImg03) {
    this.rootView = rootView;
    this.ivBgDefault = ivBgDefault;
    this.ivImg01 = ivImg01;
    this.ivImg02 = ivImg02;
    this.ivImg03 = ivImg03;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThreePhoto01WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThreePhoto01WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only on request. A null parent combined
    // with attachToParent true therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_three_photo_01_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThreePhoto01WidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores id before its lookup, so when a lookup returns null and breaks out, id
    // still names the missing view. Only the first gap in this order is reported: if iv_img02 is
    // absent, the message names it and iv_img03 is never checked.
    missingId: {
      id = R.id.iv_bg_default;
      ImageView ivBgDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivBgDefault == null) {
        break missingId;
      }

      id = R.id.iv_img01;
      ImageView ivImg01 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg01 == null) {
        break missingId;
      }

      id = R.id.iv_img02;
      ImageView ivImg02 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg02 == null) {
        break missingId;
      }

      id = R.id.iv_img03;
      ImageView ivImg03 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg03 == null) {
        break missingId;
      }

      return new ItemThreePhoto01WidgetBinding((FrameLayout) rootView, ivBgDefault, ivImg01,
          ivImg02, ivImg03);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
