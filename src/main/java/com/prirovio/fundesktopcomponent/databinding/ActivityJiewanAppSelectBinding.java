/*
 * Inflates the activity_jiewan_app_select layout and keeps typed references to five child views
 * plus its ConstraintLayout root. inflate builds the tree and passes it to bind, which resolves
 * each child in order and either constructs the binding or throws with the name of the first
 * absent id.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityJiewanAppSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rvApps;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so every instance comes from bind with all five views already checked against null.
     */
    private ActivityJiewanAppSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText etSearch, @NonNull ImageView ivBack, @NonNull RecyclerView rvApps,
            @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivBack = ivBack;
        this.rvApps = rvApps;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityJiewanAppSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller attaches getRoot() and supplies its layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityJiewanAppSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // addView is called only when attachToParent is true, so parent must be non-null in that
        // case.
        View view = inflater.inflate(R.layout.activity_jiewan_app_select, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityJiewanAppSelectBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A null from any lookup breaks out of this block to the error path, and id keeps the
        // failing id for the message.
        missingId: {
            id = R.id.etSearch;
            // The field type comes from the variable, so a non-EditText under etSearch throws
            // ClassCastException here instead of breaking.
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.rvApps;
            RecyclerView rvApps = ViewBindings.findChildViewById(rootView, id);
            if (rvApps == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the root must also be a
            // ConstraintLayout for this cast.
            return new ActivityJiewanAppSelectBinding((ConstraintLayout) rootView, etSearch, ivBack,
                    rvApps, tvConfirm, tvTitle);
        }
        // If etSearch and tvTitle were both missing, only etSearch would be named, since it is
        // looked up first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
