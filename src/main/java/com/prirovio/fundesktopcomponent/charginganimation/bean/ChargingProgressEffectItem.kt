/*
 * Holds one selectable progress effect, whose preview may come from a remote URL or a local file.
 */
package com.prirovio.fundesktopcomponent.charginganimation.bean

data class ChargingProgressEffectItem(
    val id: String,
    val name: String,
    val coverUrl: String? = null,
    val materialUrl: String? = null,
    val localMaterialPath: String? = null,
    val coverRes: Int? = null,
    val userRange: Int = 0,
    val isNone: Boolean = false,
) {
    /**
     * Whitespace-only values count as missing, so such items report no preview.
     */
    val hasPreviewMaterial: Boolean
        get() = !materialUrl.isNullOrBlank() || !localMaterialPath.isNullOrBlank()

    companion object {
        const val ID_NONE = "none"
    }
}
