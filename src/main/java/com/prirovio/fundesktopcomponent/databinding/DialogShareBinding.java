/*
 * Binds the dialog_share layout: a ConstraintLayout root with two TextViews, cancel and title, and
 * five LinearLayouts, doyin, itemLayout, kuaishou, qq and wx. Both inflate methods end by calling
 * bind. bind looks up the seven ids in declaration order and returns a binding only when all are
 * found; otherwise it names the first missing one in the thrown exception.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class DialogShareBinding implements ViewBinding {
  /**
   * The root handed out by getRoot; bind casts the bound view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout doyin;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final LinearLayout kuaishou;

  @NonNull
  public final LinearLayout qq;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout wx;

  /**
   * Private: bind is its only caller and passes views already checked for null.
   */
  private DialogShareBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout doyin, @NonNull LinearLayout itemLayout,
      @NonNull LinearLayout kuaishou, @NonNull LinearLayout qq, @NonNull TextView title,
      @NonNull LinearLayout wx) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.doyin = doyin;
    this.itemLayout = itemLayout;
    this.kuaishou = kuaishou;
    this.qq = qq;
    this.title = title;
    this.wx = wx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookup order is cancel, doyin, itemLayout, kuaishou, qq, title, wx, so a missing cancel is
      // reported even if later views are also absent.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.doyin;
      LinearLayout doyin = ViewBindings.findChildViewById(rootView, id);
      if (doyin == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.kuaishou;
      LinearLayout kuaishou = ViewBindings.findChildViewById(rootView, id);
      if (kuaishou == null) {
        break missingId;
      }

      id = R.id.qq;
      LinearLayout qq = ViewBindings.findChildViewById(rootView, id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wx;
      LinearLayout wx = ViewBindings.findChildViewById(rootView, id);
      if (wx == null) {
        break missingId;
      }

      // Reached only with all seven views non-null. The casts happen here and in each typed lookup
      // above, so a wrong view class surfaces as ClassCastException rather than the missing-view
      // message.
      return new DialogShareBinding((ConstraintLayout) rootView, cancel, doyin, itemLayout,
          kuaishou, qq, title, wx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
