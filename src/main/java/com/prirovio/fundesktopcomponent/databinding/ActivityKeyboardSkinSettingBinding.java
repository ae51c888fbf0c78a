/*
 * Gives typed access to the views of the activity_keyboard_skin_setting layout. It holds one final
 * reference for each required child view, plus the root ConstraintLayout. Callers either call
 * inflate, which inflates the layout and hands the new tree to bind, or call bind directly on a
 * view tree they already have. bind looks up each child id in a fixed order and reaches the
 * private constructor only after every lookup has returned a view, so a built instance never holds
 * a null field. If any view is missing, binding stops with a NullPointerException that names the
 * first id not found.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;
import com.prirovio.fundesktopcomponent.util.SlideButton;

public final class ActivityKeyboardSkinSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout, so the layout's
   * outermost element must be a ConstraintLayout or bind fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accessibilityDescTv;

  @NonNull
  public final TextView accessibilityTitleTv;

  @NonNull
  public final TextView alphaLabel;

  /**
   * Each field's declared type must match the class of the view with that id in the layout,
   * because the generic result of findChildViewById is cast to this type when it is assigned in
   * bind.
   */
  @NonNull
  public final SeekBar alphaSeekBar;

  @NonNull
  public final TextView alphaValueTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView bottomTipTv;

  @NonNull
  public final TextView checkJiaochengTv;

  @NonNull
  public final TextView jiaochengTitleTv;

  /**
   * SlideButton is the app's own widget class, but bind looks it up and checks it for null exactly
   * like the platform widgets.
   */
  @NonNull
  public final SlideButton keyboardSwitch;

  @NonNull
  public final TextView openAccessibilityTv;

  @NonNull
  public final LinearLayout permissionLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null. The
   * parameter order here must match the argument order in bind's return statement, since most
   * arguments share a type and a swap would not be caught at compile time.
   */
  private ActivityKeyboardSkinSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accessibilityDescTv, @NonNull TextView accessibilityTitleTv,
      @NonNull TextView alphaLabel, @NonNull SeekBar alphaSeekBar, @NonNull TextView alphaValueTv,
      @NonNull ImageView backIv, @NonNull ConstraintLayout barLayout, @NonNull TextView bottomTipTv,
      @NonNull TextView checkJiaochengTv, @NonNull TextView jiaochengTitleTv,
      @NonNull SlideButton keyboardSwitch, @NonNull TextView openAccessibilityTv,
      @NonNull LinearLayout permissionLayout, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.accessibilityDescTv = accessibilityDescTv;
    this.accessibilityTitleTv = accessibilityTitleTv;
    this.alphaLabel = alphaLabel;
    this.alphaSeekBar = alphaSeekBar;
    this.alphaValueTv = alphaValueTv;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.bottomTipTv = bottomTipTv;
    this.checkJiaochengTv = checkJiaochengTv;
    this.jiaochengTitleTv = jiaochengTitleTv;
    this.keyboardSwitch = keyboardSwitch;
    this.openAccessibilityTv = openAccessibilityTv;
    this.permissionLayout = permissionLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere. The caller has to add it, for example through setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityKeyboardSkinSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and attaches by hand afterwards, so the inflater
   * returns the layout's own root rather than the parent, and that root is what bind needs. A
   * non-null parent still lets the inflater build layout params for the root. When attachToParent
   * is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static ActivityKeyboardSkinSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_keyboard_skin_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardSkinSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching. A break therefore leaves id holding the id
    // that was not found, and control jumps past the block to the error path.
    missingId: {
      // The checks run in this order. If alphaLabel and titleTv were both absent, the search would
      // stop at alphaLabel and only that id would be reported.
      id = R.id.accessibilityDescTv;
      TextView accessibilityDescTv = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityDescTv == null) {
        break missingId;
      }

      id = R.id.accessibilityTitleTv;
      TextView accessibilityTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityTitleTv == null) {
        break missingId;
      }

      id = R.id.alphaLabel;
      TextView alphaLabel = ViewBindings.findChildViewById(rootView, id);
      if (alphaLabel == null) {
        break missingId;
      }

      id = R.id.alphaSeekBar;
      SeekBar alphaSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (alphaSeekBar == null) {
        break missingId;
      }

      id = R.id.alphaValueTv;
      TextView alphaValueTv = ViewBindings.findChildViewById(rootView, id);
      if (alphaValueTv == null) {
        break missingId;
      }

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

      id = R.id.bottomTipTv;
      TextView bottomTipTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTipTv == null) {
        break missingId;
      }

      id = R.id.checkJiaochengTv;
      TextView checkJiaochengTv = ViewBindings.findChildViewById(rootView, id);
      if (checkJiaochengTv == null) {
        break missingId;
      }

      id = R.id.jiaochengTitleTv;
      TextView jiaochengTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (jiaochengTitleTv == null) {
        break missingId;
      }

      id = R.id.keyboardSwitch;
      SlideButton keyboardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSwitch == null) {
        break missingId;
      }

      id = R.id.openAccessibilityTv;
      TextView openAccessibilityTv = ViewBindings.findChildViewById(rootView, id);
      if (openAccessibilityTv == null) {
        break missingId;
      }

      id = R.id.permissionLayout;
      LinearLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded.
      return new ActivityKeyboardSkinSettingBinding((ConstraintLayout) rootView,
          accessibilityDescTv, accessibilityTitleTv, alphaLabel, alphaSeekBar, alphaValueTv, backIv,
          barLayout, bottomTipTv, checkJiaochengTv, jiaochengTitleTv, keyboardSwitch,
          openAccessibilityTv, permissionLayout, titleTv);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, for example
    // com.prirovio.fundesktopcomponent:id/alphaSeekBar, so the message names the layout entry
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
