/*
 * Binds the ten child views of the dialog_permission_wza layout to typed fields, including a
 * nested ConstraintLayout, two images and a SlideButton. inflate builds the layout without
 * attaching it, optionally adds it to a parent, and hands the root to bind. bind checks each child
 * in field order and either returns a complete binding or throws, naming the first missing ID.
 * getRoot returns the root as a ConstraintLayout, so callers can set it as dialog content without
 * a cast.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;
import com.prirovio.fundesktopcomponent.util.SlideButton;

public final class DialogPermissionWzaBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ConstraintLayout content2;

  @NonNull
  public final TextView desTv1;

  @NonNull
  public final TextView desTv2;

  @NonNull
  public final TextView desTv3;

  @NonNull
  public final ImageView handIv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final SlideButton slideButton1;

  @NonNull
  public final TextView title;

  /**
   * Takes views that bind has already checked as non-null; nothing else can call it.
   */
  private DialogPermissionWzaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView confirmTv,
      @NonNull ConstraintLayout content2, @NonNull TextView desTv1, @NonNull TextView desTv2,
      @NonNull TextView desTv3, @NonNull ImageView handIv, @NonNull ImageView logoIv,
      @NonNull SlideButton slideButton1, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.content2 = content2;
    this.desTv1 = desTv1;
    this.desTv2 = desTv2;
    this.desTv3 = desTv3;
    this.handIv = handIv;
    this.logoIv = logoIv;
    this.slideButton1 = slideButton1;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionWzaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no layout params from a parent until one is added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionWzaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; forwarding attachToParent would
    // make inflate return the parent, and bind would receive the parent instead.
    View root = inflater.inflate(R.layout.dialog_permission_wza, parent, false);
    // Because the view is added separately, a true flag with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionWzaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so a break leaves id pointing at the
      // missing view; for example, a layout lacking handIv stops after desTv3 succeeds and skips
      // logoIv, slideButton1 and title.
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

      id = R.id.content2;
      ConstraintLayout content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.desTv1;
      TextView desTv1 = ViewBindings.findChildViewById(rootView, id);
      if (desTv1 == null) {
        break missingId;
      }

      id = R.id.desTv2;
      TextView desTv2 = ViewBindings.findChildViewById(rootView, id);
      if (desTv2 == null) {
        break missingId;
      }

      id = R.id.desTv3;
      TextView desTv3 = ViewBindings.findChildViewById(rootView, id);
      if (desTv3 == null) {
        break missingId;
      }

      id = R.id.handIv;
      ImageView handIv = ViewBindings.findChildViewById(rootView, id);
      if (handIv == null) {
        break missingId;
      }

      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.slideButton1;
      // The lookup is typed by the variable, so a view with this ID that is not a SlideButton
      // fails with a ClassCastException rather than a break.
      SlideButton slideButton1 = ViewBindings.findChildViewById(rootView, id);
      if (slideButton1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new DialogPermissionWzaBinding((ConstraintLayout) rootView, cancelTv, confirmTv,
          content2, desTv1, desTv2, desTv3, handIv, logoIv, slideButton1, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
