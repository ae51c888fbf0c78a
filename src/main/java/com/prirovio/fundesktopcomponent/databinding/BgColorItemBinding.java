/*
 * Binds the color item layout, whose root card also serves as the color card, together with its
 * check-mark child. The inflate overloads inflate the layout and then pass the result to bind.
 * bind needs only one child lookup, so at most one view can be reported missing.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class BgColorItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardViewColor;

  @NonNull
  public final ImageView ivChecked;

  private BgColorItemBinding(@NonNull CardView rootView, @NonNull CardView cardViewColor,
      @NonNull ImageView ivChecked) {
    this.rootView = rootView;
    this.cardViewColor = cardViewColor;
    this.ivChecked = ivChecked;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BgColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is added to parent after inflation, so parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.bg_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgColorItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The card is the root itself. If the root is not a CardView, this cast throws
      // ClassCastException before any lookup, and that failure does not become the missing-view
      // message.
      CardView cardViewColor = (CardView) rootView;

      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      // cardViewColor and rootView are the same object, passed once for each field.
      return new BgColorItemBinding((CardView) rootView, cardViewColor, ivChecked);
    }
    // iv_checked is the only id that can be missing here, so this message can only name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
