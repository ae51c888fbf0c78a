/*
 * Ties the activity_delete_account_commit layout to its child views. inflate inflates the layout,
 * optionally adds it to a parent, then calls bind, which resolves eight required IDs in a fixed
 * order. On success it returns one holder of the root and those views, whose fields are never
 * reassigned. Any absent ID ends in a NullPointerException whose text carries that ID's resource
 * name.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityDeleteAccountCommitBinding implements ViewBinding {
  /**
   * Same object as the view given to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final EditText editReason;

  @NonNull
  public final TextView reason;

  @NonNull
  public final TextView text1;

  @NonNull
  public final ImageView tipsIv;

  @NonNull
  public final LinearLayout tipsLayout;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private ActivityDeleteAccountCommitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull ConstraintLayout barLayout, @NonNull TextView confirmTv,
      @NonNull EditText editReason, @NonNull TextView reason, @NonNull TextView text1,
      @NonNull ImageView tipsIv, @NonNull LinearLayout tipsLayout) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.confirmTv = confirmTv;
    this.editReason = editReason;
    this.reason = reason;
    this.text1 = text1;
    this.tipsIv = tipsIv;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountCommitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true, addView adds the root after
    // inflation, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_delete_account_commit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountCommitBinding bind(@NonNull View rootView) {
    int id;
    // Breaking this labeled block skips the constructor and falls through to the error path, with
    // id still holding the ID whose lookup returned null.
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

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.editReason;
      EditText editReason = ViewBindings.findChildViewById(rootView, id);
      if (editReason == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tipsIv;
      ImageView tipsIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsIv == null) {
        break missingId;
      }

      id = R.id.tipsLayout;
      LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityDeleteAccountCommitBinding((ConstraintLayout) rootView, backIv, barLayout,
          confirmTv, editReason, reason, text1, tipsIv, tipsLayout);
    }
    // getResourceName turns the int ID into its full package:type/name form so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
