package com.prirovio.fundesktopcomponent.charginganimation.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File

/**
 * 本地充电视频首帧：播放器出第一帧前先用首帧图占位，避免黑屏。
 */
object ChargingVideoPreviewHelper {

    fun loadFirstFrame(context: Context, path: String, imageView: ImageView) {
        Glide.with(context)
            .asBitmap()
            .load(File(path))
            .frame(0L)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(imageView)
    }

    fun clear(context: Context, imageView: ImageView) {
        Glide.with(context).clear(imageView)
    }
}
