/*
 * Binds layout widget_wooden_fish_text_anim, a RelativeLayout root with the one required text view
 * tv_copy. inflate builds the tree and passes it to bind, which returns the binding or throws
 * NullPointerException naming the missing id.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class WidgetWoodenFishTextAnimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCopy;

  private WidgetWoodenFishTextAnimBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCopy) {
    this.rootView = rootView;
    this.tvCopy = tvCopy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWoodenFishTextAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attach false, and addView runs only when attachToParent is true, so
   * parent may be null only when it is false.
   */
  @NonNull
  public static WidgetWoodenFishTextAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_wooden_fish_text_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * tv_copy is looked up first, and only when it is found is the root cast to RelativeLayout, so a
   * missing tv_copy is reported even if the root has the wrong class.
   */
  @NonNull
  public static WidgetWoodenFishTextAnimBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      return new WidgetWoodenFishTextAnimBinding((RelativeLayout) rootView, tvCopy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
