/*
 * Receives the ad and its material when an ad is tapped.
 */
package com.prirovio.fundesktopcomponent.ad

interface FullScreenAdTapCallback {
    fun onAdTap(ad: AdResponse, material: SelfAdMaterial)
}
