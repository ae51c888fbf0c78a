/*
 * Gives typed access to the activity_h5_open_vip layout: a ConstraintLayout root, a TextView, an
 * ImageView and a WebView. The inflate overloads inflate the layout without attaching it and then
 * call bind. bind looks up the three children in order and reuses the root as main. It throws
 * naming the first child id that is missing.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityH5OpenVipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView coverTv;

    /**
     * Filled from the view whose id is iv_close, not ivClose, so renaming that id in the layout
     * means changing the lookup in bind.
     */
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final WebView webview;

    private ActivityH5OpenVipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView coverTv,
            @NonNull ImageView ivClose, @NonNull ConstraintLayout main,
            @NonNull WebView webview) {
        this.rootView = rootView;
        this.coverTv = coverTv;
        this.ivClose = ivClose;
        this.main = main;
        this.webview = webview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityH5OpenVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityH5OpenVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so bind receives the inflated root rather than the parent.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_h5_open_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityH5OpenVipBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id, which is reported below.
        int id;
        // The check order is coverTv, iv_close, then webview. For example, a layout lacking both
        // iv_close and webview reports only iv_close.
        missingId: {
            id = R.id.coverTv;
            TextView coverTv = ViewBindings.findChildViewById(rootView, id);
            if (coverTv == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // Sits between lookups, so a missing coverTv or iv_close is reported before the root's
            // type is checked. A root that is not a ConstraintLayout throws ClassCastException
            // here, before webview is looked up.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // Reached only when all three children were found. rootView and main are the same
            // object.
            return new ActivityH5OpenVipBinding((ConstraintLayout) rootView, coverTv, ivClose, main,
                    webview);
        }
        // Reports the full resource name of the id held when the search stopped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
