/*
 * Gives typed access to the views of the activity_live_wallpaper_setting layout. It holds the root
 * ConstraintLayout and nineteen required child views, arranged as several title, description and
 * open text views grouped under permissionLayout-named and bar fields. Callers use inflate to
 * create the tree and bind it, or call bind on an existing tree. bind checks each id in a fixed
 * order and calls the private constructor only if all are present, so a constructed instance has
 * no null fields. The first missing id ends binding with a NullPointerException that carries that
 * id's resource name.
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

public final class ActivityLiveWallpaperSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, cast to ConstraintLayout, so the layout
   * must have a ConstraintLayout at its root or bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView autoStartDescTv;

  @NonNull
  public final TextView autoStartTitleTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView batteryDescTv;

  @NonNull
  public final TextView batteryTitleTv;

  @NonNull
  public final TextView bottomTipTv;

  @NonNull
  public final TextView openAutoStartTv;

  @NonNull
  public final TextView openBatteryTv;

  @NonNull
  public final TextView openStorageTv;

  /**
   * Like every field here, this view is required by bind. A screen that should not show a row
   * still needs the view present in the layout and can only hide it at runtime, for example with
   * setVisibility.
   */
  @NonNull
  public final TextView openXiaomiServiceTv;

  @NonNull
  public final LinearLayout permissionLayout;

  @NonNull
  public final TextView storageDescTv;

  @NonNull
  public final TextView storageTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView xiaomiServiceDescTv;

  /**
   * Typed as plain View, so any kind of view with this id satisfies bind, but callers only get the
   * base View API from the field.
   */
  @NonNull
  public final View xiaomiServiceDivider;

  /**
   * Declared as ConstraintLayout, so the element with this id in the layout must be a
   * ConstraintLayout. It is checked for presence like the single text views, not treated as
   * optional.
   */
  @NonNull
  public final ConstraintLayout xiaomiServiceLayout;

  @NonNull
  public final TextView xiaomiServiceTitleTv;

  /**
   * Private, so instances exist only after bind has found every one of the nineteen children.
   * Nearly all parameters are TextView, so a change in order here or in bind's return statement
   * would not be caught by the compiler and would silently wire the wrong views to the fields.
   */
  private ActivityLiveWallpaperSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView autoStartDescTv, @NonNull TextView autoStartTitleTv,
      @NonNull ImageView backIv, @NonNull ConstraintLayout barLayout,
      @NonNull TextView batteryDescTv, @NonNull TextView batteryTitleTv,
      @NonNull TextView bottomTipTv, @NonNull TextView openAutoStartTv,
      @NonNull TextView openBatteryTv, @NonNull TextView openStorageTv,
      @NonNull TextView openXiaomiServiceTv, @NonNull LinearLayout permissionLayout,
      @NonNull TextView storageDescTv, @NonNull TextView storageTitleTv,
      @NonNull TextView titleTv, @NonNull TextView xiaomiServiceDescTv,
      @NonNull View xiaomiServiceDivider, @NonNull ConstraintLayout xiaomiServiceLayout,
      @NonNull TextView xiaomiServiceTitleTv) {
    this.rootView = rootView;
    this.autoStartDescTv = autoStartDescTv;
    this.autoStartTitleTv = autoStartTitleTv;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.batteryDescTv = batteryDescTv;
    this.batteryTitleTv = batteryTitleTv;
    this.bottomTipTv = bottomTipTv;
    this.openAutoStartTv = openAutoStartTv;
    this.openBatteryTv = openBatteryTv;
    this.openStorageTv = openStorageTv;
    this.openXiaomiServiceTv = openXiaomiServiceTv;
    this.permissionLayout = permissionLayout;
    this.storageDescTv = storageDescTv;
    this.storageTitleTv = storageTitleTv;
    this.titleTv = titleTv;
    this.xiaomiServiceDescTv = xiaomiServiceDescTv;
    this.xiaomiServiceDivider = xiaomiServiceDivider;
    this.xiaomiServiceLayout = xiaomiServiceLayout;
    this.xiaomiServiceTitleTv = xiaomiServiceTitleTv;
  }

  /**
   * Gives the root view that an activity passes to setContentView, or that a container adds as a
   * child.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the returned root has no layout params from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityLiveWallpaperSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the inflater hands back the layout root itself, which bind
   * requires. Attachment is done afterwards with addView, only when attachToParent is true, and in
   * that case parent must not be null. A non-null parent also lets the inflater give the root
   * matching layout params even when it is not attached.
   */
  @NonNull
  public static ActivityLiveWallpaperSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_wallpaper_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveWallpaperSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so when a break leaves the block, id still holds the id
    // that returned null, and only that one is reported.
    missingId: {
      // Lookups follow this fixed order. If autoStartDescTv and titleTv were both missing, the
      // first break would come at autoStartDescTv and the message would name only that id.
      id = R.id.autoStartDescTv;
      TextView autoStartDescTv = ViewBindings.findChildViewById(rootView, id);
      if (autoStartDescTv == null) {
        break missingId;
      }

      id = R.id.autoStartTitleTv;
      TextView autoStartTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (autoStartTitleTv == null) {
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

      id = R.id.batteryDescTv;
      TextView batteryDescTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryDescTv == null) {
        break missingId;
      }

      id = R.id.batteryTitleTv;
      TextView batteryTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryTitleTv == null) {
        break missingId;
      }

      id = R.id.bottomTipTv;
      TextView bottomTipTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTipTv == null) {
        break missingId;
      }

      id = R.id.openAutoStartTv;
      TextView openAutoStartTv = ViewBindings.findChildViewById(rootView, id);
      if (openAutoStartTv == null) {
        break missingId;
      }

      id = R.id.openBatteryTv;
      TextView openBatteryTv = ViewBindings.findChildViewById(rootView, id);
      if (openBatteryTv == null) {
        break missingId;
      }

      id = R.id.openStorageTv;
      TextView openStorageTv = ViewBindings.findChildViewById(rootView, id);
      if (openStorageTv == null) {
        break missingId;
      }

      id = R.id.openXiaomiServiceTv;
      TextView openXiaomiServiceTv = ViewBindings.findChildViewById(rootView, id);
      if (openXiaomiServiceTv == null) {
        break missingId;
      }

      id = R.id.permissionLayout;
      LinearLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }

      id = R.id.storageDescTv;
      TextView storageDescTv = ViewBindings.findChildViewById(rootView, id);
      if (storageDescTv == null) {
        break missingId;
      }

      id = R.id.storageTitleTv;
      TextView storageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (storageTitleTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.xiaomiServiceDescTv;
      TextView xiaomiServiceDescTv = ViewBindings.findChildViewById(rootView, id);
      if (xiaomiServiceDescTv == null) {
        break missingId;
      }

      id = R.id.xiaomiServiceDivider;
      View xiaomiServiceDivider = ViewBindings.findChildViewById(rootView, id);
      if (xiaomiServiceDivider == null) {
        break missingId;
      }

      id = R.id.xiaomiServiceLayout;
      ConstraintLayout xiaomiServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (xiaomiServiceLayout == null) {
        break missingId;
      }

      id = R.id.xiaomiServiceTitleTv;
      TextView xiaomiServiceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (xiaomiServiceTitleTv == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups have returned a view, so no argument here can be
      // null.
      return new ActivityLiveWallpaperSettingBinding((ConstraintLayout) rootView, autoStartDescTv,
          autoStartTitleTv, backIv, barLayout, batteryDescTv, batteryTitleTv, bottomTipTv,
          openAutoStartTv, openBatteryTv, openStorageTv, openXiaomiServiceTv, permissionLayout,
          storageDescTv, storageTitleTv, titleTv, xiaomiServiceDescTv, xiaomiServiceDivider,
          xiaomiServiceLayout, xiaomiServiceTitleTv);
    }
    // getResourceName returns the full package:id/entry form, for example
    // com.prirovio.fundesktopcomponent:id/backIv. This text is appended to the fixed prefix in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
