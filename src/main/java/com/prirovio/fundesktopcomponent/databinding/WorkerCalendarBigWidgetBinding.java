/*
 * Binds layout worker_calendar_big_widget to typed fields: a FrameLayout root, a background image,
 * five numbered images, five numbered text views each with an _alpha partner, and a state text
 * view. inflate creates the tree and passes it to bind, which resolves every id in a fixed order.
 * bind either returns a binding with all fields set or throws NullPointerException naming the
 * first absent id. Every numbered view and its partner is required, so a layout that drops any one
 * of them fails to bind as a whole. Fields are final and set once.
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

public final class WorkerCalendarBigWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  /**
   * Not a looked-up child: bind stores the root view here, so flWidget and getRoot() return the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout flWidget;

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

  /**
   * A separate view with its own id, text_01_alpha, looked up right after text_01; the same
   * pairing holds for the numbers 02 to 05, and each partner is required on its own.
   */
  @NonNull
  public final TextView text01Alpha;

  @NonNull
  public final TextView text02;

  @NonNull
  public final TextView text02Alpha;

  @NonNull
  public final TextView text03;

  @NonNull
  public final TextView text03Alpha;

  @NonNull
  public final TextView text04;

  @NonNull
  public final TextView text04Alpha;

  @NonNull
  public final TextView text05;

  @NonNull
  public final TextView text05Alpha;

  @NonNull
  public final TextView tvStateInfo;

  /**
   * Only bind calls this, with every argument already checked non-null; arguments are positional,
   * so adding a view means keeping the order the same here, in the field list and in the call
   * inside bind.
   */
  private WorkerCalendarBigWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOverdue, @NonNull FrameLayout flWidget, @NonNull ImageView image01,
      @NonNull ImageView image02, @NonNull ImageView image03, @NonNull ImageView image04,
      @NonNull ImageView image05, @NonNull ImageView imageBg, @NonNull TextView text01,
      @NonNull TextView text01Alpha, @NonNull TextView text02, @NonNull TextView text02Alpha,
      @NonNull TextView text03, @NonNull TextView text03Alpha, @NonNull TextView text04,
      @NonNull TextView text04Alpha, @NonNull TextView text05, @NonNull TextView text05Alpha,
      @NonNull TextView tvStateInfo) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.image01 = image01;
    this.image02 = image02;
    this.image03 = image03;
    this.image04 = image04;
    this.image05 = image05;
    this.imageBg = imageBg;
    this.text01 = text01;
    this.text01Alpha = text01Alpha;
    this.text02 = text02;
    this.text02Alpha = text02Alpha;
    this.text03 = text03;
    this.text03Alpha = text03Alpha;
    this.text04 = text04;
    this.text04Alpha = text04Alpha;
    this.text05 = text05;
    this.text05Alpha = text05Alpha;
    this.tvStateInfo = tvStateInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkerCalendarBigWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params, because the inflater always gets attach false; when
   * attachToParent is true, addView attaches the root and needs a non-null parent.
   */
  @NonNull
  public static WorkerCalendarBigWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.worker_calendar_big_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup below must succeed in order; the first null leaves the block with id still set to
   * the id that failed.
   */
  @NonNull
  public static WorkerCalendarBigWidgetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      // The root is cast after the fl_overdue check, so a missing fl_overdue is reported before a
      // root of the wrong class could throw ClassCastException.
      FrameLayout flWidget = (FrameLayout) rootView;

      // The five images are checked before image_bg and before any text; with image_04 and text_02
      // both missing, the error names image_04.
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

      // From here the text views alternate, number then its _alpha partner, so text_03 is checked
      // before text_03_alpha and both come after text_02_alpha.
      id = R.id.text_01;
      TextView text01 = ViewBindings.findChildViewById(rootView, id);
      if (text01 == null) {
        break missingId;
      }

      id = R.id.text_01_alpha;
      TextView text01Alpha = ViewBindings.findChildViewById(rootView, id);
      if (text01Alpha == null) {
        break missingId;
      }

      id = R.id.text_02;
      TextView text02 = ViewBindings.findChildViewById(rootView, id);
      if (text02 == null) {
        break missingId;
      }

      id = R.id.text_02_alpha;
      TextView text02Alpha = ViewBindings.findChildViewById(rootView, id);
      if (text02Alpha == null) {
        break missingId;
      }

      id = R.id.text_03;
      TextView text03 = ViewBindings.findChildViewById(rootView, id);
      if (text03 == null) {
        break missingId;
      }

      id = R.id.text_03_alpha;
      TextView text03Alpha = ViewBindings.findChildViewById(rootView, id);
      if (text03Alpha == null) {
        break missingId;
      }

      id = R.id.text_04;
      TextView text04 = ViewBindings.findChildViewById(rootView, id);
      if (text04 == null) {
        break missingId;
      }

      id = R.id.text_04_alpha;
      TextView text04Alpha = ViewBindings.findChildViewById(rootView, id);
      if (text04Alpha == null) {
        break missingId;
      }

      id = R.id.text_05;
      TextView text05 = ViewBindings.findChildViewById(rootView, id);
      if (text05 == null) {
        break missingId;
      }

      id = R.id.text_05_alpha;
      TextView text05Alpha = ViewBindings.findChildViewById(rootView, id);
      if (text05Alpha == null) {
        break missingId;
      }

      // tv_state_info is checked last, so it is named in the error only when all the views before
      // it were found.
      id = R.id.tv_state_info;
      TextView tvStateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStateInfo == null) {
        break missingId;
      }

      // The root is cast to FrameLayout again for the rootView field, so the same object fills
      // both rootView and flWidget.
      return new WorkerCalendarBigWidgetBinding((FrameLayout) rootView, flOverdue, flWidget,
          image01, image02, image03, image04, image05, imageBg, text01, text01Alpha, text02,
          text02Alpha, text03, text03Alpha, text04, text04Alpha, text05, text05Alpha, tvStateInfo);
    }
    // getResourceName turns the failing id into its package:type/entry name, for example
    // com.prirovio.fundesktopcomponent:id/text_05_alpha.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
