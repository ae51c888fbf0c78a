/*
 * Holds typed references to the twenty required child views of R.layout.activity_setting under a
 * ConstraintLayout root. inflate creates the tree and forwards its root to bind. bind looks the
 * IDs up one at a time in alphabetical field order and stops at the first absence, reporting it by
 * resource name. Otherwise it passes all twenty views to the private constructor in that same
 * order. Callers reach the views through the public final fields and the root through getRoot.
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

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. bind casts whatever view it receives to ConstraintLayout,
   * so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These IDs are already camelCase in the layout, so each field has the same name as its ID, for
   * example accountManageTv from R.id.accountManageTv.
   */
  @NonNull
  public final TextView accountManageTv;

  @NonNull
  public final TextView appNameTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView beianTv;

  @NonNull
  public final LinearLayout itemLayout;

  /**
   * line and line2 are typed as plain View, so any view class under R.id.line or R.id.line2
   * satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView loginOutTv;

  @NonNull
  public final ImageView logoIv;

  /**
   * Also a plain View, checked only for presence and not for class.
   */
  @NonNull
  public final View memberAgreementLine;

  @NonNull
  public final TextView memberAgreementTv;

  @NonNull
  public final TextView personalInfoTv;

  @NonNull
  public final TextView privacyXieyiTv;

  /**
   * Bound from R.id.text1 in this app's R class, the one imported above.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView thirdShareListTv;

  @NonNull
  public final TextView userXieyiTv;

  @NonNull
  public final ConstraintLayout versionLayout;

  @NonNull
  public final TextView versionNameTv;

  @NonNull
  public final TextView xufeiManageTv;

  /**
   * Parameters arrive in the same order as the lookups in bind. Many share the TextView type, so a
   * swapped pair would compile yet store views under the wrong fields.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountManageTv, @NonNull TextView appNameTv, @NonNull ImageView backIv,
      @NonNull ConstraintLayout barLayout, @NonNull TextView beianTv,
      @NonNull LinearLayout itemLayout, @NonNull View line, @NonNull View line2,
      @NonNull TextView loginOutTv, @NonNull ImageView logoIv, @NonNull View memberAgreementLine,
      @NonNull TextView memberAgreementTv, @NonNull TextView personalInfoTv,
      @NonNull TextView privacyXieyiTv, @NonNull TextView text1, @NonNull TextView thirdShareListTv,
      @NonNull TextView userXieyiTv, @NonNull ConstraintLayout versionLayout,
      @NonNull TextView versionNameTv, @NonNull TextView xufeiManageTv) {
    this.rootView = rootView;
    this.accountManageTv = accountManageTv;
    this.appNameTv = appNameTv;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.beianTv = beianTv;
    this.itemLayout = itemLayout;
    this.line = line;
    this.line2 = line2;
    this.loginOutTv = loginOutTv;
    this.logoIv = logoIv;
    this.memberAgreementLine = memberAgreementLine;
    this.memberAgreementTv = memberAgreementTv;
    this.personalInfoTv = personalInfoTv;
    this.privacyXieyiTv = privacyXieyiTv;
    this.text1 = text1;
    this.thirdShareListTv = thirdShareListTv;
    this.userXieyiTv = userXieyiTv;
    this.versionLayout = versionLayout;
    this.versionNameTv = versionNameTv;
    this.xufeiManageTv = xufeiManageTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root; no lookup happens after bind.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root carries no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own ConstraintLayout, not the parent
    // that an attaching inflate returns; attaching is done manually below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search, so a break leaves it holding the ID that was not found.
    // Only the first gap in this order is reported, even if several views are missing.
    missingId: {
      id = R.id.accountManageTv;
      // findChildViewById searches beneath rootView. If the found view is not a TextView, this
      // assignment throws ClassCastException instead of breaking out.
      TextView accountManageTv = ViewBindings.findChildViewById(rootView, id);
      if (accountManageTv == null) {
        break missingId;
      }

      id = R.id.appNameTv;
      TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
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

      id = R.id.beianTv;
      TextView beianTv = ViewBindings.findChildViewById(rootView, id);
      if (beianTv == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.loginOutTv;
      TextView loginOutTv = ViewBindings.findChildViewById(rootView, id);
      if (loginOutTv == null) {
        break missingId;
      }

      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.memberAgreementLine;
      View memberAgreementLine = ViewBindings.findChildViewById(rootView, id);
      if (memberAgreementLine == null) {
        break missingId;
      }

      id = R.id.memberAgreementTv;
      TextView memberAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (memberAgreementTv == null) {
        break missingId;
      }

      id = R.id.personalInfoTv;
      TextView personalInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoTv == null) {
        break missingId;
      }

      id = R.id.privacyXieyiTv;
      TextView privacyXieyiTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyXieyiTv == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.thirdShareListTv;
      TextView thirdShareListTv = ViewBindings.findChildViewById(rootView, id);
      if (thirdShareListTv == null) {
        break missingId;
      }

      id = R.id.userXieyiTv;
      TextView userXieyiTv = ViewBindings.findChildViewById(rootView, id);
      if (userXieyiTv == null) {
        break missingId;
      }

      id = R.id.versionLayout;
      ConstraintLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.versionNameTv;
      TextView versionNameTv = ViewBindings.findChildViewById(rootView, id);
      if (versionNameTv == null) {
        break missingId;
      }

      id = R.id.xufeiManageTv;
      TextView xufeiManageTv = ViewBindings.findChildViewById(rootView, id);
      if (xufeiManageTv == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned non-null views.
      return new ActivitySettingBinding((ConstraintLayout) rootView, accountManageTv, appNameTv,
          backIv, barLayout, beianTv, itemLayout, line, line2, loginOutTv, logoIv,
          memberAgreementLine, memberAgreementTv, personalInfoTv, privacyXieyiTv, text1,
          thirdShareListTv, userXieyiTv, versionLayout, versionNameTv, xufeiManageTv);
    }
    // Turns the failing numeric ID into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller either gets a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
