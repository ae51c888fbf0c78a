/*
 * Binds the dialog_select_date layout: a ConstraintLayout root and nine descendant views,
 * including a GregorianLunarCalendarView from the app's widget package. Both inflate methods
 * create the view tree and pass it to bind. bind finds each view by id in a fixed order and either
 * returns a binding with every field set or throws, naming the first id it could not find. The
 * binding only holds references; it adds no listeners or state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;
import com.prirovio.fundesktopcomponent.widget.GregorianLunarCalendarView.GregorianLunarCalendarView;

public final class DialogSelectDateBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept as ConstraintLayout because bind casts the bound view to that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GregorianLunarCalendarView calendarView;

  @NonNull
  public final FrameLayout flDateType;

  @NonNull
  public final ImageView ivSelectState;

  @NonNull
  public final LinearLayout llSelectNowDay;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvGregorian;

  @NonNull
  public final TextView tvLunar;

  /**
   * Held as a plain View, so bind accepts a view of any class under the view_choice id.
   */
  @NonNull
  public final View viewChoice;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private DialogSelectDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull GregorianLunarCalendarView calendarView, @NonNull FrameLayout flDateType,
      @NonNull ImageView ivSelectState, @NonNull LinearLayout llSelectNowDay,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvGregorian,
      @NonNull TextView tvLunar, @NonNull View viewChoice) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.flDateType = flDateType;
    this.ivSelectState = ivSelectState;
    this.llSelectNowDay = llSelectNowDay;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvGregorian = tvGregorian;
    this.tvLunar = tvLunar;
    this.viewChoice = viewChoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it; with false, parent
   * only informs the root's layout params.
   */
  @NonNull
  public static DialogSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block to the throw below; the block's normal end is
    // never reached because its last statement returns.
    missingId: {
      id = R.id.calendar_view;
      // The lookup result is cast to GregorianLunarCalendarView here, so a view of another class
      // under calendar_view fails with ClassCastException instead.
      GregorianLunarCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.fl_date_type;
      FrameLayout flDateType = ViewBindings.findChildViewById(rootView, id);
      if (flDateType == null) {
        break missingId;
      }

      id = R.id.iv_select_state;
      ImageView ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      id = R.id.ll_select_now_day;
      LinearLayout llSelectNowDay = ViewBindings.findChildViewById(rootView, id);
      if (llSelectNowDay == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_gregorian;
      TextView tvGregorian = ViewBindings.findChildViewById(rootView, id);
      if (tvGregorian == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.view_choice;
      View viewChoice = ViewBindings.findChildViewById(rootView, id);
      if (viewChoice == null) {
        break missingId;
      }

      // Worked case: if ll_select_now_day is absent, the three earlier lookups still run, id is
      // left at ll_select_now_day, and the throw below names it; the later ids are never checked.
      return new DialogSelectDateBinding((ConstraintLayout) rootView, calendarView, flDateType,
          ivSelectState, llSelectNowDay, tvCancel, tvConfirm, tvGregorian, tvLunar, viewChoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
