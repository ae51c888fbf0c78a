/*
 * Binds the view_chat_skin_preview_toggle layout. inflate produces a FrameLayout root, and bind
 * finds four children under it: an inner frame, two text views and an indicator. The private
 * constructor then stores them. Unlike the widget bindings, the inner frame flPreviewToggle is
 * found by a child lookup, not taken from the root cast. Binding stops with a NullPointerException
 * at the first absent child, in the order the lookups are written.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ViewChatSkinPreviewToggleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flPreviewToggle;

  @NonNull
  public final TextView tvPreviewQq;

  @NonNull
  public final TextView tvPreviewWechat;

  /**
   * Typed as plain View, so any view class with this id satisfies the binding.
   */
  @NonNull
  public final View viewToggleIndicator;

  private ViewChatSkinPreviewToggleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flPreviewToggle, @NonNull TextView tvPreviewQq,
      @NonNull TextView tvPreviewWechat, @NonNull View viewToggleIndicator) {
    this.rootView = rootView;
    this.flPreviewToggle = flPreviewToggle;
    this.tvPreviewQq = tvPreviewQq;
    this.tvPreviewWechat = tvPreviewWechat;
    this.viewToggleIndicator = viewToggleIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatSkinPreviewToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatSkinPreviewToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so a null or given parent only sets layout params; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_chat_skin_preview_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatSkinPreviewToggleBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id set to that view's id.
    int id;
    missingId: {
      id = R.id.fl_preview_toggle;
      FrameLayout flPreviewToggle = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewToggle == null) {
        break missingId;
      }

      id = R.id.tv_preview_qq;
      TextView tvPreviewQq = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewQq == null) {
        break missingId;
      }

      id = R.id.tv_preview_wechat;
      TextView tvPreviewWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewWechat == null) {
        break missingId;
      }

      id = R.id.view_toggle_indicator;
      // A View result needs no narrower cast, so only absence can fail this step.
      View viewToggleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewToggleIndicator == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a FrameLayout is reported only after all
      // four children were found.
      return new ViewChatSkinPreviewToggleBinding((FrameLayout) rootView, flPreviewToggle, tvPreviewQq, tvPreviewWechat, viewToggleIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
