/*
 * Opens a uCrop screen for a local image file with a fixed aspect ratio chosen by cropType,
 * showing a frame that can't be resized freely. The cropped image goes to a new file under the
 * app's external Pictures directory, named from the current time and keeping the source file's
 * extension. The result comes back to the Activity through the activity-result flow that
 * UCrop.start uses.
 */
package com.prirovio.fundesktopcomponent.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.yalantis.ucrop.UCrop
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class UCropHelper {

    fun startCrop(activity: Activity, path: String, cropType: Int = 1) {
        // the served uCrop's setters return nothing, and it has no drag-frame switch
        val options = UCrop.Options().apply {
            setCircleDimmedLayer(false)
            setCompressionQuality(50)
            setFreeStyleCropEnabled(false)
            setShowCropFrame(true)
            // Alpha is zero, so the frame is enabled but drawn fully transparent.
            setCropFrameColor(0x00000000)
            setShowCropGrid(false)
        }

        val inputUri = getInputUri(path)
        val outputUri = getOutputUri(activity, path)

        // cropType 1, and any value not listed, gives a square.
        val (aspectRatioX, aspectRatioY) = when (cropType) {
            2 -> 16f to 9f
            3 -> 9f to 16f
            4 -> 2f to 3f
            else -> 1f to 1f
        }

        UCrop.of(inputUri, outputUri)
            .withAspectRatio(aspectRatioX, aspectRatioY)
            .withOptions(options)
            .start(activity)
    }

    fun getInputUri(path: String): Uri = Uri.fromFile(File(path))

    fun getOutputUri(context: Context, path: String): Uri =
        Uri.fromFile(File(getDiskCacheDir(context), getCreateFileName("IMG_") + getImageTypeFromPath(path)))

    private fun getDiskCacheDir(ctx: Context): String {
        // App-specific external directory, so writing the output needs no storage permission.
        return ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.path
    }

    private fun getCreateFileName(prefix: String): String {
        val time = System.currentTimeMillis()
        // Names have one-second resolution, so two crops started in the same second get the same
        // name and the later one overwrites the earlier.
        return prefix + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(time)
    }

    /**
     * Takes the text after the last dot anywhere in the path, so "/sd/pic.jpeg" gives ".jpeg"; a
     * path with no dot falls back to ".jpg".
     */
    fun getImageTypeFromPath(path: String): String {
        if (path.contains(".")) {
            val strings = path.split(".")
            if (strings.isNotEmpty()) {
                return "." + strings[strings.size - 1]
            }
        }
        return ".jpg"
    }
}
