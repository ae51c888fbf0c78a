/*
 * Binds a resource list item made of two images inside a nested ConstraintLayout under the root.
 * inflate creates the tree from the item layout and passes its root to bind, which checks for the
 * image, the inner layout and the name image in that order. bind returns an immutable binding of
 * root and children or throws naming the first child id missing. The inner layout is exposed as
 * layout_2 although its lookup uses the id named layout.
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

public final class ItemJiwanResListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final ImageView nameIv;

  private ItemJiwanResListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ConstraintLayout layout_2, @NonNull ImageView nameIv) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layout_2 = layout_2;
    this.nameIv = nameIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJiwanResListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJiwanResListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params. With false, inflate returns the item
    // root that bind needs.
    View root = inflater.inflate(R.layout.item_jiwan_res_list, parent, false);
    // attachToParent true requires a non-null parent. The default overload passes null with false,
    // so it skips this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJiwanResListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The first view not found breaks out with id left at its id. For example, if only the inner
    // layout is absent, the message names R.id.layout, not nameIv.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      id = R.id.nameIv;
      ImageView nameIv = ViewBindings.findChildViewById(rootView, id);
      if (nameIv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's outer element must be one. The inner
      // layout_2 is a separate ConstraintLayout found by id.
      return new ItemJiwanResListBinding((ConstraintLayout) rootView, imageView, layout_2, nameIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
