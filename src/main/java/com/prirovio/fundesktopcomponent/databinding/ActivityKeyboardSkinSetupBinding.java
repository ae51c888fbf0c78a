/*
 * Gives typed access to the views of the activity_keyboard_skin_setup layout through one final
 * field for each required child, including a media3 PlayerView, alongside the root
 * ConstraintLayout. inflate inflates the layout and passes the tree to bind, while bind can also
 * be called on an existing tree. bind checks fifteen ids in a fixed order and builds the instance
 * only when none is missing, so every field is non-null once construction succeeds. The first id
 * that is absent is reported by name in a NullPointerException.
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

public final class ActivityKeyboardSkinSetupBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout, so the layout's root element
   * has to be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final FrameLayout flKeyboardOverlay;

  /**
   * Declared as ConstraintLayout, so the view with id fl_preview must be a ConstraintLayout even
   * though its name starts with fl, and callers get ConstraintLayout methods on it.
   */
  @NonNull
  public final ConstraintLayout flPreview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDragHand;

  @NonNull
  public final ImageView ivDragHint;

  @NonNull
  public final ImageView ivWallpaper;

  @NonNull
  public final TextView jiaochengTv;

  /**
   * The PlayerView is bound like any other view. Attaching a player to it and releasing that
   * player are left to the code that uses this binding.
   */
  @NonNull
  public final PlayerView playerWallpaper;

  @NonNull
  public final SeekBar seekAlpha;

  @NonNull
  public final TextView tvAlphaLabel;

  @NonNull
  public final TextView tvAlphaValue;

  @NonNull
  public final TextView tvDragText;

  /**
   * Typed only as View, so callers get just the base View API on it unless they cast it.
   */
  @NonNull
  public final View viewOver;

  /**
   * Private, so bind is the only path to an instance, and it calls this constructor only after all
   * fifteen lookups have returned views. The parameter order must match bind's return statement
   * exactly, since several neighbouring parameters share a type.
   */
  private ActivityKeyboardSkinSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout barLayout, @NonNull TextView btnApply,
      @NonNull FrameLayout flKeyboardOverlay, @NonNull ConstraintLayout flPreview,
      @NonNull ImageView ivBack, @NonNull ImageView ivDragHand, @NonNull ImageView ivDragHint,
      @NonNull ImageView ivWallpaper, @NonNull TextView jiaochengTv,
      @NonNull PlayerView playerWallpaper, @NonNull SeekBar seekAlpha,
      @NonNull TextView tvAlphaLabel, @NonNull TextView tvAlphaValue, @NonNull TextView tvDragText,
      @NonNull View viewOver) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.btnApply = btnApply;
    this.flKeyboardOverlay = flKeyboardOverlay;
    this.flPreview = flPreview;
    this.ivBack = ivBack;
    this.ivDragHand = ivDragHand;
    this.ivDragHint = ivDragHint;
    this.ivWallpaper = ivWallpaper;
    this.jiaochengTv = jiaochengTv;
    this.playerWallpaper = playerWallpaper;
    this.seekAlpha = seekAlpha;
    this.tvAlphaLabel = tvAlphaLabel;
    this.tvAlphaValue = tvAlphaValue;
    this.tvDragText = tvDragText;
    this.viewOver = viewOver;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither attached nor given layout params by a container. The
   * caller must place it, for example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityKeyboardSkinSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout root instead of the
   * parent, which bind needs. The root is then added by hand only when asked. When attachToParent
   * is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityKeyboardSkinSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_keyboard_skin_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardSkinSetupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with a single
    // break. Because id is updated before each search, it always holds the id that came back null.
    missingId: {
      id = R.id.barLayout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      // Layout ids such as btn_apply are snake_case while the fields are camelCase, so renaming an
      // id in the layout means changing both the constant here and the field name.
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
      ConstraintLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_drag_hand;
      ImageView ivDragHand = ViewBindings.findChildViewById(rootView, id);
      if (ivDragHand == null) {
        break missingId;
      }

      id = R.id.iv_drag_hint;
      ImageView ivDragHint = ViewBindings.findChildViewById(rootView, id);
      if (ivDragHint == null) {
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

      id = R.id.tv_drag_text;
      TextView tvDragText = ViewBindings.findChildViewById(rootView, id);
      if (tvDragText == null) {
        break missingId;
      }

      id = R.id.view_over;
      View viewOver = ViewBindings.findChildViewById(rootView, id);
      if (viewOver == null) {
        break missingId;
      }

      // Reached only when every lookup in the block has returned a view.
      return new ActivityKeyboardSkinSetupBinding((ConstraintLayout) rootView, barLayout, btnApply,
          flKeyboardOverlay, flPreview, ivBack, ivDragHand, ivDragHint, ivWallpaper, jiaochengTv,
          playerWallpaper, seekAlpha, tvAlphaLabel, tvAlphaValue, tvDragText, viewOver);
    }
    // Builds a message such as Missing required view with ID:
    // com.prirovio.fundesktopcomponent:id/seek_alpha from the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
