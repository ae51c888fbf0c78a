/*
 * Inflates activity_mini_keyboard_skin_setup and gathers eleven of its views under a
 * ConstraintLayout root: a seek bar with two labels, a video player view, a wallpaper image and
 * several containers. inflate always ends in bind, and bind fetches each view by id one after
 * another. It stops at the first absent view and throws a NullPointerException with its resource
 * name. Only when all eleven are found does it call the private constructor, and getRoot hands
 * back the root that bind was given.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * 小键盘皮肤设置页的 ViewBinding 类。通过绑定类，可以直接引用 XML 中所有带有 android:id 的控件，
 * 无需手写 findViewById。
 * <p>比如 XML 里写了 android:id="@+id/btn_apply"，这里就对应一个 public final TextView btnApply 字段。
 * <p>规则：把下划线的 id 名称（如 btn_apply）转换为小驼峰（btnApply），使用时用 binding.btnApply 访问即可。
 */
public final class ActivityMiniKeyboardSkinSetupBinding implements ViewBinding {
  /**
   * 最顶层根布局，类型为 ConstraintLayout。
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 控制条容器。
   */
  @NonNull
  public final ConstraintLayout barLayout;

  /**
   * “应用”按钮。
   */
  @NonNull
  public final TextView btnApply;

  /**
   * 键盘遮罩层容器。
   */
  @NonNull
  public final FrameLayout flKeyboardOverlay;

  /**
   * 预览区域容器。
   */
  @NonNull
  public final ConstraintLayout flPreview;

  /**
   * 返回按钮。
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * 壁纸图片视图。
   */
  @NonNull
  public final ImageView ivWallpaper;

  /**
   * 教程说明文字。
   */
  @NonNull
  public final TextView jiaochengTv;

  /** 背景视频播放视图。 */
  @NonNull
  public final PlayerView playerWallpaper;

  /**
   * 透明度拖动条。
   */
  @NonNull
  public final SeekBar seekAlpha;

  /**
   * 显示“透明度”文字的标签。
   */
  @NonNull
  public final TextView tvAlphaLabel;

  /**
   * 显示当前透明度数值。
   */
  @NonNull
  public final TextView tvAlphaValue;

  /**
   * Takes views already checked by bind; parameter order mirrors field order, and code outside the
   * class cannot reach it.
   */
  private ActivityMiniKeyboardSkinSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout barLayout, @NonNull TextView btnApply,
      @NonNull FrameLayout flKeyboardOverlay, @NonNull ConstraintLayout flPreview,
      @NonNull ImageView ivBack, @NonNull ImageView ivWallpaper, @NonNull TextView jiaochengTv,
      @NonNull PlayerView playerWallpaper, @NonNull SeekBar seekAlpha,
      @NonNull TextView tvAlphaLabel, @NonNull TextView tvAlphaValue) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.btnApply = btnApply;
    this.flKeyboardOverlay = flKeyboardOverlay;
    this.flPreview = flPreview;
    this.ivBack = ivBack;
    this.ivWallpaper = ivWallpaper;
    this.jiaochengTv = jiaochengTv;
    this.playerWallpaper = playerWallpaper;
    this.seekAlpha = seekAlpha;
    this.tvAlphaLabel = tvAlphaLabel;
    this.tvAlphaValue = tvAlphaValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMiniKeyboardSkinSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and its top-level layout
    // params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMiniKeyboardSkinSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the inflater returns the inflated root itself rather
    // than parent; attaching, when asked for, is done by addView below.
    View root = inflater.inflate(R.layout.activity_mini_keyboard_skin_setup, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMiniKeyboardSkinSetupBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block at the first one that is missing.
    int id;
    // id is assigned before every lookup, so when a break leaves the block it names the view that
    // was not found.
    missingId: {
      // This id, like jiaochengTv, is already written in camel case in the layout, so field, local
      // and id share one name.
      id = R.id.barLayout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.fl_keyboard_overlay;
      FrameLayout flKeyboardOverlay = ViewBindings.findChildViewById(rootView, id);
      if (flKeyboardOverlay == null) {
        break missingId;
      }

      id = R.id.fl_preview;
      // Although named with an fl prefix, this view is fetched as a ConstraintLayout; a different
      // class in the layout throws ClassCastException here.
      ConstraintLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_wallpaper;
      ImageView ivWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaper == null) {
        break missingId;
      }

      id = R.id.jiaochengTv;
      TextView jiaochengTv = ViewBindings.findChildViewById(rootView, id);
      if (jiaochengTv == null) {
        break missingId;
      }

      id = R.id.player_wallpaper;
      PlayerView playerWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (playerWallpaper == null) {
        break missingId;
      }

      id = R.id.seek_alpha;
      // Only the reference is stored; range, progress and listeners on the seek bar are left to
      // the caller.
      SeekBar seekAlpha = ViewBindings.findChildViewById(rootView, id);
      if (seekAlpha == null) {
        break missingId;
      }

      id = R.id.tv_alpha_label;
      TextView tvAlphaLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlphaLabel == null) {
        break missingId;
      }

      id = R.id.tv_alpha_value;
      TextView tvAlphaValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAlphaValue == null) {
        break missingId;
      }

      // All eleven lookups succeeded at this point; the cast of rootView fails with
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityMiniKeyboardSkinSetupBinding((ConstraintLayout) rootView, barLayout,
          btnApply, flKeyboardOverlay, flPreview, ivBack, ivWallpaper, jiaochengTv, playerWallpaper,
          seekAlpha, tvAlphaLabel, tvAlphaValue);
    }
    // Example: if btn_apply is found but fl_keyboard_overlay is not, id equals
    // R.id.fl_keyboard_overlay here, and the thrown message ends with that entry's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
