package com.prirovio.fundesktopcomponent.mine.bean

/**
 * 套餐附带的站内权益，服务端下发；应用只随 VipPriceBean 解析，不读取其内容。
 */
class internalRightsList
