/*
 * Renders a drawable resource into a new ARGB_8888 bitmap at its intrinsic size, tinted with one
 * colour. The two functions differ only in the blend mode of the tint.
 */
@file:JvmName("DialClockBitmap")

package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.content.ContextCompat

/**
 * 把表盘图按字体颜色着色后转成 Bitmap（用于 AnalogClock.setDial）
 */
fun drawableToBitmap(context: Context, drawableRes: Int, colorInt: Int): Bitmap {
    // mutate() gives this drawable its own state, so the colour filter does not tint other uses of
    // the same resource. The !! throws if the resource cannot be loaded.
    val drawable = ContextCompat.getDrawable(context, drawableRes)!!.mutate()
    // A drawable without an intrinsic size reports -1, so each side is raised to at least 1 pixel,
    // because createBitmap rejects 0 or negative sizes.
    val width = drawable.intrinsicWidth.coerceAtLeast(1)
    val height = drawable.intrinsicHeight.coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    drawable.colorFilter = PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_IN)
    drawable.setBounds(0, 0, width, height)
    drawable.draw(Canvas(bitmap))
    return bitmap
}

/**
 * 指针图着色后转成 Bitmap（用于 AnalogClock.setHourHand / setMinuteHand）。
 * 指针只着色不透明的部分，保留原图的透明区域，使指针仍以表盘中心为轴
 */
fun drawableHandToBitmap(context: Context, drawableRes: Int, colorInt: Int): Bitmap {
    val drawable = ContextCompat.getDrawable(context, drawableRes)!!.mutate()
    val width = drawable.intrinsicWidth.coerceAtLeast(1)
    val height = drawable.intrinsicHeight.coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // With an opaque colour, SRC_ATOP gives the same pixels as SRC_IN. With a translucent colour,
    // it keeps the hand's alpha and blends in the hand's own colour.
    drawable.colorFilter = PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP)
    drawable.setBounds(0, 0, width, height)
    drawable.draw(Canvas(bitmap))
    return bitmap
}
