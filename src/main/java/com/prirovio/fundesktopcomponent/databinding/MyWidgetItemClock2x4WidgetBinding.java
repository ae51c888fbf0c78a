/*
 * Holds typed references to the 2x4 clock item layout's two TextClock views, background image and
 * lunar TextView. inflate builds the layout and passes its root to bind. bind resolves each child
 * by ID and returns a binding only when all four exist; otherwise it throws with the missing ID in
 * the message.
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

public final class MyWidgetItemClock2x4WidgetBinding implements ViewBinding {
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

    private MyWidgetItemClock2x4WidgetBinding(@NonNull FrameLayout rootView, @NonNull TextClock dateText,
            @NonNull ImageView ivBgImg, @NonNull TextClock tcTime, @NonNull TextView tvLunar) {
        this.rootView = rootView;
        this.dateText = dateText;
        this.ivBgImg = ivBgImg;
        this.tcTime = tcTime;
        this.tvLunar = tvLunar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyWidgetItemClock2x4WidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyWidgetItemClock2x4WidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root itself, which bind
        // requires. The parent only supplies layout parameters until addView below attaches the
        // root.
        View root = inflater.inflate(R.layout.my_widget_item_clock_2x4_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyWidgetItemClock2x4WidgetBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the constructor and reaches the throw. id keeps the ID
        // of the lookup that returned null, for example tv_lunar when the other three are present.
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

            // All four children were found; the root itself must be a FrameLayout for this cast.
            return new MyWidgetItemClock2x4WidgetBinding((FrameLayout) rootView, dateText, ivBgImg, tcTime,
                    tvLunar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so inflate passes it on without declaring it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
