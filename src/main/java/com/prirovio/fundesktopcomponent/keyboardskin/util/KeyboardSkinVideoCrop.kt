/*
 * Lays out a PlayerView or an ImageView inside a FrameLayout to crop a skin to its container. Both
 * methods use the same rules. Mini skins fill the container and stay centred. Full skins are
 * scaled to cover the container, pinned to the top, and shifted upward by translationY. A
 * cropOffsetY of 1 shows the top of the media and 0 shows the bottom.
 */
package com.prirovio.fundesktopcomponent.keyboardskin.util

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import kotlin.math.max

object KeyboardSkinVideoCrop {

    fun apply(
        playerView: PlayerView,
        containerWidth: Int,
        containerHeight: Int,
        videoWidth: Int,
        videoHeight: Int,
        cropOffsetY: Float,
        isMiniSkin: Boolean
    ) {
        // Any non-positive size leaves the view untouched, which also avoids dividing by zero
        // below.
        if (containerWidth <= 0 || containerHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return
        }

        // Existing FrameLayout params are reused. If the params are missing or of another type,
        // fresh MATCH_PARENT params are used.
        val params = playerView.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // ZOOM makes the player fill its own bounds and crop the overflow.
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM

        if (isMiniSkin) {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT
            params.height = FrameLayout.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            playerView.layoutParams = params
            playerView.translationY = 0f
            return
        }

        // A cover scale: the larger ratio makes both dimensions at least fill the container.
        val scale = max(
            containerWidth.toFloat() / videoWidth.toFloat(),
            containerHeight.toFloat() / videoHeight.toFloat()
        )
        // toInt truncates the result, and coerceAtLeast keeps the height from falling below the
        // container. For example, a 1080x800 container and a 1080x1920 video give scale 1.0 and a
        // height of 1920.
        val scaledHeight = (videoHeight * scale).toInt().coerceAtLeast(containerHeight)
        // In that example maxShift is 1120. A wide 1920x1080 video in the same container gives
        // scale 0.74, a height of 800 and a maxShift of 0, so there is no vertical shift.
        val maxShift = (scaledHeight - containerHeight).coerceAtLeast(0)

        params.width = containerWidth
        params.height = scaledHeight
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        playerView.layoutParams = params
        // With maxShift 1120 and cropOffsetY 0.5, translationY is -560, which shows the middle
        // band. The offset is clamped first, so out-of-range values cannot shift the media past
        // its edges.
        playerView.translationY = -(maxShift * (1f - cropOffsetY.coerceIn(0f, 1f)))
    }

    /**
     * 图片皮肤的同一裁剪规则：迷你皮肤铺满居中；全屏皮肤按宽度铺满、按 cropOffsetY 纵向偏移。
     */
    fun applyImage(
        imageView: ImageView,
        containerWidth: Int,
        containerHeight: Int,
        imageWidth: Int,
        imageHeight: Int,
        cropOffsetY: Float,
        isMiniSkin: Boolean
    ) {
        if (containerWidth <= 0 || containerHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return
        }
        val params = imageView.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // CENTER_CROP plays the role RESIZE_MODE_ZOOM has for video, filling the view and cropping
        // the overflow.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        if (isMiniSkin) {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT
            params.height = FrameLayout.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            imageView.layoutParams = params
            imageView.translationY = 0f
            return
        }
        val scale = max(
            containerWidth.toFloat() / imageWidth.toFloat(),
            containerHeight.toFloat() / imageHeight.toFloat()
        )
        val scaledHeight = (imageHeight * scale).toInt().coerceAtLeast(containerHeight)
        val maxShift = (scaledHeight - containerHeight).coerceAtLeast(0)
        params.width = containerWidth
        params.height = scaledHeight
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        imageView.layoutParams = params
        // This uses the same formula as the video path, so image and video skins with equal
        // offsets crop the same region.
        imageView.translationY = -(maxShift * (1f - cropOffsetY.coerceIn(0f, 1f)))
    }
}
