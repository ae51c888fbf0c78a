/*
 * Binds the item_my_widgets layout. bind looks up text views, a delete icon, plain views, three
 * FrameLayouts and a name label by id, and takes the ConstraintLayout root itself as itemLayout.
 * The holder is built only when every lookup succeeds; the first missing id ends bind with a
 * NullPointerException that names it. inflate creates the layout and routes its root through bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ItemMyWidgetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final ImageView deleteIv;

  /**
   * Same object as the root returned by getRoot; bind assigns it from rootView instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  /**
   * line and viewInvalid are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvSizeType;

  @NonNull
  public final View viewInvalid;

  /**
   * Three separate FrameLayouts, each found by its own id: widget_layout, widget_layout_big and
   * widget_layout_small.
   */
  @NonNull
  public final FrameLayout widgetLayout;

  @NonNull
  public final FrameLayout widgetLayoutBig;

  @NonNull
  public final FrameLayout widgetLayoutSmall;

  @NonNull
  public final TextView widgetNameTv;

  private ItemMyWidgetsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addTv,
      @NonNull ImageView deleteIv, @NonNull ConstraintLayout itemLayout, @NonNull View line,
      @NonNull TextView tvSizeType, @NonNull View viewInvalid, @NonNull FrameLayout widgetLayout,
      @NonNull FrameLayout widgetLayoutBig, @NonNull FrameLayout widgetLayoutSmall,
      @NonNull TextView widgetNameTv) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.deleteIv = deleteIv;
    this.itemLayout = itemLayout;
    this.line = line;
    this.tvSizeType = tvSizeType;
    this.viewInvalid = viewInvalid;
    this.widgetLayout = widgetLayout;
    this.widgetLayoutBig = widgetLayoutBig;
    this.widgetLayoutSmall = widgetLayoutSmall;
    this.widgetNameTv = widgetNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so root is the layout root. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_my_widgets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyWidgetsBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addTv;
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.deleteIv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself is reused. The cast throws a
      // ClassCastException if the root is not a ConstraintLayout, after addTv and deleteIv have
      // already been found.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_size_type;
      TextView tvSizeType = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeType == null) {
        break missingId;
      }

      id = R.id.view_invalid;
      View viewInvalid = ViewBindings.findChildViewById(rootView, id);
      if (viewInvalid == null) {
        break missingId;
      }

      id = R.id.widget_layout;
      FrameLayout widgetLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetLayout == null) {
        break missingId;
      }

      id = R.id.widget_layout_big;
      FrameLayout widgetLayoutBig = ViewBindings.findChildViewById(rootView, id);
      if (widgetLayoutBig == null) {
        break missingId;
      }

      id = R.id.widget_layout_small;
      FrameLayout widgetLayoutSmall = ViewBindings.findChildViewById(rootView, id);
      if (widgetLayoutSmall == null) {
        break missingId;
      }

      id = R.id.widgetNameTv;
      TextView widgetNameTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetNameTv == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so itemLayout and getRoot() refer to the same
      // view.
      return new ItemMyWidgetsBinding((ConstraintLayout) rootView, addTv, deleteIv, itemLayout,
          line, tvSizeType, viewInvalid, widgetLayout, widgetLayoutBig, widgetLayoutSmall,
          widgetNameTv);
    }
    // Example: if tv_size_type is missing, id holds R.id.tv_size_type, so the message names it,
    // and view_invalid and the later views are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
