/*
 * Binds the views of the dialog_diy_lunbo_carousel_mode layout to typed fields, with a
 * LinearLayout as its root. inflate produces the view tree and always finishes by calling bind.
 * bind resolves eight required children by id and builds the instance through the private
 * constructor. Two option containers, each with a check image, a title and a description, make up
 * the content callers work with.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class DialogDiyLunboCarouselModeBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind casts the supplied root to LinearLayout
   * before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAutoCheck;

  @NonNull
  public final ImageView ivDoubleTapCheck;

  /**
   * The two option rows are ConstraintLayout containers; their check images, titles and
   * descriptions are exposed as separate fields rather than reached through them.
   */
  @NonNull
  public final ConstraintLayout optionAuto;

  @NonNull
  public final ConstraintLayout optionDoubleTap;

  @NonNull
  public final TextView tvAutoDesc;

  @NonNull
  public final TextView tvAutoTitle;

  @NonNull
  public final TextView tvDoubleTapDesc;

  @NonNull
  public final TextView tvDoubleTapTitle;

  /**
   * Private so that an instance can only come from bind, which guarantees each argument was found.
   */
  private DialogDiyLunboCarouselModeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAutoCheck, @NonNull ImageView ivDoubleTapCheck,
      @NonNull ConstraintLayout optionAuto, @NonNull ConstraintLayout optionDoubleTap,
      @NonNull TextView tvAutoDesc, @NonNull TextView tvAutoTitle,
      @NonNull TextView tvDoubleTapDesc, @NonNull TextView tvDoubleTapTitle) {
    this.rootView = rootView;
    this.ivAutoCheck = ivAutoCheck;
    this.ivDoubleTapCheck = ivDoubleTapCheck;
    this.optionAuto = optionAuto;
    this.optionDoubleTap = optionDoubleTap;
    this.tvAutoDesc = tvAutoDesc;
    this.tvAutoTitle = tvAutoTitle;
    this.tvDoubleTapDesc = tvDoubleTapDesc;
    this.tvDoubleTapTitle = tvDoubleTapTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without container layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogDiyLunboCarouselModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is always false in the inflater call; the root is added to parent afterwards when
   * requested, and that path needs a non-null parent because addView is called on it.
   */
  @NonNull
  public static DialogDiyLunboCarouselModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_diy_lunbo_carousel_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiyLunboCarouselModeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The label lets any failed lookup jump straight past the return to the error path, with id
    // still set to the view being searched for. For example, if only tv_auto_title is absent, the
    // first five lookups pass, the sixth breaks, and the message names tv_auto_title.
    missingId: {
      id = R.id.iv_auto_check;
      ImageView ivAutoCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoCheck == null) {
        break missingId;
      }

      id = R.id.iv_double_tap_check;
      ImageView ivDoubleTapCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleTapCheck == null) {
        break missingId;
      }

      id = R.id.option_auto;
      ConstraintLayout optionAuto = ViewBindings.findChildViewById(rootView, id);
      if (optionAuto == null) {
        break missingId;
      }

      id = R.id.option_double_tap;
      ConstraintLayout optionDoubleTap = ViewBindings.findChildViewById(rootView, id);
      if (optionDoubleTap == null) {
        break missingId;
      }

      id = R.id.tv_auto_desc;
      TextView tvAutoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoDesc == null) {
        break missingId;
      }

      id = R.id.tv_auto_title;
      TextView tvAutoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTitle == null) {
        break missingId;
      }

      id = R.id.tv_double_tap_desc;
      TextView tvDoubleTapDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleTapDesc == null) {
        break missingId;
      }

      id = R.id.tv_double_tap_title;
      TextView tvDoubleTapTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleTapTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind is handed a root of another
      // type.
      return new DialogDiyLunboCarouselModeBinding((LinearLayout) rootView, ivAutoCheck,
          ivDoubleTapCheck, optionAuto, optionDoubleTap, tvAutoDesc, tvAutoTitle, tvDoubleTapDesc,
          tvDoubleTapTitle);
    }
    // Only reached through a break, so id is always the id of a view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
