/*
 * Binds the activity_user_vip layout: twenty child views of several types, among them two
 * RecyclerViews and two custom marquee view classes from the app's mine.util package, under a
 * ConstraintLayout root. The inflate overloads inflate the layout unattached and pass its root to
 * bind. bind looks up the children in field order and calls the private constructor only when
 * every one was found; a missing child ends in a NullPointerException naming its id, and a root of
 * another type ends in ClassCastException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;
import com.prirovio.fundesktopcomponent.mine.util.VipDaikouMarqueeView;
import com.prirovio.fundesktopcomponent.mine.util.VipPurchaseNoticeMarqueeView;

public final class ActivityUserVipBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as required by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alipayCheckIv;

  @NonNull
  public final LinearLayout alipayLayout;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ConstraintLayout daikouLayout;

  /**
   * An app-defined view class; the lookup assigns straight into this type, so a different class
   * under the same id fails with ClassCastException instead of a missing-view error.
   */
  @NonNull
  public final VipDaikouMarqueeView daikouMarqueeView;

  @NonNull
  public final LinearLayout layoutXuFeiXieYi;

  @NonNull
  public final ImageView logo1;

  @NonNull
  public final ImageView logo2;

  /**
   * Also an app-defined class, bound the same way; the binding starts no scrolling or content on
   * either marquee view.
   */
  @NonNull
  public final VipPurchaseNoticeMarqueeView noticeMarqueeView;

  @NonNull
  public final ImageView payButtonTagIv;

  @NonNull
  public final LinearLayout payLayout;

  /**
   * Only the view is bound; no adapter or layout manager is set here, so the caller must attach
   * them before the list shows items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A second, independent RecyclerView under its own id, with the same need for an adapter from
   * the caller.
   */
  @NonNull
  public final RecyclerView recyclerViewNew;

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

  /**
   * Private so the twenty-one references always come from a completed bind; it copies them in
   * without checks.
   */
  private ActivityUserVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alipayCheckIv, @NonNull LinearLayout alipayLayout,
      @NonNull ImageView backIv, @NonNull ConstraintLayout bottomLayout,
      @NonNull TextView confirmTv, @NonNull ConstraintLayout daikouLayout,
      @NonNull VipDaikouMarqueeView daikouMarqueeView, @NonNull LinearLayout layoutXuFeiXieYi,
      @NonNull ImageView logo1, @NonNull ImageView logo2,
      @NonNull VipPurchaseNoticeMarqueeView noticeMarqueeView, @NonNull ImageView payButtonTagIv,
      @NonNull LinearLayout payLayout, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewNew, @NonNull TextView userServiceXieyiTv,
      @NonNull ImageView wxCheckIv, @NonNull LinearLayout wxPayLayout,
      @NonNull ImageView xieyiCheckIv, @NonNull TextView xufeiXieyiTv) {
    this.rootView = rootView;
    this.alipayCheckIv = alipayCheckIv;
    this.alipayLayout = alipayLayout;
    this.backIv = backIv;
    this.bottomLayout = bottomLayout;
    this.confirmTv = confirmTv;
    this.daikouLayout = daikouLayout;
    this.daikouMarqueeView = daikouMarqueeView;
    this.layoutXuFeiXieYi = layoutXuFeiXieYi;
    this.logo1 = logo1;
    this.logo2 = logo2;
    this.noticeMarqueeView = noticeMarqueeView;
    this.payButtonTagIv = payButtonTagIv;
    this.payLayout = payLayout;
    this.recyclerView = recyclerView;
    this.recyclerViewNew = recyclerViewNew;
    this.userServiceXieyiTv = userServiceXieyiTv;
    this.wxCheckIv = wxCheckIv;
    this.wxPayLayout = wxPayLayout;
    this.xieyiCheckIv = xieyiCheckIv;
    this.xufeiXieyiTv = xufeiXieyiTv;
  }

  /**
   * Returns the ConstraintLayout passed to bind, the view to use as the screen's content or to add
   * to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container-based layout params and stays detached.
   */
  @NonNull
  public static ActivityUserVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params during inflation; it is only modified when attachToParent
   * is true, and then it must not be null.
   */
  @NonNull
  public static ActivityUserVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because inflating with attach on returns the parent rather than the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_user_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind follows addView, so if a child is missing the root may already be in parent when the
    // exception is raised.
    return bind(root);
  }

  /**
   * Twenty lookups run in field order and the first null ends the walk. For example, if the first
   * five views are found but daikouLayout is not, the walk stops after six lookups with id equal
   * to R.id.daikouLayout, and the last fourteen ids are never searched.
   */
  @NonNull
  public static ActivityUserVipBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every failed check breaks to the code after this block, and the success path returns from
    // inside it, so reaching the throw always means a child was missing.
    missingId: {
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

      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.daikouLayout;
      ConstraintLayout daikouLayout = ViewBindings.findChildViewById(rootView, id);
      if (daikouLayout == null) {
        break missingId;
      }

      // Found by id like the others; its own class decides whether it can be found at all, since a
      // mismatched type throws on assignment.
      id = R.id.daikouMarqueeView;
      VipDaikouMarqueeView daikouMarqueeView = ViewBindings.findChildViewById(rootView, id);
      if (daikouMarqueeView == null) {
        break missingId;
      }

      id = R.id.layoutXuFeiXieYi;
      LinearLayout layoutXuFeiXieYi = ViewBindings.findChildViewById(rootView, id);
      if (layoutXuFeiXieYi == null) {
        break missingId;
      }

      id = R.id.logo1;
      ImageView logo1 = ViewBindings.findChildViewById(rootView, id);
      if (logo1 == null) {
        break missingId;
      }

      id = R.id.logo2;
      ImageView logo2 = ViewBindings.findChildViewById(rootView, id);
      if (logo2 == null) {
        break missingId;
      }

      id = R.id.noticeMarqueeView;
      VipPurchaseNoticeMarqueeView noticeMarqueeView = ViewBindings.findChildViewById(rootView, id);
      if (noticeMarqueeView == null) {
        break missingId;
      }

      id = R.id.payButtonTagIv;
      ImageView payButtonTagIv = ViewBindings.findChildViewById(rootView, id);
      if (payButtonTagIv == null) {
        break missingId;
      }

      id = R.id.payLayout;
      LinearLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      // Each RecyclerView is matched by its own id, so the two fields cannot be mixed up as long
      // as the layout keeps both ids.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewNew;
      RecyclerView recyclerViewNew = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNew == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here after all twenty children were found.
      return new ActivityUserVipBinding((ConstraintLayout) rootView, alipayCheckIv, alipayLayout,
          backIv, bottomLayout, confirmTv, daikouLayout, daikouMarqueeView, layoutXuFeiXieYi,
          logo1, logo2, noticeMarqueeView, payButtonTagIv, payLayout, recyclerView, recyclerViewNew,
          userServiceXieyiTv, wxCheckIv, wxPayLayout, xieyiCheckIv, xufeiXieyiTv);
    }
    // Only reached after a break; the name comes from the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
