/*
 * Binds the views of a list-item layout made of a delete icon, a shaped image and a name text. The
 * inflate overloads create the tree and pass its root to bind, which finds the three children in a
 * fixed order. bind either wraps root and children in an immutable binding or throws with the
 * resource name of the first missing one. A caller typically keeps the binding and sets the image,
 * text and delete handling through its public fields.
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

public final class ItemJiewanAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final TextView nameTv;

  private ItemJiewanAppBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteIv,
      @NonNull ShapeableImageView imageView, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.imageView = imageView;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJiewanAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJiewanAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and false keeps the returned view as the item
    // root, so bind gets that root whether or not attaching follows.
    View root = inflater.inflate(R.layout.item_jiewan_app, parent, false);
    // A true attachToParent needs a non-null parent. The one-argument overload always passes null
    // with false and never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJiewanAppBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The lookups run in the order deleteIv, imageView, nameTv. If two views are absent, the
    // exception names deleteIv's id before the others.
    missingId: {
      id = R.id.deleteIv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a ConstraintLayout; any other root
      // type fails here with a ClassCastException.
      return new ItemJiewanAppBinding((ConstraintLayout) rootView, deleteIv, imageView, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
