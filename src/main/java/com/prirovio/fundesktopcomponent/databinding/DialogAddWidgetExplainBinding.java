/*
 * Wraps the dialog_add_widget_explain layout: a ConstraintLayout root holding a CardView, a media3
 * PlayerView, three ImageViews, three LinearLayouts and four TextViews. inflate creates the view
 * tree and hands its root to bind. bind resolves all twelve children by id in a fixed order and
 * builds the binding only when every one is present. The first absent child stops the search and
 * is named in a NullPointerException, so a layout change that drops or renames any of these ids
 * fails at bind time.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class DialogAddWidgetExplainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llNoMoreTips;

  @NonNull
  public final LinearLayout llSaveWidget;

  /**
   * Typed as the media3 PlayerView, so the lookup for player_view yields it without an explicit
   * cast. A view of another class under that id throws ClassCastException at the assignment in
   * bind.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvKnow;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToDesktop;

  private DialogAddWidgetExplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivChecked, @NonNull ImageView ivClose,
      @NonNull ImageView ivVip, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llNoMoreTips, @NonNull LinearLayout llSaveWidget,
      @NonNull PlayerView playerView, @NonNull TextView tvInfo, @NonNull TextView tvKnow,
      @NonNull TextView tvTitle, @NonNull TextView tvToDesktop) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivChecked = ivChecked;
    this.ivClose = ivClose;
    this.ivVip = ivVip;
    this.llAction = llAction;
    this.llNoMoreTips = llNoMoreTips;
    this.llSaveWidget = llSaveWidget;
    this.playerView = playerView;
    this.tvInfo = tvInfo;
    this.tvKnow = tvKnow;
    this.tvTitle = tvTitle;
    this.tvToDesktop = tvToDesktop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddWidgetExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddWidgetExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When non-null, parent lends its layout parameters to the root; adding to it is done
    // separately below. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_add_widget_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddWidgetExplainBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the id just searched. For instance, if
    // card_view and iv_checked are found but iv_close is not, the exception message ends in
    // id/iv_close and the remaining nine ids are never checked.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_no_more_tips;
      LinearLayout llNoMoreTips = ViewBindings.findChildViewById(rootView, id);
      if (llNoMoreTips == null) {
        break missingId;
      }

      id = R.id.ll_save_widget;
      LinearLayout llSaveWidget = ViewBindings.findChildViewById(rootView, id);
      if (llSaveWidget == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_know;
      TextView tvKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_to_desktop;
      TextView tvToDesktop = ViewBindings.findChildViewById(rootView, id);
      if (tvToDesktop == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all twelve lookups pass, so a wrong root
      // type shows up here as ClassCastException.
      return new DialogAddWidgetExplainBinding((ConstraintLayout) rootView, cardView, ivChecked,
          ivClose, ivVip, llAction, llNoMoreTips, llSaveWidget, playerView, tvInfo, tvKnow,
          tvTitle, tvToDesktop);
    }
    // getResourceName converts the int id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
