/*
 * Binds the 2x2 clock item layout: a background image, a lunar TextView and three TextClock views.
 * inflate creates the tree from my_widget_item_clock_2x2_widget, and bind locates each child by ID
 * before the private constructor stores them. If any child is missing, no binding is made and a
 * NullPointerException names the first one not found.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class MyWidgetItemClock2x2WidgetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextClock dateText;

    @NonNull
    public final ImageView ivBgImg;

    @NonNull
    public final TextClock tcTime;

    @NonNull
    public final TextView tvLunar;

    @NonNull
    public final TextClock week;

    /**
     * Receives views already checked by bind; nothing here validates them.
     */
    private MyWidgetItemClock2x2WidgetBinding(@NonNull FrameLayout rootView, @NonNull TextClock dateText,
            @NonNull ImageView ivBgImg, @NonNull TextClock tcTime, @NonNull TextView tvLunar,
            @NonNull TextClock week) {
        this.rootView = rootView;
        this.dateText = dateText;
        this.ivBgImg = ivBgImg;
        this.tcTime = tcTime;
        this.tvLunar = tvLunar;
        this.week = week;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyWidgetItemClock2x2WidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so attachToParent is false and the root stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyWidgetItemClock2x2WidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returning the inflated root rather than the parent depends on attachToRoot being false
        // here. Attaching is left to the branch below.
        View root = inflater.inflate(R.layout.my_widget_item_clock_2x2_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyWidgetItemClock2x2WidgetBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is dateText, iv_bg_img, tc_time, tv_lunar, week. The first null breaks out
        // with id still set to that lookup, so a layout lacking both tc_time and week reports only
        // tc_time.
        missingId: {
            id = R.id.dateText;
            TextClock dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.iv_bg_img;
            ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
            if (ivBgImg == null) {
                break missingId;
            }

            id = R.id.tc_time;
            TextClock tcTime = ViewBindings.findChildViewById(rootView, id);
            if (tcTime == null) {
                break missingId;
            }

            id = R.id.tv_lunar;
            TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
            if (tvLunar == null) {
                break missingId;
            }

            id = R.id.week;
            TextClock week = ViewBindings.findChildViewById(rootView, id);
            if (week == null) {
                break missingId;
            }

            // The root is cast to FrameLayout; a root of any other type throws ClassCastException.
            return new MyWidgetItemClock2x2WidgetBinding((FrameLayout) rootView, dateText, ivBgImg, tcTime,
                    tvLunar, week);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
