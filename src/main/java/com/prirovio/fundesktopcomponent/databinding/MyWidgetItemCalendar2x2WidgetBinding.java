/*
 * Wraps the 2x2 calendar item layout. inflate creates it from my_widget_item_calendar_2x2_widget,
 * and bind resolves a grid, a background image and two TextClock views beneath the root. The
 * fields are final and set once in the private constructor, so the binding is fixed to one view
 * tree. Binding fails with an exception on the first ID that cannot be found.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class MyWidgetItemCalendar2x2WidgetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final GridView gridView;

    @NonNull
    public final ImageView ivBgImg;

    @NonNull
    public final TextClock tvDate;

    @NonNull
    public final TextClock tvWeek;

    private MyWidgetItemCalendar2x2WidgetBinding(@NonNull FrameLayout rootView, @NonNull GridView gridView,
            @NonNull ImageView ivBgImg, @NonNull TextClock tvDate, @NonNull TextClock tvWeek) {
        this.rootView = rootView;
        this.gridView = gridView;
        this.ivBgImg = ivBgImg;
        this.tvDate = tvDate;
        this.tvWeek = tvWeek;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyWidgetItemCalendar2x2WidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyWidgetItemCalendar2x2WidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the inflated root instead of the parent. When
        // attachToParent is true the root is added afterwards with addView.
        View root = inflater.inflate(R.layout.my_widget_item_calendar_2x2_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyWidgetItemCalendar2x2WidgetBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order, grid_view first. The labelled block exits on the first
        // null, and id then still holds that view's ID for the message.
        missingId: {
            id = R.id.grid_view;
            GridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            id = R.id.iv_bg_img;
            ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
            if (ivBgImg == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextClock tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_week;
            TextClock tvWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvWeek == null) {
                break missingId;
            }

            return new MyWidgetItemCalendar2x2WidgetBinding((FrameLayout) rootView, gridView, ivBgImg, tvDate,
                    tvWeek);
        }
        // The ID is turned into its resource name so the exception says which view is absent from
        // the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
