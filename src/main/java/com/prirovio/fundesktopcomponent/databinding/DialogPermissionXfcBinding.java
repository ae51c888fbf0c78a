/*
 * Binds the eleven child views of the dialog_permission_xfc layout to typed fields: the same views
 * DialogPermissionWzaBinding binds, plus a LinearLayout named content. inflate creates the layout
 * detached, optionally adds it to a parent, and passes the root to bind. bind resolves the
 * children in field order and returns a full binding or throws on the first missing ID. Callers
 * read the public fields and getRoot after that and never see a partly filled instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;
import com.prirovio.fundesktopcomponent.util.SlideButton;

public final class DialogPermissionXfcBinding implements ViewBinding {
  /**
   * The root is private; the ViewBinding contract exposes it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  /**
   * Both content and content2 are required, and the lookup for content runs before content2, so if
   * both are absent the error names content.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ConstraintLayout content2;

  @NonNull
  public final TextView desTv1;

  @NonNull
  public final TextView desTv2;

  @NonNull
  public final TextView desTv3;

  @NonNull
  public final ImageView handIv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final SlideButton slideButton1;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private DialogPermissionXfcBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView confirmTv, @NonNull LinearLayout content,
      @NonNull ConstraintLayout content2, @NonNull TextView desTv1, @NonNull TextView desTv2,
      @NonNull TextView desTv3, @NonNull ImageView handIv, @NonNull ImageView logoIv,
      @NonNull SlideButton slideButton1, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.content = content;
    this.content2 = content2;
    this.desTv1 = desTv1;
    this.desTv2 = desTv2;
    this.desTv3 = desTv3;
    this.handIv = handIv;
    this.logoIv = logoIv;
    this.slideButton1 = slideButton1;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionXfcBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root carries no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionXfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent, so the call returns the inflated root for bind
    // instead of the parent.
    View root = inflater.inflate(R.layout.dialog_permission_xfc, parent, false);
    // A true flag needs a non-null parent; with null, this line throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionXfcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each lookup leaves it on the first missing view after a break; for
      // example, with desTv2 missing, desTv1 is the last view found and id equals R.id.desTv2.
      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content2;
      ConstraintLayout content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.desTv1;
      TextView desTv1 = ViewBindings.findChildViewById(rootView, id);
      if (desTv1 == null) {
        break missingId;
      }

      id = R.id.desTv2;
      TextView desTv2 = ViewBindings.findChildViewById(rootView, id);
      if (desTv2 == null) {
        break missingId;
      }

      id = R.id.desTv3;
      TextView desTv3 = ViewBindings.findChildViewById(rootView, id);
      if (desTv3 == null) {
        break missingId;
      }

      id = R.id.handIv;
      ImageView handIv = ViewBindings.findChildViewById(rootView, id);
      if (handIv == null) {
        break missingId;
      }

      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.slideButton1;
      // A view with this ID but of another class throws a ClassCastException at the assignment
      // instead of reaching the null check.
      SlideButton slideButton1 = ViewBindings.findChildViewById(rootView, id);
      if (slideButton1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Succeeds only when the root is a ConstraintLayout; otherwise the cast throws.
      return new DialogPermissionXfcBinding((ConstraintLayout) rootView, cancelTv, confirmTv,
          content, content2, desTv1, desTv2, desTv3, handIv, logoIv, slideButton1, title);
    }
    // The resource name includes package and type, for example
    // com.prirovio.fundesktopcomponent:id/desTv2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
