/*
 * Wraps the custom_item_timbre layout as typed fields: a LinearLayout root holding one
 * RecyclerView. Both inflate overloads end in bind, which finds the RecyclerView by id or throws
 * an exception that names it.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class CustomItemTimbreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTimbre;

  private CustomItemTimbreBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTimbre) {
    this.rootView = rootView;
    this.rvTimbre = rvTimbre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemTimbreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemTimbreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout parameters.
    // Attaching happens on the next line, which throws NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.custom_item_timbre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemTimbreBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw, with id
    // still set to the view that was not found.
    missingId: {
      id = R.id.rv_timbre;
      RecyclerView rvTimbre = ViewBindings.findChildViewById(rootView, id);
      if (rvTimbre == null) {
        break missingId;
      }

      return new CustomItemTimbreBinding((LinearLayout) rootView, rvTimbre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
