/*
 * Binds item_small_text_view by keeping only its root. With no child fields, bind performs no id
 * lookups and cannot fail on a missing view. The inflate overloads create the LinearLayout and
 * pass it straight to bind.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirovio.fundesktopcomponent.R;

/**
 * Binds item_small_text_view, which exposes only its LinearLayout root and no child views.
 */
public final class ItemSmallTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemSmallTextViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmallTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmallTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_small_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmallTextViewBinding bind(@NonNull View rootView) {
    // This explicit check is needed because, with no child lookups, nothing else dereferences
    // rootView before the cast, and casting null succeeds. A null root therefore throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ItemSmallTextViewBinding((LinearLayout) rootView);
  }
}
