/*
 * Binds the third countdown item layout: a background image and three TextViews, with no lookup of
 * tv_day. inflate creates the tree from my_widget_item_countdown_03_widget, and bind resolves the
 * four children by ID, throwing on the first absent one. Fields are final, so each instance stays
 * tied to the tree it was bound to.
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

public final class MyWidgetItemCountdown03WidgetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBgImg;

    @NonNull
    public final TextView tvDayCount;

    @NonNull
    public final TextView tvEventDate;

    @NonNull
    public final TextView tvEventName;

    private MyWidgetItemCountdown03WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg,
            @NonNull TextView tvDayCount, @NonNull TextView tvEventDate, @NonNull TextView tvEventName) {
        this.rootView = rootView;
        this.ivBgImg = ivBgImg;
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
    public static MyWidgetItemCountdown03WidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyWidgetItemCountdown03WidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return this layout's root. Attachment, when asked
        // for, is done with addView.
        View root = inflater.inflate(R.layout.my_widget_item_countdown_03_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyWidgetItemCountdown03WidgetBinding bind(@NonNull View rootView) {
        int id;
        // Each ID is saved before its lookup, and on a null the break leaves id at that ID. If
        // iv_bg_img and tv_day_count resolve but tv_event_date does not, the message names
        // tv_event_date.
        missingId: {
            id = R.id.iv_bg_img;
            ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
            if (ivBgImg == null) {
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

            // Reached only after all four lookups succeed; a root that is not a FrameLayout throws
            // on this cast.
            return new MyWidgetItemCountdown03WidgetBinding((FrameLayout) rootView, ivBgImg, tvDayCount,
                    tvEventDate, tvEventName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the resource name from the line above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
