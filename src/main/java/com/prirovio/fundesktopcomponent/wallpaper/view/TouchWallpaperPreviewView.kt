/*
 * Shows a touch-reveal wallpaper preview made of two layers. bind loads both images through Glide
 * into two targets. Each target stores its bitmap and calls buildLayers, which builds a
 * TouchRevealLayers once both bitmaps and a non-zero size exist; onDraw then draws it. Touch down
 * and move erase under the finger, and lifting schedules restoreRunnable. stopPreview and
 * onSizeChanged both discard the layers, and onSizeChanged rebuilds them from the bitmaps still
 * held.
 */
package com.prirovio.fundesktopcomponent.wallpaper.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.prirovio.fundesktopcomponent.wallpaper.service.TouchRevealLayers

/**
 * 详情页触碰壁纸预览：与触碰壁纸服务相同，手指划过擦掉上层露出下层，松手片刻后复原。
 * 两层图都到齐后回调 [onLayersReady]。点按仍交给外部的点击监听（切换预览模式）。
 */
class TouchWallpaperPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Runs each time buildLayers creates layers, so it fires again after a size change rebuilds
     * them.
     */
    var onLayersReady: (() -> Unit)? = null

    private var upperUrl: String? = null
    private var lowerUrl: String? = null
    private var upperBitmap: Bitmap? = null
    private var lowerBitmap: Bitmap? = null
    private var layers: TouchRevealLayers? = null
    /**
     * Whichever image arrives second triggers the build. A null from onLoadCleared only empties
     * that slot.
     */
    private val upperTarget = LayerTarget { upperBitmap = it; buildLayers() }
    private val lowerTarget = LayerTarget { lowerBitmap = it; buildLayers() }
    /**
     * Posted with a delay when a stroke ends. Every new down or move removes it first, so
     * restoring waits until the finger has been off for the full delay.
     */
    private val restoreRunnable = Runnable {
        layers?.restore()
        invalidate()
    }

    fun bind(upper: String, lower: String) {
        // Skips reloading only when the same pair is already built. If the URLs match but no
        // layers exist yet, both images are requested again.
        if (upper == upperUrl && lower == lowerUrl && layers != null) return
        // Clears the old targets and layers before the new requests start, so bitmaps of the
        // previous pair are not combined with the new one.
        stopPreview()
        upperUrl = upper
        lowerUrl = lower
        Glide.with(this).asBitmap().load(upper).into(upperTarget)
        Glide.with(this).asBitmap().load(lower).into(lowerTarget)
    }

    fun hasLayers(): Boolean = layers != null

    fun stopPreview() {
        removeCallbacks(restoreRunnable)
        Glide.with(this).clear(upperTarget)
        Glide.with(this).clear(lowerTarget)
        upperBitmap = null
        lowerBitmap = null
        layers?.recycle()
        layers = null
        upperUrl = null
        lowerUrl = null
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Layers are cut to the old width and height, so they are rebuilt at the new size. Before
        // both images have loaded, buildLayers just returns.
        layers?.recycle()
        layers = null
        buildLayers()
    }

    /**
     * onTouchEvent always returns true, so the view receives the moves and the lift of a gesture
     * even before layers exist.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val current = layers
        if (current != null) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    removeCallbacks(restoreRunnable)
                    current.erase(event.x, event.y)
                    invalidate()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    current.endStroke()
                    removeCallbacks(restoreRunnable)
                    // Any earlier pending restore is removed first, so only one is queued and it
                    // is timed from the latest lift.
                    postDelayed(restoreRunnable, TouchRevealLayers.RESTORE_DELAY_MS)
                }
            }
        }
        // 点按仍触发外部点击监听
        super.onTouchEvent(event)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        layers?.draw(canvas)
    }

    /** 两层都到齐且已有尺寸时，按 View 尺寸铺满裁成两层（使用拷贝，Glide 的位图仍归 Glide） */
    private fun buildLayers() {
        val upper = upperBitmap ?: return
        val lower = lowerBitmap ?: return
        // A zero size means no layout yet; onSizeChanged calls back here when the view is laid
        // out. Existing layers mean the build is already done.
        if (width <= 0 || height <= 0 || layers != null) return
        layers = TouchRevealLayers.create(
            upper.copy(Bitmap.Config.ARGB_8888, false),
            lower.copy(Bitmap.Config.ARGB_8888, false),
            width, height, resources.displayMetrics
        )
        invalidate()
        onLayersReady?.invoke()
    }

    private class LayerTarget(private val onReady: (Bitmap?) -> Unit) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            onReady(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            onReady(null)
        }
    }
}
