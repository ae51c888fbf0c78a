package com.prirovio.fundesktopcomponent.charginganimation.bean

/**
 * 充电音效。
 */
data class ChargingSoundBean(
    val resType: Int = ChargingResourceType.SOUND,
    val resId: String? = null,
    val resName: String? = null,
    val userRange: Int = 0,
    val status: Int = 0,
    val resStatus: Int = 1,
    val id: String? = null,
    val name: String? = null,
    /** 1=连接，2=断开，3=充满电。 */
    val eventType: Int = 0,
    val textLine: String? = null,
    val audioUrl: String? = null,
    val orderBy: Int = 0
)
