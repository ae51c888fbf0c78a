/*
 * Inflates the activity_homepage layout and keeps typed references to seven child views plus its
 * ConstraintLayout root. The field bottomLayout is a Material TabLayout, and the three
 * RadioButtons and their RadioGroup are each resolved separately from the root. Construction goes
 * from inflate to bind to the private constructor, and bind throws if any listed id is absent.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.prirovio.fundesktopcomponent.R;

public final class ActivityHomepageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as TabLayout, so the view under bottom_layout must be that class or a subclass, or the
     * lookup's assignment throws.
     */
    @NonNull
    public final TabLayout bottomLayout;

    @NonNull
    public final RadioButton buttonMine;

    @NonNull
    public final RadioButton buttonWallpapers;

    @NonNull
    public final RadioButton buttonWidgets;

    @NonNull
    public final ConstraintLayout floatLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RadioGroup radioGroup;

    /**
     * The three RadioButton parameters are adjacent and share a type, so their order must match
     * the call in bind.
     */
    private ActivityHomepageBinding(@NonNull ConstraintLayout rootView,
            @NonNull TabLayout bottomLayout, @NonNull RadioButton buttonMine,
            @NonNull RadioButton buttonWallpapers, @NonNull RadioButton buttonWidgets,
            @NonNull ConstraintLayout floatLayout, @NonNull FrameLayout frameLayout,
            @NonNull RadioGroup radioGroup) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.buttonMine = buttonMine;
        this.buttonWallpapers = buttonWallpapers;
        this.buttonWidgets = buttonWidgets;
        this.floatLayout = floatLayout;
        this.frameLayout = frameLayout;
        this.radioGroup = radioGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so that only the explicit addView below attaches, which makes a true
        // attachToParent with a null parent fail there.
        View view = inflater.inflate(R.layout.activity_homepage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityHomepageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Failures break out of the labeled block with id still set to the failed lookup, which
        // the code after the block reports.
        missingId: {
            id = R.id.bottom_layout;
            TabLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.buttonMine;
            // The buttons are searched from the root, not from radioGroup, so each one is found
            // wherever it sits under the root.
            RadioButton buttonMine = ViewBindings.findChildViewById(rootView, id);
            if (buttonMine == null) {
                break missingId;
            }

            id = R.id.buttonWallpapers;
            RadioButton buttonWallpapers = ViewBindings.findChildViewById(rootView, id);
            if (buttonWallpapers == null) {
                break missingId;
            }

            id = R.id.buttonWidgets;
            RadioButton buttonWidgets = ViewBindings.findChildViewById(rootView, id);
            if (buttonWidgets == null) {
                break missingId;
            }

            id = R.id.floatLayout;
            ConstraintLayout floatLayout = ViewBindings.findChildViewById(rootView, id);
            if (floatLayout == null) {
                break missingId;
            }

            id = R.id.frame_layout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root, so a layout with a different root type
            // throws ClassCastException here.
            return new ActivityHomepageBinding((ConstraintLayout) rootView, bottomLayout,
                    buttonMine, buttonWallpapers, buttonWidgets, floatLayout, frameLayout, radioGroup);
        }
        // With bottom_layout absent, the message names that id even if later views are also
        // missing, because the lookups stop at the first null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
