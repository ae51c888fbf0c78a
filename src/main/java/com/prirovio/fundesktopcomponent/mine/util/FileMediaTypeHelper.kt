/*
 * Sorts a file path into video or image by its extension, then derives the MIME type, OSS suffix
 * and OSS media type that the upload code sends.
 */
package com.prirovio.fundesktopcomponent.mine.util

import android.webkit.MimeTypeMap
import java.util.Locale

object FileMediaTypeHelper {

    private val VIDEO_EXTENSIONS = setOf("mp4", "mov", "3gp", "mkv", "avi", "webm", "m4v")

    fun isVideo(path: String): Boolean {
        val ext = path.substringAfterLast('.', "").lowercase(Locale.ROOT)
        if (ext in VIDEO_EXTENSIONS) return true
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
        return mime != null && mime.startsWith("video/")
    }

    fun uploadMimeType(path: String): String {
        val ext = path.substringAfterLast('.', "").lowercase(Locale.ROOT)
        // Android's mapping wins when it knows the extension; otherwise the fallback is video/mp4
        // for listed video extensions and image/jpeg for everything else.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            ?: if (isVideo(path)) "video/mp4" else "image/jpeg"
    }

    /**
     * The default applies only when the path has no dot, e.g. "clip" gives "png".
     */
    fun ossSuffix(path: String): String =
        path.substringAfterLast('.', if (isVideo(path)) "mp4" else "png").lowercase(Locale.ROOT)

    fun ossMediaType(path: String): String = if (isVideo(path)) "video" else "image"
}
