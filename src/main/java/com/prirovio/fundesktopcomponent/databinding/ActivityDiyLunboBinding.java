/*
 * Binds the activity_diy_lunbo layout, which holds two ConstraintLayout rows, their value text
 * views, a RecyclerView and a wallpaper button. inflate produces the tree, and bind checks eleven
 * child IDs one after another. The first absent ID aborts with a NullPointerException. Otherwise
 * the root and all views go into one instance whose fields are never reassigned.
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

public final class ActivityDiyLunboBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView btnSetWallpaper;

  /**
   * Row container; findChildViewById searches the whole subtree, so tvFrequencyValue is found
   * whether or not it sits inside this row.
   */
  @NonNull
  public final ConstraintLayout rowFrequency;

  /**
   * Looked up on its own, like rowFrequency, independent of tvModeValue.
   */
  @NonNull
  public final ConstraintLayout rowMode;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView tvFrequencyValue;

  @NonNull
  public final TextView tvModeValue;

  @NonNull
  public final TextView tvPhotoTitle;

  /**
   * Twelve parameters, the root plus eleven children, in the order bind resolves them.
   */
  private ActivityDiyLunboBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ConstraintLayout barLayout, @NonNull TextView btnSetWallpaper,
      @NonNull ConstraintLayout rowFrequency, @NonNull ConstraintLayout rowMode,
      @NonNull RecyclerView rvPhotos, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView tvFrequencyValue, @NonNull TextView tvModeValue,
      @NonNull TextView tvPhotoTitle) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.btnSetWallpaper = btnSetWallpaper;
    this.rowFrequency = rowFrequency;
    this.rowMode = rowMode;
    this.rvPhotos = rvPhotos;
    this.text1 = text1;
    this.text2 = text2;
    this.tvFrequencyValue = tvFrequencyValue;
    this.tvModeValue = tvModeValue;
    this.tvPhotoTitle = tvPhotoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyLunboBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent; attachToParent false keeps the null parent
    // from ever reaching addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyLunboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false in the inflater call, so only the check below decides
    // whether the root is attached.
    View root = inflater.inflate(R.layout.activity_diy_lunbo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyLunboBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups follow, each a find-then-check step. A failure at step k means steps 1 to k-1
    // succeeded, so with row_mode missing the message names row_mode even if later views are also
    // gone.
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

      id = R.id.btn_set_wallpaper;
      TextView btnSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (btnSetWallpaper == null) {
        break missingId;
      }

      // The ID constant, row_frequency, is what reaches the error text, not the field name
      // rowFrequency.
      id = R.id.row_frequency;
      ConstraintLayout rowFrequency = ViewBindings.findChildViewById(rootView, id);
      if (rowFrequency == null) {
        break missingId;
      }

      id = R.id.row_mode;
      ConstraintLayout rowMode = ViewBindings.findChildViewById(rootView, id);
      if (rowMode == null) {
        break missingId;
      }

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

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tv_frequency_value;
      TextView tvFrequencyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequencyValue == null) {
        break missingId;
      }

      id = R.id.tv_mode_value;
      TextView tvModeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvModeValue == null) {
        break missingId;
      }

      id = R.id.tv_photo_title;
      TextView tvPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoTitle == null) {
        break missingId;
      }

      // Every local passed here was checked non-null above, which the NonNull annotations on the
      // fields rely on.
      return new ActivityDiyLunboBinding((ConstraintLayout) rootView, backIv, barLayout,
          btnSetWallpaper, rowFrequency, rowMode, rvPhotos, text1, text2, tvFrequencyValue,
          tvModeValue, tvPhotoTitle);
    }
    // Converts the failing int ID into its resource name; a successful bind never reaches this
    // line because the return above exits first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
