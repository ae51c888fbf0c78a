/*
 * Builds the page lists for the flip-clock flippers. Each list holds one full cycle of zero-padded
 * values, rotated so the current hour or minute comes first and the earlier values wrap to the
 * end. Both builders read the clock themselves and pass appending to dealData, which mutates and
 * returns the list it receives.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 12小时制从01开始
 * 24小时制从00开始
 * 获取小时dataList
 */
fun getHourDataList(timeFormat: Int): ArrayList<String> {
    //根据时间制获取小时最大值
    val endNum = when (timeFormat) {
        // The value is the highest hour shown: 12 for 12-hour mode (pages 01-12) and 23 for
        // 24-hour mode (pages 00-23); any other format throws below.
        12 -> 12

        24 -> 23

        else -> {
            -1
        }
    }
    if (endNum == -1) {
        throw Exception("时间制 timeFormat 参数错误")
    }

    //获取当前小时
    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
    val time = sdf.format(Date(System.currentTimeMillis()))
    var nowHour = -1
    val timeList = time.split(":")
    if (timeList.size == 2) {
        nowHour = timeList[0].toInt()
        // In 12-hour mode, hours 13-23 become 1-11; hour 0 stays 0 and is handled below as 12.
        if (nowHour > endNum) {
            if (endNum == 12) {
                nowHour -= 12
            }

        }
    }

    if (nowHour == -1) {
        throw Exception("获取当前时间失败")
    }

    var dataList = arrayListOf<String>()

    //这里特判一下12小时制和24小时制，判断边界值不一样
    //24小时制
    if (endNum == 23) {
        // 24-hour example: at hour 14 the list is 14-23 then 00-13, 24 entries.
        if (nowHour == 0) {
            dataList = dealData(dataList, nowHour, endNum)
        }else if (nowHour in 1..< endNum) {
            dataList = dealData(dataList, nowHour, endNum)
            //循环超过了最大值，然后又重回了部分最小值，因此需要重新计算一遍
            dataList = dealData(dataList, 0 , nowHour - 1)
        }else if (nowHour == endNum) {
            dataList.add(endNum.toString())
            //计算部分最小值
            dataList = dealData(dataList, 0, nowHour - 1)
        }
    }else {
        //12小时制
        if (nowHour == 1) {
            // 12-hour example: at 15:xx nowHour is 3, giving 03-12 then 01-02.
            dataList = dealData(dataList, nowHour, endNum)
        }else if (nowHour in 2..< endNum) {
            dataList = dealData(dataList, nowHour, endNum)
            //循环超过了最大值，然后又重回了部分最小值，因此需要重新计算一遍
            dataList = dealData(dataList, 1 , nowHour - 1)
        }else if (nowHour == endNum || nowHour == 0) {
            // Midnight (0) and noon (12) both start at 12, followed by 01-11.
            dataList.add(endNum.toString())
            //计算部分最小值
            dataList = dealData(dataList, 1, endNum - 1)
        }
    }

    return dataList
}

/**
 * 从00开始递增
 * 获取当前分钟dataList
 */
fun getMinuteDataList(): ArrayList<String> {
    //获取当前分钟
    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
    val time = sdf.format(Date(System.currentTimeMillis()))
    var nowMin = -1
    val timeList = time.split(":")
    if (timeList.size == 2) {
        nowMin = timeList[1].toInt()
    }

    if (nowMin == -1) {
        throw Exception("获取当前时间失败")
    }

    // Same rotation over 00-59; at minute 42 the list is 42-59 then 00-41, 60 entries.
    val maxValue = 59
    var dataList = arrayListOf<String>()

    if (nowMin == 0) {
        dataList = dealData(dataList, nowMin, maxValue)
    }else if (nowMin in 1..< maxValue) {
        //先从当前时间不断递增到当前最大值
        dataList = dealData(dataList, nowMin, maxValue)
        //循环超过了最大值，然后又重回了部分最小值，因此需要重新计算一遍
        dataList = dealData(dataList, 0 , nowMin - 1)
    }else if (nowMin == maxValue) {
        dataList.add(maxValue.toString())
        //计算部分最小值
        dataList = dealData(dataList, 0, nowMin - 1)
    }

    return dataList
}

/**
 * Appends start..end inclusive, padding single digits with a leading zero (7 becomes 07); when
 * start exceeds end, nothing is added. It returns the same list it received.
 */
private fun dealData(dataList: ArrayList<String>, startIndex: Int, endIndex: Int): ArrayList<String> {

    for (i in startIndex..endIndex) {
        val item = if (i < 10) {
            "0$i"
        }else {
            i.toString()
        }
        dataList.add(item)
    }

    return dataList
}
