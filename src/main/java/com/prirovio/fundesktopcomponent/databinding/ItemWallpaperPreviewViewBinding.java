/*
 * Binds the item_wallpaper_preview_view layout. Its FrameLayout root holds a loading indicator, a
 * media PlayerView, four app-specific preview views, two TextClocks, a RecyclerView, and many
 * button rows, icons and labels. inflate builds the tree and calls bind, which resolves 42
 * required child ids one after another and passes them all to the private constructor. If any one
 * is missing, no binding is created, so an instance always has every field set. The fields are
 * final and point into a single inflated tree, so inflating the layout again needs a new binding.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;
import com.prirovio.fundesktopcomponent.wallpaper.view.ClockPreviewView;
import com.prirovio.fundesktopcomponent.wallpaper.view.GravityWallpaperPreviewView;
import com.prirovio.fundesktopcomponent.wallpaper.view.LenticularWallpaperPreviewView;
import com.prirovio.fundesktopcomponent.wallpaper.view.TouchWallpaperPreviewView;
import com.wang.avi.AVLoadingIndicatorView;

public final class ItemWallpaperPreviewViewBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to FrameLayout, and it is exposed only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView aviLoading;

  @NonNull
  public final LinearLayout bottomButtonLayout;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ConstraintLayout callPreviewLayout;

  @NonNull
  public final ConstraintLayout clDetail;

  /**
   * ClockPreviewView and the gravity, lenticular and touch preview views are built by the inflater
   * from the layout, so their constructors have already run by the time bind searches for them.
   */
  @NonNull
  public final ClockPreviewView clockPreview;

  @NonNull
  public final TextClock dateText;

  @NonNull
  public final ConstraintLayout gifTips;

  @NonNull
  public final GravityWallpaperPreviewView gravityPreview;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final ImageView ivBgPreview;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivSmallVip;

  @NonNull
  public final TextView kefuTv;

  @NonNull
  public final LenticularWallpaperPreviewView lenticularPreview;

  @NonNull
  public final LinearLayout llCollection;

  @NonNull
  public final LinearLayout llLine01;

  @NonNull
  public final LinearLayout llLine02;

  @NonNull
  public final LinearLayout llLine03;

  /**
   * Despite the ll prefix, this field is a ConstraintLayout, which matches the type bind looks up,
   * so code that treats it as a LinearLayout will not compile.
   */
  @NonNull
  public final ConstraintLayout llSave;

  @NonNull
  public final LinearLayout llSetChargingAnimation;

  @NonNull
  public final LinearLayout llSetKeyboardSkin;

  @NonNull
  public final LinearLayout llSetWallpaper;

  /**
   * Nothing in this class gives the PlayerView a player, so it shows no media until a caller
   * attaches one.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final TextView text1;

  @NonNull
  public final ConstraintLayout timeDate;

  /**
   * Nothing here sets an adapter or layout manager on this RecyclerView, so it stays empty until a
   * caller sets them.
   */
  @NonNull
  public final RecyclerView timeSlotBar;

  /**
   * TextClock updates its own text while it is attached to a window, so callers do not need to
   * refresh timeText or dateText on a timer.
   */
  @NonNull
  public final TextClock timeText;

  @NonNull
  public final TouchWallpaperPreviewView touchPreview;

  @NonNull
  public final TextView tvCalling;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvSetChatSkin;

  @NonNull
  public final TextView tvSlotDate;

  @NonNull
  public final TextView tvSlotPreviewTime;

  @NonNull
  public final ImageView vipIv;

  /**
   * The constructor is private, so every instance comes from bind, which guarantees that no
   * argument is null. Many arguments share a type such as TextView, so swapping two of them still
   * compiles but binds the wrong views; the argument order here must match the order of the call
   * in bind.
   */
  private ItemWallpaperPreviewViewBinding(@NonNull FrameLayout rootView,
      @NonNull AVLoadingIndicatorView aviLoading, @NonNull LinearLayout bottomButtonLayout,
      @NonNull LinearLayout buttonLayout, @NonNull ConstraintLayout callPreviewLayout,
      @NonNull ConstraintLayout clDetail, @NonNull ClockPreviewView clockPreview,
      @NonNull TextClock dateText, @NonNull ConstraintLayout gifTips,
      @NonNull GravityWallpaperPreviewView gravityPreview, @NonNull ImageView image1,
      @NonNull ImageView imgView, @NonNull ImageView ivBgPreview, @NonNull ImageView ivCollection,
      @NonNull ImageView ivSave, @NonNull ImageView ivSmallVip, @NonNull TextView kefuTv,
      @NonNull LenticularWallpaperPreviewView lenticularPreview, @NonNull LinearLayout llCollection,
      @NonNull LinearLayout llLine01, @NonNull LinearLayout llLine02,
      @NonNull LinearLayout llLine03, @NonNull ConstraintLayout llSave,
      @NonNull LinearLayout llSetChargingAnimation, @NonNull LinearLayout llSetKeyboardSkin,
      @NonNull LinearLayout llSetWallpaper, @NonNull PlayerView playerView,
      @NonNull TextView shareTv, @NonNull TextView text1, @NonNull ConstraintLayout timeDate,
      @NonNull RecyclerView timeSlotBar, @NonNull TextClock timeText,
      @NonNull TouchWallpaperPreviewView touchPreview, @NonNull TextView tvCalling,
      @NonNull TextView tvCollection, @NonNull TextView tvLunar, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvSave, @NonNull TextView tvSet, @NonNull TextView tvSetChatSkin,
      @NonNull TextView tvSlotDate, @NonNull TextView tvSlotPreviewTime,
      @NonNull ImageView vipIv) {
    this.rootView = rootView;
    this.aviLoading = aviLoading;
    this.bottomButtonLayout = bottomButtonLayout;
    this.buttonLayout = buttonLayout;
    this.callPreviewLayout = callPreviewLayout;
    this.clDetail = clDetail;
    this.clockPreview = clockPreview;
    this.dateText = dateText;
    this.gifTips = gifTips;
    this.gravityPreview = gravityPreview;
    this.image1 = image1;
    this.imgView = imgView;
    this.ivBgPreview = ivBgPreview;
    this.ivCollection = ivCollection;
    this.ivSave = ivSave;
    this.ivSmallVip = ivSmallVip;
    this.kefuTv = kefuTv;
    this.lenticularPreview = lenticularPreview;
    this.llCollection = llCollection;
    this.llLine01 = llLine01;
    this.llLine02 = llLine02;
    this.llLine03 = llLine03;
    this.llSave = llSave;
    this.llSetChargingAnimation = llSetChargingAnimation;
    this.llSetKeyboardSkin = llSetKeyboardSkin;
    this.llSetWallpaper = llSetWallpaper;
    this.playerView = playerView;
    this.shareTv = shareTv;
    this.text1 = text1;
    this.timeDate = timeDate;
    this.timeSlotBar = timeSlotBar;
    this.timeText = timeText;
    this.touchPreview = touchPreview;
    this.tvCalling = tvCalling;
    this.tvCollection = tvCollection;
    this.tvLunar = tvLunar;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvSave = tvSave;
    this.tvSet = tvSet;
    this.tvSetChatSkin = tvSetChatSkin;
    this.tvSlotDate = tvSlotDate;
    this.tvSlotPreviewTime = tvSlotPreviewTime;
    this.vipIv = vipIv;
  }

  /**
   * Returns FrameLayout instead of View, so callers can use FrameLayout methods on the root
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperPreviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the layout_* attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_wallpaper_preview_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperPreviewViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // The ids are checked in alphabetical order of their resource names, not in the order they
    // appear in the layout, so "first missing" refers to this sequence.
    missingId: {
      id = R.id.aviLoading;
      // The lookup's result type is inferred from the variable it is assigned to. A view that
      // exists under this id but has another class throws ClassCastException at the assignment and
      // never reaches the missing-id message.
      AVLoadingIndicatorView aviLoading = ViewBindings.findChildViewById(rootView, id);
      if (aviLoading == null) {
        break missingId;
      }

      id = R.id.bottomButtonLayout;
      LinearLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.callPreviewLayout;
      ConstraintLayout callPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (callPreviewLayout == null) {
        break missingId;
      }

      id = R.id.cl_detail;
      ConstraintLayout clDetail = ViewBindings.findChildViewById(rootView, id);
      if (clDetail == null) {
        break missingId;
      }

      id = R.id.clock_preview;
      // The layout must declare this exact class or a subclass of it under clock_preview; the
      // gravity, lenticular and touch preview lookups below have the same requirement.
      ClockPreviewView clockPreview = ViewBindings.findChildViewById(rootView, id);
      if (clockPreview == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextClock dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.gif_tips;
      ConstraintLayout gifTips = ViewBindings.findChildViewById(rootView, id);
      if (gifTips == null) {
        break missingId;
      }

      id = R.id.gravity_preview;
      GravityWallpaperPreviewView gravityPreview = ViewBindings.findChildViewById(rootView, id);
      if (gravityPreview == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.img_view;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.iv_bg_preview;
      ImageView ivBgPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivBgPreview == null) {
        break missingId;
      }

      id = R.id.iv_collection;
      ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_small_vip;
      ImageView ivSmallVip = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallVip == null) {
        break missingId;
      }

      id = R.id.kefuTv;
      TextView kefuTv = ViewBindings.findChildViewById(rootView, id);
      if (kefuTv == null) {
        break missingId;
      }

      id = R.id.lenticular_preview;
      LenticularWallpaperPreviewView lenticularPreview = ViewBindings.findChildViewById(rootView, id);
      if (lenticularPreview == null) {
        break missingId;
      }

      id = R.id.ll_collection;
      LinearLayout llCollection = ViewBindings.findChildViewById(rootView, id);
      if (llCollection == null) {
        break missingId;
      }

      id = R.id.ll_line01;
      LinearLayout llLine01 = ViewBindings.findChildViewById(rootView, id);
      if (llLine01 == null) {
        break missingId;
      }

      id = R.id.ll_line02;
      LinearLayout llLine02 = ViewBindings.findChildViewById(rootView, id);
      if (llLine02 == null) {
        break missingId;
      }

      id = R.id.ll_line03;
      LinearLayout llLine03 = ViewBindings.findChildViewById(rootView, id);
      if (llLine03 == null) {
        break missingId;
      }

      id = R.id.ll_save;
      // The view with id ll_save must be a ConstraintLayout or a subclass. A LinearLayout under
      // this id would throw ClassCastException here rather than being reported as missing.
      ConstraintLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.ll_set_charging_animation;
      LinearLayout llSetChargingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (llSetChargingAnimation == null) {
        break missingId;
      }

      id = R.id.ll_set_keyboard_skin;
      LinearLayout llSetKeyboardSkin = ViewBindings.findChildViewById(rootView, id);
      if (llSetKeyboardSkin == null) {
        break missingId;
      }

      id = R.id.ll_set_wallpaper;
      LinearLayout llSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (llSetWallpaper == null) {
        break missingId;
      }

      id = R.id.player_view;
      // player_view must be the media3 PlayerView, not a player view class from another library.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.shareTv;
      TextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.time_date;
      ConstraintLayout timeDate = ViewBindings.findChildViewById(rootView, id);
      if (timeDate == null) {
        break missingId;
      }

      id = R.id.time_slot_bar;
      // time_slot_bar must be the androidx RecyclerView class.
      RecyclerView timeSlotBar = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotBar == null) {
        break missingId;
      }

      id = R.id.timeText;
      // timeText and dateText are both TextClock, so a plain TextView declared under either id
      // fails the type check here.
      TextClock timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.touch_preview;
      TouchWallpaperPreviewView touchPreview = ViewBindings.findChildViewById(rootView, id);
      if (touchPreview == null) {
        break missingId;
      }

      id = R.id.tv_calling;
      TextView tvCalling = ViewBindings.findChildViewById(rootView, id);
      if (tvCalling == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tv_set_chat_skin;
      TextView tvSetChatSkin = ViewBindings.findChildViewById(rootView, id);
      if (tvSetChatSkin == null) {
        break missingId;
      }

      id = R.id.tv_slot_date;
      TextView tvSlotDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSlotDate == null) {
        break missingId;
      }

      id = R.id.tv_slot_preview_time;
      TextView tvSlotPreviewTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSlotPreviewTime == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means all 42 lookups found a view of the
      // expected type.
      id = R.id.vipIv;
      ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIv == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException even after
      // every child was found.
      return new ItemWallpaperPreviewViewBinding((FrameLayout) rootView, aviLoading,
          bottomButtonLayout, buttonLayout, callPreviewLayout, clDetail, clockPreview, dateText,
          gifTips, gravityPreview, image1, imgView, ivBgPreview, ivCollection, ivSave, ivSmallVip,
          kefuTv, lenticularPreview, llCollection, llLine01, llLine02, llLine03, llSave,
          llSetChargingAnimation, llSetKeyboardSkin, llSetWallpaper, playerView, shareTv, text1,
          timeDate, timeSlotBar, timeText, touchPreview, tvCalling, tvCollection, tvLunar,
          tvPhoneNumber, tvSave, tvSet, tvSetChatSkin, tvSlotDate, tvSlotPreviewTime, vipIv);
    }
    // Example: if tv_lunar and vipIv are both missing, the block stops at tv_lunar and the message
    // names only that id. Once tv_lunar is added, the next call to bind reports vipIv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
