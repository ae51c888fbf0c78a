/*
 * Connects the activity_delete_account layout to typed references to its views. Either inflate
 * overload builds the view tree and passes it to bind. bind looks up each required child by ID and
 * returns a binding holding all of them, or throws with the first ID it could not find. The root
 * and its children are kept in final fields, so callers read them directly after construction and
 * never see a null.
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

public final class ActivityDeleteAccountBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final TextView getVerifyCodeTv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final TextView text1;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull ConstraintLayout barLayout, @NonNull EditText editCode,
      @NonNull TextView getVerifyCodeTv, @NonNull TextView nextTv,
      @NonNull LinearLayout phoneLayout, @NonNull TextView phoneTv, @NonNull TextView text1) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.editCode = editCode;
    this.getVerifyCodeTv = getVerifyCodeTv;
    this.nextTv = nextTv;
    this.phoneLayout = phoneLayout;
    this.phoneTv = phoneTv;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so no container supplies the root's layout params; the
    // caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params, and attachment is left false here and
    // done by addView below, so an attachToParent of true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // holding the missing view's ID for the message below; lookups run in declaration order, so if
    // both backIv and text1 are absent only backIv is reported.
    missingId: {
      id = R.id.backIv;
      // The result type is inferred from the variable, so a view found under this ID but of
      // another class fails with ClassCastException instead of returning null.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.barLayout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.editCode;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.getVerifyCodeTv;
      TextView getVerifyCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (getVerifyCodeTv == null) {
        break missingId;
      }

      id = R.id.nextTv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phoneTv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new ActivityDeleteAccountBinding((ConstraintLayout) rootView, backIv, barLayout,
          editCode, getVerifyCodeTv, nextTv, phoneLayout, phoneTv, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
