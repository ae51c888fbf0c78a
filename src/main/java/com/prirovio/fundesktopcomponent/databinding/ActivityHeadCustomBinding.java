/*
 * Inflates the activity_head_custom layout and keeps typed references to twelve of its child views
 * plus its ConstraintLayout root. Both inflate overloads build the view tree and pass it to bind;
 * bind can also be called directly on a tree that already exists. bind finds every required child
 * once and hands them all to the private constructor. The fields are final, so the references stay
 * tied to the tree they were found in. A missing child stops construction with an exception naming
 * the absent id.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityHeadCustomBinding implements ViewBinding {
    /**
     * The root is private and reached only through getRoot, which returns it typed as
     * ConstraintLayout rather than as a plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatarFrameIv;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final ConstraintLayout barLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ImageView hangingIv;

    @NonNull
    public final ImageView headIv;

    @NonNull
    public final LinearLayout noResultLayout;

    @NonNull
    public final ConstraintLayout previewLayout;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final RecyclerView rvTitle;

    @NonNull
    public final TextView saveTv;

    @NonNull
    public final TextView titleTv;

    /**
     * Private, so instances come only from bind, which has already confirmed that none of these
     * arguments is null.
     */
    private ActivityHeadCustomBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView avatarFrameIv, @NonNull ImageView backIv,
            @NonNull ConstraintLayout barLayout, @NonNull ConstraintLayout bottomLayout,
            @NonNull ImageView hangingIv, @NonNull ImageView headIv,
            @NonNull LinearLayout noResultLayout, @NonNull ConstraintLayout previewLayout,
            @NonNull RecyclerView rvContent, @NonNull RecyclerView rvTitle, @NonNull TextView saveTv,
            @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.avatarFrameIv = avatarFrameIv;
        this.backIv = backIv;
        this.barLayout = barLayout;
        this.bottomLayout = bottomLayout;
        this.hangingIv = hangingIv;
        this.headIv = headIv;
        this.noResultLayout = noResultLayout;
        this.previewLayout = previewLayout;
        this.rvContent = rvContent;
        this.rvTitle = rvTitle;
        this.saveTv = saveTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHeadCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater applies no container layout params to the root and attaches
        // it nowhere, so the caller must place getRoot() in a window or view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHeadCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but with attach set to false lets the inflater derive layout
        // params from parent without adding the view. Attaching is then done by addView, so
        // attachToParent true needs a non-null parent, or addView throws.
        View view = inflater.inflate(R.layout.activity_head_custom, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attach, so a missing child throws even though the view is already
        // inside parent.
        return bind(view);
    }

    @NonNull
    public static ActivityHeadCustomBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Any failed lookup breaks out of this labeled block to the error path below, and only a
        // run where all twelve lookups succeed reaches the return. id is reassigned before each
        // lookup, so after a break it still holds the id that failed.
        missingId: {
            id = R.id.avatarFrameIv;
            ImageView avatarFrameIv = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrameIv == null) {
                break missingId;
            }

            id = R.id.backIv;
            ImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.barLayout;
            ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
            if (barLayout == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.hangingIv;
            ImageView hangingIv = ViewBindings.findChildViewById(rootView, id);
            if (hangingIv == null) {
                break missingId;
            }

            id = R.id.headIv;
            ImageView headIv = ViewBindings.findChildViewById(rootView, id);
            if (headIv == null) {
                break missingId;
            }

            id = R.id.noResultLayout;
            LinearLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
            if (noResultLayout == null) {
                break missingId;
            }

            id = R.id.previewLayout;
            ConstraintLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
            if (previewLayout == null) {
                break missingId;
            }

            id = R.id.rv_content;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.rv_title;
            RecyclerView rvTitle = ViewBindings.findChildViewById(rootView, id);
            if (rvTitle == null) {
                break missingId;
            }

            id = R.id.saveTv;
            TextView saveTv = ViewBindings.findChildViewById(rootView, id);
            if (saveTv == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a ConstraintLayout, even
            // when every child was found.
            return new ActivityHeadCustomBinding((ConstraintLayout) rootView, avatarFrameIv, backIv,
                    barLayout, bottomLayout, hangingIv, headIv, noResultLayout, previewLayout,
                    rvContent, rvTitle, saveTv, titleTv);
        }
        // Lookups stop at the first null, so if both backIv and saveTv are absent, only backIv is
        // reported. getResourceName gives the qualified name, for example the package followed by
        // ":id/rv_title" when that list is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
