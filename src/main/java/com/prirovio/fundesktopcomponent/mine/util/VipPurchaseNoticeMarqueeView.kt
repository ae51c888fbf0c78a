/*
 * Scrolls a row of purchase notices leftward in an endless loop with no user interaction; each
 * notice shows a masked phone, a product name and an avatar. setNotices builds two identical
 * copies of the notice row and defers until layout to measure one copy's width. It then drives a
 * Choreographer frame loop that shifts the row by speed times elapsed time. Whenever the shift
 * reaches one copy's width, it is pulled back by that width, so the second copy takes over
 * seamlessly. running and lastFrameTimeNanos are shared between start, stop and the frame
 * callback, and detaching from the window stops the loop.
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
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemVipPurchaseNoticeBinding
import com.prirovio.fundesktopcomponent.mine.bean.VipPurchaseNotice

class VipPurchaseNoticeMarqueeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both the scroll view and the outer view return false for touch, so nothing consumes gestures
     * and the content moves only through translationX.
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
     * This is 56 dp per second; at density 2.75 it is 154 px/s.
     */
    private val speedPxPerSecond = resources.displayMetrics.density * 56f
    private var offsetX = 0f
    private var loopWidth = 0
    private var lastFrameTimeNanos = 0L
    private var running = false
    private var resumeAfterUpdate = false

    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // A callback already dispatched after stop exits here without re-posting.
            if (!running) return
            // The first frame after start has no previous timestamp and only records one.
            if (lastFrameTimeNanos != 0L && loopWidth > 0) {
                // Two frames 33,333,333 ns apart give dt ≈ 0.033 s, which moves the row about 5.1
                // px at 154 px/s.
                val dt = (frameTimeNanos - lastFrameTimeNanos) / 1_000_000_000f
                offsetX -= speedPxPerSecond * dt
                // This keeps offsetX in (-loopWidth, 0]; for example, with loopWidth 500 an offset
                // of -520 becomes -20.
                while (offsetX <= -loopWidth) {
                    offsetX += loopWidth
                }
                scrollContainer.translationX = offsetX
            }
            lastFrameTimeNanos = frameTimeNanos
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    init {
        clipChildren = true
        clipToPadding = true
        isClickable = false
        isFocusable = false
        scrollView.addView(scrollContainer)
        addView(scrollView)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    fun setNotices(notices: List<VipPurchaseNotice>) {
        // Read before stop resets running, so a marquee that was running resumes with the new
        // notices.
        resumeAfterUpdate = running
        stop()
        scrollContainer.removeAllViews()
        offsetX = 0f
        loopWidth = 0
        scrollContainer.translationX = 0f

        // An empty list leaves the view blank and stopped, since start refuses to run with zero
        // children.
        if (notices.isEmpty()) return

        // The duplicate copy fills the gap as the first copy slides out, which is what makes the
        // jump back invisible.
        repeat(2) {
            notices.forEach { notice ->
                scrollContainer.addView(createItemView(notice))
            }
        }

        // Measured widths are valid only after layout, hence the post; start runs if the view was
        // running before or is currently shown.
        scrollContainer.post {
            loopWidth = measureLoopWidth()
            if (resumeAfterUpdate || isShown) {
                start()
            }
        }
    }

    private fun measureLoopWidth(): Int {
        // Half the children make up one copy; for example, two notices 220 px wide with a 12 px
        // end margin give 2 × 232 = 464.
        val count = scrollContainer.childCount / 2
        if (count <= 0) return 0
        var width = 0
        for (i in 0 until count) {
            val child = scrollContainer.getChildAt(i)
            val lp = child.layoutParams as? ViewGroup.MarginLayoutParams
            width += child.measuredWidth
            if (lp != null) {
                width += lp.marginStart + lp.marginEnd
            }
        }
        return width
    }

    private fun createItemView(notice: VipPurchaseNotice): LinearLayout {
        val binding = ItemVipPurchaseNoticeBinding.inflate(
            LayoutInflater.from(context),
            scrollContainer,
            false
        )
        binding.phoneTv.text = notice.maskedPhone
        binding.productTv.text = notice.productName
        // A null avatarRes falls back to the default head image.
        notice.avatarRes?.let {
            binding.avatarIv.setImageResource(it)
        } ?: binding.avatarIv.setImageResource(R.mipmap.ic_head_default)
        return binding.root
    }

    fun start() {
        // Returns early when already running, so the same callback is not posted twice.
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
        // Stops the frame loop before detaching, so no frame callback stays posted for a view that
        // has left the window.
        stop()
        super.onDetachedFromWindow()
    }
}
