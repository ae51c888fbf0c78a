package com.prirovio.fundesktopcomponent.wallpaper.bean

import androidx.annotation.Keep
import com.prirovio.fundesktopcomponent.jiewan.bean.QuitPlayResourceRule

/**
 * Every field has a default, so a missing key keeps "" or -1; -1 in userRange or resType means no
 * value, outside the listed codes.
 */
@Keep
data class ResDetailsBean(
    val id: String = "",
    val name: String = "",
    // 所属资源唯一标志 可以用于做资源互斥
    val resId: String = "",
    //组件风格编码
    val componentStyleCode: String = "",
    //封面图片
    val coverUrl: String = "",
    //用户适用范围
    //0-新用户 1-老用户
    val userRange: Int = -1,
    //跳转地址（断链）
    val jumpUrl: String? = "",
    //角标
    val cornerUrl: String? = "",
    //播放视频链接
    val videoUrl: String? = null,
    //资源类型 1-情绪键值及情绪背景图  2-形象+视频  3-命令行  4-能量环壁纸
    val resType: Int = -1,
    //是否已收藏
    var isFavorite: Boolean = false,
    //1-主包定义功能(例如皮肤) 2-插件自定义功能
    var functionType: Int = 1,
    //插件定义的风格码 插件功能自定义 插件中使用纯英文命名来标识组件风格码
    // 写：插件内部根据该风格码进行风格匹配
    // 读：主应用根据该风格码判定是否需要展示new icon
    var appStyleCode: String = "",
    /**
     * 退出播放（缩小）处理
     */
    val quitPlayResourceRules: List<QuitPlayResourceRule>? = null,
)
