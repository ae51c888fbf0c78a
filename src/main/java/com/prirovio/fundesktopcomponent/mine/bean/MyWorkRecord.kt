/*
 * Describes one saved work: its kind, cover and frame file paths, optional source URIs and
 * carousel settings, and a save time read from the clock whenever the record is built without one.
 */
package com.prirovio.fundesktopcomponent.mine.bean

/**
 * 我的作品保存记录元数据
 *
 * @param framePaths 帧文件路径列表
 */
data class MyWorkRecord(
    val id: String,
    val type: WorkType,
    /** 封面路径 */
    val coverPath: String = "",
    val framePaths: List<String> = emptyList(),
    /** 原始素材 URI 列表 */
    val sourceUris: List<String>? = null,
    /** 轮播模式 */
    val lunboMode: String? = null,
    /** 轮播切换频率类型 */
    val lunboFreqType: Int? = null,
    /** 轮播切换间隔（分钟） */
    val lunboFreqMinutes: Int? = null,
    val savedAt: Long = System.currentTimeMillis(),
    val title: String = type.fullTitle
) {
    /**
     * fullTitle supplies the record's default title when none is passed.
     */
    enum class WorkType(val tag: String, val fullTitle: String) {
        GUANGSHAN("光栅", "光栅壁纸"),
        LUNBO("轮播", "轮播壁纸"),
        AI("AI", "AI壁纸")
    }
}
