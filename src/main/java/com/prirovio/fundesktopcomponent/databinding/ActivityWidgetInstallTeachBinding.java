/*
 * Binds the activity_widget_install_teach layout: backIv and titleTv in barLayout, brandNoteTv, a
 * tab row held in the HorizontalScrollView tabsLayout, four tab texts, generalTipTv and
 * stepsLayout. inflate creates the tree and defers to bind, which resolves twelve child views in a
 * fixed order and only then builds the binding. Every field is final and checked non-null first,
 * so code holding the binding can read any of them directly. A binding belongs to exactly one view
 * tree.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityWidgetInstallTeachBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView brandNoteTv;

  @NonNull
  public final LinearLayout brandTabLayout;

  @NonNull
  public final TextView generalTipTv;

  @NonNull
  public final LinearLayout stepsLayout;

  @NonNull
  public final TextView tabHuawei;

  @NonNull
  public final TextView tabOppo;

  @NonNull
  public final TextView tabVivo;

  @NonNull
  public final TextView tabXiaomi;

  @NonNull
  public final HorizontalScrollView tabsLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * The four tab TextViews arrive as separate parameters rather than a collection. Adding a tab
   * therefore means adding a field, a parameter, an assignment and a lookup in bind.
   */
  private ActivityWidgetInstallTeachBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull ConstraintLayout barLayout,
      @NonNull TextView brandNoteTv, @NonNull LinearLayout brandTabLayout,
      @NonNull TextView generalTipTv, @NonNull LinearLayout stepsLayout,
      @NonNull TextView tabHuawei, @NonNull TextView tabOppo, @NonNull TextView tabVivo,
      @NonNull TextView tabXiaomi, @NonNull HorizontalScrollView tabsLayout,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.brandNoteTv = brandNoteTv;
    this.brandTabLayout = brandTabLayout;
    this.generalTipTv = generalTipTv;
    this.stepsLayout = stepsLayout;
    this.tabHuawei = tabHuawei;
    this.tabOppo = tabOppo;
    this.tabVivo = tabVivo;
    this.tabXiaomi = tabXiaomi;
    this.tabsLayout = tabsLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetInstallTeachBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes from the XML are dropped, since the inflater
    // has nothing to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetInstallTeachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the same attached tree as
    // attaching in the inflater. It still returns the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_widget_install_teach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetInstallTeachBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    // Twelve lookups run in declaration order. A null result jumps past the constructor with id
    // naming the view that was not found.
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

      id = R.id.brandNoteTv;
      TextView brandNoteTv = ViewBindings.findChildViewById(rootView, id);
      if (brandNoteTv == null) {
        break missingId;
      }

      id = R.id.brandTabLayout;
      LinearLayout brandTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandTabLayout == null) {
        break missingId;
      }

      id = R.id.generalTipTv;
      TextView generalTipTv = ViewBindings.findChildViewById(rootView, id);
      if (generalTipTv == null) {
        break missingId;
      }

      id = R.id.stepsLayout;
      LinearLayout stepsLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepsLayout == null) {
        break missingId;
      }

      // The tab lookups are required like the rest, so a layout that drops any one tab makes bind
      // throw.
      id = R.id.tabHuawei;
      TextView tabHuawei = ViewBindings.findChildViewById(rootView, id);
      if (tabHuawei == null) {
        break missingId;
      }

      id = R.id.tabOppo;
      TextView tabOppo = ViewBindings.findChildViewById(rootView, id);
      if (tabOppo == null) {
        break missingId;
      }

      id = R.id.tabVivo;
      TextView tabVivo = ViewBindings.findChildViewById(rootView, id);
      if (tabVivo == null) {
        break missingId;
      }

      id = R.id.tabXiaomi;
      TextView tabXiaomi = ViewBindings.findChildViewById(rootView, id);
      if (tabXiaomi == null) {
        break missingId;
      }

      // The id lookup does not check type, so a view of another class under this id fails with
      // ClassCastException on assignment.
      id = R.id.tabsLayout;
      HorizontalScrollView tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass, so the constructor never receives null.
      return new ActivityWidgetInstallTeachBinding((ConstraintLayout) rootView, backIv, barLayout,
          brandNoteTv, brandTabLayout, generalTipTv, stepsLayout, tabHuawei, tabOppo, tabVivo,
          tabXiaomi, tabsLayout, titleTv);
    }
    // If stepsLayout is missing, for example, the checks stop at its lookup and the message ends
    // in id/stepsLayout. The views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
