/*
 * Wraps the account-management layout so callers reach its root LinearLayout and four named child
 * views as typed final fields instead of repeating ID lookups. Both inflate overloads lead into
 * bind. bind resolves every child before the private constructor runs, so an instance exists only
 * when all four views were found.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;
import com.prirovio.fundesktopcomponent.widget.CustomToolBar;

public final class ActivityAccountManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final CustomToolBar toolbar;

  private ActivityAccountManageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deleteLayout, @NonNull LinearLayout phoneLayout,
      @NonNull TextView phoneTv, @NonNull CustomToolBar toolbar) {
    this.rootView = rootView;
    this.deleteLayout = deleteLayout;
    this.phoneLayout = phoneLayout;
    this.phoneTv = phoneTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, but a non-null parent still
    // supplies the root's layout params. Attaching is done by hand below, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_account_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountManageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this block skips the return and lands on the throw, with id still holding the
    // ID whose lookup just failed. For example, if deleteLayout is found but phoneLayout is
    // absent, the message names phoneLayout, and phoneTv and toolbar are never searched for.
    missingId: {
      id = R.id.deleteLayout;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phoneTv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CustomToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the inflated root itself to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityAccountManageBinding((LinearLayout) rootView, deleteLayout, phoneLayout,
          phoneTv, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
