package com.prirovio.fundesktopcomponent.deskComponent.bean

/**
 * 空气质量，quality 为 "优"、"良"、"轻度污染" 等
 */
data class Aqi(
    val aqi: String,
    val quality: String
)
