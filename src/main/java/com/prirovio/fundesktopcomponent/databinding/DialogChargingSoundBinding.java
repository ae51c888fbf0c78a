/*
 * Gives typed access to the eight required views of the dialog_charging_sound layout: four tab
 * text views, a RecyclerView, a SwipeRefreshLayout, a loading indicator and a close image. Callers
 * get an instance from inflate, which builds the tree and calls bind, or from bind for a tree
 * already inflated. bind checks all eight ids in a fixed order and stops at the first miss, so a
 * returned binding has every field set. getRoot returns the LinearLayout for a dialog to show.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds R.layout.dialog_charging_sound: the bottom sheet of prompt sounds with its four tabs, list
     and loading views.
 */
public final class DialogChargingSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView aviLoading;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * The four tab fields are independent TextViews. Nothing in this class groups them or tracks
   * which tab is selected.
   */
  @NonNull
  public final TextView tvTabCharge;

  @NonNull
  public final TextView tvTabCombo;

  @NonNull
  public final TextView tvTabDisconnect;

  @NonNull
  public final TextView tvTabFull;

  /**
   * Private, so a binding exists only after bind has found all eight views.
   */
  private DialogChargingSoundBinding(@NonNull LinearLayout rootView, @NonNull AVLoadingIndicatorView
      aviLoading, @NonNull ImageView ivClose, @NonNull SwipeRefreshLayout refreshLayout, @NonNull
      RecyclerView rvContent, @NonNull TextView tvTabCharge, @NonNull TextView tvTabCombo, @NonNull
      TextView tvTabDisconnect, @NonNull TextView tvTabFull) {
    this.rootView = rootView;
    this.aviLoading = aviLoading;
    this.ivClose = ivClose;
    this.refreshLayout = refreshLayout;
    this.rvContent = rvContent;
    this.tvTabCharge = tvTabCharge;
    this.tvTabCombo = tvTabCombo;
    this.tvTabDisconnect = tvTabDisconnect;
    this.tvTabFull = tvTabFull;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChargingSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargingSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false makes inflate return the layout root while still
    // using the parent's layout params. The root is then added with addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_charging_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChargingSoundBinding bind(@NonNull View rootView) {
    // id records the id being tried, so after a break it names the first view not found. The order
    // is aviLoading, ivClose, refreshLayout, rvContent, then the four tabs. For example, if
    // tvTabCombo and tvTabFull are both absent, the message names tvTabCombo.
    int id;
    missingId: {
      id = R.id.aviLoading;
      AVLoadingIndicatorView aviLoading = ViewBindings.findChildViewById(rootView, id);
      if (aviLoading == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvTabCharge;
      TextView tvTabCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCharge == null) {
        break missingId;
      }

      id = R.id.tvTabCombo;
      TextView tvTabCombo = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCombo == null) {
        break missingId;
      }

      id = R.id.tvTabDisconnect;
      TextView tvTabDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvTabDisconnect == null) {
        break missingId;
      }

      id = R.id.tvTabFull;
      TextView tvTabFull = ViewBindings.findChildViewById(rootView, id);
      if (tvTabFull == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new DialogChargingSoundBinding((LinearLayout) rootView, aviLoading, ivClose,
          refreshLayout, rvContent, tvTabCharge, tvTabCombo, tvTabDisconnect, tvTabFull);
    }
    // Reached only through a break. getResourceName gives the full name of the failing id, such as
    // the package followed by :id/tvTabFull, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
