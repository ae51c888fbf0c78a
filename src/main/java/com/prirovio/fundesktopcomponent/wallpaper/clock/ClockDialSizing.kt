/*
 * Turns the screen size and the dial bitmap's size into the destination Rect for drawing the dial.
 * Each strategy works in pixels: dp settings go through dp2px and are cut to Int, and halves use
 * integer division. Every strategy except ScreenSquare returns a rect centred on (0, 0), so its
 * position depends on where the caller puts the origin.
 */
package com.prirovio.fundesktopcomponent.wallpaper.clock

import android.graphics.Rect

import com.prirovio.fundesktopcomponent.util.dp2px

/**
 * 表盘底图目标矩形尺寸策略。
 *
 * 返回的矩形以 (0, 0) 为中心（ScreenSquare 除外，它以屏幕左上角为原点）。
 */
sealed class ClockDialSizing {
    /**
     * Of the shown strategies, only NativeCentered reads dialHeight.
     */
    abstract fun resolveDstRect(screenWidth: Int, screenHeight: Int, dialWidth: Int, dialHeight: Int): Rect

    /** 原始图片居中，不缩放 */
    object NativeCentered : ClockDialSizing() {
        override fun resolveDstRect(screenWidth: Int, screenHeight: Int, dialWidth: Int, dialHeight: Int): Rect {
            // Odd sizes lose a pixel: a dialWidth of 301 gives hw 150 and a rect 300 wide.
            val hw = dialWidth / 2
            val hh = dialHeight / 2
            return Rect(-hw, -hh, hw, hh)
        }
    }

    /** 屏幕等宽正方形底图，垂直居中于屏幕 */
    object ScreenSquare : ClockDialSizing() {
        override fun resolveDstRect(screenWidth: Int, screenHeight: Int, dialWidth: Int, dialHeight: Int): Rect {
            // For a 1080x2400 screen, top is 660 and the square spans y 660..1740; a screen wider
            // than it is tall makes top negative.
            val top = (screenHeight - screenWidth) / 2
            return Rect(0, top, screenWidth, top + screenWidth)
        }
    }

    /**
     * 屏幕留边的正方形居中，边长始终为屏幕宽度减去留边。
     *
     * @param insetDp 两侧留边总量（dp），如 50dp → 各留 25dp
     */
    data class InsetSquare(private val insetDp: Float) : ClockDialSizing() {
        override fun resolveDstRect(screenWidth: Int, screenHeight: Int, dialWidth: Int, dialHeight: Int): Rect {
            // If dp2px gives 150 px for 50 dp, a 1080 screen gives maxS 930, h 465 and a rect of
            // -465..465.
            val maxS = (screenWidth - insetDp.dp2px()).toInt()
            val h = maxS / 2
            return Rect(-h, -h, h, h)
        }
    }

    /**
     * 自适应正方形。
     * 原始图宽于屏幕时缩小到留边正方形，否则以原始宽度为边长。
     *
     * @param horizontalPadDp 两侧留边总量（dp）
     */
    data class AdaptiveSquare(private val horizontalPadDp: Float) : ClockDialSizing() {
        override fun resolveDstRect(screenWidth: Int, screenHeight: Int, dialWidth: Int, dialHeight: Int): Rect {
            val maxS = (screenWidth - horizontalPadDp.dp2px()).toInt()
            // The test is strictly greater, so a dial exactly as wide as the screen keeps its
            // native width, even though that is wider than maxS.
            val s = if (dialWidth > screenWidth) {
                maxS                            // 缩小到留边正方形
            } else {
                dialWidth                       // 保持原始宽度
            }
            val h = s / 2
            return Rect(-h, -h, h, h)
        }
    }

    /**
     * 屏幕留边的矩形居中。
     * 宽为屏幕宽度减去留边，高=宽+额外。
     *
     * @param widthInsetDp 宽度两侧总留边量（dp）
     * @param heightExtraDp 高度在宽基础上的额外量（dp），负值为缩小
     */
    data class InsetTall(private val widthInsetDp: Float, private val heightExtraDp: Float) : ClockDialSizing() {
        override fun resolveDstRect(screenWidth: Int, screenHeight: Int, dialWidth: Int, dialHeight: Int): Rect {
            val w = (screenWidth - widthInsetDp.dp2px()).toInt()
            // Height follows width, not the screen: with w 930 and an extra of -60 px, h is 870,
            // giving -465,-435,465,435.
            val h = w + heightExtraDp.dp2px().toInt()
            return Rect(-w / 2, -h / 2, w / 2, h / 2)
        }
    }

    /**
     * 固定尺寸正方形。
     *
     * @param sizeDp 正方形边长（dp）
     */
    data class FixedSquare(private val sizeDp: Float) : ClockDialSizing() {
        override fun resolveDstRect(screenWidth: Int, screenHeight: Int, dialWidth: Int, dialHeight: Int): Rect {
            // The result depends only on sizeDp and ignores both the screen and the dial.
            val s = sizeDp.dp2px().toInt()
            val h = s / 2
            return Rect(-h, -h, h, h)
        }
    }

    /**
     * 自适应非对称表盘。
     * 原始图宽于屏幕时缩小到留边宽度，否则保持原始宽度；
     * 上下边缘可分别向内收缩。
     *
     * @param insetDp 宽度两侧总留边量（dp）
     * @param topOffsetDp 上边缘向下收缩量（dp）
     * @param bottomOffsetDp 下边缘向上收缩量（dp）
     */
    data class AdaptiveAsymmetricY(
        private val insetDp: Float,
        private val topOffsetDp: Float,
        private val bottomOffsetDp: Float
    ) : ClockDialSizing() {
        override fun resolveDstRect(screenWidth: Int, screenHeight: Int, dialWidth: Int, dialHeight: Int): Rect {
            val w = (screenWidth - insetDp.dp2px()).toInt()
            val hw = if (dialWidth > screenWidth) w / 2 else dialWidth / 2
            // With hw 465 and offsets of 30 px (top) and 60 px (bottom), the rect runs from -435
            // to 405, so its vertical middle is no longer 0.
            val top = -(hw - topOffsetDp.dp2px().toInt())
            val bot = hw - bottomOffsetDp.dp2px().toInt()
            return Rect(-hw, top, hw, bot)
        }
    }

    /**
     * 垂直补偿表盘。
     * 原始图宽于屏幕时缩小到留边宽度，否则保持原始宽度；
     * 上下各扩展相同的补偿量。
     *
     * @param insetDp 宽度两侧总留边量（dp）
     * @param vPadDp 上下额外补偿量（dp）
     */
    data class AdaptiveVerticalPad(private val insetDp: Float, private val vPadDp: Float) : ClockDialSizing() {
        override fun resolveDstRect(screenWidth: Int, screenHeight: Int, dialWidth: Int, dialHeight: Int): Rect {
            val w = if (dialWidth > screenWidth) (screenWidth - insetDp.dp2px()).toInt() else dialWidth
            val vPad = vPadDp.dp2px().toInt()
            val hw = w / 2
            // With a 600 px dial and a vPad of 30 px, the rect is -300,-330,300,330.
            val hh = hw + vPad
            return Rect(-w / 2, -hh, hw, hh)
        }
    }
}
