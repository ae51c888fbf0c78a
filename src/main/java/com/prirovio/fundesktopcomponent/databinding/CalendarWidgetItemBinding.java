/*
 * Binds the calendar item layout's single date text view to a field. The inflate overloads inflate
 * the layout and then call bind, which looks up tv_date_item and throws naming that id if it is
 * absent. The root must be a LinearLayout, or the cast in bind throws.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class CalendarWidgetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDateItem;

  private CalendarWidgetItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDateItem) {
    this.rootView = rootView;
    this.tvDateItem = tvDateItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; with attachToParent true the view is added
    // afterwards, so the parent must not be null then.
    View root = inflater.inflate(R.layout.calendar_widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarWidgetItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // tv_date_item is the only required child, so it is the only id the error message can name.
      id = R.id.tv_date_item;
      TextView tvDateItem = ViewBindings.findChildViewById(rootView, id);
      if (tvDateItem == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after the lookup succeeds, so a root of the wrong type
      // throws ClassCastException, not the missing-view error.
      return new CalendarWidgetItemBinding((LinearLayout) rootView, tvDateItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
