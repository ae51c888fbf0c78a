/*
 * Scrolls a row of logo images leftward forever without user input. setLogoList inflates every
 * logo twice into a horizontal LinearLayout. It then waits one post for layout, measures the width
 * of the first copy, and starts a Choreographer loop. Each frame moves the row left by elapsed
 * time times speed. Once the row has moved a full copy's width, it jumps back by that width, so
 * the second copy sits exactly where the first began. start, stop and the frame callback share the
 * running flag and the frame timestamp, and detaching from the window calls stop.
 */
package com.prirovio.fundesktopcomponent.mine.util

import android.content.Context
import android.util.AttributeSet
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.prirovio.fundesktopcomponent.databinding.ItemVipDaikouIconBinding

/**
 * 代扣 VIP：原生无缝横向跑马灯（不可滚动、不可触摸）。
 */
class VipDaikouMarqueeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Touch is refused here and in the outer view, so the row moves only through the translationX
     * set by the frame callback, never by a user scroll.
     */
    private val scrollView = object : HorizontalScrollView(context) {
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false
        override fun onTouchEvent(ev: MotionEvent): Boolean = false
    }.apply {
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        isNestedScrollingEnabled = false
        isClickable = false
        isFocusable = false
        isFocusableInTouchMode = false
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private val scrollContainer = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * This is 36 dp per second in pixels; at density 3 it is 108 px/s.
     */
    private val speedPxPerSecond = resources.displayMetrics.density * 36f
    private var offsetX = 0f
    private var loopWidth = 0
    /**
     * Zero means no frame has been seen since start, so the next frame only records its time.
     */
    private var lastFrameTimeNanos = 0L
    private var running = false
    private var resumeAfterUpdate = false

    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (!running) return
            // Skipping the first frame avoids a dt measured from zero, which would throw the row a
            // huge distance.
            if (lastFrameTimeNanos != 0L && loopWidth > 0) {
                // Converts nanoseconds to seconds; a 16,666,667 ns frame gives about 0.0167 s, or
                // 1.8 px at 108 px/s.
                val dt = (frameTimeNanos - lastFrameTimeNanos) / 1_000_000_000f
                offsetX -= speedPxPerSecond * dt
                // A loop rather than a single add handles long stalls: with loopWidth 300, an
                // offset of -650 becomes -350 and then -50.
                while (offsetX <= -loopWidth) {
                    offsetX += loopWidth
                }
                scrollContainer.translationX = offsetX
            }
            lastFrameTimeNanos = frameTimeNanos
            // Choreographer callbacks fire once per post, so the callback re-posts itself until
            // stop removes it.
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    init {
        // Clipping hides the part of the row that is translated beyond this view's bounds.
        clipChildren = true
        clipToPadding = true
        isClickable = false
        isFocusable = false
        scrollView.addView(scrollContainer)
        addView(scrollView)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    fun setLogoList(logoList: List<Int>) {
        // Captured before stop clears running, so a marquee that was moving restarts after the new
        // list is laid out.
        resumeAfterUpdate = running
        stop()
        scrollContainer.removeAllViews()
        offsetX = 0f
        loopWidth = 0
        scrollContainer.translationX = 0f
        if (logoList.isEmpty()) return
        // Two identical copies make the wrap in doFrame invisible: when the first copy leaves, the
        // second is in its exact place.
        repeat(2) {
            logoList.forEach { resId ->
                scrollContainer.addView(createItemView(resId))
            }
        }
        // Posted so that layout has run and the children have measured widths before loopWidth is
        // computed.
        scrollContainer.post {
            loopWidth = measureLoopWidth()
            if (resumeAfterUpdate || isShown) {
                start()
            }
        }
    }

    private fun measureLoopWidth(): Int {
        // Only the first half, one copy of the list, is summed; with three 40 px logos and 8 px
        // start and end margins, the loop is 3 × 56 = 168.
        val count = scrollContainer.childCount / 2
        if (count <= 0) return 0
        var width = 0
        for (index in 0 until count) {
            val child = scrollContainer.getChildAt(index)
            val lp = child.layoutParams as? ViewGroup.MarginLayoutParams
            width += child.measuredWidth
            if (lp != null) {
                width += lp.marginStart + lp.marginEnd
            }
        }
        return width
    }

    private fun createItemView(res: Int): LinearLayout {
        val binding = ItemVipDaikouIconBinding.inflate(
            LayoutInflater.from(context),
            scrollContainer,
            false
        )
        binding.logoIv.setImageResource(res)
        return binding.root
    }

    fun start() {
        // Guards against posting the callback twice and against running before a width has been
        // measured.
        if (running || scrollContainer.childCount == 0 || loopWidth <= 0) return
        running = true
        lastFrameTimeNanos = 0L
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    fun stop() {
        running = false
        lastFrameTimeNanos = 0L
        Choreographer.getInstance().removeFrameCallback(frameCallback)
    }

    override fun onDetachedFromWindow() {
        // Removes the pending frame callback so it stops running once the view leaves the window.
        stop()
        super.onDetachedFromWindow()
    }
}
