// Test host only: Robolectric's ShadowAppWidgetManager has no partiallyUpdateAppWidget, so the launcher's
// partial update (apply the given views on top of the widget as it shows, ignored before its first full update)
// is played here on the hosted view.
package com.prirovio.fundesktopcomponent.host

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

/**
 * Extends Robolectric's own shadow, so the rest of AppWidgetManager's behaviour stays as that
 * shadow has it.
 */
@Implements(AppWidgetManager::class)
class ShadowPartialAppWidgetManager : ShadowAppWidgetManager() {
    @Implementation
    fun partiallyUpdateAppWidget(appWidgetIds: IntArray?, views: RemoteViews) {
        // Reapplies the given views onto each id's hosted view, changing it in place; ids with no
        // hosted view are skipped, and a null array does nothing.
        appWidgetIds?.forEach { id -> getViewFor(id)?.let { views.reapply(RuntimeEnvironment.getApplication(), it) } }
    }

    @Implementation
    fun partiallyUpdateAppWidget(appWidgetId: Int, views: RemoteViews) {
        // The single-id form goes through the array form, so both behave the same.
        partiallyUpdateAppWidget(intArrayOf(appWidgetId), views)
    }
}
