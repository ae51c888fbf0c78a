/*
 * Implements the download helper's callback, receiving the downloaded file's path in onSuccess.
 */
package com.prirovio.fundesktopcomponent.wallpaper

import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperDownloadHelper

class WallpaperDownloadCallback() : WallpaperDownloadHelper.DownloadCallback {
    override fun onSuccess(filePath: String) {

    }
}
