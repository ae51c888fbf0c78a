/*
 * Caches the background and, when given, the cover through JiewanMediaStore, returning both cached
 * paths as a pair.
 */
package com.prirovio.fundesktopcomponent.jiewan.view

import com.prirovio.fundesktopcomponent.jiewan.store.JiewanMediaStore

internal fun cacheUrls(activity: JiewanCustomActivity, backgroundUrl: String, coverUrl: String): Pair<String?, String?> {
    val bgPath = JiewanMediaStore.cacheBackground(activity, backgroundUrl)
    // A blank cover URL skips caching, leaving the second element null.
    val coverPath = if (coverUrl.isNotBlank()) {
        JiewanMediaStore.cacheCover(activity, coverUrl)
    } else {
        null
    }
    return Pair(bgPath, coverPath)
}
