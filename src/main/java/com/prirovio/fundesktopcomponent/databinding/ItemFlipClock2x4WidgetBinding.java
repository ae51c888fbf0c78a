/*
 * Wraps the item_flip_clock_2x4_widget layout: a FrameLayout root with one required TextView,
 * tvFlipText. inflate always leads to bind, which either returns the holder or throws when that
 * TextView is absent.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ItemFlipClock2x4WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvFlipText;

  private ItemFlipClock2x4WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvFlipText) {
    this.rootView = rootView;
    this.tvFlipText = tvFlipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlipClock2x4WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlipClock2x4WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the call returns the inflated root instead of parent.
    // Attaching is done through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_flip_clock_2x4_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlipClock2x4WidgetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    missingId: {
      // With only one lookup, any failure here names tv_flip_text.
      id = R.id.tv_flip_text;
      TextView tvFlipText = ViewBindings.findChildViewById(rootView, id);
      if (tvFlipText == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout for this cast.
      return new ItemFlipClock2x4WidgetBinding((FrameLayout) rootView, tvFlipText);
    }
    // The message ends in :id/tv_flip_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
