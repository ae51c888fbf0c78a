package com.prirovio.fundesktopcomponent.util

/***
 * 用来更新收藏的状态
 */
data class EventBusCollectNotifyEvent(
  val type: Int,
  val position: Int,
  val collect: Int,
  val id: String? = ""
)
