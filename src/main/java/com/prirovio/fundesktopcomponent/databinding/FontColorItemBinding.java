/*
 * Binds the font_color_item layout: a CardView root, also exposed as cardViewColor, and one
 * ImageView child, ivChecked, found by id. Inflation goes through bind, which throws a
 * NullPointerException naming the id if that ImageView is absent.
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

public final class FontColorItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardViewColor;

  @NonNull
  public final ImageView ivChecked;

  private FontColorItemBinding(@NonNull CardView rootView, @NonNull CardView cardViewColor,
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
  public static FontColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so layout params come from parent; attaching
    // happens only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.font_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontColorItemBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a CardView throws ClassCastException ahead of
    // the missing-view check.
    CardView cardViewColor = (CardView) rootView;

    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      return new FontColorItemBinding((CardView) rootView, cardViewColor, ivChecked);
    }
    // Reached only when iv_checked is absent; the id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
