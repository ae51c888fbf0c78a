/*
 * Gives typed access to an AVLoadingIndicatorView and a title text view in the dialog_loading
 * layout. inflate builds the tree and calls bind. bind checks avi and then title, throwing
 * NullPointerException that names the first one absent. A returned binding always has both set.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds R.layout.dialog_loading, a LinearLayout root with 2 required child views.
 */
public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An AVLoadingIndicatorView from the com.wang.avi library. This class only holds it and does not
   * start or stop it.
   */
  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after both lookups have succeeded.
   */
  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull AVLoadingIndicatorView avi, @NonNull TextView title) {
    this.rootView = rootView;
    this.avi = avi;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is a separate addView, so the method
    // returns the root rather than the parent, and a non-null parent is needed when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogLoadingBinding((LinearLayout) rootView, avi, title);
    }
    // Reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
