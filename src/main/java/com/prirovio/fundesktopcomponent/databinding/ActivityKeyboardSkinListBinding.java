/*
 * Gives typed references to the eight required views of the activity_keyboard_skin_list layout: a
 * pull-to-refresh container, two RecyclerViews and the surrounding bar and empty-state views. The
 * inflate overloads create the tree and pass its root to bind. bind looks up each id in a fixed
 * order and either builds the instance or throws, naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityKeyboardSkinListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final LinearLayout noResultLayout;

  /**
   * A SwipeRefreshLayout from androidx, so the view under refreshLayout must be that class or a
   * subclass, or assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Bound from the snake-case id rv_content, and rvTitle from rv_title. A search of the layout by
   * field name will not find them.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvTitle;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tutorialTv;

  /**
   * Private, so bind is the only way to get an instance; argument order mirrors the field list.
   */
  private ActivityKeyboardSkinListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull ConstraintLayout barLayout,
      @NonNull LinearLayout noResultLayout, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvTitle, @NonNull TextView titleTv,
      @NonNull TextView tutorialTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.noResultLayout = noResultLayout;
    this.refreshLayout = refreshLayout;
    this.rvContent = rvContent;
    this.rvTitle = rvTitle;
    this.titleTv = titleTv;
    this.tutorialTv = tutorialTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyboardSkinListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyboardSkinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself and attaching happens
    // only on the next step.
    View root = inflater.inflate(R.layout.activity_keyboard_skin_list, parent, false);
    // Requires a non-null parent whenever attachToParent is true; a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardSkinListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The id variable records each lookup before it runs, so a break leaves it holding the id that
    // was not found.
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

      id = R.id.noResultLayout;
      LinearLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The snake-case id differs from the field name rvContent; rv_title follows the same
      // pattern.
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rv_title;
      RecyclerView rvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvTitle == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tutorialTv;
      TextView tutorialTv = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all eight lookups succeed; a root of
      // another type throws ClassCastException.
      return new ActivityKeyboardSkinListBinding((ConstraintLayout) rootView, backIv, barLayout,
          noResultLayout, refreshLayout, rvContent, rvTitle, titleTv, tutorialTv);
    }
    // getResourceName gives the full package:id/entry name. If both noResultLayout and tutorialTv
    // are missing, only noResultLayout, checked earlier, appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
