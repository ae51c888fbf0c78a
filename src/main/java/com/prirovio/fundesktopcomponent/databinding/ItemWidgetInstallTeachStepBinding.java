/*
 * Binds the three text views of the item_widget_install_teach_step layout under a LinearLayout
 * root. Either inflate overload builds the tree and calls bind, which looks up each child by id
 * and throws as soon as one is absent.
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

public final class ItemWidgetInstallTeachStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stepDescTv;

  @NonNull
  public final TextView stepTipTv;

  @NonNull
  public final TextView stepTitleTv;

  /**
   * Reachable only from bind, so all three views are non-null.
   */
  private ItemWidgetInstallTeachStepBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stepDescTv, @NonNull TextView stepTipTv, @NonNull TextView stepTitleTv) {
    this.rootView = rootView;
    this.stepDescTv = stepDescTv;
    this.stepTipTv = stepTipTv;
    this.stepTitleTv = stepTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetInstallTeachStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetInstallTeachStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_widget_install_teach_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetInstallTeachStepBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.stepDescTv;
      TextView stepDescTv = ViewBindings.findChildViewById(rootView, id);
      if (stepDescTv == null) {
        break missingId;
      }

      id = R.id.stepTipTv;
      TextView stepTipTv = ViewBindings.findChildViewById(rootView, id);
      if (stepTipTv == null) {
        break missingId;
      }

      id = R.id.stepTitleTv;
      TextView stepTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (stepTitleTv == null) {
        break missingId;
      }

      return new ItemWidgetInstallTeachStepBinding((LinearLayout) rootView, stepDescTv, stepTipTv,
          stepTitleTv);
    }
    // For example, if stepDescTv is found and stepTipTv is not, the search stops there,
    // stepTitleTv is never looked up, and the message names stepTipTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
