/*
 * Gives typed access to the root and 37 child views of the activity_function_setting layout: 21
 * TextViews, 8 ImageViews and 8 ConstraintLayouts besides the ConstraintLayout root. Both inflate
 * overloads inflate that layout without attaching it and finish in bind. bind can also be called
 * on a root inflated elsewhere. bind resolves every id in the order the fields are declared, and
 * it builds the object only when none is missing. Otherwise the first missing id stops the search
 * and is reported in a NullPointerException. All fields are final, so the references never change
 * after construction.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityFunctionSettingBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, already typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final ConstraintLayout barLayout;

    @NonNull
    public final ConstraintLayout chargingLayout;

    @NonNull
    public final ConstraintLayout componentLayout;

    /**
     * image and image1 through image6 are seven independent ImageViews, each with its own id. No
     * array or loop ties them together, so adding another one takes a new field, a constructor
     * parameter, an assignment and a lookup in bind.
     */
    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final ImageView image4;

    @NonNull
    public final ImageView image5;

    @NonNull
    public final ImageView image6;

    /**
     * The six ConstraintLayout fields ending in Layout, from chargingLayout to wallpaperLayout,
     * share name stems with the six open...Tv TextViews. bind looks each one up on its own and
     * checks no nesting between them.
     */
    @NonNull
    public final ConstraintLayout jiewanLayout;

    @NonNull
    public final ConstraintLayout keyboardLayout;

    @NonNull
    public final TextView openChargingTv;

    @NonNull
    public final TextView openComponentTv;

    @NonNull
    public final TextView openJiewanTv;

    @NonNull
    public final TextView openKeyboardTv;

    @NonNull
    public final TextView openSkinTv;

    @NonNull
    public final TextView openWallpaperTv;

    /**
     * permissionNumTv without a suffix is a separate id from permissionNumTv1 through
     * permissionNumTv6. All seven must be present for bind to succeed.
     */
    @NonNull
    public final TextView permissionNumTv;

    @NonNull
    public final TextView permissionNumTv1;

    @NonNull
    public final TextView permissionNumTv2;

    @NonNull
    public final TextView permissionNumTv3;

    @NonNull
    public final TextView permissionNumTv4;

    @NonNull
    public final TextView permissionNumTv5;

    @NonNull
    public final TextView permissionNumTv6;

    @NonNull
    public final ConstraintLayout skinLayout;

    @NonNull
    public final TextView tipTv;

    /**
     * title1 through title6 are six independent TextViews. None is linked by the code to the image
     * or permission fields with the same number.
     */
    @NonNull
    public final TextView title1;

    @NonNull
    public final TextView title2;

    @NonNull
    public final TextView title3;

    @NonNull
    public final TextView title4;

    @NonNull
    public final TextView title5;

    @NonNull
    public final TextView title6;

    @NonNull
    public final ConstraintLayout topLayout;

    /**
     * Filled from the view whose id is tv_title, not tvTitle, so renaming that id in the layout
     * means changing the lookup in bind too.
     */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ConstraintLayout wallpaperLayout;

    /**
     * Private, so bind is the only caller, and each of the 38 arguments has already been checked
     * for null. Many parameters share a type (21 are TextView), so two swapped arguments would
     * still compile and quietly bind the wrong views. The order must match the parameter list
     * exactly.
     */
    private ActivityFunctionSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backIv, @NonNull ConstraintLayout barLayout,
            @NonNull ConstraintLayout chargingLayout, @NonNull ConstraintLayout componentLayout,
            @NonNull ImageView image, @NonNull ImageView image1, @NonNull ImageView image2,
            @NonNull ImageView image3, @NonNull ImageView image4, @NonNull ImageView image5,
            @NonNull ImageView image6, @NonNull ConstraintLayout jiewanLayout,
            @NonNull ConstraintLayout keyboardLayout, @NonNull TextView openChargingTv,
            @NonNull TextView openComponentTv, @NonNull TextView openJiewanTv,
            @NonNull TextView openKeyboardTv, @NonNull TextView openSkinTv,
            @NonNull TextView openWallpaperTv, @NonNull TextView permissionNumTv,
            @NonNull TextView permissionNumTv1, @NonNull TextView permissionNumTv2,
            @NonNull TextView permissionNumTv3, @NonNull TextView permissionNumTv4,
            @NonNull TextView permissionNumTv5, @NonNull TextView permissionNumTv6,
            @NonNull ConstraintLayout skinLayout, @NonNull TextView tipTv, @NonNull TextView title1,
            @NonNull TextView title2, @NonNull TextView title3, @NonNull TextView title4,
            @NonNull TextView title5, @NonNull TextView title6, @NonNull ConstraintLayout topLayout,
            @NonNull TextView tvTitle, @NonNull ConstraintLayout wallpaperLayout) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.barLayout = barLayout;
        this.chargingLayout = chargingLayout;
        this.componentLayout = componentLayout;
        this.image = image;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.jiewanLayout = jiewanLayout;
        this.keyboardLayout = keyboardLayout;
        this.openChargingTv = openChargingTv;
        this.openComponentTv = openComponentTv;
        this.openJiewanTv = openJiewanTv;
        this.openKeyboardTv = openKeyboardTv;
        this.openSkinTv = openSkinTv;
        this.openWallpaperTv = openWallpaperTv;
        this.permissionNumTv = permissionNumTv;
        this.permissionNumTv1 = permissionNumTv1;
        this.permissionNumTv2 = permissionNumTv2;
        this.permissionNumTv3 = permissionNumTv3;
        this.permissionNumTv4 = permissionNumTv4;
        this.permissionNumTv5 = permissionNumTv5;
        this.permissionNumTv6 = permissionNumTv6;
        this.skinLayout = skinLayout;
        this.tipTv = tipTv;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.title5 = title5;
        this.title6 = title6;
        this.topLayout = topLayout;
        this.tvTitle = tvTitle;
        this.wallpaperLayout = wallpaperLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFunctionSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout attributes are not turned into layout params
        // until the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFunctionSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because attaching would make it return the
        // parent rather than the inflated view that bind needs. A non-null parent only supplies
        // the root's layout params.
        View root = inflater.inflate(R.layout.activity_function_setting, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it with no
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFunctionSettingBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id, which is reported below.
        int id;
        // The lookups follow field order, so that order decides which id is reported. For example,
        // if image3 and title5 are both missing, the break happens while id holds R.id.image3, and
        // title5 is never reached. findChildViewById searches below the root, so views nested in
        // any of the inner layouts are found.
        missingId: {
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

            id = R.id.chargingLayout;
            ConstraintLayout chargingLayout = ViewBindings.findChildViewById(rootView, id);
            if (chargingLayout == null) {
                break missingId;
            }

            id = R.id.componentLayout;
            ConstraintLayout componentLayout = ViewBindings.findChildViewById(rootView, id);
            if (componentLayout == null) {
                break missingId;
            }

            // The unsuffixed image id is looked up separately from image1 to image6, so all seven
            // ids must exist in the layout.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image1;
            ImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.image2;
            ImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.image3;
            ImageView image3 = ViewBindings.findChildViewById(rootView, id);
            if (image3 == null) {
                break missingId;
            }

            id = R.id.image4;
            ImageView image4 = ViewBindings.findChildViewById(rootView, id);
            if (image4 == null) {
                break missingId;
            }

            id = R.id.image5;
            ImageView image5 = ViewBindings.findChildViewById(rootView, id);
            if (image5 == null) {
                break missingId;
            }

            id = R.id.image6;
            ImageView image6 = ViewBindings.findChildViewById(rootView, id);
            if (image6 == null) {
                break missingId;
            }

            id = R.id.jiewanLayout;
            ConstraintLayout jiewanLayout = ViewBindings.findChildViewById(rootView, id);
            if (jiewanLayout == null) {
                break missingId;
            }

            id = R.id.keyboardLayout;
            ConstraintLayout keyboardLayout = ViewBindings.findChildViewById(rootView, id);
            if (keyboardLayout == null) {
                break missingId;
            }

            id = R.id.openChargingTv;
            TextView openChargingTv = ViewBindings.findChildViewById(rootView, id);
            if (openChargingTv == null) {
                break missingId;
            }

            id = R.id.openComponentTv;
            TextView openComponentTv = ViewBindings.findChildViewById(rootView, id);
            if (openComponentTv == null) {
                break missingId;
            }

            id = R.id.openJiewanTv;
            TextView openJiewanTv = ViewBindings.findChildViewById(rootView, id);
            if (openJiewanTv == null) {
                break missingId;
            }

            id = R.id.openKeyboardTv;
            TextView openKeyboardTv = ViewBindings.findChildViewById(rootView, id);
            if (openKeyboardTv == null) {
                break missingId;
            }

            id = R.id.openSkinTv;
            TextView openSkinTv = ViewBindings.findChildViewById(rootView, id);
            if (openSkinTv == null) {
                break missingId;
            }

            id = R.id.openWallpaperTv;
            TextView openWallpaperTv = ViewBindings.findChildViewById(rootView, id);
            if (openWallpaperTv == null) {
                break missingId;
            }

            // Checked before permissionNumTv1, so a layout missing both reports permissionNumTv.
            id = R.id.permissionNumTv;
            TextView permissionNumTv = ViewBindings.findChildViewById(rootView, id);
            if (permissionNumTv == null) {
                break missingId;
            }

            id = R.id.permissionNumTv1;
            TextView permissionNumTv1 = ViewBindings.findChildViewById(rootView, id);
            if (permissionNumTv1 == null) {
                break missingId;
            }

            id = R.id.permissionNumTv2;
            TextView permissionNumTv2 = ViewBindings.findChildViewById(rootView, id);
            if (permissionNumTv2 == null) {
                break missingId;
            }

            id = R.id.permissionNumTv3;
            TextView permissionNumTv3 = ViewBindings.findChildViewById(rootView, id);
            if (permissionNumTv3 == null) {
                break missingId;
            }

            id = R.id.permissionNumTv4;
            TextView permissionNumTv4 = ViewBindings.findChildViewById(rootView, id);
            if (permissionNumTv4 == null) {
                break missingId;
            }

            id = R.id.permissionNumTv5;
            TextView permissionNumTv5 = ViewBindings.findChildViewById(rootView, id);
            if (permissionNumTv5 == null) {
                break missingId;
            }

            id = R.id.permissionNumTv6;
            TextView permissionNumTv6 = ViewBindings.findChildViewById(rootView, id);
            if (permissionNumTv6 == null) {
                break missingId;
            }

            // skinLayout comes after all the TextView lookups from openChargingTv to
            // permissionNumTv6. Its absence is only reported once those are all present.
            id = R.id.skinLayout;
            ConstraintLayout skinLayout = ViewBindings.findChildViewById(rootView, id);
            if (skinLayout == null) {
                break missingId;
            }

            id = R.id.tipTv;
            TextView tipTv = ViewBindings.findChildViewById(rootView, id);
            if (tipTv == null) {
                break missingId;
            }

            id = R.id.title1;
            TextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.title2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.title3;
            TextView title3 = ViewBindings.findChildViewById(rootView, id);
            if (title3 == null) {
                break missingId;
            }

            id = R.id.title4;
            TextView title4 = ViewBindings.findChildViewById(rootView, id);
            if (title4 == null) {
                break missingId;
            }

            id = R.id.title5;
            TextView title5 = ViewBindings.findChildViewById(rootView, id);
            if (title5 == null) {
                break missingId;
            }

            id = R.id.title6;
            TextView title6 = ViewBindings.findChildViewById(rootView, id);
            if (title6 == null) {
                break missingId;
            }

            id = R.id.topLayout;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // The only lookup in this class whose id differs in spelling from its field name.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.wallpaperLayout;
            ConstraintLayout wallpaperLayout = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperLayout == null) {
                break missingId;
            }

            // Reached only when all 37 lookups returned a view. The root cast happens here, after
            // the children were found, so a root of another type throws ClassCastException only
            // when every child was present.
            return new ActivityFunctionSettingBinding((ConstraintLayout) rootView, backIv, barLayout,
                    chargingLayout, componentLayout, image, image1, image2, image3, image4, image5,
                    image6, jiewanLayout, keyboardLayout, openChargingTv, openComponentTv,
                    openJiewanTv, openKeyboardTv, openSkinTv, openWallpaperTv, permissionNumTv,
                    permissionNumTv1, permissionNumTv2, permissionNumTv3, permissionNumTv4,
                    permissionNumTv5, permissionNumTv6, skinLayout, tipTv, title1, title2, title3,
                    title4, title5, title6, topLayout, tvTitle, wallpaperLayout);
        }
        // Builds the message from the full resource name of the id held at the break, not from the
        // raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
