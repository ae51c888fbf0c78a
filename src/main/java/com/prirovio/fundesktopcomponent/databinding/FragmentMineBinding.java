/*
 * Wraps the views of the fragment_mine layout so code can reach each one through a typed field
 * instead of looking it up by id. Both inflate overloads build the view tree, and bind then
 * resolves every required child id in a fixed order. bind stops at the first id it cannot find and
 * throws, naming that id, so a binding is only ever built with every field set. The root must be a
 * ConstraintLayout, and getRoot hands back that same view.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; unlike the public fields it is not found by
   * id, it is the root itself, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the descendant found under one id of fragment_mine; none can be null
   * in a built binding, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ImageView bgImageView;

  @NonNull
  public final ConstraintLayout feedbackLayout;

  @NonNull
  public final ConstraintLayout getVipLayout;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final ConstraintLayout helpRefundLayout;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView ivOnlineServiceFloat;

  @NonNull
  public final ImageView ivStability;

  /**
   * The only FrameLayout among the fields; the other containers are ConstraintLayout, LinearLayout
   * or SwipeRefreshLayout.
   */
  @NonNull
  public final FrameLayout mineBottomAdContainer;

  @NonNull
  public final TextView openVipTv;

  @NonNull
  public final TextView phoneBottomTv;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final ConstraintLayout problemLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCommonFunc;

  @NonNull
  public final ConstraintLayout settingLayout;

  @NonNull
  public final TextView switchVipStateTv;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text4;

  @NonNull
  public final ImageView toLoginIv;

  @NonNull
  public final TextView toLoginTipsTv;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView tuidingIv;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvStability;

  @NonNull
  public final ConstraintLayout vipEndLayout;

  @NonNull
  public final TextView vipEndTimeTv;

  @NonNull
  public final ImageView vipIv;

  @NonNull
  public final ConstraintLayout vipLayout;

  @NonNull
  public final ConstraintLayout vipNoLayout;

  @NonNull
  public final LinearLayout vipWallpaperLayout;

  @NonNull
  public final LinearLayout vipWidgetLayout;

  @NonNull
  public final ConstraintLayout vipYesLayout;

  @NonNull
  public final TextView welcomeTv;

  @NonNull
  public final ConstraintLayout widgetStabilityLayout;

  @NonNull
  public final TextView xufeiButton;

  @NonNull
  public final TextView xufeiButton2;

  /**
   * Private, so bind is the only way in; the arguments are positional and many share a type, so
   * two swapped ConstraintLayout arguments here or at the call in bind would still compile but
   * attach the wrong views to the fields.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImageView,
      @NonNull ConstraintLayout feedbackLayout, @NonNull ConstraintLayout getVipLayout,
      @NonNull ImageView headIv, @NonNull ConstraintLayout helpRefundLayout,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull ImageView image5, @NonNull ImageView ivOnlineServiceFloat,
      @NonNull ImageView ivStability, @NonNull FrameLayout mineBottomAdContainer,
      @NonNull TextView openVipTv, @NonNull TextView phoneBottomTv, @NonNull TextView phoneTv,
      @NonNull ConstraintLayout problemLayout, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvCommonFunc, @NonNull ConstraintLayout settingLayout,
      @NonNull TextView switchVipStateTv, @NonNull TextView text1, @NonNull TextView text4,
      @NonNull ImageView toLoginIv, @NonNull TextView toLoginTipsTv,
      @NonNull ConstraintLayout topLayout, @NonNull ImageView tuidingIv, @NonNull TextView tvInfo,
      @NonNull TextView tvStability, @NonNull ConstraintLayout vipEndLayout,
      @NonNull TextView vipEndTimeTv, @NonNull ImageView vipIv, @NonNull ConstraintLayout vipLayout,
      @NonNull ConstraintLayout vipNoLayout, @NonNull LinearLayout vipWallpaperLayout,
      @NonNull LinearLayout vipWidgetLayout, @NonNull ConstraintLayout vipYesLayout,
      @NonNull TextView welcomeTv, @NonNull ConstraintLayout widgetStabilityLayout,
      @NonNull TextView xufeiButton, @NonNull TextView xufeiButton2) {
    this.rootView = rootView;
    this.bgImageView = bgImageView;
    this.feedbackLayout = feedbackLayout;
    this.getVipLayout = getVipLayout;
    this.headIv = headIv;
    this.helpRefundLayout = helpRefundLayout;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.ivOnlineServiceFloat = ivOnlineServiceFloat;
    this.ivStability = ivStability;
    this.mineBottomAdContainer = mineBottomAdContainer;
    this.openVipTv = openVipTv;
    this.phoneBottomTv = phoneBottomTv;
    this.phoneTv = phoneTv;
    this.problemLayout = problemLayout;
    this.refreshLayout = refreshLayout;
    this.rvCommonFunc = rvCommonFunc;
    this.settingLayout = settingLayout;
    this.switchVipStateTv = switchVipStateTv;
    this.text1 = text1;
    this.text4 = text4;
    this.toLoginIv = toLoginIv;
    this.toLoginTipsTv = toLoginTipsTv;
    this.topLayout = topLayout;
    this.tuidingIv = tuidingIv;
    this.tvInfo = tvInfo;
    this.tvStability = tvStability;
    this.vipEndLayout = vipEndLayout;
    this.vipEndTimeTv = vipEndTimeTv;
    this.vipIv = vipIv;
    this.vipLayout = vipLayout;
    this.vipNoLayout = vipNoLayout;
    this.vipWallpaperLayout = vipWallpaperLayout;
    this.vipWidgetLayout = vipWidgetLayout;
    this.vipYesLayout = vipYesLayout;
    this.welcomeTv = welcomeTv;
    this.widgetStabilityLayout = widgetStabilityLayout;
    this.xufeiButton = xufeiButton;
    this.xufeiButton2 = xufeiButton2;
  }

  /**
   * Returns the ConstraintLayout that bind received, so a fragment can return it from its
   * view-creation callback.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root gets no layout
   * params from a parent container.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_mine and binds it; parent may be null only when attachToParent is false.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout's own root rather than the parent;
    // with true it would return the parent, and bind would then look for children and cast the
    // wrong view. parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Attaching is done here by hand so it happens after the root is known; if attachToParent is
    // true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Resolves every child id, or throws if any is missing.
    return bind(root);
  }

  /**
   * Looks up each required id under rootView with ViewBindings.findChildViewById, which searches
   * its descendants, in the order of the fields from bgImageView to xufeiButton2; it throws a
   * ClassCastException at construction if rootView is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names it in the exception.
    int id;
    // The labelled block ends in a return, so control only reaches the code after it through a
    // break, and id is then the id of the first lookup that came back null.
    missingId: {
      id = R.id.bgImageView;
      ImageView bgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgImageView == null) {
        break missingId;
      }

      id = R.id.feedbackLayout;
      ConstraintLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.getVipLayout;
      ConstraintLayout getVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (getVipLayout == null) {
        break missingId;
      }

      id = R.id.headIv;
      ImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.helpRefundLayout;
      ConstraintLayout helpRefundLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpRefundLayout == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      // Layout ids that contain underscores become camelCase field names: iv_online_service_float
      // is held in ivOnlineServiceFloat, mine_bottom_ad_container in mineBottomAdContainer.
      id = R.id.iv_online_service_float;
      ImageView ivOnlineServiceFloat = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineServiceFloat == null) {
        break missingId;
      }

      id = R.id.iv_stability;
      ImageView ivStability = ViewBindings.findChildViewById(rootView, id);
      if (ivStability == null) {
        break missingId;
      }

      id = R.id.mine_bottom_ad_container;
      FrameLayout mineBottomAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineBottomAdContainer == null) {
        break missingId;
      }

      id = R.id.openVipTv;
      TextView openVipTv = ViewBindings.findChildViewById(rootView, id);
      if (openVipTv == null) {
        break missingId;
      }

      id = R.id.phoneBottomTv;
      TextView phoneBottomTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneBottomTv == null) {
        break missingId;
      }

      id = R.id.phoneTv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.problemLayout;
      ConstraintLayout problemLayout = ViewBindings.findChildViewById(rootView, id);
      if (problemLayout == null) {
        break missingId;
      }

      // This lookup still goes through rootView, not through an enclosing container, so it finds
      // the view wherever it sits in the tree.
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_common_func;
      RecyclerView rvCommonFunc = ViewBindings.findChildViewById(rootView, id);
      if (rvCommonFunc == null) {
        break missingId;
      }

      id = R.id.settingLayout;
      ConstraintLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.switchVipStateTv;
      TextView switchVipStateTv = ViewBindings.findChildViewById(rootView, id);
      if (switchVipStateTv == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.toLoginIv;
      ImageView toLoginIv = ViewBindings.findChildViewById(rootView, id);
      if (toLoginIv == null) {
        break missingId;
      }

      id = R.id.toLoginTipsTv;
      TextView toLoginTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (toLoginTipsTv == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tuidingIv;
      ImageView tuidingIv = ViewBindings.findChildViewById(rootView, id);
      if (tuidingIv == null) {
        break missingId;
      }

      // tv_info maps to tvInfo and tv_stability to tvStability, by the same
      // underscore-to-camelCase rule.
      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_stability;
      TextView tvStability = ViewBindings.findChildViewById(rootView, id);
      if (tvStability == null) {
        break missingId;
      }

      id = R.id.vipEndLayout;
      ConstraintLayout vipEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipEndLayout == null) {
        break missingId;
      }

      id = R.id.vipEndTimeTv;
      TextView vipEndTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (vipEndTimeTv == null) {
        break missingId;
      }

      id = R.id.vipIv;
      ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIv == null) {
        break missingId;
      }

      id = R.id.vipLayout;
      ConstraintLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.vipNoLayout;
      ConstraintLayout vipNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipNoLayout == null) {
        break missingId;
      }

      id = R.id.vipWallpaperLayout;
      LinearLayout vipWallpaperLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipWallpaperLayout == null) {
        break missingId;
      }

      id = R.id.vipWidgetLayout;
      LinearLayout vipWidgetLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipWidgetLayout == null) {
        break missingId;
      }

      id = R.id.vipYesLayout;
      ConstraintLayout vipYesLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipYesLayout == null) {
        break missingId;
      }

      id = R.id.welcomeTv;
      TextView welcomeTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTv == null) {
        break missingId;
      }

      // The mixed-case id widget_stability_Layout still maps to widgetStabilityLayout; a renamed
      // id in the layout has to be changed here as well, or every bind fails at this check.
      id = R.id.widget_stability_Layout;
      ConstraintLayout widgetStabilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetStabilityLayout == null) {
        break missingId;
      }

      id = R.id.xufeiButton;
      TextView xufeiButton = ViewBindings.findChildViewById(rootView, id);
      if (xufeiButton == null) {
        break missingId;
      }

      id = R.id.xufeiButton2;
      TextView xufeiButton2 = ViewBindings.findChildViewById(rootView, id);
      if (xufeiButton2 == null) {
        break missingId;
      }

      // The cast is only reached once all lookups have succeeded, so a missing id is reported
      // before a wrong root type.
      return new FragmentMineBinding((ConstraintLayout) rootView, bgImageView, feedbackLayout,
          getVipLayout, headIv, helpRefundLayout, image1, image2, image3, image4, image5,
          ivOnlineServiceFloat, ivStability, mineBottomAdContainer, openVipTv, phoneBottomTv,
          phoneTv, problemLayout, refreshLayout, rvCommonFunc, settingLayout, switchVipStateTv,
          text1, text4, toLoginIv, toLoginTipsTv, topLayout, tuidingIv, tvInfo, tvStability,
          vipEndLayout, vipEndTimeTv, vipIv, vipLayout, vipNoLayout, vipWallpaperLayout,
          vipWidgetLayout, vipYesLayout, welcomeTv, widgetStabilityLayout, xufeiButton,
          xufeiButton2);
    }
    // getResourceName gives the full resource name in the package:type/entry form. For example, if
    // bgImageView through image2 are found but image3 is not, id still holds R.id.image3 and the
    // name ends in id/image3.
    String missingId = rootView.getResources().getResourceName(id);
    // The message pairs the fixed text with that resource name, so the log shows which view of the
    // layout was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
