@file:JvmName("PlainUtils")

package com.prirovio.fundesktopcomponent.util

import android.widget.ImageView

/**
 * The string and image-list helpers of Utils.kt, called with the receiver as the first argument.
 */
@JvmName("add0toHeadOf")
fun add0toHead(value: String): String = value.add0toHead()

@JvmName("dealImageListOf")
fun dealImageList(imageList: ArrayList<String>, canSelectPhotoCount: Int): ArrayList<String> =
    imageList.dealImageList(canSelectPhotoCount)

@JvmName("putImageViewFromListOf")
fun putImageViewFromList(imageList: ArrayList<String>, imageViewList: Array<ImageView>) =
    imageList.putImageViewFromList(imageViewList)
