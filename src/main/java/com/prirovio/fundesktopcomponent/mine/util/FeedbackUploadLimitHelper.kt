/*
 * Holds the 80 MiB cap for feedback videos and checks a file on disk against it.
 */
package com.prirovio.fundesktopcomponent.mine.util

import java.io.File

object FeedbackUploadLimitHelper {
    const val MAX_VIDEO_BYTES = 80L * 1024 * 1024

    fun isVideoOversized(path: String): Boolean {
        val file = File(path)
        return file.exists() && file.length() > MAX_VIDEO_BYTES
    }
}
