package com.prirovio.fundesktopcomponent.charginganimation.bean

/**
 * Sealed so that a `when` over an item can cover both `Single` and `Combo` without an else branch.
 */
sealed class ChargingSoundUiItem {

    /**
     * Names which of `Combo`'s three audio URLs a preview plays, through `playingPreview`, where
     * null means no preview is playing.
     */
    enum class PreviewType {
        CHARGE, DISCONNECT, FULL
    }

    abstract val id: String                    // 主键 ID
    abstract val userRange: Int                 // 用户范围标识
    /**
     * Both subclasses return their `title` here, so lists can show any item without checking its
     * type.
     */
    abstract val displayName: String

    /**
     * 单音频项
     */
    data class Single(
        override val id: String,
        val title: String,
        val audioUrl: String? = null,
        val eventType: Int = 0,                // 事件类型
        override val userRange: Int = 0,
        val selected: Boolean = false,
        val playing: Boolean = false
    ) : ChargingSoundUiItem(){
        /**
         * Reads `title` on each access, so copies made with a new title also change the display
         * name.
         */
        override val displayName: String
            get() = title
    }

    /**
     * 套装项（连接 + 断开 + 充满）
     */
    data class Combo(
        override val id: String,
        val title: String,                          // 套装名
        val desc: String,                           // desc副标题
        val connectedAudioUrl: String? = null,
        val disconnectedAudioUrl: String? = null,
        val fullAudioUrl: String? = null,
        override val userRange: Int = 0,
        val selected: Boolean = false,
        val playingPreview: PreviewType? = null
    ) : ChargingSoundUiItem(){
        override val displayName: String
            get() = title
    }
}
