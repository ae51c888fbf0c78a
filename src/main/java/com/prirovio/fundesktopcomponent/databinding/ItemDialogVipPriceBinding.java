/*
 * Inflates or wraps the item_dialog_vip_price layout and returns typed references to its
 * ConstraintLayout root and eleven child views. Both inflate overloads end in bind. bind looks up
 * each view by ID, stops at the first one it cannot find, and otherwise builds the binding through
 * the private constructor. The view given to bind must be a ConstraintLayout, and each field is
 * set once in the constructor and never reassigned.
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

public final class ItemDialogVipPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayPriceTv;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final View lastView;

  /**
   * Filled from the view whose ID is R.id.layout, not an ID matching this field's name, so search
   * for that ID when editing the XML.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView originalPriceTv;

  @NonNull
  public final View otherView;

  @NonNull
  public final LinearLayout priceLl;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final ImageView recIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView yuanTv;

  private ItemDialogVipPriceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dayPriceTv,
      @NonNull TextView dayTv, @NonNull View lastView, @NonNull ConstraintLayout layout2,
      @NonNull TextView originalPriceTv, @NonNull View otherView, @NonNull LinearLayout priceLl,
      @NonNull TextView priceTv, @NonNull ImageView recIv, @NonNull TextView titleTv,
      @NonNull TextView yuanTv) {
    this.rootView = rootView;
    this.dayPriceTv = dayPriceTv;
    this.dayTv = dayTv;
    this.lastView = lastView;
    this.layout_2 = layout2;
    this.originalPriceTv = originalPriceTv;
    this.otherView = otherView;
    this.priceLl = priceLl;
    this.priceTv = priceTv;
    this.recIv = recIv;
    this.titleTv = titleTv;
    this.yuanTv = yuanTv;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which is the top of the inflated layout
   * when the binding comes from inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogVipPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogVipPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which bind
    // needs to cast. The parent is still used to build matching layout params.
    View root = inflater.inflate(R.layout.item_dialog_vip_price, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogVipPriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id before searching, so a break leaves id naming the view that was
    // missing.
    missingId: {
      // Lookups run in this order and the first miss wins. If dayPriceTv is found but dayTv is
      // not, id still holds R.id.dayTv when the block is left, and only dayTv is reported even if
      // later views are also absent.
      id = R.id.dayPriceTv;
      TextView dayPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (dayPriceTv == null) {
        break missingId;
      }

      id = R.id.dayTv;
      TextView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.lastView;
      View lastView = ViewBindings.findChildViewById(rootView, id);
      if (lastView == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.originalPriceTv;
      TextView originalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTv == null) {
        break missingId;
      }

      id = R.id.otherView;
      View otherView = ViewBindings.findChildViewById(rootView, id);
      if (otherView == null) {
        break missingId;
      }

      id = R.id.priceLl;
      LinearLayout priceLl = ViewBindings.findChildViewById(rootView, id);
      if (priceLl == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.recIv;
      ImageView recIv = ViewBindings.findChildViewById(rootView, id);
      if (recIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.yuanTv;
      TextView yuanTv = ViewBindings.findChildViewById(rootView, id);
      if (yuanTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when all eleven children were found.
      return new ItemDialogVipPriceBinding((ConstraintLayout) rootView, dayPriceTv, dayTv,
          lastView, layout2, originalPriceTv, otherView, priceLl, priceTv, recIv, titleTv, yuanTv);
    }
    // getResourceName gives the package:type/entry form, so a missing dayTv yields a message
    // ending in id/dayTv after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
