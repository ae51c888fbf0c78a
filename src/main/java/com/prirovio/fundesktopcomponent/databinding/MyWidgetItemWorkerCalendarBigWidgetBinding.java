/*
 * Holds typed references to the views of the big worker-calendar widget item layout: a FrameLayout
 * root with five image views, five text views, a background image and a state text. Both inflate
 * methods build the view tree and pass it to bind. bind looks up all twelve required children by
 * id and builds the binding only when every one is found. A missing child stops binding with a
 * NullPointerException naming the first absent id, so callers get either a complete binding or
 * none.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class MyWidgetItemWorkerCalendarBigWidgetBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image01;

  @NonNull
  public final ImageView image02;

  @NonNull
  public final ImageView image03;

  @NonNull
  public final ImageView image04;

  @NonNull
  public final ImageView image05;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final TextView text01;

  @NonNull
  public final TextView text02;

  @NonNull
  public final TextView text03;

  @NonNull
  public final TextView text04;

  @NonNull
  public final TextView text05;

  @NonNull
  public final TextView tvStateInfo;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private MyWidgetItemWorkerCalendarBigWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView image01, @NonNull ImageView image02, @NonNull ImageView image03,
      @NonNull ImageView image04, @NonNull ImageView image05, @NonNull ImageView imageBg,
      @NonNull TextView text01, @NonNull TextView text02, @NonNull TextView text03,
      @NonNull TextView text04, @NonNull TextView text05, @NonNull TextView tvStateInfo) {
    this.rootView = rootView;
    this.image01 = image01;
    this.image02 = image02;
    this.image03 = image03;
    this.image04 = image04;
    this.image05 = image05;
    this.imageBg = imageBg;
    this.text01 = text01;
    this.text02 = text02;
    this.text03 = text03;
    this.text04 = text04;
    this.text05 = text05;
    this.tvStateInfo = tvStateInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemWorkerCalendarBigWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemWorkerCalendarBigWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so parent
    // still supplies layout parameters during inflation. With attachToParent true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.my_widget_item_worker_calendar_big_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed lookup throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemWorkerCalendarBigWidgetBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block works as an early exit: each failed lookup breaks out with id set, which
    // skips the constructor. For example, if image_01 to image_03 are found and image_04 is not,
    // id holds R.id.image_04 when control reaches the throw.
    missingId: {
      id = R.id.image_01;
      ImageView image01 = ViewBindings.findChildViewById(rootView, id);
      if (image01 == null) {
        break missingId;
      }

      id = R.id.image_02;
      ImageView image02 = ViewBindings.findChildViewById(rootView, id);
      if (image02 == null) {
        break missingId;
      }

      id = R.id.image_03;
      ImageView image03 = ViewBindings.findChildViewById(rootView, id);
      if (image03 == null) {
        break missingId;
      }

      id = R.id.image_04;
      ImageView image04 = ViewBindings.findChildViewById(rootView, id);
      if (image04 == null) {
        break missingId;
      }

      id = R.id.image_05;
      ImageView image05 = ViewBindings.findChildViewById(rootView, id);
      if (image05 == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.text_01;
      TextView text01 = ViewBindings.findChildViewById(rootView, id);
      if (text01 == null) {
        break missingId;
      }

      id = R.id.text_02;
      TextView text02 = ViewBindings.findChildViewById(rootView, id);
      if (text02 == null) {
        break missingId;
      }

      id = R.id.text_03;
      TextView text03 = ViewBindings.findChildViewById(rootView, id);
      if (text03 == null) {
        break missingId;
      }

      id = R.id.text_04;
      TextView text04 = ViewBindings.findChildViewById(rootView, id);
      if (text04 == null) {
        break missingId;
      }

      id = R.id.text_05;
      TextView text05 = ViewBindings.findChildViewById(rootView, id);
      if (text05 == null) {
        break missingId;
      }

      id = R.id.tv_state_info;
      TextView tvStateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStateInfo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root fails here with a
      // ClassCastException instead of the missing-view error.
      return new MyWidgetItemWorkerCalendarBigWidgetBinding((FrameLayout) rootView, image01, image02,
          image03, image04, image05, imageBg, text01, text02, text03, text04, text05, tvStateInfo);
    }
    // getResourceName gives the full name of the id (package, type and entry), so the message
    // points at the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
