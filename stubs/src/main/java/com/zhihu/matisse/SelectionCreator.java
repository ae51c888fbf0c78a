// Stand-in for the Matisse image picker (com.zhihu.matisse), which the registry does not serve.
// Collects one pick's settings and starts the picker screen for a result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {

    /** The settings of the pick in progress (filters are objects, so they stay in the process). */
    public static final class Spec {
        public final Set<MimeType> mimeTypes;
        public int maxSelectable = 1;
        public boolean countable;
        public boolean showSingleMediaType;
        public boolean showPreview = true;
        public boolean capture;
        public CaptureStrategy captureStrategy;
        public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        public float thumbnailScale = 0.5f;
        public int themeId;
        public ImageEngine imageEngine;
        public final List<Filter> filters = new ArrayList<>();
        /** Files already picked: returned first, ahead of the new picks. */
        public final List<Uri> selectedUris = new ArrayList<>();

        Spec(Set<MimeType> mimeTypes) {
            this.mimeTypes = mimeTypes;
        }
    }

    private static Spec current;

    private final Activity activity;
    private final Spec spec;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.spec = new Spec(mimeTypes);
    }

    public static Spec currentSpec() {
        return current;
    }

    public SelectionCreator countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        spec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    /**
     * No range check here, while Matisse throws IllegalArgumentException when maxSelectable is
     * below one.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        spec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator setSelectedList(List<Uri> selection) {
        spec.selectedUris.clear();
        spec.selectedUris.addAll(selection);
        return this;
    }

    public SelectionCreator setSelectedPaths(List<String> paths) {
        spec.selectedUris.clear();
        for (String path : paths) {
            spec.selectedUris.add(Uri.fromFile(new File(path)));
        }
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        spec.filters.add(filter);
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        spec.orientation = orientation;
        return this;
    }

    /**
     * Any value is accepted here, while Matisse throws IllegalArgumentException outside (0, 1].
     */
    public SelectionCreator thumbnailScale(float scale) {
        spec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator showPreview(boolean showPreview) {
        spec.showPreview = showPreview;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        spec.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        spec.captureStrategy = captureStrategy;
        return this;
    }

    /**
     * Stored but never applied by the picker screen here, while Matisse sets this theme on its own
     * screen.
     */
    public SelectionCreator theme(int themeId) {
        spec.themeId = themeId;
        return this;
    }

    /**
     * Never read here, since the system picker draws the thumbnails, while Matisse loads its grid
     * through it.
     */
    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        spec.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        current = spec;
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }
}
