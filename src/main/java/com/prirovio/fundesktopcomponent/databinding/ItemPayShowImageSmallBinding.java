/*
 * Binds the small image cell: a LinearLayout root with an ImageView and a name TextView. bind
 * resolves imageView and then textName, and it builds the binding only when both exist. inflate
 * always routes through bind, so an inflated layout missing either id fails at once instead of
 * leaving null fields.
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
 * Binds item_pay_show_image_small: a small preview image and its name.
 */
public final class ItemPayShowImageSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textName;

  private ItemPayShowImageSmallBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textName = textName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayShowImageSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attach false; the returned root is detached and carries no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayShowImageSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pay_show_image_small, parent, false);
    if (attachToParent) {
      // Attaching is done here after inflation, not by the inflater, so the method still returns
      // the root itself. parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayShowImageSmallBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a jump: any break skips the constructor and falls through to the
    // throw with id still set.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      return new ItemPayShowImageSmallBinding((LinearLayout) rootView, imageView, textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
