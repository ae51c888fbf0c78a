/*
 * Gives typed access to the six required views of the dialog_daikou_back layout: a close image, a
 * confirm text view, a day price text view and three text views for hours, minutes and seconds.
 * Both inflate overloads end in bind. bind looks up each id in turn and throws on the first one
 * missing, so a built binding never holds a null view. getRoot returns the LinearLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

/**
 * Binds dialog_daikou_back: the auto-renew retention dialog with its day price and countdown.
 */
public final class DialogDaikouBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView dayPriceTv;

  /**
   * hourTv, minuteTv and secondTv are three separate TextViews. This class only holds them and
   * never sets their text.
   */
  @NonNull
  public final TextView hourTv;

  @NonNull
  public final TextView minuteTv;

  @NonNull
  public final TextView secondTv;

  /**
   * Private, so a binding is only built by bind after all six lookups have succeeded.
   */
  private DialogDaikouBackBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv, @NonNull TextView confirmTv, @NonNull TextView dayPriceTv, @NonNull TextView hourTv, @NonNull TextView minuteTv, @NonNull TextView secondTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.dayPriceTv = dayPriceTv;
    this.hourTv = hourTv;
    this.minuteTv = minuteTv;
    this.secondTv = secondTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDaikouBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDaikouBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, while a given parent still
    // supplies layout params. Attaching is then an explicit addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_daikou_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDaikouBackBinding bind(@NonNull View rootView) {
    // id always holds the id being tried, so after a break it names the missing view. With
    // minuteTv and secondTv both absent, the message names minuteTv, because it comes first.
    int id;
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.dayPriceTv;
      TextView dayPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (dayPriceTv == null) {
        break missingId;
      }

      id = R.id.hourTv;
      TextView hourTv = ViewBindings.findChildViewById(rootView, id);
      if (hourTv == null) {
        break missingId;
      }

      id = R.id.minuteTv;
      TextView minuteTv = ViewBindings.findChildViewById(rootView, id);
      if (minuteTv == null) {
        break missingId;
      }

      id = R.id.secondTv;
      TextView secondTv = ViewBindings.findChildViewById(rootView, id);
      if (secondTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException if it is
      // not.
      return new DialogDaikouBackBinding((LinearLayout) rootView, closeIv, confirmTv, dayPriceTv, hourTv, minuteTv, secondTv);
    }
    // Reached only through a break. getResourceName converts the int id to its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
