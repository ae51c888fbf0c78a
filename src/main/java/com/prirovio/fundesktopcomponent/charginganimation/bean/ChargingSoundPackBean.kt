package com.prirovio.fundesktopcomponent.charginganimation.bean

/**
 * 充电音效包。
 */
data class ChargingSoundPackBean(
    val resType: Int = ChargingResourceType.SOUND_PACK,
    val resId: String? = null,
    val resName: String? = null,
    val status: Int = 0,
    val resStatus: Int = 1,
    val userRange: Int = 0,
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val connectedSound: ChargingSoundBean? = null,
    val disconnectedSound: ChargingSoundBean? = null,
    val fullSound: ChargingSoundBean? = null,
    val orderBy: Int = 0
)
