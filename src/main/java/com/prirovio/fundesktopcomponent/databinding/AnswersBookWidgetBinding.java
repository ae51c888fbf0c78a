/*
 * Binds the answers_book_widget layout, exposing its FrameLayout root and four child views through
 * typed fields. inflate builds the view tree and hands it to bind. bind looks up each child by id
 * and either returns a complete instance or throws an exception naming the id it could not find.
 * Every public field is therefore non-null once an instance exists.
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

public final class AnswersBookWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverdue;

  @NonNull
  public final ImageView ivBgDefault;

  @NonNull
  public final RelativeLayout rlAnswer;

  @NonNull
  public final TextView tvAnswer;

  private AnswersBookWidgetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flOverdue,
      @NonNull ImageView ivBgDefault, @NonNull RelativeLayout rlAnswer,
      @NonNull TextView tvAnswer) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.ivBgDefault = ivBgDefault;
    this.rlAnswer = rlAnswer;
    this.tvAnswer = tvAnswer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswersBookWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswersBookWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout parameters. Attaching happens separately, so
    // bind always gets the inflated root. Passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.answers_book_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswersBookWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order: fl_overdue, iv_bg_default, rl_answer, tv_answer. id is set
    // before each lookup, so a break leaves it at the first view not found.
    missingId: {
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      id = R.id.iv_bg_default;
      ImageView ivBgDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivBgDefault == null) {
        break missingId;
      }

      id = R.id.rl_answer;
      RelativeLayout rlAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rlAnswer == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four children are found. If a child is
      // absent, the missing-id exception comes first. Otherwise a root of another type throws
      // ClassCastException here.
      return new AnswersBookWidgetBinding((FrameLayout) rootView, flOverdue, ivBgDefault, rlAnswer,
          tvAnswer);
    }
    // Converts the numeric id into its resource name, so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
