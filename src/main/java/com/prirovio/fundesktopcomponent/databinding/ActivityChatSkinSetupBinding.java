/*
 * Gives typed access to the views of the activity_chat_skin_setup layout. These are a back icon,
 * an apply text, two target rows (llTargetQq and llTargetWechat with their icons), preview images,
 * a media3 PlayerView, an alpha SeekBar with label and value text, and an embedded preview toggle.
 * inflate inflates the layout and passes the root to bind. bind resolves eighteen direct views by
 * id plus one included layout, which it wraps in its own binding, and builds the instance only
 * when all succeed.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityChatSkinSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The id btn_apply resolves to a TextView, so the layout may declare a TextView or any subclass
   * of it, such as Button, there.
   */
  @NonNull
  public final TextView btnApply;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChatMockPreview;

  @NonNull
  public final ImageView ivSkinOverlay;

  @NonNull
  public final ImageView ivTargetQq;

  @NonNull
  public final ImageView ivTargetWechat;

  @NonNull
  public final ImageView jaochengIv;

  @NonNull
  public final LinearLayout llManualSetup;

  @NonNull
  public final LinearLayout llSkinCustomize;

  @NonNull
  public final LinearLayout llTargetQq;

  @NonNull
  public final LinearLayout llTargetWechat;

  /**
   * Only the view is bound here; no player is attached to it in this class.
   */
  @NonNull
  public final PlayerView playerWallpaper;

  /**
   * Unlike the other fields, this is a nested binding rather than a View, so callers reach the
   * toggle's inner views through it.
   */
  @NonNull
  public final ViewChatSkinPreviewToggleBinding previewToggle;

  @NonNull
  public final SeekBar seekAlpha;

  @NonNull
  public final TextView tvAlphaLabel;

  @NonNull
  public final TextView tvAlphaValue;

  @NonNull
  public final TextView tvChatSkinPreview;

  @NonNull
  public final TextView tvSkinOnlyNoVoice;

  @NonNull
  public final TextView tvTargetLabel;

  /**
   * Arguments arrive in the same order as the lookups in bind. Several share the ImageView,
   * LinearLayout or TextView types, so a swap would compile and silently wire the wrong view.
   */
  private ActivityChatSkinSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnApply, @NonNull ImageView ivBack,
      @NonNull ImageView ivChatMockPreview, @NonNull ImageView ivSkinOverlay,
      @NonNull ImageView ivTargetQq, @NonNull ImageView ivTargetWechat,
      @NonNull ImageView jaochengIv, @NonNull LinearLayout llManualSetup,
      @NonNull LinearLayout llSkinCustomize, @NonNull LinearLayout llTargetQq,
      @NonNull LinearLayout llTargetWechat, @NonNull PlayerView playerWallpaper,
      @NonNull ViewChatSkinPreviewToggleBinding previewToggle, @NonNull SeekBar seekAlpha,
      @NonNull TextView tvAlphaLabel, @NonNull TextView tvAlphaValue,
      @NonNull TextView tvChatSkinPreview, @NonNull TextView tvSkinOnlyNoVoice,
      @NonNull TextView tvTargetLabel) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.ivBack = ivBack;
    this.ivChatMockPreview = ivChatMockPreview;
    this.ivSkinOverlay = ivSkinOverlay;
    this.ivTargetQq = ivTargetQq;
    this.ivTargetWechat = ivTargetWechat;
    this.jaochengIv = jaochengIv;
    this.llManualSetup = llManualSetup;
    this.llSkinCustomize = llSkinCustomize;
    this.llTargetQq = llTargetQq;
    this.llTargetWechat = llTargetWechat;
    this.playerWallpaper = playerWallpaper;
    this.previewToggle = previewToggle;
    this.seekAlpha = seekAlpha;
    this.tvAlphaLabel = tvAlphaLabel;
    this.tvAlphaValue = tvAlphaValue;
    this.tvChatSkinPreview = tvChatSkinPreview;
    this.tvSkinOnlyNoVoice = tvSkinOnlyNoVoice;
    this.tvTargetLabel = tvTargetLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatSkinSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSkinSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root itself, which bind needs, instead
    // of the parent.
    View root = inflater.inflate(R.layout.activity_chat_skin_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatSkinSetupBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    missingId: {
      // Resource ids here are snake_case while fields are camelCase, so R.id.iv_chat_mock_preview
      // fills ivChatMockPreview. jaochengIv is the one id written in camelCase.
      id = R.id.btn_apply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_chat_mock_preview;
      ImageView ivChatMockPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivChatMockPreview == null) {
        break missingId;
      }

      id = R.id.iv_skin_overlay;
      ImageView ivSkinOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivSkinOverlay == null) {
        break missingId;
      }

      id = R.id.iv_target_qq;
      ImageView ivTargetQq = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetQq == null) {
        break missingId;
      }

      id = R.id.iv_target_wechat;
      ImageView ivTargetWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetWechat == null) {
        break missingId;
      }

      id = R.id.jaochengIv;
      ImageView jaochengIv = ViewBindings.findChildViewById(rootView, id);
      if (jaochengIv == null) {
        break missingId;
      }

      id = R.id.ll_manual_setup;
      LinearLayout llManualSetup = ViewBindings.findChildViewById(rootView, id);
      if (llManualSetup == null) {
        break missingId;
      }

      id = R.id.ll_skin_customize;
      LinearLayout llSkinCustomize = ViewBindings.findChildViewById(rootView, id);
      if (llSkinCustomize == null) {
        break missingId;
      }

      id = R.id.ll_target_qq;
      LinearLayout llTargetQq = ViewBindings.findChildViewById(rootView, id);
      if (llTargetQq == null) {
        break missingId;
      }

      id = R.id.ll_target_wechat;
      LinearLayout llTargetWechat = ViewBindings.findChildViewById(rootView, id);
      if (llTargetWechat == null) {
        break missingId;
      }

      id = R.id.player_wallpaper;
      PlayerView playerWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (playerWallpaper == null) {
        break missingId;
      }

      id = R.id.preview_toggle;
      // Typed as plain View because this id marks the root of an included layout, which is handed
      // to the nested bind below.
      View previewToggle = ViewBindings.findChildViewById(rootView, id);
      if (previewToggle == null) {
        break missingId;
      }
      // Runs before the remaining lookups. An exception thrown inside this nested bind leaves the
      // later ids unchecked and does not go through this method's missingId exit.
      ViewChatSkinPreviewToggleBinding binding_previewToggle = ViewChatSkinPreviewToggleBinding.bind(previewToggle);

      id = R.id.seek_alpha;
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

      id = R.id.tv_chat_skin_preview;
      TextView tvChatSkinPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvChatSkinPreview == null) {
        break missingId;
      }

      id = R.id.tv_skin_only_no_voice;
      TextView tvSkinOnlyNoVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvSkinOnlyNoVoice == null) {
        break missingId;
      }

      id = R.id.tv_target_label;
      TextView tvTargetLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetLabel == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. The nested binding object is passed in the slot
      // that holds the preview toggle.
      return new ActivityChatSkinSetupBinding((ConstraintLayout) rootView, btnApply, ivBack,
          ivChatMockPreview, ivSkinOverlay, ivTargetQq, ivTargetWechat, jaochengIv, llManualSetup,
          llSkinCustomize, llTargetQq, llTargetWechat, playerWallpaper, binding_previewToggle,
          seekAlpha, tvAlphaLabel, tvAlphaValue, tvChatSkinPreview, tvSkinOnlyNoVoice,
          tvTargetLabel);
    }
    // Names only the first id that failed. With both seek_alpha and tv_target_label absent, the
    // message reports seek_alpha.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
