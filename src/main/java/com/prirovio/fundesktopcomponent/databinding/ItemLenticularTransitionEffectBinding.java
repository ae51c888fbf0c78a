/*
 * Binds a transition-effect list item with a selection image and two texts, a hint and a name. The
 * inflate overloads produce the view tree and pass its root to bind. bind resolves iv_selected,
 * tv_hint and tv_name in that order and either builds a binding of root and the three children or
 * throws naming the first id it could not resolve. Once built, the binding's fields are final and
 * non-null, so callers can toggle the selection image and set the texts directly.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ItemLenticularTransitionEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvName;

  private ItemLenticularTransitionEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelected, @NonNull TextView tvHint, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvHint = tvHint;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLenticularTransitionEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLenticularTransitionEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent gives the root matching layout params. false makes inflate return this
    // item's root instead of the parent, which bind expects.
    View root = inflater.inflate(R.layout.item_lenticular_transition_effect, parent, false);
    // A true flag with a null parent would fail on addView. The single-argument overload passes
    // null with false, so it avoids this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLenticularTransitionEffectBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // If both texts were missing, id would hold tv_hint when the block breaks, because the lookups
    // stop at the first null.
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all three children were found. The cast requires the layout root to be
      // a ConstraintLayout.
      return new ItemLenticularTransitionEffectBinding((ConstraintLayout) rootView, ivSelected,
          tvHint, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
