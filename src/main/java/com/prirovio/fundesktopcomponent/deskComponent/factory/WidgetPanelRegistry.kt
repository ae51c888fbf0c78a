/*
 * Maps each widget style code string to the panel metadata for that style: its title, its ordered
 * list of panel slots, and whether a blank panel is appended. Each panel list is built once and
 * shared by every style that uses it. The `get` function returns null for a null code, an empty
 * code, or a code with no entry. The default methods of WidgetPreviewCreator call `get` with their
 * own styleCode, and turn a null result into an empty title, an empty list, or false.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

/**
 * 集中的 styleCode → 面板 UI 元数据。
 */
object WidgetPanelRegistry {

    /**
     * Shared by "015" and "010"; both of those entries also set appendBlank to true.
     */
    private val woodenFishPanels = listOf(
        PanelSlot.COPY, PanelSlot.FONT_COLOR, PanelSlot.BG, PanelSlot.TIMBRE, PanelSlot.TRANSPARENT_BG
    )
    /**
     * Used by "008", "012", "007" and "006"; it offers only the background and transparency slots.
     */
    private val skinPanels = listOf(PanelSlot.BG, PanelSlot.TRANSPARENT_BG)
    /**
     * The most reused list: "019", "003", "025", "017", "016" and "043" through "048" all point at
     * it.
     */
    private val fontSkinPanels = listOf(PanelSlot.FONT_COLOR, PanelSlot.BG, PanelSlot.TRANSPARENT_BG)
    /**
     * Adds TIME_FORMAT ahead of the font-skin slots; used by "018", "004" and "009".
     */
    private val clockPanels = listOf(PanelSlot.TIME_FORMAT, PanelSlot.FONT_COLOR, PanelSlot.BG, PanelSlot.TRANSPARENT_BG)
    private val singlePhotoPanels = listOf(PanelSlot.REPLACE_PHOTO_1, PanelSlot.BG, PanelSlot.TRANSPARENT_BG)
    /**
     * Used by all seven anniversary codes ("026"–"029", "040"–"042"), each with appendBlank set.
     */
    private val anniversaryPanels = listOf(PanelSlot.EVENT_NAME, PanelSlot.EVENT_DATE, PanelSlot.FONT_COLOR, PanelSlot.BG, PanelSlot.TRANSPARENT_BG)
    /**
     * Same as the anniversary list plus EVENT_CYCLE after the date; used by "030" and "036"–"039",
     * each with appendBlank.
     */
    private val countdownPanels = listOf(PanelSlot.EVENT_NAME, PanelSlot.EVENT_DATE, PanelSlot.EVENT_CYCLE, PanelSlot.FONT_COLOR, PanelSlot.BG, PanelSlot.TRANSPARENT_BG)
    /**
     * The small weather codes "031", "034" and "035" use this list and leave appendBlank false,
     * unlike the two big-clock weather codes.
     */
    private val weatherSmallPanels = listOf(PanelSlot.CITY, PanelSlot.FONT_COLOR, PanelSlot.BG, PanelSlot.TRANSPARENT_BG)
    private val weatherBigClockPanels = listOf(PanelSlot.TIME_FORMAT, PanelSlot.CITY, PanelSlot.FONT_COLOR, PanelSlot.BG, PanelSlot.TRANSPARENT_BG)
    /**
     * This is the same list object as singlePhotoPanels, so a change to that list also changes
     * "011", "013", "020" and "050"–"052".
     */
    private val badgePanels = singlePhotoPanels

