/*
 * Binds a list-item layout that consists of a single TextView. inflate builds it and passes it to
 * bind, which performs no child lookups and wraps that view twice: once as the root and once as
 * tvFunc.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirovio.fundesktopcomponent.R;

public final class ItemMineCommonFuncBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvFunc;

  private ItemMineCommonFuncBinding(@NonNull TextView rootView, @NonNull TextView tvFunc) {
    this.rootView = rootView;
    this.tvFunc = tvFunc;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineCommonFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineCommonFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. With false, inflate returns the TextView itself.
    View root = inflater.inflate(R.layout.item_mine_common_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineCommonFuncBinding bind(@NonNull View rootView) {
    // The view is not searched by id, so a null root is rejected up front instead of failing on
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvFunc and the root are the same object. The layout's top-level element must be a TextView,
    // or this cast throws.
    TextView tvFunc = (TextView) rootView;

    return new ItemMineCommonFuncBinding((TextView) rootView, tvFunc);
  }
}
