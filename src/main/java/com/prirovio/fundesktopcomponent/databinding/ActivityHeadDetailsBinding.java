/*
 * Inflates the activity_head_details layout and keeps typed references to eighteen of its child
 * views plus its ConstraintLayout root. The flow matches the other bindings in this package:
 * inflate creates the tree, bind resolves every required child in a fixed order, and the private
 * constructor stores them in final public fields. Callers read views straight from those fields
 * after a single bind. A layout that lacks any listed id cannot produce an instance, because bind
 * throws before construction.
 */
package com.prirovio.fundesktopcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityHeadDetailsBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, so callers cannot swap the root this binding was built on.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final ConstraintLayout barLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final LinearLayout collectLayout;

    @NonNull
    public final TextView headCustomTv;

    @NonNull
    public final ImageView headIv;

    @NonNull
    public final ImageView ivCollection;

    @NonNull
    public final ImageView ovalIv;

    @NonNull
    public final LinearLayout ovalLayout;

    @NonNull
    public final ConstraintLayout previewLayout;

    @NonNull
    public final ImageView rectangleIv;

    @NonNull
    public final LinearLayout rectangleLayout;

    @NonNull
    public final TextView saveTv;

    @NonNull
    public final TextView shareTv;

    @NonNull
    public final FrameLayout switchLayout;

    /**
     * Declared as plain View, so any view class placed under the tab_indicator id satisfies this
     * field.
     */
    @NonNull
    public final View tabIndicator;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final TextView tvCollection;

    /**
     * Argument order must match the call at the end of bind exactly. Several parameters share a
     * type, so a swap there would still compile but bind the wrong views.
     */
    private ActivityHeadDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
            @NonNull ConstraintLayout barLayout, @NonNull ConstraintLayout bottomLayout,
            @NonNull LinearLayout collectLayout, @NonNull TextView headCustomTv,
            @NonNull ImageView headIv, @NonNull ImageView ivCollection, @NonNull ImageView ovalIv,
            @NonNull LinearLayout ovalLayout, @NonNull ConstraintLayout previewLayout,
            @NonNull ImageView rectangleIv, @NonNull LinearLayout rectangleLayout,
            @NonNull TextView saveTv, @NonNull TextView shareTv, @NonNull FrameLayout switchLayout,
            @NonNull View tabIndicator, @NonNull TextView titleTv, @NonNull TextView tvCollection) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.barLayout = barLayout;
        this.bottomLayout = bottomLayout;
        this.collectLayout = collectLayout;
        this.headCustomTv = headCustomTv;
        this.headIv = headIv;
        this.ivCollection = ivCollection;
        this.ovalIv = ovalIv;
        this.ovalLayout = ovalLayout;
        this.previewLayout = previewLayout;
        this.rectangleIv = rectangleIv;
        this.rectangleLayout = rectangleLayout;
        this.saveTv = saveTv;
        this.shareTv = shareTv;
        this.switchLayout = switchLayout;
        this.tabIndicator = tabIndicator;
        this.titleTv = titleTv;
        this.tvCollection = tvCollection;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHeadDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached and without parent-derived layout params; use the
        // three-argument form when a container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHeadDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here on purpose so that attaching happens only through the explicit
        // addView below. A true attachToParent with a null parent fails at addView.
        View view = inflater.inflate(R.layout.activity_head_details, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityHeadDetailsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup reuses id before searching, so on a break the id still names the view that
        // was not found. findChildViewById infers its return type from the variable, so a view of
        // the wrong class under a correct id causes ClassCastException at the assignment rather
        // than a break.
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

            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.collectLayout;
            LinearLayout collectLayout = ViewBindings.findChildViewById(rootView, id);
            if (collectLayout == null) {
                break missingId;
            }

            id = R.id.headCustomTv;
            TextView headCustomTv = ViewBindings.findChildViewById(rootView, id);
            if (headCustomTv == null) {
                break missingId;
            }

            id = R.id.headIv;
            ImageView headIv = ViewBindings.findChildViewById(rootView, id);
            if (headIv == null) {
                break missingId;
            }

            // The resource id uses an underscore name while the field is camelCase; renaming
            // iv_collection in the layout means editing this line as well.
            id = R.id.iv_collection;
            ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
            if (ivCollection == null) {
                break missingId;
            }

            id = R.id.ovalIv;
            ImageView ovalIv = ViewBindings.findChildViewById(rootView, id);
            if (ovalIv == null) {
                break missingId;
            }

            id = R.id.ovalLayout;
            LinearLayout ovalLayout = ViewBindings.findChildViewById(rootView, id);
            if (ovalLayout == null) {
                break missingId;
            }

            id = R.id.previewLayout;
            ConstraintLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
            if (previewLayout == null) {
                break missingId;
            }

            id = R.id.rectangleIv;
            ImageView rectangleIv = ViewBindings.findChildViewById(rootView, id);
            if (rectangleIv == null) {
                break missingId;
            }

            id = R.id.rectangleLayout;
            LinearLayout rectangleLayout = ViewBindings.findChildViewById(rootView, id);
            if (rectangleLayout == null) {
                break missingId;
            }

            id = R.id.saveTv;
            TextView saveTv = ViewBindings.findChildViewById(rootView, id);
            if (saveTv == null) {
                break missingId;
            }

            id = R.id.shareTv;
            TextView shareTv = ViewBindings.findChildViewById(rootView, id);
            if (shareTv == null) {
                break missingId;
            }

            id = R.id.switchLayout;
            FrameLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
            if (switchLayout == null) {
                break missingId;
            }

            // tab_indicator is requested as View, so this lookup fails only when the id is absent,
            // never because of the view's class.
            id = R.id.tab_indicator;
            View tabIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tabIndicator == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.tv_collection;
            TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
            if (tvCollection == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups returned non-null. The cast also requires the
            // inflated root to be a ConstraintLayout.
            return new ActivityHeadDetailsBinding((ConstraintLayout) rootView, backIv, barLayout,
                    bottomLayout, collectLayout, headCustomTv, headIv, ivCollection, ovalIv,
                    ovalLayout, previewLayout, rectangleIv, rectangleLayout, saveTv, shareTv,
                    switchLayout, tabIndicator, titleTv, tvCollection);
        }
        // The labeled block and this local share the name missingId, which is legal because labels
        // and variables are separate namespaces in Java. The first missing id in lookup order
        // becomes the message, for example a message naming switchLayout when that view and
        // titleTv are both absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
