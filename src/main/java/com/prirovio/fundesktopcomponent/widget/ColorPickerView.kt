/*
 * Draws a colour ring with a SweepGradient centred in the view. On each down or move it turns the
 * finger's angle around the centre into a colour interpolated from the same stops and passes it to
 * the listener set by setOnColorChangeListener.
 */
package com.prirovio.fundesktopcomponent.widget

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.min

/**
 * 取色盘：与 ColorGradientView 相同的色环，按手指所在的角度取色，颜色变化时回调。
 */
class ColorPickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * The first and last stops are the same red, so the ring closes without a seam. Seven stops
     * give six equal segments.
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
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val evaluator = ArgbEvaluator()
    private var onColorChange: ((color: Int) -> Unit)? = null

    fun setOnColorChangeListener(listener: (color: Int) -> Unit) {
        onColorChange = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Passing null positions spaces the stops evenly, which colorAt relies on.
        mPaint.shader = SweepGradient(w / 2f, h / 2f, colorArray, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2f, height / 2f, min(width, height) / 2f, mPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            onColorChange?.invoke(colorAt(event.x - width / 2f, event.y - height / 2f))
        }
        return true
    }

    /**
     * 角度从 3 点钟方向顺时针计，与 SweepGradient 的起点和方向一致
     */
    private fun colorAt(dx: Float, dy: Float): Int {
        // Example: a touch straight below the centre gives angle π/2, so position is 0.25 × 6 =
        // 1.5, index 1 and fraction 0.5. The result lies halfway between the second and third
        // stops.
        var angle = atan2(dy, dx)
        if (angle < 0) angle += (2 * PI).toFloat()
        val position = angle / (2 * PI).toFloat() * (colorArray.size - 1)
        // Float rounding near a full turn can push position to 6. Capping the index at 5 keeps
        // index + 1 inside the array.
        val index = position.toInt().coerceAtMost(colorArray.size - 2)
        return evaluator.evaluate(position - index, colorArray[index], colorArray[index + 1]) as Int
    }
}
