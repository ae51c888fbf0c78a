package com.prirovio.fundesktopcomponent.ad

/**
 * 广告服务商常量
 */
object AdProvider {
    /** 穿山甲广告 */
    const val CSJ = "csj"
    /** 自主投放广告 */
    const val SELF_OWNED = "selfOwned"
}
