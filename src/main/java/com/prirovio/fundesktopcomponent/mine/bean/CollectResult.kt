/*
 * Holds one page of Record entries with its paging counts and totals.
 */
package com.prirovio.fundesktopcomponent.mine.bean

data class CollectResult(
    val current: Int,
    val orders: List<Any>,
    val pages: Int,
    val records: List<Record>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
