/*
 * Holds typed references to the views of the battery item layout. inflate builds the tree from
 * my_widget_item_battery_06_widget and passes its root to bind, which finds five children by ID
 * and keeps them in final fields. bind can also wrap a tree inflated elsewhere. A missing child
 * stops binding with an exception, so any returned instance has every field set.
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

public final class MyWidgetItemBattery06WidgetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBgImg;

    @NonNull
    public final ImageView ivCharging;

    @NonNull
    public final ImageView ivStateImg;

    @NonNull
    public final TextView tvBatteryValue;

    @NonNull
    public final TextView tvCharging;

    private MyWidgetItemBattery06WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg,
            @NonNull ImageView ivCharging, @NonNull ImageView ivStateImg, @NonNull TextView tvBatteryValue,
            @NonNull TextView tvCharging) {
        this.rootView = rootView;
        this.ivBgImg = ivBgImg;
        this.ivCharging = ivCharging;
        this.ivStateImg = ivStateImg;
        this.tvBatteryValue = tvBatteryValue;
        this.tvCharging = tvCharging;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyWidgetItemBattery06WidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the root is not attached and gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyWidgetItemBattery06WidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout parameters are resolved against it. With attachment
        // false the inflater returns the layout's own root, which bind needs, and attaching is
        // done by hand afterwards.
        View root = inflater.inflate(R.layout.my_widget_item_battery_06_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyWidgetItemBattery06WidgetBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID before the lookup, so a break leaves id naming the first absent
        // view. If iv_bg_img is found but iv_charging is not, the message names iv_charging and
        // the remaining IDs are not searched.
        missingId: {
            id = R.id.iv_bg_img;
            ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
            if (ivBgImg == null) {
                break missingId;
            }

            id = R.id.iv_charging;
            ImageView ivCharging = ViewBindings.findChildViewById(rootView, id);
            if (ivCharging == null) {
                break missingId;
            }

            id = R.id.iv_state_img;
            ImageView ivStateImg = ViewBindings.findChildViewById(rootView, id);
            if (ivStateImg == null) {
                break missingId;
            }

            id = R.id.tv_battery_value;
            TextView tvBatteryValue = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryValue == null) {
                break missingId;
            }

            id = R.id.tv_charging;
            TextView tvCharging = ViewBindings.findChildViewById(rootView, id);
            if (tvCharging == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a FrameLayout.
            return new MyWidgetItemBattery06WidgetBinding((FrameLayout) rootView, ivBgImg, ivCharging,
                    ivStateImg, tvBatteryValue, tvCharging);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
