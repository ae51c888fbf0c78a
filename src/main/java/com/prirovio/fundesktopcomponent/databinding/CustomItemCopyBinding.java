/*
 * Binds the custom_item_copy layout: a LinearLayout root holding the edt_copy edit field and the
 * tv_count_all and tv_text_count text views. Both inflate overloads inflate the layout and pass
 * the root to bind. bind finds the three children in order and builds the binding only if all
 * exist. Otherwise it throws, naming the first absent id.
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

public final class CustomItemCopyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtCopy;

  @NonNull
  public final TextView tvCountAll;

  @NonNull
  public final TextView tvTextCount;

  private CustomItemCopyBinding(@NonNull LinearLayout rootView, @NonNull EditText edtCopy,
      @NonNull TextView tvCountAll, @NonNull TextView tvTextCount) {
    this.rootView = rootView;
    this.edtCopy = edtCopy;
    this.tvCountAll = tvCountAll;
    this.tvTextCount = tvTextCount;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root still gets layout params from parent; attachToParent
    // true then calls addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.custom_item_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemCopyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edt_copy;
      // findChildViewById returns a generic type, so if the view with this id is not an EditText
      // the assignment throws ClassCastException rather than taking the missing-view path.
      EditText edtCopy = ViewBindings.findChildViewById(rootView, id);
      if (edtCopy == null) {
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

      // All three lookups succeeded; the root must be a LinearLayout for this cast to pass.
      return new CustomItemCopyBinding((LinearLayout) rootView, edtCopy, tvCountAll, tvTextCount);
    }
    // id is whichever lookup failed first. For example, with edt_copy and tv_count_all present but
    // tv_text_count absent, the message ends in the resource name of tv_text_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
