// Stand-in for the Matisse image picker (com.zhihu.matisse), which the registry does not serve.
// A rule the picker applies to each picked file before it returns it.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {

    /** The media types this filter looks at. */
    protected abstract Set<MimeType> constraintTypes();

    /** Returns why the item is refused, or null when it may be picked. */
    public abstract IncapableCause filter(Context context, Item item);

    /** Whether the item is of one of {@link #constraintTypes()}. */
    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            // Compares the Item's type string, while Matisse asks the content resolver about the
            // item's Uri.
            if (type.checkType(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
