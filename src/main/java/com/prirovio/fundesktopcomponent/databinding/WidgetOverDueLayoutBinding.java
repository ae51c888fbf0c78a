/*
 * Wraps the widget_over_due_layout view tree, keeping its RelativeLayout root and the LinearLayout
 * with id ll_open_vip. Both inflate overloads pass the new tree to bind. bind looks up the one
 * required child and casts the root, then either returns a complete binding or throws with the
 * name of the missing id.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class WidgetOverDueLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llOpenVip;

  @NonNull
  public final RelativeLayout rlItem;

  private WidgetOverDueLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llOpenVip, @NonNull RelativeLayout rlItem) {
    this.rootView = rootView;
    this.llOpenVip = llOpenVip;
    this.rlItem = rlItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetOverDueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetOverDueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, while parent
    // still supplies layout params; attaching is done by hand below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_over_due_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetOverDueLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break out of this block leaves id holding the view
    // that was not found.
    missingId: {
      id = R.id.ll_open_vip;
      LinearLayout llOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (llOpenVip == null) {
        break missingId;
      }

      // rlItem is the root itself, not a child; a root that is not a RelativeLayout fails here
      // with ClassCastException.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      return new WidgetOverDueLayoutBinding((RelativeLayout) rootView, llOpenVip, rlItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
