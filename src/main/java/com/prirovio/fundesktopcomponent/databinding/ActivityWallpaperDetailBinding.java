/*
 * Gives typed access to the activity_wallpaper_detail layout: its root ConstraintLayout and thirty
 * child views of container, image, text, clock and list types, each held in a final field. The two
 * inflate methods inflate the layout and hand its root to bind, and bind can also wrap a tree
 * inflated elsewhere. bind looks up all thirty ids in a fixed order and only then calls the
 * private constructor, so an instance exists only when every view was found. Fields never change
 * after construction and instances share no state.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityWallpaperDetailBinding implements ViewBinding {
  /**
   * The view that bind received, kept as ConstraintLayout because bind casts it to that type;
   * getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field's declared type must match the class the layout gives that id, because the lookup
   * in bind is assigned to a variable of this type, and a mismatch throws ClassCastException at
   * that assignment.
   */
  @NonNull
  public final ConstraintLayout callPreviewLayout;

  /**
   * One of two TextClock fields, with timeText; both are only looked up here, and nothing in this
   * class sets their format or time zone.
   */
  @NonNull
  public final TextClock dateText;

  @NonNull
  public final FrameLayout featureTipGuideLayout;

  @NonNull
  public final ConstraintLayout gifTips;

  @NonNull
  public final FrameLayout gravityGuideLayout;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFeatureTipIcon;

  @NonNull
  public final ImageView ivGravityGuidePhone;

  @NonNull
  public final ImageView ivTouchGuideGif;

  @NonNull
  public final LinearLayout llLine01;

  @NonNull
  public final LinearLayout llLine02;

  @NonNull
  public final LinearLayout llLine03;

  @NonNull
  public final ConstraintLayout previewLayout;

  /**
   * Only the reference is held; no adapter or layout manager is attached in this class, so the
   * list shows nothing until a caller sets them.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView text1;

  @NonNull
  public final ConstraintLayout timeDate;

  @NonNull
  public final TextClock timeText;

  @NonNull
  public final ConstraintLayout tipLayout;

  @NonNull
  public final FrameLayout touchGuideLayout;

  @NonNull
  public final TextView tvCalling;

  @NonNull
  public final TextView tvFeatureTipDesc;

  @NonNull
  public final TextView tvFeatureTipNote;

  @NonNull
  public final TextView tvFeatureTipTitle;

  @NonNull
  public final TextView tvGravityGuideTitle;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvTipContent;

  @NonNull
  public final TextView tvTouchGuideTitle;

  /**
   * Takes thirty-one positional arguments, many of the same type, such as ten TextView and six
   * ImageView ones. Swapping two same-typed arguments in the call from bind compiles but binds
   * fields to the wrong views, so that call must follow this parameter order.
   */
  private ActivityWallpaperDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout callPreviewLayout, @NonNull TextClock dateText,
      @NonNull FrameLayout featureTipGuideLayout, @NonNull ConstraintLayout gifTips,
      @NonNull FrameLayout gravityGuideLayout, @NonNull ImageView image1, @NonNull ImageView ivBack,
      @NonNull ImageView ivClose, @NonNull ImageView ivFeatureTipIcon,
      @NonNull ImageView ivGravityGuidePhone, @NonNull ImageView ivTouchGuideGif,
      @NonNull LinearLayout llLine01, @NonNull LinearLayout llLine02,
      @NonNull LinearLayout llLine03, @NonNull ConstraintLayout previewLayout,
      @NonNull RecyclerView recyclerview, @NonNull TextView text1,
      @NonNull ConstraintLayout timeDate, @NonNull TextClock timeText,
      @NonNull ConstraintLayout tipLayout, @NonNull FrameLayout touchGuideLayout,
      @NonNull TextView tvCalling, @NonNull TextView tvFeatureTipDesc,
      @NonNull TextView tvFeatureTipNote, @NonNull TextView tvFeatureTipTitle,
      @NonNull TextView tvGravityGuideTitle, @NonNull TextView tvLunar,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvTipContent,
      @NonNull TextView tvTouchGuideTitle) {
    this.rootView = rootView;
    this.callPreviewLayout = callPreviewLayout;
    this.dateText = dateText;
    this.featureTipGuideLayout = featureTipGuideLayout;
    this.gifTips = gifTips;
    this.gravityGuideLayout = gravityGuideLayout;
    this.image1 = image1;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivFeatureTipIcon = ivFeatureTipIcon;
    this.ivGravityGuidePhone = ivGravityGuidePhone;
    this.ivTouchGuideGif = ivTouchGuideGif;
    this.llLine01 = llLine01;
    this.llLine02 = llLine02;
    this.llLine03 = llLine03;
    this.previewLayout = previewLayout;
    this.recyclerview = recyclerview;
    this.text1 = text1;
    this.timeDate = timeDate;
    this.timeText = timeText;
    this.tipLayout = tipLayout;
    this.touchGuideLayout = touchGuideLayout;
    this.tvCalling = tvCalling;
    this.tvFeatureTipDesc = tvFeatureTipDesc;
    this.tvFeatureTipNote = tvFeatureTipNote;
    this.tvFeatureTipTitle = tvFeatureTipTitle;
    this.tvGravityGuideTitle = tvGravityGuideTitle;
    this.tvLunar = tvLunar;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTipContent = tvTipContent;
    this.tvTouchGuideTitle = tvTouchGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater builds no layout params for the root, so its layout_ attributes
   * are dropped, and adding it later gives it the parent's default params.
   */
  @NonNull
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the inflater can build matching layout params. Attach stays false
   * so the call returns the layout's root, which bind needs, and attaching is done separately
   * below.
   */
  @NonNull
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallpaper_detail, parent, false);
    // Requires a non-null parent when true; a null parent here ends in a NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs thirty lookups in the order below; when several views are missing, the one earliest in
   * that order is the one reported.
   */
  @NonNull
  public static ActivityWallpaperDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView at any depth, but not
      // rootView itself, so an id carried only by the root would count as missing.
      id = R.id.callPreviewLayout;
      ConstraintLayout callPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (callPreviewLayout == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextClock dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // Ids in this layout mix camelCase and snake_case, but fields are always camelCase:
      // feature_tip_guide_layout becomes featureTipGuideLayout, while callPreviewLayout and
      // dateText keep their id spelling.
      id = R.id.feature_tip_guide_layout;
      FrameLayout featureTipGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (featureTipGuideLayout == null) {
        break missingId;
      }

      id = R.id.gif_tips;
      ConstraintLayout gifTips = ViewBindings.findChildViewById(rootView, id);
      if (gifTips == null) {
        break missingId;
      }

      id = R.id.gravity_guide_layout;
      FrameLayout gravityGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (gravityGuideLayout == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_feature_tip_icon;
      ImageView ivFeatureTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureTipIcon == null) {
        break missingId;
      }

      id = R.id.iv_gravity_guide_phone;
      ImageView ivGravityGuidePhone = ViewBindings.findChildViewById(rootView, id);
      if (ivGravityGuidePhone == null) {
        break missingId;
      }

      id = R.id.iv_touch_guide_gif;
      ImageView ivTouchGuideGif = ViewBindings.findChildViewById(rootView, id);
      if (ivTouchGuideGif == null) {
        break missingId;
      }

      id = R.id.ll_line01;
      LinearLayout llLine01 = ViewBindings.findChildViewById(rootView, id);
      if (llLine01 == null) {
        break missingId;
      }

      id = R.id.ll_line02;
      LinearLayout llLine02 = ViewBindings.findChildViewById(rootView, id);
      if (llLine02 == null) {
        break missingId;
      }

      id = R.id.ll_line03;
      LinearLayout llLine03 = ViewBindings.findChildViewById(rootView, id);
      if (llLine03 == null) {
        break missingId;
      }

      id = R.id.previewLayout;
      ConstraintLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // R here is this app's resource class, so R.id.text1 is the layout's own id and not the
      // platform's android.R.id.text1.
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // time_date and timeText are separate ids mapped to the fields timeDate and timeText; the
      // R.id name used here must match the layout's id spelling exactly.
      id = R.id.time_date;
      ConstraintLayout timeDate = ViewBindings.findChildViewById(rootView, id);
      if (timeDate == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextClock timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      ConstraintLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.touch_guide_layout;
      FrameLayout touchGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchGuideLayout == null) {
        break missingId;
      }

      id = R.id.tv_calling;
      TextView tvCalling = ViewBindings.findChildViewById(rootView, id);
      if (tvCalling == null) {
        break missingId;
      }

      id = R.id.tv_feature_tip_desc;
      TextView tvFeatureTipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureTipDesc == null) {
        break missingId;
      }

      id = R.id.tv_feature_tip_note;
      TextView tvFeatureTipNote = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureTipNote == null) {
        break missingId;
      }

      id = R.id.tv_feature_tip_title;
      TextView tvFeatureTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureTipTitle == null) {
        break missingId;
      }

      id = R.id.tv_gravity_guide_title;
      TextView tvGravityGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGravityGuideTitle == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_tip_content;
      TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      id = R.id.tv_touch_guide_title;
      TextView tvTouchGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchGuideTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though all thirty
      // lookups passed.
      return new ActivityWallpaperDetailBinding((ConstraintLayout) rootView, callPreviewLayout,
          dateText, featureTipGuideLayout, gifTips, gravityGuideLayout, image1, ivBack, ivClose,
          ivFeatureTipIcon, ivGravityGuidePhone, ivTouchGuideGif, llLine01, llLine02, llLine03,
          previewLayout, recyclerview, text1, timeDate, timeText, tipLayout, touchGuideLayout,
          tvCalling, tvFeatureTipDesc, tvFeatureTipNote, tvFeatureTipTitle, tvGravityGuideTitle,
          tvLunar, tvPhoneNumber, tvTipContent, tvTouchGuideTitle);
    }
    // For example, a layout lacking tv_lunar but holding every earlier id yields a message ending
    // in id/tv_lunar; the exception type is NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
