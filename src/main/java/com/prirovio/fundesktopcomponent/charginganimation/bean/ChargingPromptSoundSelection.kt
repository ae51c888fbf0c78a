/*
 * Holds the chosen prompt sounds as either one combo or up to three single sounds, one per event
 * slot. withSet and withUnset return new copies rather than changing this one, and withSet never
 * leaves a combo beside singles.
 */
package com.prirovio.fundesktopcomponent.charginganimation.bean

data class ChargingPromptSoundSelection(
    val combo: ChargingSoundUiItem.Combo? = null,
    val charge: ChargingSoundUiItem.Single? = null,
    val disconnect: ChargingSoundUiItem.Single? = null,
    val full: ChargingSoundUiItem.Single? = null
) {
    val hasAny: Boolean
        get() = combo != null || charge != null || disconnect != null || full != null

    /**
     * Without a combo, joins the non-null singles in charge, disconnect, full order, e.g. "A / B";
     * empty when nothing is set.
     */
    val displayName: String
        get() = if (combo != null) combo.displayName else listOfNotNull(charge, disconnect, full).joinToString(separator = " / ") { it.displayName }

    /**
     * A set combo decides alone, so singles are ignored then; otherwise any single with userRange
     * 2 makes this true.
     */
    val requiresVip: Boolean
        get() = when {
            combo != null -> combo.userRange == 2
            charge?.userRange == 2 -> true
            disconnect?.userRange == 2 -> true
            full?.userRange == 2 -> true
            else -> false
        }

    fun withSet(item: ChargingSoundUiItem): ChargingPromptSoundSelection {
        return when (item) {
            // A combo replaces every single sound
            is ChargingSoundUiItem.Combo -> ChargingPromptSoundSelection(combo = item)
            is ChargingSoundUiItem.Single -> {
                val cleared = copy(combo = null)
                // Event type 1 fills charge, 2 disconnect, 3 full; any other value only drops the
                // combo.
                when (item.eventType) {
                    1 -> cleared.copy(charge = item)
                    2 -> cleared.copy(disconnect = item)
                    3 -> cleared.copy(full = item)
                    else -> cleared
                }
            }
        }
    }

    /**
     * A slot is cleared only when its current id matches the item's id, so unsetting a stale item
     * returns this unchanged.
     */
    fun withUnset(item: ChargingSoundUiItem): ChargingPromptSoundSelection {
        return when (item) {
            is ChargingSoundUiItem.Combo -> if (combo?.id == item.id) copy(combo = null) else this
            is ChargingSoundUiItem.Single -> when (item.eventType) {
                1 -> if (charge?.id == item.id) copy(charge = null) else this
                2 -> if (disconnect?.id == item.id) copy(disconnect = null) else this
                3 -> if (full?.id == item.id) copy(full = null) else this
                else -> this
            }
        }
    }
}
