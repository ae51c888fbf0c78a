/*
 * Gives typed access to the activity_h5_help_refund layout: its ConstraintLayout root and one
 * WebView child. The inflate overloads inflate the layout without attaching it and hand the root
 * to bind. bind takes the root itself as main and looks up only the WebView.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityH5HelpRefundBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout main;

    /**
     * The only child that bind looks up by id, so it is the only view whose absence produces the
     * missing-view error.
     */
    @NonNull
    public final WebView webview;

    private ActivityH5HelpRefundBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout main, @NonNull WebView webview) {
        this.rootView = rootView;
        this.main = main;
        this.webview = webview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityH5HelpRefundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityH5HelpRefundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so bind receives the inflated root rather than the parent.
        // Attaching with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_h5_help_refund, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityH5HelpRefundBinding bind(@NonNull View rootView) {
        // The root view itself is the "main" layout.
        ConstraintLayout main = (ConstraintLayout) rootView;

        int id;
        missingId: {
            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // Passes the root twice, once as rootView and once as main, so getRoot() and main
            // return the same view.
            return new ActivityH5HelpRefundBinding((ConstraintLayout) rootView, main, webview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
