package com.prirovio.fundesktopcomponent.charginganimation.bean

/**
 * 充电资源分页结果。
 */
data class ChargingResourcePageResult<T>(
    val records: List<T>? = null,
    val total: Long = 0,
    val pageNum: Int = 1,
    val pageSize: Int = 10,
    val pages: Int = 0
)
