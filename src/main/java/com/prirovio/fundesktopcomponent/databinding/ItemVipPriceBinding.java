/*
 * Binds the item_vip_price layout, a ConstraintLayout root with ten required children: TextViews,
 * the ConstraintLayout layout_2, the LinearLayout priceLl and the plain View topView. inflate
 * builds the tree, and bind resolves each child by id in a fixed order, stopping at the first one
 * that is missing. The constructor runs only after all ten are found, so every public field is
 * non-null and refers to a view inside getRoot().
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ItemVipPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayPriceTv;

  @NonNull
  public final TextView dayTv;

  /**
   * Holds the child with id R.id.layout. The field name does not match the id, so search for
   * layout in the XML, not layout_2.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView originalPriceTv;

  @NonNull
  public final LinearLayout priceLl;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Typed as plain View, so any view class with this id is accepted and callers get no TextView or
   * layout methods without casting.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final TextView yuanTv;

  private ItemVipPriceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dayPriceTv,
      @NonNull TextView dayTv, @NonNull ConstraintLayout layout2, @NonNull TextView originalPriceTv,
      @NonNull LinearLayout priceLl, @NonNull TextView priceTv, @NonNull TextView tipTv,
      @NonNull TextView titleTv, @NonNull View topView, @NonNull TextView yuanTv) {
    this.rootView = rootView;
    this.dayPriceTv = dayPriceTv;
    this.dayTv = dayTv;
    this.layout_2 = layout2;
    this.originalPriceTv = originalPriceTv;
    this.priceLl = priceLl;
    this.priceTv = priceTv;
    this.tipTv = tipTv;
    this.titleTv = titleTv;
    this.topView = topView;
    this.yuanTv = yuanTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added to parent only on request. A null parent with
    // attachToParent true therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_vip_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in constructor-argument order, and id is set before each one so that a null
    // result breaks out with id naming the missing view. For example, if tipTv is absent, the
    // first six lookups succeed, the seventh breaks, and titleTv, topView and yuanTv are never
    // searched.
    missingId: {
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

      // Here the id and the variable name differ: R.id.layout is stored as layout2 and ends up in
      // the field layout_2.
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

      id = R.id.tipTv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.topView;
      // Because topView is a View, this lookup cannot fail on type; the typed lookups around it
      // throw ClassCastException if their id belongs to a different view class.
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.yuanTv;
      TextView yuanTv = ViewBindings.findChildViewById(rootView, id);
      if (yuanTv == null) {
        break missingId;
      }

      return new ItemVipPriceBinding((ConstraintLayout) rootView, dayPriceTv, dayTv, layout2,
          originalPriceTv, priceLl, priceTv, tipTv, titleTv, topView, yuanTv);
    }
    // Only reached through a break. getResourceName gives the package:type/name of the first
    // missing id, which the NullPointerException message then includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
