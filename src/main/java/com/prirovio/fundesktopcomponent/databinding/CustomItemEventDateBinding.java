/*
 * Binds the custom_item_event_date layout: a LinearLayout root with the cl_select_time
 * ConstraintLayout, the tv_event_date text view and an ImageView under the id tv_text_count. Both
 * inflate overloads inflate the layout and call bind. bind checks the three ids in that order. It
 * returns the binding only when every one is found, and otherwise throws naming the first absent
 * id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class CustomItemEventDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSelectTime;

  @NonNull
  public final TextView tvEventDate;

  @NonNull
  public final ImageView tvTextCount;

  private CustomItemEventDateBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSelectTime, @NonNull TextView tvEventDate,
      @NonNull ImageView tvTextCount) {
    this.rootView = rootView;
    this.clSelectTime = clSelectTime;
    this.tvEventDate = tvEventDate;
    this.tvTextCount = tvTextCount;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemEventDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemEventDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false gives the root layout params from parent without attaching it; when
    // attachToParent is true, addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.custom_item_event_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemEventDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_select_time;
      ConstraintLayout clSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (clSelectTime == null) {
        break missingId;
      }

      id = R.id.tv_event_date;
      TextView tvEventDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDate == null) {
        break missingId;
      }

      // This id is looked up as an ImageView, so the view carrying tv_text_count in this layout
      // must be an ImageView or the assignment throws ClassCastException.
      id = R.id.tv_text_count;
      ImageView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      // All three children exist at this point; the root itself must be a LinearLayout for the
      // cast to succeed.
      return new CustomItemEventDateBinding((LinearLayout) rootView, clSelectTime, tvEventDate,
          tvTextCount);
    }
    // id holds the id that failed. For example, if cl_select_time and tv_event_date are present
    // but tv_text_count is not, the message names tv_text_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
