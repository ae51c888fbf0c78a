/*
 * Data class carrying a single integer field, mainTopic, and nothing else.
 */
package com.prirovio.fundesktopcomponent.mine.bean

data class H5OpenVipType(
    val mainTopic: Int,
)
