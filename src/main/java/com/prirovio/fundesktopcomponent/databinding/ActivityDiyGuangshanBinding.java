/*
 * Binds the activity_diy_guangshan layout, whose children include a RecyclerView and several text
 * views. Either inflate overload produces the tree and defers to bind. bind walks eight IDs and
 * stops at the first one not present. Otherwise it wraps the root and every found view in a new
 * instance, whose fields are never reassigned.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityDiyGuangshanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView btnSetWallpaper;

  @NonNull
  public final TextView jiaochengTv;

  /**
   * Exposed as a plain RecyclerView; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvPhotoTitle;

  /**
   * Arguments are in the same order as the lookups in bind.
   */
  private ActivityDiyGuangshanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull ConstraintLayout barLayout,
      @NonNull TextView btnSetWallpaper, @NonNull TextView jiaochengTv,
      @NonNull RecyclerView rvPhotos, @NonNull TextView text1, @NonNull TextView tvHint,
      @NonNull TextView tvPhotoTitle) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.btnSetWallpaper = btnSetWallpaper;
    this.jiaochengTv = jiaochengTv;
    this.rvPhotos = rvPhotos;
    this.text1 = text1;
    this.tvHint = tvHint;
    this.tvPhotoTitle = tvPhotoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyGuangshanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyGuangshanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it shape the root's layout params even though attachment is deferred to
    // the addView call below.
    View root = inflater.inflate(R.layout.activity_diy_guangshan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyGuangshanBinding bind(@NonNull View rootView) {
    int id;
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

      // The layout ID uses underscores while the field is camel-cased; the error message prints
      // the ID's resource name, such as btn_set_wallpaper, not the field name.
      id = R.id.btn_set_wallpaper;
      TextView btnSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (btnSetWallpaper == null) {
        break missingId;
      }

      id = R.id.jiaochengTv;
      TextView jiaochengTv = ViewBindings.findChildViewById(rootView, id);
      if (jiaochengTv == null) {
        break missingId;
      }

      // If this RecyclerView is absent, the lookups after it never run and the exception names
      // rv_photos.
      id = R.id.rv_photos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_photo_title;
      TextView tvPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoTitle == null) {
        break missingId;
      }

      return new ActivityDiyGuangshanBinding((ConstraintLayout) rootView, backIv, barLayout,
          btnSetWallpaper, jiaochengTv, rvPhotos, text1, tvHint, tvPhotoTitle);
    }
    // Reached only through a break; the message joins the fixed prefix with the resource name,
    // ending in id/tv_hint when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
