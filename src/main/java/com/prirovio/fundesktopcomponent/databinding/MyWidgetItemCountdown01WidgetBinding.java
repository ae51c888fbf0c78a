/*
 * Binds the first countdown item layout to typed view references: one background image and four
 * TextViews. inflate turns my_widget_item_countdown_01_widget into a view tree and delegates to
 * bind. bind fetches each child by ID in a fixed order and builds the binding through the private
 * constructor. The first absent child causes a NullPointerException naming its ID, so a partly
 * bound instance is never returned.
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

public final class MyWidgetItemCountdown01WidgetBinding implements ViewBinding {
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

    private MyWidgetItemCountdown01WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg,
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
    public static MyWidgetItemCountdown01WidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyWidgetItemCountdown01WidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching and makes it return the new root. The
        // attachToParent flag is handled separately with addView.
        View root = inflater.inflate(R.layout.my_widget_item_countdown_01_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyWidgetItemCountdown01WidgetBinding bind(@NonNull View rootView) {
        int id;
        // There are five lookups, in order iv_bg_img, tv_day, tv_day_count, tv_event_date and
        // tv_event_name. id tracks the current one so a break reports it, for example tv_day_count
        // when only the first two are found.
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

            // The cast succeeds only if the bound root is a FrameLayout.
            return new MyWidgetItemCountdown01WidgetBinding((FrameLayout) rootView, ivBgImg, tvDay, tvDayCount,
                    tvEventDate, tvEventName);
        }
        // Converts the failing ID to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
