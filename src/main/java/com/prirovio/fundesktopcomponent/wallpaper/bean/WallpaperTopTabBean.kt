package com.prirovio.fundesktopcomponent.wallpaper.bean

/**
 * 顶部二级tab项
 */
data class WallpaperTopTabBean (
    val appCode: String,  //app编码
    val backgroundUrl: Any,
    val childrenList: Any, //嵌套类型，一般为空
    val coverUrl: String?=""
    ,
    val id: String,
    val jumpType: Int?,
    val jumpUrl: String?, //第三方链接
    val name: String,
    val resCategoryId: Any,
    val styleCode: String,
    val styleType: Int,
    val subResourceType: Int
)
