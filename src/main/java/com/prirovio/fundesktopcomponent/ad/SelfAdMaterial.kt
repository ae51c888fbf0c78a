/*
 * Carries one ad's identifiers, jump settings, close-button settings and an optional list of
 * material groups. It also holds a required material type, URL and skip duration.
 */
package com.prirovio.fundesktopcomponent.ad

/**
 * The last four parameters have no defaults, so every construction must pass them; skipBtnPosition
 * may be null but must still be given.
 */
data class SelfAdMaterial(
    val adId: String? = null,
    val materialId: String? = null,
    val materialGroupList: List<MaterialGroup>? = null,
    val jumpType: String? = null,
    val adType: String? = null,
    val jumpSource: String? = null,
    val adName: String? = null,
    val closeBtnMaterialRef: String? = null,
    val closeBtnPosition: String? = null,
    val closeBtnMaterialUrl: String? = null,
    val materialType: String,
    val materialUrl: String,
    val skipBtnPosition: String?,
    val skipDuration: Int
)
