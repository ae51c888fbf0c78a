/*
 * Groups a transfer's identifiers, creation time, package info and state, all kept as strings.
 */
package com.prirovio.fundesktopcomponent.mine.bean

data class TransferData(
    val mchId: String,
    val createTime: String,
    val outBillNo: String,
    val packageInfo: String,
    val state: String,
    val transferBillNo: String
)
