/*
 * Wraps the views of the activity_tuiding layout in one object whose public final fields give
 * typed access to sixteen child views plus the root ConstraintLayout. Callers either use an
 * inflate overload, which inflates the layout and hands its root to bind, or call bind directly on
 * a root inflated elsewhere. bind looks up every child in turn and only then calls the private
 * constructor, so an instance exists only when all sixteen were found. A failed lookup throws
 * instead of returning a partly filled binding.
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

public final class ActivityTuidingBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, so callers go through the ViewBinding contract
   * for the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final View line;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView vipStateIv;

  @NonNull
  public final TextView wx;

  /**
   * Private so that bind is the only way to build an instance; it stores what it is given without
   * checks and relies on bind having rejected every null first.
   */
  private ActivityTuidingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ConstraintLayout barLayout, @NonNull TextView closeTv, @NonNull ImageView headIv,
      @NonNull ImageView image, @NonNull ConstraintLayout infoLayout, @NonNull View line,
      @NonNull TextView phoneTv, @NonNull TextView statusTv, @NonNull TextView text,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4,
      @NonNull TextView titleTv, @NonNull ImageView vipStateIv, @NonNull TextView wx) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.closeTv = closeTv;
    this.headIv = headIv;
    this.image = image;
    this.infoLayout = infoLayout;
    this.line = line;
    this.phoneTv = phoneTv;
    this.statusTv = statusTv;
    this.text = text;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.titleTv = titleTv;
    this.vipStateIv = vipStateIv;
    this.wx = wx;
  }

  /**
   * Returns the exact ConstraintLayout passed to bind, so it is the object to hand to
   * setContentView or to add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build the root's layout params from, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityTuidingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build matching layout params for the root, while attaching is
   * left to addView below; attachToParent set to true therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityTuidingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false because inflating with attach on returns the parent, not the
    // layout's root, and bind must receive the root.
    View root = inflater.inflate(R.layout.activity_tuiding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a child is missing the root may already sit in parent when
    // the exception is thrown.
    return bind(root);
  }

  /**
   * Lookups run in field order, each searching only beneath rootView, and the first null ends the
   * walk. For example, if backIv is found but barLayout is not, id still holds R.id.barLayout on
   * leaving the block, so the exception names barLayout and the other fourteen ids are never
   * tried.
   */
  @NonNull
  public static ActivityTuidingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block gives one shared exit: each failed check breaks out to the throw after it,
    // while the success path returns from inside, so code after the block runs only on failure.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.barLayout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.closeTv;
      TextView closeTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.headIv;
      ImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.line;
      // Typed as plain View, so any view class under this id is accepted; the other lookups assign
      // into a specific type and fail with ClassCastException on a mismatch.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.phoneTv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.vipStateIv;
      ImageView vipStateIv = ViewBindings.findChildViewById(rootView, id);
      if (vipStateIv == null) {
        break missingId;
      }

      id = R.id.wx;
      TextView wx = ViewBindings.findChildViewById(rootView, id);
      if (wx == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException even though every child was found.
      return new ActivityTuidingBinding((ConstraintLayout) rootView, backIv, barLayout, closeTv,
          headIv, image, infoLayout, line, phoneTv, statusTv, text, text2, text3, text4, titleTv,
          vipStateIv, wx);
    }
    // Reached only through a break, with id left on the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g.
    // "com.prirovio.fundesktopcomponent:id/backIv", rather than the raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
