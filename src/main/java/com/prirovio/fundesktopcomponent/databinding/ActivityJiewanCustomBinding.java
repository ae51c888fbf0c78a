/*
 * Gives typed, ready-made references to the views of the activity_jiewan_custom layout, so callers
 * never repeat id lookups. A caller either goes through one of the inflate overloads, which build
 * the view tree and then call bind, or hands an already inflated root straight to bind. bind
 * resolves thirty required ids under the root in a fixed order and builds an instance only when
 * every one is found; otherwise it throws, naming the first id that was absent. The root must be a
 * ConstraintLayout, and every field is final, so one instance stays tied to one view tree for its
 * whole life.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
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

public final class ActivityJiewanCustomBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, after the
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned once, in the constructor, from a lookup in bind. It is
   * never null, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final TextView addComponentTv;

  @NonNull
  public final RecyclerView appRecyclerView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final TextView componentDescTv;

  /**
   * Bound from the snake-case id iv_card_bg, as ivTitle and ivTopBg are from iv_title and
   * iv_top_bg. A search of the layout by field name will therefore not find these three.
   */
  @NonNull
  public final ImageView ivCardBg;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView jiewanHandingIv;

  @NonNull
  public final ImageView middleBg;

  @NonNull
  public final ImageView refreshIv;

  @NonNull
  public final RecyclerView resRecyclerView;

  @NonNull
  public final ImageView tab1Iv;

  @NonNull
  public final ImageView tab2Iv;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinearLayout textLayout;

  /**
   * The four time image views map one-to-one onto ids of the same names. This class only holds
   * them; any click or selection behaviour is attached elsewhere.
   */
  @NonNull
  public final ImageView time20;

  @NonNull
  public final ImageView time30;

  @NonNull
  public final ImageView time45;

  @NonNull
  public final ImageView time60;

  /**
   * Typed as EditText, so the view found under timeEdit must be an EditText or a subclass. A
   * different widget type would fail with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final EditText timeEdit;

  @NonNull
  public final LinearLayout timeEditLayout;

  @NonNull
  public final HorizontalScrollView timeScrollView;

  @NonNull
  public final ImageView timeZdyNo;

  @NonNull
  public final TextView toScreenTips;

  @NonNull
  public final ImageView topImageView;

  @NonNull
  public final TextView tvThreshold;

  @NonNull
  public final TextView tvUsedMinutes;

  /**
   * Private, so instances come only from bind. Many parameters share a type (for example, fourteen
   * ImageViews), so a swapped argument in the call at the end of bind would still compile and
   * silently bind the wrong views.
   */
  private ActivityJiewanCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addComponentTv, @NonNull RecyclerView appRecyclerView,
      @NonNull ImageView backIv, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout cardLayout, @NonNull TextView componentDescTv,
      @NonNull ImageView ivCardBg, @NonNull ImageView ivTitle, @NonNull ImageView ivTopBg,
      @NonNull ImageView jiewanHandingIv, @NonNull ImageView middleBg, @NonNull ImageView refreshIv,
      @NonNull RecyclerView resRecyclerView, @NonNull ImageView tab1Iv, @NonNull ImageView tab2Iv,
      @NonNull LinearLayout tabLayout, @NonNull TextView text, @NonNull LinearLayout textLayout,
      @NonNull ImageView time20, @NonNull ImageView time30, @NonNull ImageView time45,
      @NonNull ImageView time60, @NonNull EditText timeEdit, @NonNull LinearLayout timeEditLayout,
      @NonNull HorizontalScrollView timeScrollView, @NonNull ImageView timeZdyNo,
      @NonNull TextView toScreenTips, @NonNull ImageView topImageView, @NonNull TextView tvThreshold,
      @NonNull TextView tvUsedMinutes) {
    this.rootView = rootView;
    this.addComponentTv = addComponentTv;
    this.appRecyclerView = appRecyclerView;
    this.backIv = backIv;
    this.bottomLayout = bottomLayout;
    this.cardLayout = cardLayout;
    this.componentDescTv = componentDescTv;
    this.ivCardBg = ivCardBg;
    this.ivTitle = ivTitle;
    this.ivTopBg = ivTopBg;
    this.jiewanHandingIv = jiewanHandingIv;
    this.middleBg = middleBg;
    this.refreshIv = refreshIv;
    this.resRecyclerView = resRecyclerView;
    this.tab1Iv = tab1Iv;
    this.tab2Iv = tab2Iv;
    this.tabLayout = tabLayout;
    this.text = text;
    this.textLayout = textLayout;
    this.time20 = time20;
    this.time30 = time30;
    this.time45 = time45;
    this.time60 = time60;
    this.timeEdit = timeEdit;
    this.timeEditLayout = timeEditLayout;
    this.timeScrollView = timeScrollView;
    this.timeZdyNo = timeZdyNo;
    this.toScreenTips = toScreenTips;
    this.topImageView = topImageView;
    this.tvThreshold = tvThreshold;
    this.tvUsedMinutes = tvUsedMinutes;
  }

  /**
   * Returns the root view the activity should pass to setContentView or add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent. With no container, the inflater cannot build layout
   * params for the root, so its layout_ attributes take effect only once the root is added to some
   * parent.
   */
  @NonNull
  public static ActivityJiewanCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout params for the root. Attaching is left to the
   * attachToParent flag.
   */
  @NonNull
  public static ActivityJiewanCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout's own root rather than the parent.
    // Attaching is then done by hand below, which keeps the return value the same in both cases.
    View root = inflater.inflate(R.layout.activity_jiewan_custom, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached. If a required id is missing, the exception is
    // thrown while the root stays added to the parent.
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a ConstraintLayout and contains all thirty ids;
   * callers may use it on a view they inflated themselves.
   */
  @NonNull
  public static ActivityJiewanCustomBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The only normal exit is the return at the end of the block. The code after the block runs
    // only when a break leaves it, at which point id holds the failing id.
    missingId: {
      // id is overwritten before each lookup, not after, so a break always reports the lookup that
      // just returned null.
      id = R.id.addComponentTv;
      TextView addComponentTv = ViewBindings.findChildViewById(rootView, id);
      if (addComponentTv == null) {
        break missingId;
      }

      id = R.id.appRecyclerView;
      RecyclerView appRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (appRecyclerView == null) {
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

      id = R.id.cardLayout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.componentDescTv;
      TextView componentDescTv = ViewBindings.findChildViewById(rootView, id);
      if (componentDescTv == null) {
        break missingId;
      }

      // The id name is snake-case while the field is camel-case; the same holds for iv_title and
      // iv_top_bg below.
      id = R.id.iv_card_bg;
      ImageView ivCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBg == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.jiewanHandingIv;
      ImageView jiewanHandingIv = ViewBindings.findChildViewById(rootView, id);
      if (jiewanHandingIv == null) {
        break missingId;
      }

      id = R.id.middleBg;
      ImageView middleBg = ViewBindings.findChildViewById(rootView, id);
      if (middleBg == null) {
        break missingId;
      }

      id = R.id.refreshIv;
      ImageView refreshIv = ViewBindings.findChildViewById(rootView, id);
      if (refreshIv == null) {
        break missingId;
      }

      id = R.id.resRecyclerView;
      RecyclerView resRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resRecyclerView == null) {
        break missingId;
      }

      id = R.id.tab1Iv;
      ImageView tab1Iv = ViewBindings.findChildViewById(rootView, id);
      if (tab1Iv == null) {
        break missingId;
      }

      id = R.id.tab2Iv;
      ImageView tab2Iv = ViewBindings.findChildViewById(rootView, id);
      if (tab2Iv == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.time20;
      ImageView time20 = ViewBindings.findChildViewById(rootView, id);
      if (time20 == null) {
        break missingId;
      }

      id = R.id.time30;
      ImageView time30 = ViewBindings.findChildViewById(rootView, id);
      if (time30 == null) {
        break missingId;
      }

      id = R.id.time45;
      ImageView time45 = ViewBindings.findChildViewById(rootView, id);
      if (time45 == null) {
        break missingId;
      }

      id = R.id.time60;
      ImageView time60 = ViewBindings.findChildViewById(rootView, id);
      if (time60 == null) {
        break missingId;
      }

      id = R.id.timeEdit;
      EditText timeEdit = ViewBindings.findChildViewById(rootView, id);
      if (timeEdit == null) {
        break missingId;
      }

      id = R.id.timeEditLayout;
      LinearLayout timeEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeEditLayout == null) {
        break missingId;
      }

      id = R.id.timeScrollView;
      HorizontalScrollView timeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (timeScrollView == null) {
        break missingId;
      }

      id = R.id.timeZdyNo;
      ImageView timeZdyNo = ViewBindings.findChildViewById(rootView, id);
      if (timeZdyNo == null) {
        break missingId;
      }

      id = R.id.toScreenTips;
      TextView toScreenTips = ViewBindings.findChildViewById(rootView, id);
      if (toScreenTips == null) {
        break missingId;
      }

      id = R.id.topImageView;
      ImageView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      id = R.id.tvThreshold;
      TextView tvThreshold = ViewBindings.findChildViewById(rootView, id);
      if (tvThreshold == null) {
        break missingId;
      }

      id = R.id.tvUsedMinutes;
      TextView tvUsedMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedMinutes == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root of another type passes every check
      // and then throws ClassCastException here.
      return new ActivityJiewanCustomBinding((ConstraintLayout) rootView, addComponentTv,
          appRecyclerView, backIv, bottomLayout, cardLayout, componentDescTv, ivCardBg, ivTitle,
          ivTopBg, jiewanHandingIv, middleBg, refreshIv, resRecyclerView, tab1Iv, tab2Iv, tabLayout,
          text, textLayout, time20, time30, time45, time60, timeEdit, timeEditLayout, timeScrollView,
          timeZdyNo, toScreenTips, topImageView, tvThreshold, tvUsedMinutes);
    }
    // getResourceName turns the numeric id into its full package:id/entry name for the message.
    // For example, if both tab1Iv and time20 are missing, tab1Iv is checked first, so only tab1Iv
    // is named.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type used to signal a missing view, so callers catching other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
