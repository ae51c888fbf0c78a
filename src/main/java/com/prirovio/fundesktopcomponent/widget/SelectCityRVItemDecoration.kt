/*
 * Draws a 1px line under every search-result row except the last. getItemOffsets reserves one
 * pixel below each qualifying row, and onDraw paints into that gap, inset 16dp on each side within
 * the RecyclerView padding.
 */
package com.prirovio.fundesktopcomponent.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 城市搜索结果列表的分隔线：每行下方一条 1px 浅灰线（最后一行除外），左右各缩进 16dp。
 */
class SelectCityRVItemDecoration : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = 0xFFF3F3F3.toInt() }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // Only positions 0 to last - 1 qualify. NO_POSITION (-1) and an empty adapter (last = -1)
        // get no gap. Example: with 5 items, rows 0 to 3 get a line.
        outRect.set(0, 0, 0, if (position in 0 until last) 1 else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val inset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position !in 0 until last) continue
            val top = child.bottom.toFloat()
            // The rectangle starts at the child's bottom edge, so it fills exactly the pixel
            // reserved in getItemOffsets.
            canvas.drawRect(parent.paddingLeft + inset, top, parent.width - parent.paddingRight - inset, top + 1f, paint)
        }
    }
}
