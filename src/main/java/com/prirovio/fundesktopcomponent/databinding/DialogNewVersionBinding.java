/*
 * Gives typed access to the cancel, confirm and content text views of the dialog_new_version
 * layout. inflate builds the tree and calls bind. bind looks up each id in turn and throws
 * NullPointerException naming the first one absent. getRoot returns the LinearLayout root.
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

/**
 * Binds R.layout.dialog_new_version, a LinearLayout root with 3 required child views.
 */
public final class DialogNewVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView content;

  /**
   * Private, so only bind creates instances, and only once all three views are found.
   */
  private DialogNewVersionBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv, @NonNull TextView confirmTv, @NonNull TextView content) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent-derived layout params are applied and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false returns the root itself, carrying the
    // parent's layout params. It is then attached by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewVersionBinding bind(@NonNull View rootView) {
    // Lookups run as cancelTv, confirmTv, then content, and id keeps the one that failed. For
    // example, with confirmTv and content both absent, the message names confirmTv.
    int id;
    missingId: {
      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogNewVersionBinding((LinearLayout) rootView, cancelTv, confirmTv, content);
    }
    // Reached only through a break, with id pointing at the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
