/*
 * Wraps the RelativeLayout root of the app_widget2x4 layout. The binding has no child view fields
 * and holds only the root. inflate builds the tree, and bind checks it and casts it.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirovio.fundesktopcomponent.R;

public final class AppWidget2x4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private AppWidget2x4Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidget2x4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidget2x4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root. Attaching is done
    // separately, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.app_widget2x4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidget2x4Binding bind(@NonNull View rootView) {
    // No child lookup touches rootView before the cast, and casting null does not throw. This
    // explicit check is therefore what keeps a binding from holding a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new AppWidget2x4Binding((RelativeLayout) rootView);
  }
}