    /**
     * Keys are matched exactly as zero-padded strings, so "15" does not find "015" and a code such
     * as "049" returns null. Several codes share a title, for example "照片" on "013", "020", "014"
     * and "022", so the title alone does not identify a style. The entries that build their list
     * in place ("002", "023", "024", "005", "021", "014", "022", "001") do not share it with any
     * other code. Because this uses mapOf, a repeated key would quietly keep only its last entry.
     */
    val all: Map<String, WidgetPanelMeta> = mapOf(
        "015" to WidgetPanelMeta("木鱼", woodenFishPanels, appendBlank = true),
        "010" to WidgetPanelMeta("财神木鱼", woodenFishPanels, appendBlank = true),
        "008" to WidgetPanelMeta("风扇", skinPanels),
        "012" to WidgetPanelMeta("抽签", skinPanels),
        "002" to WidgetPanelMeta("答案之书", listOf(PanelSlot.FONT_COLOR, PanelSlot.TRANSPARENT_BG)),
        "018" to WidgetPanelMeta("时钟-小号", clockPanels),
        "019" to WidgetPanelMeta("表盘时钟-小号", fontSkinPanels),
        "004" to WidgetPanelMeta("时钟-大号", clockPanels),
        "009" to WidgetPanelMeta("翻页时钟-大号", clockPanels),
        "003" to WidgetPanelMeta("日历-大号", fontSkinPanels),
        "025" to WidgetPanelMeta("日历-小号", fontSkinPanels),
        "007" to WidgetPanelMeta("电子上香-小号", skinPanels),
        "006" to WidgetPanelMeta("电子上香-大号", skinPanels),
        "017" to WidgetPanelMeta("打工人日历-小号", fontSkinPanels),
        "016" to WidgetPanelMeta("打工人日历-大号", fontSkinPanels),
        "011" to WidgetPanelMeta("财富符", badgePanels),
        "013" to WidgetPanelMeta("照片", badgePanels),
        "023" to WidgetPanelMeta("照片轮播", listOf(PanelSlot.SELECT_PHOTO, PanelSlot.CAROUSEL_TIME, PanelSlot.BG, PanelSlot.TRANSPARENT_BG)),
        "024" to WidgetPanelMeta("滚动相册", listOf(PanelSlot.SELECT_PHOTO, PanelSlot.BG, PanelSlot.TRANSPARENT_BG)),
        "020" to WidgetPanelMeta("照片", badgePanels),
        "005" to WidgetPanelMeta(
            "照片墙", listOf(PanelSlot.REPLACE_PHOTO_1, PanelSlot.REPLACE_PHOTO_2, PanelSlot.BG, PanelSlot.TRANSPARENT_BG)
        ),
        "021" to WidgetPanelMeta(
            "照片墙", listOf(PanelSlot.REPLACE_PHOTO_1, PanelSlot.REPLACE_PHOTO_2, PanelSlot.BG, PanelSlot.TRANSPARENT_BG)
        ),
        "014" to WidgetPanelMeta(
            "照片",
            listOf(PanelSlot.REPLACE_PHOTO_1, PanelSlot.REPLACE_PHOTO_2, PanelSlot.REPLACE_PHOTO_3, PanelSlot.BG, PanelSlot.TRANSPARENT_BG)
        ),
        "022" to WidgetPanelMeta(
            "照片",
            listOf(PanelSlot.REPLACE_PHOTO_1, PanelSlot.REPLACE_PHOTO_2, PanelSlot.REPLACE_PHOTO_3, PanelSlot.BG, PanelSlot.TRANSPARENT_BG)
        ),
        "001" to WidgetPanelMeta(
            "夏日空调",
            listOf(PanelSlot.AIR_THEME, PanelSlot.TEMPERATURE, PanelSlot.BG, PanelSlot.CLICK_AUDIO, PanelSlot.TRANSPARENT_BG)
        ),
        "026" to WidgetPanelMeta("纪念日", anniversaryPanels, appendBlank = true),
        "027" to WidgetPanelMeta("纪念日", anniversaryPanels, appendBlank = true),
        "028" to WidgetPanelMeta("纪念日", anniversaryPanels, appendBlank = true),
        "029" to WidgetPanelMeta("纪念日", anniversaryPanels, appendBlank = true),
        "040" to WidgetPanelMeta("纪念日", anniversaryPanels, appendBlank = true),
        "041" to WidgetPanelMeta("纪念日", anniversaryPanels, appendBlank = true),
        "042" to WidgetPanelMeta("纪念日", anniversaryPanels, appendBlank = true),
        "030" to WidgetPanelMeta("倒数日", countdownPanels, appendBlank = true),
        "036" to WidgetPanelMeta("倒数日", countdownPanels, appendBlank = true),
        "037" to WidgetPanelMeta("倒数日", countdownPanels, appendBlank = true),
        "038" to WidgetPanelMeta("倒数日", countdownPanels, appendBlank = true),
        "039" to WidgetPanelMeta("倒数日", countdownPanels, appendBlank = true),
        "031" to WidgetPanelMeta("天气", weatherSmallPanels),
        "032" to WidgetPanelMeta("天气", weatherBigClockPanels, appendBlank = true),
        "033" to WidgetPanelMeta("天气", weatherBigClockPanels, appendBlank = true),
        "034" to WidgetPanelMeta("天气", weatherSmallPanels),
        "035" to WidgetPanelMeta("天气", weatherSmallPanels),
        "043" to WidgetPanelMeta("电量", fontSkinPanels),
        "044" to WidgetPanelMeta("电量", fontSkinPanels),
        "045" to WidgetPanelMeta("电量", fontSkinPanels),
        "046" to WidgetPanelMeta("电量", fontSkinPanels),
        "047" to WidgetPanelMeta("电量", fontSkinPanels),
        "048" to WidgetPanelMeta("电量", fontSkinPanels),
        "050" to WidgetPanelMeta("电子吧唧", badgePanels),
        "051" to WidgetPanelMeta("电子吧唧", badgePanels),
        "052" to WidgetPanelMeta("电子吧唧", badgePanels),
    )

    /**
     * @param styleCode 字符串 style code（可能为 null/空）
     * @return 命中 meta，未注册返回 null
     */
    fun get(styleCode: String?): WidgetPanelMeta? =
        styleCode?.takeIf { it.isNotEmpty() }?.let { all[it] }
}
