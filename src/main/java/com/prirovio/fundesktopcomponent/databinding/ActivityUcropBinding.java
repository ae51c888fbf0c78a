/*
 * Binds the activity_ucrop layout, whose root ConstraintLayout holds a UCropView inside a
 * FrameLayout together with a title bar and a bottom bar. The inflate overloads inflate the layout
 * unattached and pass its root to bind. bind resolves seven children by id, reuses the root itself
 * for ucropPhotobox, and only then builds the instance, throwing a NullPointerException that names
 * the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yalantis.ucrop.view.UCropView;
import com.prirovio.fundesktopcomponent.R;

public final class ActivityUcropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final UCropView ucrop;

  @NonNull
  public final FrameLayout ucropFrame;

  /**
   * Always the same object as rootView, so the two fields are interchangeable.
   */
  @NonNull
  public final ConstraintLayout ucropPhotobox;

  /**
   * Private, so only bind creates instances and each field is non-null once set.
   */
  private ActivityUcropBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ConstraintLayout barLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull TextView confirmTv, @NonNull TextView tvTitle, @NonNull UCropView ucrop,
      @NonNull FrameLayout ucropFrame, @NonNull ConstraintLayout ucropPhotobox) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.bottomLayout = bottomLayout;
    this.confirmTv = confirmTv;
    this.tvTitle = tvTitle;
    this.ucrop = ucrop;
    this.ucropFrame = ucropFrame;
    this.ucropPhotobox = ucropPhotobox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUcropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUcropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach off so bind receives the layout's root; attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_ucrop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first null. For example, if ucrop is missing, id
   * holds R.id.ucrop, the message names ucrop, and ucrop_frame is never checked.
   */
  @NonNull
  public static ActivityUcropBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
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

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      // The field is tvTitle but the layout id is tv_title, so a failure here is reported under
      // tv_title.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ucrop;
      UCropView ucrop = ViewBindings.findChildViewById(rootView, id);
      if (ucrop == null) {
        break missingId;
      }

      id = R.id.ucrop_frame;
      FrameLayout ucropFrame = ViewBindings.findChildViewById(rootView, id);
      if (ucropFrame == null) {
        break missingId;
      }

      // The photobox is the root layout itself.
      ConstraintLayout ucropPhotobox = (ConstraintLayout) rootView;

      // rootView is cast to ConstraintLayout just above and again here; a root of any other type
      // has already thrown ClassCastException before this point.
      return new ActivityUcropBinding((ConstraintLayout) rootView, backIv, barLayout, bottomLayout,
          confirmTv, tvTitle, ucrop, ucropFrame, ucropPhotobox);
    }
    // Reached only through a break; getResourceName turns the saved int into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
