/*
 * Binds the custom_item_event_name layout: a LinearLayout root with the edt_event_name edit field
 * and the tv_count_all and tv_text_count text views. The inflate overloads inflate the layout and
 * pass the root to bind. bind resolves the three children in order, building the binding when all
 * are present. If any is missing it throws with the first missing id's name.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class CustomItemEventNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtEventName;

  @NonNull
  public final TextView tvCountAll;

  @NonNull
  public final TextView tvTextCount;

  private CustomItemEventNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtEventName, @NonNull TextView tvCountAll, @NonNull TextView tvTextCount) {
    this.rootView = rootView;
    this.edtEventName = edtEventName;
    this.tvCountAll = tvCountAll;
    this.tvTextCount = tvTextCount;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemEventNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemEventNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached; addView attaches
    // it afterwards when requested, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.custom_item_event_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemEventNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edt_event_name;
      // The generic lookup is assigned to an EditText, so a view of another type under
      // edt_event_name throws ClassCastException instead of reporting a missing view.
      EditText edtEventName = ViewBindings.findChildViewById(rootView, id);
      if (edtEventName == null) {
        break missingId;
      }

      id = R.id.tv_count_all;
      TextView tvCountAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCountAll == null) {
        break missingId;
      }

      id = R.id.tv_text_count;
      TextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      // Every lookup succeeded; the layout's root must be a LinearLayout or this cast throws.
      return new CustomItemEventNameBinding((LinearLayout) rootView, edtEventName, tvCountAll,
          tvTextCount);
    }
    // The name comes from whichever id was current at the break. For example, if only tv_count_all
    // is absent, the message names tv_count_all even though tv_text_count was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
