/*
 * Wraps the font_color_gradient_item layout, whose root is a single ColorGradientView, so the
 * binding exposes that root twice: through getRoot() and as colorGradientView. Both inflate
 * overloads route through bind, which makes no child lookups.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirovio.fundesktopcomponent.R;
import com.prirovio.fundesktopcomponent.widget.ColorGradientView;

public final class FontColorGradientItemBinding implements ViewBinding {
  @NonNull
  private final ColorGradientView rootView;

  @NonNull
  public final ColorGradientView colorGradientView;

  private FontColorGradientItemBinding(@NonNull ColorGradientView rootView,
      @NonNull ColorGradientView colorGradientView) {
    this.rootView = rootView;
    this.colorGradientView = colorGradientView;
  }

  @Override
  @NonNull
  public ColorGradientView getRoot() {
    return rootView;
  }

  @NonNull
  public static FontColorGradientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontColorGradientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent and leaves
    // attaching to the check below; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.font_color_gradient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontColorGradientItemBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would yield a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ColorGradientView colorGradientView = (ColorGradientView) rootView;

    return new FontColorGradientItemBinding((ColorGradientView) rootView, colorGradientView);
  }
}
