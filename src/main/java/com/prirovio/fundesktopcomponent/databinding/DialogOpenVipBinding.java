/*
 * Holds direct references to the views of the dialog_open_vip layout so callers can reach them
 * without repeated lookups. A caller can inflate the layout through either inflate method, and
 * both end in bind, or it can pass an already inflated root straight to bind. bind looks up every
 * required child id in a fixed order. It stops at the first id it cannot find and throws with that
 * id's resource name; otherwise it hands all views to the private constructor. Every field is
 * final and is set once in that constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * Every view field is public, final and non-null once bind returns, so callers need no null
 * checks. Instances come only from bind, because the constructor is private.
 */
public final class DialogOpenVipBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and reached through getRoot; bind fills it by casting
   * the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alipayCheckIv;

  @NonNull
  public final LinearLayout alipayLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Typed as ImageView even though its name ends in Tv, so only image calls apply to it.
   */
  @NonNull
  public final ImageView cancelTv;

  @NonNull
  public final TextView dayPriceTv;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final ImageView ivDownUp;

  @NonNull
  public final ImageView ivHead1;

  @NonNull
  public final ImageView ivHead2;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final LinearLayout layoutXuFeiXieYi;

  @NonNull
  public final LinearLayout llAllPrice;

  @NonNull
  public final ConstraintLayout onePriceLayout;

  @NonNull
  public final TextView openTv;

  @NonNull
  public final TextView originalPriceTv;

  @NonNull
  public final LinearLayout payLayout;

  @NonNull
  public final LinearLayout priceLl;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final ImageView recIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView switchTv;

  @NonNull
  public final FrameLayout tagLayout;

  /**
   * text1 through text6 are all ImageViews, not TextViews. Their lookups in bind must keep these
   * types, because findChildViewById returns whatever type the assignment asks for, and a mismatch
   * fails only at runtime with a ClassCastException.
   */
  @NonNull
  public final ImageView text1;

  @NonNull
  public final ImageView text2;

  @NonNull
  public final ImageView text3;

  @NonNull
  public final ImageView text4;

  @NonNull
  public final ImageView text5;

  @NonNull
  public final ImageView text6;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPriceName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView userServiceXieyiTv;

  @NonNull
  public final ImageView wxCheckIv;

  @NonNull
  public final LinearLayout wxPayLayout;

  @NonNull
  public final ImageView xieyiCheckIv;

  @NonNull
  public final TextView xufeiXieyiTv;

  @NonNull
  public final TextView yuanTv;

  /**
   * Takes one argument per field, in the same order as the call at the end of bind. Many
   * neighbours share a type (text1 to text6 are six ImageViews in a row), so swapping two
   * arguments still compiles but wires the wrong view to a field.
   */
  private DialogOpenVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView alipayCheckIv,
      @NonNull LinearLayout alipayLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull ImageView cancelTv, @NonNull TextView dayPriceTv, @NonNull TextView dayTv,
      @NonNull ImageView ivDownUp, @NonNull ImageView ivHead1, @NonNull ImageView ivHead2,
      @NonNull ImageView ivTag, @NonNull ConstraintLayout layout1, @NonNull ConstraintLayout layout2,
      @NonNull LinearLayout layoutXuFeiXieYi, @NonNull LinearLayout llAllPrice,
      @NonNull ConstraintLayout onePriceLayout, @NonNull TextView openTv,
      @NonNull TextView originalPriceTv, @NonNull LinearLayout payLayout,
      @NonNull LinearLayout priceLl, @NonNull TextView priceTv, @NonNull ImageView recIv,
      @NonNull RecyclerView recyclerView, @NonNull TextView switchTv,
      @NonNull FrameLayout tagLayout, @NonNull ImageView text1, @NonNull ImageView text2,
      @NonNull ImageView text3, @NonNull ImageView text4, @NonNull ImageView text5,
      @NonNull ImageView text6, @NonNull TextView tipsTv, @NonNull TextView tvDesc,
      @NonNull TextView tvPriceName, @NonNull TextView tvTitle, @NonNull TextView userServiceXieyiTv,
      @NonNull ImageView wxCheckIv, @NonNull LinearLayout wxPayLayout,
      @NonNull ImageView xieyiCheckIv, @NonNull TextView xufeiXieyiTv, @NonNull TextView yuanTv) {
    this.rootView = rootView;
    this.alipayCheckIv = alipayCheckIv;
    this.alipayLayout = alipayLayout;
    this.bottomLayout = bottomLayout;
    this.cancelTv = cancelTv;
    this.dayPriceTv = dayPriceTv;
    this.dayTv = dayTv;
    this.ivDownUp = ivDownUp;
    this.ivHead1 = ivHead1;
    this.ivHead2 = ivHead2;
    this.ivTag = ivTag;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layoutXuFeiXieYi = layoutXuFeiXieYi;
    this.llAllPrice = llAllPrice;
    this.onePriceLayout = onePriceLayout;
    this.openTv = openTv;
    this.originalPriceTv = originalPriceTv;
    this.payLayout = payLayout;
    this.priceLl = priceLl;
    this.priceTv = priceTv;
    this.recIv = recIv;
    this.recyclerView = recyclerView;
    this.switchTv = switchTv;
    this.tagLayout = tagLayout;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.tipsTv = tipsTv;
    this.tvDesc = tvDesc;
    this.tvPriceName = tvPriceName;
    this.tvTitle = tvTitle;
    this.userServiceXieyiTv = userServiceXieyiTv;
    this.wxCheckIv = wxCheckIv;
    this.wxPayLayout = wxPayLayout;
    this.xieyiCheckIv = xieyiCheckIv;
    this.xufeiXieyiTv = xufeiXieyiTv;
    this.yuanTv = yuanTv;
  }

  /**
   * Returns the same root view that bind received, narrowed from View to ConstraintLayout, which
   * the cast in bind guarantees.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no LayoutParams, since LayoutInflater
   * only builds them when it has a root; this suits callers that attach the view themselves.
   */
  @NonNull
  public static DialogOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws a NullPointerException.
   */
  @NonNull
  public static DialogOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true. The parent still supplies
    // LayoutParams for the root and the explicit addView below does the attaching, so bind
    // receives the layout root rather than the parent that inflating with true would return.
    View root = inflater.inflate(R.layout.dialog_open_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one path, so a layout missing any required id fails here the
    // same way as a direct bind call.
    return bind(root);
  }

  /**
   * rootView must be the layout's root and a ConstraintLayout. A missing child throws
   * NullPointerException; a root of another type passes all lookups and then throws
   * ClassCastException at the constructor call.
   */
  @NonNull
  public static DialogOpenVipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // The labeled block lets every failed lookup jump past the return to the error at the end
    // without nested ifs; only a complete set of views reaches the return.
    missingId: {
      // Lookups run in this fixed order, so only the first missing id is reported. If
      // alipayCheckIv is found but alipayLayout is not, id still holds R.id.alipayLayout when the
      // break fires, and the message names that one; fixing it may then expose the next missing
      // id.
      id = R.id.alipayCheckIv;
      ImageView alipayCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (alipayCheckIv == null) {
        break missingId;
      }

      id = R.id.alipayLayout;
      LinearLayout alipayLayout = ViewBindings.findChildViewById(rootView, id);
      if (alipayLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancelTv;
      ImageView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.dayPriceTv;
      TextView dayPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (dayPriceTv == null) {
        break missingId;
      }

      id = R.id.dayTv;
      TextView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.ivDownUp;
      ImageView ivDownUp = ViewBindings.findChildViewById(rootView, id);
      if (ivDownUp == null) {
        break missingId;
      }

      // Snake-case layout ids map to camelCase fields: R.id.iv_head1 fills ivHead1, and iv_head2,
      // iv_tag, ll_all_price, tag_layout, tv_desc, tv_price_name and tv_title work the same way
      // further down. Renaming an id in the layout means renaming the constant in the matching
      // lookup.
      id = R.id.iv_head1;
      ImageView ivHead1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHead1 == null) {
        break missingId;
      }

      id = R.id.iv_head2;
      ImageView ivHead2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHead2 == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.layout1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layoutXuFeiXieYi;
      LinearLayout layoutXuFeiXieYi = ViewBindings.findChildViewById(rootView, id);
      if (layoutXuFeiXieYi == null) {
        break missingId;
      }

      id = R.id.ll_all_price;
      LinearLayout llAllPrice = ViewBindings.findChildViewById(rootView, id);
      if (llAllPrice == null) {
        break missingId;
      }

      id = R.id.onePriceLayout;
      ConstraintLayout onePriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (onePriceLayout == null) {
        break missingId;
      }

      id = R.id.openTv;
      TextView openTv = ViewBindings.findChildViewById(rootView, id);
      if (openTv == null) {
        break missingId;
      }

      id = R.id.originalPriceTv;
      TextView originalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTv == null) {
        break missingId;
      }

      id = R.id.payLayout;
      LinearLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.priceLl;
      LinearLayout priceLl = ViewBindings.findChildViewById(rootView, id);
      if (priceLl == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.recIv;
      ImageView recIv = ViewBindings.findChildViewById(rootView, id);
      if (recIv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The layout element must be androidx RecyclerView or a subclass of it, or this assignment
      // fails with ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.switchTv;
      TextView switchTv = ViewBindings.findChildViewById(rootView, id);
      if (switchTv == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      FrameLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.text1;
      ImageView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      ImageView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      ImageView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      ImageView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      ImageView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6;
      ImageView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_price_name;
      TextView tvPriceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.userServiceXieyiTv;
      TextView userServiceXieyiTv = ViewBindings.findChildViewById(rootView, id);
      if (userServiceXieyiTv == null) {
        break missingId;
      }

      id = R.id.wxCheckIv;
      ImageView wxCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (wxCheckIv == null) {
        break missingId;
      }

      id = R.id.wxPayLayout;
      LinearLayout wxPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxPayLayout == null) {
        break missingId;
      }

      id = R.id.xieyiCheckIv;
      ImageView xieyiCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (xieyiCheckIv == null) {
        break missingId;
      }

      id = R.id.xufeiXieyiTv;
      TextView xufeiXieyiTv = ViewBindings.findChildViewById(rootView, id);
      if (xufeiXieyiTv == null) {
        break missingId;
      }

      id = R.id.yuanTv;
      TextView yuanTv = ViewBindings.findChildViewById(rootView, id);
      if (yuanTv == null) {
        break missingId;
      }

      // The root cast is only checked here, so a non-ConstraintLayout root fails only after all
      // forty lookups have succeeded. The argument order must match the constructor's parameter
      // list exactly.
      return new DialogOpenVipBinding((ConstraintLayout) rootView, alipayCheckIv, alipayLayout,
          bottomLayout, cancelTv, dayPriceTv, dayTv, ivDownUp, ivHead1, ivHead2, ivTag, layout1,
          layout2, layoutXuFeiXieYi, llAllPrice, onePriceLayout, openTv, originalPriceTv, payLayout,
          priceLl, priceTv, recIv, recyclerView, switchTv, tagLayout, text1, text2, text3, text4,
          text5, text6, tipsTv, tvDesc, tvPriceName, tvTitle, userServiceXieyiTv, wxCheckIv,
          wxPayLayout, xieyiCheckIv, xufeiXieyiTv, yuanTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message names the layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no throws clause; the message
    // carries the id of the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
