/*
 * Gives typed access to the root and twelve child views of the activity_feedback layout, whose
 * root must be a ConstraintLayout. Both inflate overloads inflate that layout without attaching it
 * and then call bind. Callers that already hold an inflated root can call bind directly. bind
 * resolves each child id in a fixed order and builds the object only when every view is found;
 * otherwise it throws, naming the first id that was not found. All fields are final, so an
 * instance keeps pointing at the same views for as long as it exists.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovio.fundesktopcomponent.R;

public final class ActivityFeedbackBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which hands the root back already typed as
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final ConstraintLayout barLayout;

    @NonNull
    public final TextView commitTv;

    @NonNull
    public final ConstraintLayout editLayout;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView numTv;

    @NonNull
    public final TextView photoNumTv;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView tipsTv;

    /**
     * Filled from the view whose id is tv_total, not tvTotal. Renaming that id in the layout means
     * changing the lookup in bind to match.
     */
    @NonNull
    public final TextView tvTotal;

    /**
     * Private, so bind is the only place an instance is created. Every argument has therefore
     * already passed a non-null lookup.
     */
    private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
            @NonNull ConstraintLayout barLayout, @NonNull TextView commitTv,
            @NonNull ConstraintLayout editLayout, @NonNull EditText editText,
            @NonNull TextView numTv, @NonNull TextView photoNumTv,
            @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
            @NonNull TextView text1, @NonNull TextView tipsTv, @NonNull TextView tvTotal) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.barLayout = barLayout;
        this.commitTv = commitTv;
        this.editLayout = editLayout;
        this.editText = editText;
        this.numTv = numTv;
        this.photoNumTv = photoNumTv;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.text1 = text1;
        this.tipsTv = tipsTv;
        this.tvTotal = tvTotal;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not turned into layout params. The
        // caller must supply those when it later adds the root to a container or sets it as
        // content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. With attachToRoot true it would return the
        // parent instead of the inflated view, and bind needs the inflated root. A non-null parent
        // here only supplies layout params for the root.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly and a null parent throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id, which is reported below.
        int id;
        // The lookups run in field order, and the first null breaks out. For example, if commitTv
        // and tipsTv are both absent, id still holds R.id.commitTv at the break, so only commitTv
        // appears in the message. ViewBindings.findChildViewById searches the root's descendants,
        // so a view nested inside another layout is still found.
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

            id = R.id.commitTv;
            TextView commitTv = ViewBindings.findChildViewById(rootView, id);
            if (commitTv == null) {
                break missingId;
            }

            id = R.id.editLayout;
            ConstraintLayout editLayout = ViewBindings.findChildViewById(rootView, id);
            if (editLayout == null) {
                break missingId;
            }

            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.numTv;
            TextView numTv = ViewBindings.findChildViewById(rootView, id);
            if (numTv == null) {
                break missingId;
            }

            id = R.id.photoNumTv;
            TextView photoNumTv = ViewBindings.findChildViewById(rootView, id);
            if (photoNumTv == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.tipsTv;
            TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
            if (tipsTv == null) {
                break missingId;
            }

            id = R.id.tv_total;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded. If the root passed to bind is not a
            // ConstraintLayout, this cast throws ClassCastException even though every child was
            // found.
            return new ActivityFeedbackBinding((ConstraintLayout) rootView, backIv, barLayout,
                    commitTv, editLayout, editText, numTv, photoNumTv, recyclerView, scrollView,
                    text1, tipsTv, tvTotal);
        }
        // getResourceName turns the numeric id into its package, type and entry name, so the error
        // names the missing view instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
