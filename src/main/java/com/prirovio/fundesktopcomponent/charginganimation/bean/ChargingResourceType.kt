/*
 * Integer resType codes; the sound and sound-pack beans default to these.
 */
package com.prirovio.fundesktopcomponent.charginganimation.bean

object ChargingResourceType {
    /** 充电特效。 */
    const val EFFECT = 14

    /** 充电音效。 */
    const val SOUND = 15

    /** 充电音效包。 */
    const val SOUND_PACK = 16
}
