/*
 * Binds the item_three_photo_02_widget layout, with the same shape as
 * ItemThreePhoto01WidgetBinding: a FrameLayout root with ivBgDefault and ivImg01 to ivImg03. Only
 * the layout resource differs. Callers can therefore treat the two bindings alike, field for
 * field, while inflating different XML. bind must find all four ImageViews before the constructor
 * runs, so a layout missing any of them never yields a half-filled binding.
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

public final class ItemThreePhoto02WidgetBinding implements ViewBinding {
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

  private ItemThreePhoto02WidgetBinding(@NonNull FrameLayout rootView,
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
  public static ItemThreePhoto02WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThreePhoto02WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added to parent afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_three_photo_02_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThreePhoto02WidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in field order, and id is reassigned before each one so the code after the
    // block knows which view was missing. A child with the right id but a type other than
    // ImageView fails with ClassCastException at its assignment instead.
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

      return new ItemThreePhoto02WidgetBinding((FrameLayout) rootView, ivBgDefault, ivImg01,
          ivImg02, ivImg03);
    }
    // Reached only through a break. id then holds the first id whose lookup returned null, and its
    // resource name is appended to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
