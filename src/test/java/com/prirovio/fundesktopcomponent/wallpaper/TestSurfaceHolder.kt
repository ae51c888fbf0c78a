package com.prirovio.fundesktopcomponent.wallpaper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.Surface
import android.view.SurfaceHolder

/** The wallpaper window's surface as a bitmap: what the engine draws lands in [bitmap]. */
class TestSurfaceHolder(width: Int = 108, height: Int = 240) : SurfaceHolder {
    val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    /**
     * posted counts unlockCanvasAndPost calls, meaning frames finished.
     */
    var posted = 0

    override fun lockCanvas(): Canvas = Canvas(bitmap)
    /**
     * The dirty rect is ignored, so the canvas always spans the whole bitmap.
     */
    override fun lockCanvas(dirty: Rect?): Canvas = Canvas(bitmap)
    override fun unlockCanvasAndPost(canvas: Canvas) {
        posted++
    }
    override fun getSurfaceFrame(): Rect = Rect(0, 0, bitmap.width, bitmap.height)
    /**
     * No real Surface exists; drawing reaches the bitmap through lockCanvas.
     */
    override fun getSurface(): Surface? = null
    override fun addCallback(callback: SurfaceHolder.Callback?) = Unit
    override fun removeCallback(callback: SurfaceHolder.Callback?) = Unit
    override fun isCreating(): Boolean = false
    @Deprecated("Deprecated in Java")
    override fun setType(type: Int) = Unit
    override fun setFixedSize(width: Int, height: Int) = Unit
    override fun setSizeFromLayout() = Unit
    override fun setFormat(format: Int) = Unit
    override fun setKeepScreenOn(screenOn: Boolean) = Unit
}
