/*
 * Binds the views of the R.layout.activity_my_work layout to typed final fields, so callers reach
 * them without repeated findViewById calls. Either inflate overload creates the view tree and
 * passes its root to bind. bind looks up all fourteen required child IDs in a fixed, alphabetical
 * order and builds the instance through the private constructor. There are no setters, so once
 * bind returns, every field refers to the same view for the life of the object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityMyWorkBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reachable only through getRoot. bind casts the
   * view it receives to ConstraintLayout, so a layout whose top element is another type fails
   * there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aiWorkLayout;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout diyWorkLayout;

  @NonNull
  public final TextView goLookTv;

  /**
   * Bound from R.id.ll_null_data. Snake_case layout IDs become camelCase field names, so
   * ll_null_data maps to llNullData and tv_empty_tip to tvEmptyTip; mixed-case IDs such as
   * goLookTv keep their name.
   */
  @NonNull
  public final LinearLayout llNullData;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAiWork;

  @NonNull
  public final TextView tvDiyWork;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final View viewAiWork;

  @NonNull
  public final View viewDiyWork;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private ActivityMyWorkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aiWorkLayout, @NonNull ImageView backIv,
      @NonNull ConstraintLayout barLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout diyWorkLayout, @NonNull TextView goLookTv,
      @NonNull LinearLayout llNullData, @NonNull LinearLayout llTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvAiWork, @NonNull TextView tvDiyWork,
      @NonNull TextView tvEmptyTip, @NonNull View viewAiWork, @NonNull View viewDiyWork) {
    this.rootView = rootView;
    this.aiWorkLayout = aiWorkLayout;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.contentLayout = contentLayout;
    this.diyWorkLayout = diyWorkLayout;
    this.goLookTv = goLookTv;
    this.llNullData = llNullData;
    this.llTitle = llTitle;
    this.recyclerView = recyclerView;
    this.tvAiWork = tvAiWork;
    this.tvDiyWork = tvDiyWork;
    this.tvEmptyTip = tvEmptyTip;
    this.viewAiWork = viewAiWork;
    this.viewDiyWork = viewDiyWork;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance bind received, not a new lookup.
    return rootView;
  }

  @NonNull
  public static ActivityMyWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container, and false keeps it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. A given parent only
    // supplies layout parameters here, and attaching is done by hand below. That way root is
    // always the layout's own top view, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_my_work, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWorkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching. When a lookup returns null, the break leaves
    // id naming the view that was not found, so only the first missing view in this order is
    // reported.
    missingId: {
      id = R.id.aiWorkLayout;
      // findChildViewById searches beneath rootView and returns a generic View type. If the view
      // with this ID is of another class, the assignment throws ClassCastException rather than
      // breaking out.
      ConstraintLayout aiWorkLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiWorkLayout == null) {
        break missingId;
      }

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

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.diyWorkLayout;
      ConstraintLayout diyWorkLayout = ViewBindings.findChildViewById(rootView, id);
      if (diyWorkLayout == null) {
        break missingId;
      }

      id = R.id.goLookTv;
      TextView goLookTv = ViewBindings.findChildViewById(rootView, id);
      if (goLookTv == null) {
        break missingId;
      }

      id = R.id.ll_null_data;
      LinearLayout llNullData = ViewBindings.findChildViewById(rootView, id);
      if (llNullData == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_ai_work;
      TextView tvAiWork = ViewBindings.findChildViewById(rootView, id);
      if (tvAiWork == null) {
        break missingId;
      }

      id = R.id.tv_diy_work;
      TextView tvDiyWork = ViewBindings.findChildViewById(rootView, id);
      if (tvDiyWork == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.view_ai_work;
      View viewAiWork = ViewBindings.findChildViewById(rootView, id);
      if (viewAiWork == null) {
        break missingId;
      }

      id = R.id.view_diy_work;
      View viewDiyWork = ViewBindings.findChildViewById(rootView, id);
      if (viewDiyWork == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The argument order must match the
      // constructor's, since several parameters share a type and a swap would still compile.
      return new ActivityMyWorkBinding((ConstraintLayout) rootView, aiWorkLayout, backIv, barLayout,
          contentLayout, diyWorkLayout, goLookTv, llNullData, llTitle, recyclerView, tvAiWork,
          tvDiyWork, tvEmptyTip, viewAiWork, viewDiyWork);
    }
    // getResourceName turns the numeric ID into a name of the form package:type/entry, for example
    // com.prirovio.fundesktopcomponent:id/tv_empty_tip, so the message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an empty
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
