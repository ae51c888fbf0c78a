/*
 * Gives typed access to the views of the 2x4 calendar item layout: a grid, a background image,
 * date and week TextClock views and a lunar TextView. Callers get an instance from inflate, which
 * builds the layout and delegates to bind, or they call bind on an existing tree. bind checks the
 * five children in turn and builds the binding only when all are present.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class MyWidgetItemCalendar2x4WidgetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final GridView gridView;

    @NonNull
    public final ImageView ivBgImg;

    @NonNull
    public final TextClock tvDate;

    @NonNull
    public final TextView tvLunar;

    @NonNull
    public final TextClock tvWeek;

    private MyWidgetItemCalendar2x4WidgetBinding(@NonNull FrameLayout rootView, @NonNull GridView gridView,
            @NonNull ImageView ivBgImg, @NonNull TextClock tvDate, @NonNull TextView tvLunar,
            @NonNull TextClock tvWeek) {
        this.rootView = rootView;
        this.gridView = gridView;
        this.ivBgImg = ivBgImg;
        this.tvDate = tvDate;
        this.tvLunar = tvLunar;
        this.tvWeek = tvWeek;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyWidgetItemCalendar2x4WidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyWidgetItemCalendar2x4WidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout parameters come from parent when one is given, but the root is attached only
        // through the addView call below, if at all.
        View root = inflater.inflate(R.layout.my_widget_item_calendar_2x4_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyWidgetItemCalendar2x4WidgetBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so after a break it identifies the view that
        // failed. With tv_date and tv_lunar present but tv_week absent, the error names tv_week.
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

            id = R.id.tv_lunar;
            TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
            if (tvLunar == null) {
                break missingId;
            }

            id = R.id.tv_week;
            TextClock tvWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvWeek == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The root must be a FrameLayout or the
            // cast throws.
            return new MyWidgetItemCalendar2x4WidgetBinding((FrameLayout) rootView, gridView, ivBgImg, tvDate,
                    tvLunar, tvWeek);
        }
        // getResourceName gives the qualified name of the missing ID for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
