/*
 * Binds the no-timbre item layout, whose ConstraintLayout root also serves as itemLayout and holds
 * one required ImageView found under the id tv_name. bind casts the root, looks up that single
 * view, and throws a NullPointerException with the id's resource name if the view is absent.
 * inflate only builds the view tree and delegates to bind.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class NoTimbreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView tvName;

  private NoTimbreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull ImageView tvName) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoTimbreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoTimbreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_timbre_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoTimbreItemBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root of another type fails with a ClassCastException
    // before any missing-view check.
    ConstraintLayout itemLayout = (ConstraintLayout) rootView;

    int id = R.id.tv_name;
    ImageView tvName = ViewBindings.findChildViewById(rootView, id);
    if (tvName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new NoTimbreItemBinding((ConstraintLayout) rootView, itemLayout, tvName);
  }
}
