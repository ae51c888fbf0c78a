/*
 * Draws a filled circle shaded by a sweep gradient around the view's center. onMeasure recomputes
 * the center and rebuilds the shader on every measure pass, and onDraw then paints the circle from
 * that stored center.
 */
package com.prirovio.fundesktopcomponent.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

class ColorGradientView (context: Context, attrs:AttributeSet?) : View(context, attrs) {

    private val mPaint: Paint = Paint()
    private var centerX = 0f
    private var centerY = 0f
    private var sweepGradient: SweepGradient? = null
    /**
     * The last color repeats the first, so the sweep closes at 360 degrees without a visible seam.
     */
    private val colorArray = intArrayOf(
        Color.parseColor("#FF0000"),
        Color.parseColor("#FF8800"),
        Color.parseColor("#FFFF07"),
        Color.parseColor("#02FF13"),
        Color.parseColor("#2301FF"),
        Color.parseColor("#FD00FF"),
        Color.parseColor("#FF0000"),
    )

    init {
        mPaint.style = Paint.Style.FILL_AND_STROKE
        mPaint.isAntiAlias = true

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        centerX = measuredWidth / 2f
        centerY = measuredHeight / 2f
        sweepGradient = SweepGradient(centerX,centerY, colorArray,null)// null positions spread the colors evenly
        mPaint.shader = sweepGradient
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
         // The radius is centerX, half the width. In a view wider than it is tall, for example
         // 200x100, the 100px radius overflows the 100px height and the top and bottom are
         // clipped.
         canvas.drawCircle(centerX,centerY,centerX,mPaint);
    }
}
