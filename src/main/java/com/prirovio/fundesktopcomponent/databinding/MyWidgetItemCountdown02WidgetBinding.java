/*
 * Typed view holder for the second countdown item layout: a background image and four TextViews.
 * Callers inflate a new tree from my_widget_item_countdown_02_widget or pass an existing one to
 * bind. Either path ends in bind, which returns an instance only when every child ID resolves.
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

public final class MyWidgetItemCountdown02WidgetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBgImg;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvDayCount;

    @NonNull
    public final TextView tvEventDate;

    @NonNull
    public final TextView tvEventName;

    /**
     * Only bind calls this, after every view has been found.
     */
    private MyWidgetItemCountdown02WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg,
            @NonNull TextView tvDay, @NonNull TextView tvDayCount, @NonNull TextView tvEventDate,
            @NonNull TextView tvEventName) {
        this.rootView = rootView;
        this.ivBgImg = ivBgImg;
        this.tvDay = tvDay;
        this.tvDayCount = tvDayCount;
        this.tvEventDate = tvEventDate;
        this.tvEventName = tvEventName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyWidgetItemCountdown02WidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyWidgetItemCountdown02WidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, supplies layout parameters. Passing false means the inflater returns
        // the new root, which is then attached by hand when attachToParent is true.
        View root = inflater.inflate(R.layout.my_widget_item_countdown_02_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyWidgetItemCountdown02WidgetBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block acts as an early exit: any null lookup jumps past the return to the
        // throw, with id holding the ID that failed. A layout missing tv_event_date is reported as
        // tv_event_date even if tv_event_name is also missing.
        missingId: {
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

            id = R.id.tv_event_date;
            TextView tvEventDate = ViewBindings.findChildViewById(rootView, id);
            if (tvEventDate == null) {
                break missingId;
            }

            id = R.id.tv_event_name;
            TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
            if (tvEventName == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new MyWidgetItemCountdown02WidgetBinding((FrameLayout) rootView, ivBgImg, tvDay, tvDayCount,
                    tvEventDate, tvEventName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
