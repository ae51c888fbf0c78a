/*
 * Turns the activity_verify_code_dialog layout into an object holding its root LinearLayout and
 * nine child views as typed final fields. Both inflate methods end in bind, and bind can also be
 * called on a view tree built elsewhere. bind builds the object only when all nine ids are found;
 * otherwise it throws, so no partly filled instance exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityVerifyCodeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final EditText edtVerifyCode;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final TextView tvUserLoginMessage;

  @NonNull
  public final TextView tvVerifyCodeLogin;

  @NonNull
  public final View viewSpace;

  /**
   * Only bind calls this, and only after all nine lookups have returned views. The arguments are
   * positional, so swapping the two EditText or three TextView arguments in the call would compile
   * yet wire the wrong views.
   */
  private ActivityVerifyCodeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtPhone, @NonNull EditText edtVerifyCode, @NonNull ImageView ivAgree,
      @NonNull ImageView ivBack, @NonNull LinearLayout llContent,
      @NonNull TextView tvGetVerifyCode, @NonNull TextView tvUserLoginMessage,
      @NonNull TextView tvVerifyCodeLogin, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.edtPhone = edtPhone;
    this.edtVerifyCode = edtVerifyCode;
    this.ivAgree = ivAgree;
    this.ivBack = ivBack;
    this.llContent = llContent;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvUserLoginMessage = tvUserLoginMessage;
    this.tvVerifyCodeLogin = tvVerifyCodeLogin;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent type from which to build layout params for
   * the root, and the root's layout_ attributes are not applied.
   */
  @NonNull
  public static ActivityVerifyCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Handing over the parent with attach set to false lets the inflater build layout params suited
   * to that parent while still returning the layout's own root. Attaching here with addView keeps
   * bind working on that root instead of on the parent.
   */
  @NonNull
  public static ActivityVerifyCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verify_code_dialog, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyCodeDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edt_phone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.edt_verify_code;
      EditText edtVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (edtVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_agree;
      ImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_get_verify_code;
      TextView tvGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_user_login_message;
      TextView tvUserLoginMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLoginMessage == null) {
        break missingId;
      }

      id = R.id.tv_verify_code_login;
      TextView tvVerifyCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyCodeLogin == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException after all
      // lookups succeeded.
      return new ActivityVerifyCodeDialogBinding((LinearLayout) rootView, edtPhone, edtVerifyCode,
          ivAgree, ivBack, llContent, tvGetVerifyCode, tvUserLoginMessage, tvVerifyCodeLogin,
          viewSpace);
    }
    // Turns the numeric id into its full resource name, such as package:id/edt_verify_code when
    // that was the first missing view, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
