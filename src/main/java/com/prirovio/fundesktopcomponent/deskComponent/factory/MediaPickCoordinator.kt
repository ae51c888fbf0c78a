/*
 * Runs a pick-then-crop flow for images. pick opens the Matisse gallery, which allows camera
 * capture. handleActivityResult queues the returned paths and sends them to UCropHelper one at a
 * time, passing each cropped file path to the callback. The crop type, callback and queue persist
 * across activity-result round trips, so the host activity must forward its results here. A
 * cancelled or empty result clears the session.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.util.Log
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.yalantis.ucrop.UCrop
import com.prirovio.fundesktopcomponent.util.UCropHelper
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.util.ArrayDeque

class MediaPickCoordinator(
    private val activity: WidgetCustomActivity
) {

    companion object {
        private const val TAG = "MediaPickCoordinator"
        const val REQ_PICK = 9101
        const val REQ_CROP = UCrop.REQUEST_CROP
    }

    /**
     * Passed to UCropHelper for every crop in the current session.
     */
    private var cropType: Int = 1

    /**
     * This is null whenever no session is active, so a crop result that arrives afterwards does
     * nothing.
     */
    private var onCropped: ((String) -> Unit)? = null

    /**
     * Picked paths still waiting to be cropped, taken from the front in pick order.
     */
    private val pendingPaths = ArrayDeque<String>()

    fun pick(
        maxSelectable: Int = 1,
        cropType: Int = 1,
        onCropped: (String) -> Unit,
    ) {
        // Drops any queue or callback left by an earlier unfinished pick.
        clearSession()

        this.cropType = cropType
        this.onCropped = onCropped

        Matisse.from(activity)
            .choose(MimeType.ofImage())
            .countable(true)
            .showSingleMediaType(true)
            .maxSelectable(maxSelectable.coerceAtLeast(1))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .showPreview(false)
            .capture(true)
            .captureStrategy(CaptureStrategy(true, "${activity.packageName}.fileProvider"))
            .theme(R.style.Matisse_Dracula)
            .imageEngine(GlideEngine())
            .forResult(REQ_PICK)
    }

    /**
     * 把 WidgetCustomActivity 回传的 onActivityResult 交给这里处理。
     *
     * @return 如果这个 requestCode 不属于 MediaPickCoordinator，就返回 false；
     *         如果属于并且已处理，返回 true。
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns true for both of its own request codes even on cancel, so the caller treats the
        // result as consumed.
        return when (requestCode) {
            REQ_PICK -> {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    clearSession()
                    return true
                }

                val paths = Matisse.obtainPathResult(data)
                if (paths.isNullOrEmpty()) {
                    clearSession()
                    return true
                }

                pendingPaths.clear()
                pendingPaths.addAll(paths)

                // Only the first path is cropped now, and each later one starts when the previous
                // crop result arrives.
                startNextCrop()
                true
            }

            REQ_CROP -> {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    clearSession()
                    return true
                }

                // If there is no output path, the callback is skipped but the queue still
                // advances.
                val outPath = UCrop.getOutput(data)?.path
                if (outPath != null) {
                    try {
                        onCropped?.invoke(outPath)
                    } catch (e: Exception) {
                        // The exception is logged and not rethrown, so the remaining queued crops
                        // still run.
                        Log.e(TAG, "onCropped failed", e)
                    }
                }

                // 多选裁剪：继续下一张
                if (pendingPaths.isNotEmpty()) {
                    startNextCrop()
                } else {
                    clearSession()
                }
                true
            }

            else -> false
        }
    }

    private fun startNextCrop() {
        val next = pendingPaths.pollFirst()
        // pollFirst returns null when the queue is empty, which ends the session.
        if (next == null) {
            clearSession()
            return
        }
        // Crop results come back with UCrop.REQUEST_CROP, which REQ_CROP is.
        UCropHelper().startCrop(activity, next, cropType)
    }

    private fun clearSession() {
        pendingPaths.clear()
        onCropped = null
    }
}
