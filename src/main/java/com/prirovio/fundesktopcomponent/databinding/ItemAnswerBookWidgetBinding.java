/*
 * Wraps the layout R.layout.item_answer_book_widget, whose root must be a FrameLayout, and exposes
 * three views under it: an ImageView, a RelativeLayout and a TextView. inflate builds the tree and
 * passes it to bind. bind looks up iv_bg_default, rl_item and tv_answer in that order and either
 * returns a complete binding or throws for the first id it cannot find.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ItemAnswerBookWidgetBinding implements ViewBinding {
  /**
   * Same object getRoot returns; not exposed as a public field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgDefault;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvAnswer;

  /**
   * Only bind calls this, after all three lookups succeed.
   */
  private ItemAnswerBookWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgDefault, @NonNull RelativeLayout rlItem, @NonNull TextView tvAnswer) {
    this.rootView = rootView;
    this.ivBgDefault = ivBgDefault;
    this.rlItem = rlItem;
    this.tvAnswer = tvAnswer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerBookWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerBookWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the view is added below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_answer_book_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerBookWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_bg_default;
      ImageView ivBgDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivBgDefault == null) {
        break missingId;
      }

      id = R.id.rl_item;
      RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      // The root cast needs a FrameLayout; any other root type throws ClassCastException.
      return new ItemAnswerBookWidgetBinding((FrameLayout) rootView, ivBgDefault, rlItem,
          tvAnswer);
    }
    // For example, a layout with iv_bg_default but no rl_item leaves id at R.id.rl_item, so
    // tv_answer is never checked and the message names rl_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
