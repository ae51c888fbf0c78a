/*
 * Wraps the layout R.layout.item_anniversary_04_widget, whose root must be a FrameLayout, and
 * exposes that root plus five child views as final typed fields. The two inflate overloads build
 * the view tree and pass it to bind. bind checks the children one id at a time and either returns
 * a binding with every field set or throws on the first id it cannot find. No state is shared
 * beyond the fields, which never change after construction.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ItemAnniversary04WidgetBinding implements ViewBinding {
  /**
   * Kept private and returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayCount;

  @NonNull
  public final TextView tvEventName;

  /**
   * Private, so bind is the only way in, and it calls this only once all five lookups have
   * succeeded.
   */
  private ItemAnniversary04WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flItem, @NonNull ImageView ivBgImg, @NonNull TextView tvDay,
      @NonNull TextView tvDayCount, @NonNull TextView tvEventName) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivBgImg = ivBgImg;
    this.tvDay = tvDay;
    this.tvDayCount = tvDayCount;
    this.tvEventName = tvEventName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnniversary04WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the returned root has
    // no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnniversary04WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and then adds the root by hand when asked, so a null
    // parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.item_anniversary_04_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnniversary04WidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_item;
      FrameLayout flItem = ViewBindings.findChildViewById(rootView, id);
      if (flItem == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_count;
      TextView tvDayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDayCount == null) {
        break missingId;
      }

      id = R.id.tv_event_name;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException after
      // the lookups pass.
      return new ItemAnniversary04WidgetBinding((FrameLayout) rootView, flItem, ivBgImg, tvDay,
          tvDayCount, tvEventName);
    }
    // For example, if the first four views are found but tv_event_name is not, id is left at
    // R.id.tv_event_name and the exception names that resource; views earlier in the order are
    // always reported before later ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
