/*
 * Binds the activity_my_keyboard_skin layout, giving typed references to its seven required
 * children, including a media3 PlayerView, plus the ConstraintLayout root. inflate creates the
 * tree and delegates to bind. bind looks up each child by id in declaration order and builds the
 * binding only once all are found; otherwise it throws, naming the first missing id. The fields
 * are final and set once in the private constructor, so a binding always reflects the tree it was
 * built from.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityMyKeyboardSkinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final FrameLayout flKeyboardOverlay;

  @NonNull
  public final ConstraintLayout flPreview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivWallpaper;

  /**
   * Typed as a media3 PlayerView, so the layout element with id player_wallpaper must be that
   * class or a subclass; because findChildViewById returns an unchecked generic type, a mismatch
   * surfaces as a ClassCastException inside bind.
   */
  @NonNull
  public final PlayerView playerWallpaper;

  private ActivityMyKeyboardSkinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout barLayout, @NonNull TextView btnDelete,
      @NonNull FrameLayout flKeyboardOverlay, @NonNull ConstraintLayout flPreview,
      @NonNull ImageView ivBack, @NonNull ImageView ivWallpaper,
      @NonNull PlayerView playerWallpaper) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.btnDelete = btnDelete;
    this.flKeyboardOverlay = flKeyboardOverlay;
    this.flPreview = flPreview;
    this.ivBack = ivBack;
    this.ivWallpaper = ivWallpaper;
    this.playerWallpaper = playerWallpaper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyKeyboardSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyKeyboardSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; actual attachment happens on the next step,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_keyboard_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyKeyboardSkinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id left at the resource just tried. For
    // example, a missing fl_preview leaves id equal to R.id.fl_preview after barLayout, btn_delete
    // and fl_keyboard_overlay succeeded, so the thrown message names fl_preview.
    missingId: {
      id = R.id.barLayout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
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

      id = R.id.iv_wallpaper;
      ImageView ivWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaper == null) {
        break missingId;
      }

      id = R.id.player_wallpaper;
      PlayerView playerWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (playerWallpaper == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast still fails if the layout's
      // top element is not a ConstraintLayout.
      return new ActivityMyKeyboardSkinBinding((ConstraintLayout) rootView, barLayout, btnDelete,
          flKeyboardOverlay, flPreview, ivBack, ivWallpaper, playerWallpaper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
