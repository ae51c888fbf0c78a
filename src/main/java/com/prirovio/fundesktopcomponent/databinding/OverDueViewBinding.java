/*
 * Wraps the over-due view layout and exposes only its ConstraintLayout root, because no child
 * views are bound. inflate builds the tree and optionally adds it to parent, and bind only checks
 * the root for null and casts it.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prirovio.fundesktopcomponent.R;

public final class OverDueViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private OverDueViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverDueViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverDueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.over_due_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverDueViewBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at runtime, so this check throws with the message
    // rootView instead of producing a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OverDueViewBinding((ConstraintLayout) rootView);
  }
}
