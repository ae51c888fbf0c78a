/*
 * Binds the activity_verify_code layout: two EditText inputs, three image views, a LinearLayout
 * and three text views under a ConstraintLayout root. The inflate overloads inflate the layout
 * unattached and pass its root to bind. bind resolves nine children, mostly from snake_case ids
 * into camelCase fields, and builds the instance only when all nine are present; otherwise it
 * throws naming the first missing id.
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

public final class ActivityVerifyCodeBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, in line with the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as-is; the binding reads no text and sets no listeners or input types on either field.
   */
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
  public final ImageView logoIv;

  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final TextView tvUserLoginMessage;

  @NonNull
  public final TextView tvVerifyCodeLogin;

  /**
   * Private so bind is the only source of instances; it stores each reference without checking it.
   */
  private ActivityVerifyCodeBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edtPhone,
      @NonNull EditText edtVerifyCode, @NonNull ImageView ivAgree, @NonNull ImageView ivBack,
      @NonNull LinearLayout llContent, @NonNull ImageView logoIv,
      @NonNull TextView tvGetVerifyCode, @NonNull TextView tvUserLoginMessage,
      @NonNull TextView tvVerifyCodeLogin) {
    this.rootView = rootView;
    this.edtPhone = edtPhone;
    this.edtVerifyCode = edtVerifyCode;
    this.ivAgree = ivAgree;
    this.ivBack = ivBack;
    this.llContent = llContent;
    this.logoIv = logoIv;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvUserLoginMessage = tvUserLoginMessage;
    this.tvVerifyCodeLogin = tvVerifyCodeLogin;
  }

  /**
   * Returns the root passed to bind, ready to be set as content or added to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container-based layout params for the root and no attachment.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because the root is added to it
   * directly.
   */
  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because inflating with attach on would return the parent instead of the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nine lookups run in field order and stop at the first null. For example, if edt_phone and
   * edt_verify_code are found but iv_agree is not, id holds R.id.iv_agree and the remaining six
   * ids are never searched.
   */
  @NonNull
  public static ActivityVerifyCodeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed check breaks to the throw below; only the success path returns from inside, so the
    // throw always follows a missing child.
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

      // Unlike its neighbours this id is camelCase, so a failure here is reported as logoIv rather
      // than a snake_case name.
      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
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

      // Requires the layout root to be a ConstraintLayout; any other root fails with
      // ClassCastException after all children were found.
      return new ActivityVerifyCodeBinding((ConstraintLayout) rootView, edtPhone, edtVerifyCode,
          ivAgree, ivBack, llContent, logoIv, tvGetVerifyCode, tvUserLoginMessage,
          tvVerifyCodeLogin);
    }
    // Reached only through a break, with id left on the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by its resource name, e.g.
    // "com.prirovio.fundesktopcomponent:id/edt_phone".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
