/*
 * Holds a video playback address and a phone brand.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

data class ExplainBean (
    val videoUrl: String,   //视频播放地址
    val deviceBrand: String,    //手机品牌
)
