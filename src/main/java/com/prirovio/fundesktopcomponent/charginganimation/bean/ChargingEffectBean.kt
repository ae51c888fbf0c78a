package com.prirovio.fundesktopcomponent.charginganimation.bean

// api接口数据类
data class ChargingEffectBean(
    val resType: Int = ChargingResourceType.EFFECT,
    val resId: String? = null,
    val resName: String? = null,

    val userRange: Int = 0,  // 0 全部用户使用  | 1 普通用户使用 | 2 VIP用户使用
    val status: Int = 0,     // 启用状态
    val resStatus: Int = 1,  // 资源状态
    val id: String? = null,
    val name: String? = null,
    val coverUrl: String? = null,
    val materialUrl: String? = null,
    val orderBy: Int = 0, // 排序
)
