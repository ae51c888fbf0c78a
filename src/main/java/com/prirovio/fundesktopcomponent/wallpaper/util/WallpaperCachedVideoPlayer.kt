/*
 * Sets up an ExoPlayer for one progressive video. The URL becomes a MediaItem that loads through
 * the data-source factory from WallpaperVideoCache.
 */
package com.prirovio.fundesktopcomponent.wallpaper.util

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.prirovio.fundesktopcomponent.wallpaper.cache.WallpaperVideoCache

object WallpaperCachedVideoPlayer {

    fun prepare(context: Context, player: ExoPlayer, videoUrl: String) {
        val mediaSource = ProgressiveMediaSource.Factory(
            WallpaperVideoCache.createCacheDataSourceFactory(context)
        ).createMediaSource(
            MediaItem.fromUri(videoUrl)
        )

        // This replaces whatever the player had queued, and prepare must follow before loading
        // starts.
        player.setMediaSource(mediaSource)
        player.prepare()
    }
}
