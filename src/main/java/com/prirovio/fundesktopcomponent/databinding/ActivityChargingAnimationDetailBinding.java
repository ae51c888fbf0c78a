/*
 * Binds the charging-animation detail layout: a ConstraintLayout root and nineteen required
 * children, ranging from layouts and image views to a RecyclerView and nine text views. Callers
 * either inflate through one of the two inflate overloads or hand an existing tree to bind. Each
 * path ends in one pass of ordered lookups that either yields a fully populated instance or throws
 * at the first absent ID. Nothing here sets text, listeners or adapters; the class only locates
 * views and keeps them.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * Instances never change after construction: every field is final and set once in the constructor,
 * so one binding always refers to the same view objects.
 */
public final class ActivityChargingAnimationDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final FrameLayout flProgressEffect;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChargingWallpaperCheck;

  @NonNull
  public final ImageView ivMuteCloseSoundCheck;

  @NonNull
  public final ImageView ivProgressEffect;

  @NonNull
  public final LinearLayout llChargingWallpaper;

  @NonNull
  public final LinearLayout llMuteCloseSound;

  @NonNull
  public final LinearLayout llOptions;

  /**
   * Only the view is located here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvAddProgressEffect;

  @NonNull
  public final TextView tvBatteryLevel;

  @NonNull
  public final TextView tvChargingSetting;

  @NonNull
  public final TextView tvCustomSound;

  @NonNull
  public final TextView tvProgressEffectName;

  @NonNull
  public final TextView tvPromptSoundName;

  @NonNull
  public final TextView tvSetNow;

  @NonNull
  public final TextView tvSetPromptSound;

  /**
   * Held as an ImageView, so only ImageView methods are available on it, whatever its name
   * suggests.
   */
  @NonNull
  public final ImageView tvTutorial;

  /**
   * Private, so bind is the only way in, and bind calls this only after all nineteen lookups
   * succeeded; every public field is therefore non-null.
   */
  private ActivityChargingAnimationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull FrameLayout flProgressEffect,
      @NonNull ImageView ivBack, @NonNull ImageView ivChargingWallpaperCheck,
      @NonNull ImageView ivMuteCloseSoundCheck, @NonNull ImageView ivProgressEffect,
      @NonNull LinearLayout llChargingWallpaper, @NonNull LinearLayout llMuteCloseSound,
      @NonNull LinearLayout llOptions, @NonNull RecyclerView recyclerview,
      @NonNull TextView tvAddProgressEffect, @NonNull TextView tvBatteryLevel,
      @NonNull TextView tvChargingSetting, @NonNull TextView tvCustomSound,
      @NonNull TextView tvProgressEffectName, @NonNull TextView tvPromptSoundName,
      @NonNull TextView tvSetNow, @NonNull TextView tvSetPromptSound, @NonNull ImageView tvTutorial) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.flProgressEffect = flProgressEffect;
    this.ivBack = ivBack;
    this.ivChargingWallpaperCheck = ivChargingWallpaperCheck;
    this.ivMuteCloseSoundCheck = ivMuteCloseSoundCheck;
    this.ivProgressEffect = ivProgressEffect;
    this.llChargingWallpaper = llChargingWallpaper;
    this.llMuteCloseSound = llMuteCloseSound;
    this.llOptions = llOptions;
    this.recyclerview = recyclerview;
    this.tvAddProgressEffect = tvAddProgressEffect;
    this.tvBatteryLevel = tvBatteryLevel;
    this.tvChargingSetting = tvChargingSetting;
    this.tvCustomSound = tvCustomSound;
    this.tvProgressEffectName = tvProgressEffectName;
    this.tvPromptSoundName = tvPromptSoundName;
    this.tvSetNow = tvSetNow;
    this.tvSetPromptSound = tvSetPromptSound;
    this.tvTutorial = tvTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargingAnimationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root is created without layout params
    // from any container; the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargingAnimationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; a non-null parent only shapes layout params
    // here, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_charging_animation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargingAnimationDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks to the throw below while id still holds that lookup's ID. Trace: if
    // buttonLayout and fl_progress_effect are found but iv_back is not, id equals R.id.iv_back at
    // the break, and the later views are never searched for.
    missingId: {
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // Resource IDs here are snake_case while the fields are camelCase. id is assigned before the
      // lookup so that a miss reports this ID and not the previous one.
      id = R.id.fl_progress_effect;
      FrameLayout flProgressEffect = ViewBindings.findChildViewById(rootView, id);
      if (flProgressEffect == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_charging_wallpaper_check;
      ImageView ivChargingWallpaperCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivChargingWallpaperCheck == null) {
        break missingId;
      }

      id = R.id.iv_mute_close_sound_check;
      ImageView ivMuteCloseSoundCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteCloseSoundCheck == null) {
        break missingId;
      }

      id = R.id.iv_progress_effect;
      ImageView ivProgressEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressEffect == null) {
        break missingId;
      }

      id = R.id.ll_charging_wallpaper;
      LinearLayout llChargingWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (llChargingWallpaper == null) {
        break missingId;
      }

      id = R.id.ll_mute_close_sound;
      LinearLayout llMuteCloseSound = ViewBindings.findChildViewById(rootView, id);
      if (llMuteCloseSound == null) {
        break missingId;
      }

      id = R.id.ll_options;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_add_progress_effect;
      TextView tvAddProgressEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvAddProgressEffect == null) {
        break missingId;
      }

      id = R.id.tv_battery_level;
      TextView tvBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryLevel == null) {
        break missingId;
      }

      id = R.id.tv_charging_setting;
      TextView tvChargingSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvChargingSetting == null) {
        break missingId;
      }

      id = R.id.tv_custom_sound;
      TextView tvCustomSound = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomSound == null) {
        break missingId;
      }

      id = R.id.tv_progress_effect_name;
      TextView tvProgressEffectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressEffectName == null) {
        break missingId;
      }

      id = R.id.tv_prompt_sound_name;
      TextView tvPromptSoundName = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptSoundName == null) {
        break missingId;
      }

      id = R.id.tv_set_now;
      TextView tvSetNow = ViewBindings.findChildViewById(rootView, id);
      if (tvSetNow == null) {
        break missingId;
      }

      id = R.id.tv_set_prompt_sound;
      TextView tvSetPromptSound = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPromptSound == null) {
        break missingId;
      }

      // The last required lookup. Reaching the return below means all nineteen views were found.
      id = R.id.tv_tutorial;
      ImageView tvTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorial == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a different root type throws
      // ClassCastException even when every child was found.
      return new ActivityChargingAnimationDetailBinding((ConstraintLayout) rootView, buttonLayout,
          flProgressEffect, ivBack, ivChargingWallpaperCheck, ivMuteCloseSoundCheck,
          ivProgressEffect, llChargingWallpaper, llMuteCloseSound, llOptions, recyclerview,
          tvAddProgressEffect, tvBatteryLevel, tvChargingSetting, tvCustomSound,
          tvProgressEffectName, tvPromptSoundName, tvSetNow, tvSetPromptSound, tvTutorial);
    }
    // getResourceName gives the full package:type/entry form of the ID, which concat appends to
    // the fixed prefix to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
