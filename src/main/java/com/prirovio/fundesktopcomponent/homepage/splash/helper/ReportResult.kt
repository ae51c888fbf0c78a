package com.prirovio.fundesktopcomponent.homepage.splash.helper

/**
 * 上报结果
 */
data class ReportResult(
    val reportNo: String,
    val reportStatus: Int,
    val touchpointId: Any
)
