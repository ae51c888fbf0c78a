/*
 * Wraps a selectable list-item layout with a check mark image, a shaped icon and a name text.
 * inflate builds the view tree detached, optionally adds it to a parent, and then delegates to
 * bind. bind resolves each child by id under the root and returns a binding holding all of them,
 * or throws with the name of the first id it cannot resolve. Because the fields are final and
 * non-null once bind returns, later code can use ivCheck, ivIcon and tvName without null checks.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.prirovio.fundesktopcomponent.R;

public final class ItemJiewanAppSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final TextView tvName;

  private ItemJiewanAppSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ShapeableImageView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJiewanAppSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJiewanAppSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the root pick up the parent's layout params while inflate
    // still returns the item root itself rather than the parent.
    View root = inflater.inflate(R.layout.item_jiewan_app_select, parent, false);
    // Attaching here instead of inside inflate keeps root pointing at the item view. A null parent
    // with true would fail on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJiewanAppSelectBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups go ivCheck, then ivIcon, then tvName. The first null exits the block with id set to
    // that view's id, and the code after the block turns it into a resource name for the message.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view. The cast assumes the layout's root
      // element is a ConstraintLayout.
      return new ItemJiewanAppSelectBinding((ConstraintLayout) rootView, ivCheck, ivIcon, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
