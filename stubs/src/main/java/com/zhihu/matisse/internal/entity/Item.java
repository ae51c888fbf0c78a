// Stand-in for the Matisse image picker (com.zhihu.matisse), which the registry does not serve.
// One picked media file as a filter sees it.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

/**
 * Lacks the id and duration fields of Matisse's Item.
 */
public class Item {
    public final Uri uri;
    public final String mimeType;
    /** Size in bytes; -1 when the provider does not tell it. */
    public final long size;

    public Item(Uri uri, String mimeType, long size) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
    }
}
