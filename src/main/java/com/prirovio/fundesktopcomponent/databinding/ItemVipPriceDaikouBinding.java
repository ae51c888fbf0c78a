/*
 * Binds the item_vip_price_daikou layout: a LinearLayout root with sixteen required children,
 * namely TextViews, the ImageViews image1 to image5, four ConstraintLayouts and the plain View
 * spaceView. inflate builds the tree and passes the root to bind. bind looks up every child by id
 * in a fixed order and builds the binding only when all of them are present. A missing child
 * therefore fails before any field is set, and an instance always holds non-null references into
 * its own root.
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

public final class ItemVipPriceDaikouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayPriceTv;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  /**
   * Holds the child whose id is R.id.layout. The field name differs from the id, so the XML must
   * be searched for layout, not layout_2.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final ConstraintLayout lianheLayout;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final TextView priceTv;

  /**
   * Typed as plain View, so any view class with this id binds here, and callers need a cast for
   * anything beyond View methods.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView titleTv;

  /**
   * Takes the root plus sixteen children in the same order bind finds them. A change to the
   * layout's ids has to keep this parameter list, the fields and bind in step.
   */
  private ItemVipPriceDaikouBinding(@NonNull LinearLayout rootView, @NonNull TextView dayPriceTv,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull ImageView image5, @NonNull ConstraintLayout layout2,
      @NonNull ConstraintLayout layout1, @NonNull ConstraintLayout lianheLayout,
      @NonNull ConstraintLayout priceLayout, @NonNull TextView priceTv, @NonNull View spaceView,
      @NonNull TextView tagTv, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.dayPriceTv = dayPriceTv;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.layout_2 = layout2;
    this.layout1 = layout1;
    this.lianheLayout = lianheLayout;
    this.priceLayout = priceLayout;
    this.priceTv = priceTv;
    this.spaceView = spaceView;
    this.tagTv = tagTv;
    this.text2 = text2;
    this.text3 = text3;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPriceDaikouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPriceDaikouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added to parent when attachToParent is true. This
    // requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_vip_price_daikou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPriceDaikouBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each of the sixteen lookups so that a null result breaks out with id
    // naming that view. The first gap in this order wins: with image3 missing, dayPriceTv, image1
    // and image2 are found, image3 breaks, and the remaining twelve are never searched.
    missingId: {
      id = R.id.dayPriceTv;
      TextView dayPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (dayPriceTv == null) {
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

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      // The id name and the variable name differ here: R.id.layout is stored as layout2 and
      // assigned to the field layout_2.
      id = R.id.layout;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.lianheLayout;
      ConstraintLayout lianheLayout = ViewBindings.findChildViewById(rootView, id);
      if (lianheLayout == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.spaceView;
      // As a plain View lookup this step fails only on absence. The typed lookups throw
      // ClassCastException when their id belongs to another view class.
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.tagTv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a root of another
      // type throws ClassCastException here rather than NullPointerException.
      return new ItemVipPriceDaikouBinding((LinearLayout) rootView, dayPriceTv, image1, image2,
          image3, image4, image5, layout2, layout1, lianheLayout, priceLayout, priceTv, spaceView,
          tagTv, text2, text3, titleTv);
    }
    // Only reached through a break. The message ends with the package:type/name form of the first
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
