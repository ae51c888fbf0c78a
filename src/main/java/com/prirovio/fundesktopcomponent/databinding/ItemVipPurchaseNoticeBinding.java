/*
 * Connects the item_vip_purchase_notice layout to typed fields. inflate builds the view tree under
 * an optional parent and then calls bind. bind looks up the four required child views by id and
 * passes them to the private constructor. A binding exists only when actionTv, avatarIv, phoneTv
 * and productTv were all found, so callers can use every field without null checks.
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

public final class ItemVipPurchaseNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final TextView productTv;

  private ItemVipPurchaseNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView actionTv,
      @NonNull ImageView avatarIv, @NonNull TextView phoneTv, @NonNull TextView productTv) {
    this.rootView = rootView;
    this.actionTv = actionTv;
    this.avatarIv = avatarIv;
    this.phoneTv = phoneTv;
    this.productTv = productTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPurchaseNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the layout_*
    // attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPurchaseNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching
    // happens separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_vip_purchase_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPurchaseNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.actionTv;
      TextView actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }

      id = R.id.avatarIv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.phoneTv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.productTv;
      TextView productTv = ViewBindings.findChildViewById(rootView, id);
      if (productTv == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, because any other root type fails this cast with
      // ClassCastException.
      return new ItemVipPurchaseNoticeBinding((LinearLayout) rootView, actionTv, avatarIv, phoneTv,
          productTv);
    }
    // Example: if only phoneTv is absent, id still holds R.id.phoneTv, and the message ends with
    // that resource's name in the package:id/phoneTv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
