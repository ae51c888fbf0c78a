/*
 * Gives typed references to the nine required views of the activity_jiewan_setting layout,
 * including a SlideButton switch from the app's util package. The inflate overloads build the tree
 * and then delegate to bind. bind checks each id in turn, throws on the first missing one, and
 * otherwise wraps the ConstraintLayout root in a new instance.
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
import com.prirovio.fundesktopcomponent.util.SlideButton;

public final class ActivityJiewanSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView bottomTipTv;

  /**
   * Typed as the app's SlideButton, so the view under jiewanSwitch must be that class or a
   * subclass. Otherwise, assigning the generic lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final SlideButton jiewanSwitch;

  @NonNull
  public final TextView openOverlayTv;

  @NonNull
  public final TextView overlayDescTv;

  @NonNull
  public final TextView overlayTitleTv;

  @NonNull
  public final LinearLayout permissionLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * Private and reached only from bind. Most parameters are TextViews, so their order must match
   * the call in bind exactly.
   */
  private ActivityJiewanSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull ConstraintLayout barLayout,
      @NonNull TextView bottomTipTv, @NonNull SlideButton jiewanSwitch,
      @NonNull TextView openOverlayTv, @NonNull TextView overlayDescTv,
      @NonNull TextView overlayTitleTv, @NonNull LinearLayout permissionLayout,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.bottomTipTv = bottomTipTv;
    this.jiewanSwitch = jiewanSwitch;
    this.openOverlayTv = openOverlayTv;
    this.overlayDescTv = overlayDescTv;
    this.overlayTitleTv = overlayTitleTv;
    this.permissionLayout = permissionLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJiewanSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJiewanSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root is returned; the parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.activity_jiewan_setting, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJiewanSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Falling out of this block means a lookup returned null. The id of that lookup is then turned
    // into a resource name and thrown.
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

      id = R.id.bottomTipTv;
      TextView bottomTipTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTipTv == null) {
        break missingId;
      }

      id = R.id.jiewanSwitch;
      // The lookup is generic, so its result is cast to SlideButton on assignment, and the null
      // check only catches an absent id.
      SlideButton jiewanSwitch = ViewBindings.findChildViewById(rootView, id);
      if (jiewanSwitch == null) {
        break missingId;
      }

      id = R.id.openOverlayTv;
      TextView openOverlayTv = ViewBindings.findChildViewById(rootView, id);
      if (openOverlayTv == null) {
        break missingId;
      }

      id = R.id.overlayDescTv;
      TextView overlayDescTv = ViewBindings.findChildViewById(rootView, id);
      if (overlayDescTv == null) {
        break missingId;
      }

      id = R.id.overlayTitleTv;
      TextView overlayTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitleTv == null) {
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

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, after
      // every id has been found.
      return new ActivityJiewanSettingBinding((ConstraintLayout) rootView, backIv, barLayout,
          bottomTipTv, jiewanSwitch, openOverlayTv, overlayDescTv, overlayTitleTv, permissionLayout,
          titleTv);
    }
    // Only the first missing id in lookup order is reported. For example, with both barLayout and
    // titleTv absent, barLayout is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
