/*
 * Binds the views of the dialog_pay_reduce layout to final fields along an inflate-then-bind path.
 * Both inflate methods inflate the layout and call bind. bind looks up twelve child ids in order
 * and either builds the object or throws, naming the first id it could not find.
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

public final class DialogPayReduceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView image;

  /**
   * The field name does not match its id: bind fills it from R.id.layout, passed in as the
   * constructor's layout parameter.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView millisecondTv;

  @NonNull
  public final TextView minuteTv;

  @NonNull
  public final ImageView qipaoIv;

  @NonNull
  public final TextView reducePriceTv;

  @NonNull
  public final TextView secondTv;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Parameter order must match the call at the end of bind. The fifth parameter, named layout, is
   * stored in layout_2. TextViews sit next to each other (millisecondTv, minuteTv), so a swap
   * compiles unnoticed.
   */
  private DialogPayReduceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull TextView confirmTv, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView image, @NonNull ConstraintLayout layout, @NonNull TextView millisecondTv,
      @NonNull TextView minuteTv, @NonNull ImageView qipaoIv, @NonNull TextView reducePriceTv,
      @NonNull TextView secondTv, @NonNull LinearLayout timeLayout,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.contentLayout = contentLayout;
    this.image = image;
    this.layout_2 = layout;
    this.millisecondTv = millisecondTv;
    this.minuteTv = minuteTv;
    this.qipaoIv = qipaoIv;
    this.reducePriceTv = reducePriceTv;
    this.secondTv = secondTv;
    this.timeLayout = timeLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayReduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayReduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind gets the layout root rather than the
    // parent. Any parent still supplies LayoutParams, and a true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_pay_reduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs the layout root, which must be a ConstraintLayout. A missing child id throws
   * NullPointerException; a root of another type throws ClassCastException after the lookups.
   */
  @NonNull
  public static DialogPayReduceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      // Ids are tried in this order and the first null stops the search. If closeIv and confirmTv
      // exist but contentLayout does not, the message names R.id.contentLayout and no later id is
      // checked.
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This lookup's result goes to the layout_2 field, so renaming either side means checking
      // the other.
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.millisecondTv;
      TextView millisecondTv = ViewBindings.findChildViewById(rootView, id);
      if (millisecondTv == null) {
        break missingId;
      }

      id = R.id.minuteTv;
      TextView minuteTv = ViewBindings.findChildViewById(rootView, id);
      if (minuteTv == null) {
        break missingId;
      }

      id = R.id.qipaoIv;
      ImageView qipaoIv = ViewBindings.findChildViewById(rootView, id);
      if (qipaoIv == null) {
        break missingId;
      }

      id = R.id.reducePriceTv;
      TextView reducePriceTv = ViewBindings.findChildViewById(rootView, id);
      if (reducePriceTv == null) {
        break missingId;
      }

      id = R.id.secondTv;
      TextView secondTv = ViewBindings.findChildViewById(rootView, id);
      if (secondTv == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new DialogPayReduceBinding((ConstraintLayout) rootView, closeIv, confirmTv,
          contentLayout, image, layout, millisecondTv, minuteTv, qipaoIv, reducePriceTv, secondTv,
          timeLayout, topLayout);
    }
    // Converts the id of the first absent view to its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
