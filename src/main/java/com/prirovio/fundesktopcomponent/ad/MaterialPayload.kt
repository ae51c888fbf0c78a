/*
 * Wraps one required, non-null provider slot identifier as an immutable value.
 */
package com.prirovio.fundesktopcomponent.ad

data class MaterialPayload(val providerSlotId: String)
