/*
 * Gives typed access to the ConstraintLayout root of the item_widget layout and its eight
 * children: four images, three barriers and one text view. Inflation and binding both funnel into
 * bind, which resolves each id once in a fixed order and builds an immutable holder of the
 * results.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ItemWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView connerIv1;

  @NonNull
  public final ImageView connerIv2;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  /**
   * The three barriers draw nothing and only position other children, yet bind still requires each
   * of them to be present.
   */
  @NonNull
  public final Barrier imageBottomBarrier;

  @NonNull
  public final Barrier imageEndBarrier;

  @NonNull
  public final Barrier imageStartBarrier;

  @NonNull
  public final TextView nameTv;

  /**
   * Only bind calls this, after confirming that all eight references are non-null.
   */
  private ItemWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView connerIv1,
      @NonNull ImageView connerIv2, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull Barrier imageBottomBarrier, @NonNull Barrier imageEndBarrier,
      @NonNull Barrier imageStartBarrier, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.connerIv1 = connerIv1;
    this.connerIv2 = connerIv2;
    this.image1 = image1;
    this.image2 = image2;
    this.imageBottomBarrier = imageBottomBarrier;
    this.imageEndBarrier = imageEndBarrier;
    this.imageStartBarrier = imageStartBarrier;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break exits here with id naming the failed lookup, and the later lookups are skipped.
    missingId: {
      id = R.id.connerIv1;
      ImageView connerIv1 = ViewBindings.findChildViewById(rootView, id);
      if (connerIv1 == null) {
        break missingId;
      }

      id = R.id.connerIv2;
      ImageView connerIv2 = ViewBindings.findChildViewById(rootView, id);
      if (connerIv2 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.imageBottomBarrier;
      Barrier imageBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomBarrier == null) {
        break missingId;
      }

      id = R.id.imageEndBarrier;
      Barrier imageEndBarrier = ViewBindings.findChildViewById(rootView, id);
      if (imageEndBarrier == null) {
        break missingId;
      }

      id = R.id.imageStartBarrier;
      Barrier imageStartBarrier = ViewBindings.findChildViewById(rootView, id);
      if (imageStartBarrier == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new ItemWidgetBinding((ConstraintLayout) rootView, connerIv1, connerIv2, image1, image2,
          imageBottomBarrier, imageEndBarrier, imageStartBarrier, nameTv);
    }
    // For example, if connerIv1 and connerIv2 resolve but image1 does not, id is R.id.image1 and
    // its resource name ends in id/image1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
