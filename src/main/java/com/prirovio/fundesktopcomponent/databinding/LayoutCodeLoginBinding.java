/*
 * Binds a ConstraintLayout-rooted layout holding one TextView, codeLoginTv. inflate builds the
 * layout resource and hands its root to bind, which requires codeLoginTv among the root's
 * descendants before casting the root and constructing the binding.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class LayoutCodeLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView codeLoginTv;

  private LayoutCodeLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView codeLoginTv) {
    this.rootView = rootView;
    this.codeLoginTv = codeLoginTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the layout's own root as the returned view;
    // a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCodeLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup, id always names codeLoginTv when the exception is thrown; a root that
    // is not a ViewGroup also lands there, since only descendants are searched.
    missingId: {
      id = R.id.codeLoginTv;
      TextView codeLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (codeLoginTv == null) {
        break missingId;
      }

      return new LayoutCodeLoginBinding((ConstraintLayout) rootView, codeLoginTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
