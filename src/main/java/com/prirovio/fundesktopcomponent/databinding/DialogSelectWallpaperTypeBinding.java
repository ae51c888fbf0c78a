/*
 * Binds the dialog_select_wallpaper_type layout, a LinearLayout root with four TextViews beneath
 * it. inflate creates the tree and hands it to bind. bind finds each TextView by id and returns a
 * fully populated binding, or throws naming the first id that is missing, so callers never see a
 * null field.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class DialogSelectWallpaperTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAllWallpaper;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDeskWallpaper;

  @NonNull
  public final TextView tvLockWallpaper;

  private DialogSelectWallpaperTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAllWallpaper, @NonNull TextView tvCancel,
      @NonNull TextView tvDeskWallpaper, @NonNull TextView tvLockWallpaper) {
    this.rootView = rootView;
    this.tvAllWallpaper = tvAllWallpaper;
    this.tvCancel = tvCancel;
    this.tvDeskWallpaper = tvDeskWallpaper;
    this.tvLockWallpaper = tvLockWallpaper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectWallpaperTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectWallpaperTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; if attachToParent is true, the next line adds the
    // root, and parent must not be null.
    View root = inflater.inflate(R.layout.dialog_select_wallpaper_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectWallpaperTypeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order tv_all_wallpaper, tv_cancel, tv_desk_wallpaper, tv_lock_wallpaper;
    // the first null breaks out to the throw and skips the rest.
    missingId: {
      id = R.id.tv_all_wallpaper;
      TextView tvAllWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvAllWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_desk_wallpaper;
      TextView tvDeskWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvDeskWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_lock_wallpaper;
      TextView tvLockWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvLockWallpaper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout, even when all
      // four children exist.
      return new DialogSelectWallpaperTypeBinding((LinearLayout) rootView, tvAllWallpaper, tvCancel,
          tvDeskWallpaper, tvLockWallpaper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
