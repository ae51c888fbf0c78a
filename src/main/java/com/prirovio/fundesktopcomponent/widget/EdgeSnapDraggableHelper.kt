/*
 * Makes a view draggable inside its parent by changing its translation, then animates it to the
 * left or right edge on release. attach installs a touch listener. ACTION_DOWN records the finger
 * and translation start points. ACTION_MOVE becomes a drag once movement passes the touch slop,
 * with translation clamped to dragBounds, and ACTION_UP either calls snapToEdge or, if no drag
 * happened, runs onClick. The down-time fields, the dragging flag and the animator carry over
 * between events, so each gesture depends on seeing its ACTION_DOWN first.
 */
package com.prirovio.fundesktopcomponent.widget

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import kotlin.math.abs

/**
 * 给 View 添加“仅允许在父容器内自由拖动”的能力，松手后吸附到左右边缘。
 */
internal class EdgeSnapDraggableHelper(
    private val target: View,
    private val horizontalMarginPx: Float = 0f,
    private val verticalMarginPx: Float = 0f,
    private val onClick: (() -> Unit)? = null
) {

    /**
     * Distance in pixels a finger may move before a press counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(target.context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var downTranslationX = 0f
    private var downTranslationY = 0f
    private var dragging = false
    private var animator: ValueAnimator? = null

    fun attach() {
        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this listener.
        target.setOnTouchListener { view, event ->
            val parent = view.parent as? ViewGroup ?: return@setOnTouchListener false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Stops any running snap so the new gesture starts from the view's current
                    // translation.
                    animator?.cancel()
                    downRawX = event.rawX
                    downRawY = event.rawY
                    downTranslationX = view.translationX
                    downTranslationY = view.translationY
                    dragging = false
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // Raw screen coordinates keep the delta independent of the view's own moving
                    // position.
                    val dx = event.rawX - downRawX
                    val dy = event.rawY - downRawY
                    if (!dragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                        dragging = true
                        // Once dragging starts, stops the parent, such as a scrolling container,
                        // from taking over the gesture.
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    if (dragging) {
                        val bounds = dragBounds(view, parent)
                        view.translationX = (downTranslationX + dx).coerceIn(bounds[0], bounds[1])
                        view.translationY = (downTranslationY + dy).coerceIn(bounds[2], bounds[3])
                    }
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                    // A release without a drag counts as a click, and ACTION_CANCEL never clicks.
                    if (dragging) {
                        snapToEdge(view, parent)
                    } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                        onClick?.invoke()
                    }
                    dragging = false
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Returns translation limits [minX, maxX, minY, maxY] that keep the view inside the parent
     * minus the margins. For a parent width of 1080, a margin of 20 and a view with left 900 and
     * right 1000, minX = -880 and maxX = 60. If the view is larger than the space, max is raised
     * to min so coerceIn does not throw.
     */
    private fun dragBounds(view: View, parent: View): FloatArray {
        val leftBound = horizontalMarginPx - view.left
        val rightBound = parent.width - horizontalMarginPx - view.right
        val topBound = verticalMarginPx - view.top
        val bottomBound = parent.height - verticalMarginPx - view.bottom
        return floatArrayOf(
            leftBound,
            rightBound.coerceAtLeast(leftBound),
            topBound,
            bottomBound.coerceAtLeast(topBound)
        )
    }

    private fun snapToEdge(view: View, parent: View) {
        val bounds = dragBounds(view, parent)
        // Picks the edge by which half of the parent the view's current centre lies in; only X is
        // animated, so Y stays where the view was dropped.
        val currentCenter = view.left + view.translationX + view.width / 2f
        val targetTranslationX = if (currentCenter < parent.width / 2f) {
            bounds[0]
        } else {
            bounds[1]
        }
        val start = view.translationX
        animator?.cancel()
        animator = ValueAnimator.ofFloat(start, targetTranslationX).apply {
            duration = 220L
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                view.translationX = it.animatedValue as Float
            }
            start()
        }
    }
}
