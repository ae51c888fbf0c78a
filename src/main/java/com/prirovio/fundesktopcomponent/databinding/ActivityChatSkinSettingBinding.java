/*
 * Gives typed access to the views of the activity_chat_skin_setting layout. These are a back and
 * title bar, a permission block with overlay and usage access texts, tutorial texts, a bottom tip,
 * and two parallel control groups. Each group has a SlideButton switch, a SeekBar and two
 * TextViews for label and value. Callers get an instance through inflate, which inflates the
 * layout and delegates to bind, or by calling bind on an existing root. bind resolves all
 * twenty-one children in alphabetical id order and only then calls the private constructor, so a
 * partly bound instance never exists.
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

/**
 * Every public field is guaranteed non-null once an instance exists, so callers need no null
 * checks on these views.
 */
public final class ActivityChatSkinSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final TextView openOverlayTv;

  @NonNull
  public final TextView openUsageAccessTv;

  @NonNull
  public final TextView overlayDescTv;

  @NonNull
  public final TextView overlayTitleTv;

  @NonNull
  public final LinearLayout permissionLayout;

  /**
   * The four qq fields (label, SeekBar, value text and switch) match the four wechat fields below
   * one for one in type and role.
   */
  @NonNull
  public final TextView qqAlphaLabel;

  @NonNull
  public final SeekBar qqAlphaSeekBar;

  @NonNull
  public final TextView qqAlphaValueTv;

  /**
   * SlideButton is this project's own view class. The view under R.id.qqSwitch must be an instance
   * of it, otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final SlideButton qqSwitch;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView usageDescTv;

  @NonNull
  public final TextView usageTitleTv;

  @NonNull
  public final TextView wechatAlphaLabel;

  @NonNull
  public final SeekBar wechatAlphaSeekBar;

  @NonNull
  public final TextView wechatAlphaValueTv;

  @NonNull
  public final SlideButton wechatSwitch;

  /**
   * Many parameters share the TextView type, so swapping two of them still compiles but wires the
   * wrong views. Keep this order identical to the argument list in bind.
   */
  private ActivityChatSkinSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull ConstraintLayout barLayout,
      @NonNull TextView bottomTipTv, @NonNull TextView checkJiaochengTv,
      @NonNull TextView jiaochengTitleTv, @NonNull TextView openOverlayTv,
      @NonNull TextView openUsageAccessTv, @NonNull TextView overlayDescTv,
      @NonNull TextView overlayTitleTv, @NonNull LinearLayout permissionLayout,
      @NonNull TextView qqAlphaLabel, @NonNull SeekBar qqAlphaSeekBar,
      @NonNull TextView qqAlphaValueTv, @NonNull SlideButton qqSwitch,
      @NonNull TextView titleTv, @NonNull TextView usageDescTv, @NonNull TextView usageTitleTv,
      @NonNull TextView wechatAlphaLabel, @NonNull SeekBar wechatAlphaSeekBar,
      @NonNull TextView wechatAlphaValueTv, @NonNull SlideButton wechatSwitch) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.bottomTipTv = bottomTipTv;
    this.checkJiaochengTv = checkJiaochengTv;
    this.jiaochengTitleTv = jiaochengTitleTv;
    this.openOverlayTv = openOverlayTv;
    this.openUsageAccessTv = openUsageAccessTv;
    this.overlayDescTv = overlayDescTv;
    this.overlayTitleTv = overlayTitleTv;
    this.permissionLayout = permissionLayout;
    this.qqAlphaLabel = qqAlphaLabel;
    this.qqAlphaSeekBar = qqAlphaSeekBar;
    this.qqAlphaValueTv = qqAlphaValueTv;
    this.qqSwitch = qqSwitch;
    this.titleTv = titleTv;
    this.usageDescTv = usageDescTv;
    this.usageTitleTv = usageTitleTv;
    this.wechatAlphaLabel = wechatAlphaLabel;
    this.wechatAlphaSeekBar = wechatAlphaSeekBar;
    this.wechatAlphaValueTv = wechatAlphaValueTv;
    this.wechatSwitch = wechatSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatSkinSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout width and height attributes are not turned into layout
    // parameters. Pass a parent through the other overload when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSkinSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call so that attaching is a separate step. That way
    // the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_chat_skin_setting, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatSkinSettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    // Any break from this block means a lookup failed. A full pass returns from inside it, so the
    // code after the block runs only on failure.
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

      id = R.id.openOverlayTv;
      TextView openOverlayTv = ViewBindings.findChildViewById(rootView, id);
      if (openOverlayTv == null) {
        break missingId;
      }

      id = R.id.openUsageAccessTv;
      TextView openUsageAccessTv = ViewBindings.findChildViewById(rootView, id);
      if (openUsageAccessTv == null) {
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

      id = R.id.qqAlphaLabel;
      TextView qqAlphaLabel = ViewBindings.findChildViewById(rootView, id);
      if (qqAlphaLabel == null) {
        break missingId;
      }

      // Looked up by id only. The SeekBar's range and progress come from the layout and are
      // neither read nor set here.
      id = R.id.qqAlphaSeekBar;
      SeekBar qqAlphaSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (qqAlphaSeekBar == null) {
        break missingId;
      }

      id = R.id.qqAlphaValueTv;
      TextView qqAlphaValueTv = ViewBindings.findChildViewById(rootView, id);
      if (qqAlphaValueTv == null) {
        break missingId;
      }

      id = R.id.qqSwitch;
      SlideButton qqSwitch = ViewBindings.findChildViewById(rootView, id);
      if (qqSwitch == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.usageDescTv;
      TextView usageDescTv = ViewBindings.findChildViewById(rootView, id);
      if (usageDescTv == null) {
        break missingId;
      }

      id = R.id.usageTitleTv;
      TextView usageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (usageTitleTv == null) {
        break missingId;
      }

      id = R.id.wechatAlphaLabel;
      TextView wechatAlphaLabel = ViewBindings.findChildViewById(rootView, id);
      if (wechatAlphaLabel == null) {
        break missingId;
      }

      id = R.id.wechatAlphaSeekBar;
      SeekBar wechatAlphaSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (wechatAlphaSeekBar == null) {
        break missingId;
      }

      id = R.id.wechatAlphaValueTv;
      TextView wechatAlphaValueTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatAlphaValueTv == null) {
        break missingId;
      }

      // Last lookup; getting past it means all twenty-one children were found.
      id = R.id.wechatSwitch;
      SlideButton wechatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wechatSwitch == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. A different root
      // type throws ClassCastException here rather than the missing-view error.
      return new ActivityChatSkinSettingBinding((ConstraintLayout) rootView, backIv, barLayout,
          bottomTipTv, checkJiaochengTv, jiaochengTitleTv, openOverlayTv, openUsageAccessTv,
          overlayDescTv, overlayTitleTv, permissionLayout, qqAlphaLabel, qqAlphaSeekBar,
          qqAlphaValueTv, qqSwitch, titleTv, usageDescTv, usageTitleTv, wechatAlphaLabel,
          wechatAlphaSeekBar, wechatAlphaValueTv, wechatSwitch);
    }
    // Only the first missing id is reported, because the block stops at the first failed lookup.
    // With both qqSwitch and wechatSwitch missing, the message names qqSwitch only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
