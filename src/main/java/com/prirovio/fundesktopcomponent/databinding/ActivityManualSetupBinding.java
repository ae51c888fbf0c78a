/*
 * Inflates activity_manual_setup and binds its root plus sixteen child views to public final
 * fields, among them a media3 PlayerView, a CardView and a ProgressBar. Callers get an instance
 * only from inflate or bind: inflate builds the view tree, and bind resolves each child by id in
 * declaration order before handing them to the private constructor. A single missing view makes
 * bind throw a NullPointerException carrying that view's resource name, so a caller never sees a
 * partly filled object.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityManualSetupBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds the view found under R.id.layout; the field name does not follow that id, so edits to
   * the layout must keep the id layout, not layout_2.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final LinearLayout llAppTabs;

  /**
   * Nothing here attaches a player to this view or starts playback; that is left to whoever holds
   * the object.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvSaveTip;

  @NonNull
  public final TextView tvStepDescQq;

  @NonNull
  public final TextView tvStepDescWx;

  @NonNull
  public final TextView tvStepTitle;

  @NonNull
  public final TextView tvTabQq;

  @NonNull
  public final TextView tvTabWechat;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTryAuto;

  @NonNull
  public final ProgressBar videoLoading;

  private ActivityManualSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView btnComplete,
      @NonNull CardView cardView, @NonNull ImageView ivBack, @NonNull LinearLayout layout_2,
      @NonNull LinearLayout llAppTabs, @NonNull PlayerView playerView, @NonNull TextView tvSaveTip,
      @NonNull TextView tvStepDescQq, @NonNull TextView tvStepDescWx, @NonNull TextView tvStepTitle,
      @NonNull TextView tvTabQq, @NonNull TextView tvTabWechat, @NonNull TextView tvTitle,
      @NonNull TextView tvTryAuto, @NonNull ProgressBar videoLoading) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnComplete = btnComplete;
    this.cardView = cardView;
    this.ivBack = ivBack;
    this.layout_2 = layout_2;
    this.llAppTabs = llAppTabs;
    this.playerView = playerView;
    this.tvSaveTip = tvSaveTip;
    this.tvStepDescQq = tvStepDescQq;
    this.tvStepDescWx = tvStepDescWx;
    this.tvStepTitle = tvStepTitle;
    this.tvTabQq = tvTabQq;
    this.tvTabWechat = tvTabWechat;
    this.tvTitle = tvTitle;
    this.tvTryAuto = tvTryAuto;
    this.videoLoading = videoLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is built without a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the false flag keeps the inflater from adding the root,
    // while the parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_manual_setup, parent, false);
    // parent may be null only when attachToParent is false; otherwise this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualSetupBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block at the first one that is missing.
    int id;
    // Lookups run in the order the fields are declared, and that order decides which id is
    // reported when several views are missing.
    missingId: {
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The local is named layout2 while the field is layout_2; both refer to the view with id
      // R.id.layout.
      id = R.id.layout;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.ll_app_tabs;
      LinearLayout llAppTabs = ViewBindings.findChildViewById(rootView, id);
      if (llAppTabs == null) {
        break missingId;
      }

      id = R.id.player_view;
      // If the view under player_view is not a PlayerView, the typed assignment throws
      // ClassCastException before the null check runs.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tv_save_tip;
      TextView tvSaveTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveTip == null) {
        break missingId;
      }

      id = R.id.tv_step_desc_qq;
      TextView tvStepDescQq = ViewBindings.findChildViewById(rootView, id);
      if (tvStepDescQq == null) {
        break missingId;
      }

      id = R.id.tv_step_desc_wx;
      TextView tvStepDescWx = ViewBindings.findChildViewById(rootView, id);
      if (tvStepDescWx == null) {
        break missingId;
      }

      id = R.id.tv_step_title;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      id = R.id.tv_tab_qq;
      TextView tvTabQq = ViewBindings.findChildViewById(rootView, id);
      if (tvTabQq == null) {
        break missingId;
      }

      id = R.id.tv_tab_wechat;
      TextView tvTabWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvTabWechat == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_try_auto;
      TextView tvTryAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAuto == null) {
        break missingId;
      }

      id = R.id.video_loading;
      ProgressBar videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      // Nine of the parameters are TextView, so swapping two of them would compile yet wire a
      // field to the wrong view; the argument order must match the constructor's parameter list.
      return new ActivityManualSetupBinding((ConstraintLayout) rootView, bottomLayout, btnComplete,
          cardView, ivBack, layout2, llAppTabs, playerView, tvSaveTip, tvStepDescQq, tvStepDescWx,
          tvStepTitle, tvTabQq, tvTabWechat, tvTitle, tvTryAuto, videoLoading);
    }
    // For example, if btn_complete is absent, id still holds R.id.btn_complete from its last
    // assignment, and getResourceName turns it into a name ending in :id/btn_complete for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
