/*
 * Binds the dialog_huafei_opening layout: a FrameLayout root holding two TextViews and a
 * RoundedCornerProgressBar from the app's widget package. inflate builds the tree and hands it to
 * bind. bind resolves descTv, progress and titleTv in that order and throws with the resource name
 * of the first id absent.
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
import com.prirovio.fundesktopcomponent.widget.RoundedCornerProgressBar;

/**
 * The constructor is private, so an instance exists only after bind has found all three children.
 */
public final class DialogHuafeiOpeningBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView descTv;

  /**
   * Custom view type; bind requires the view under R.id.progress to be this class.
   */
  @NonNull
  public final RoundedCornerProgressBar progress;

  @NonNull
  public final TextView titleTv;

  private DialogHuafeiOpeningBinding(@NonNull FrameLayout rootView, @NonNull TextView descTv,
      @NonNull RoundedCornerProgressBar progress, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.descTv = descTv;
    this.progress = progress;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHuafeiOpeningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHuafeiOpeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. When attachToParent is
    // true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_huafei_opening, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHuafeiOpeningBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    // id tracks the current lookup. For example, if descTv is found but progress is not, the
    // message names progress.
    missingId: {
      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.progress;
      RoundedCornerProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogHuafeiOpeningBinding((FrameLayout) rootView, descTv, progress, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
