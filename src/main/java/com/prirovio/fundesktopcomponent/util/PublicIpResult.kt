/*
 * Holds a public IP lookup result; primaryIp prefers a non-empty IPv4, then IPv6, then an empty
 * string.
 */
package com.prirovio.fundesktopcomponent.util

data class PublicIpResult(
    val ipv4: String? = null,
    val ipv6: String? = null,
    val networkType: String? = null
) {
    fun primaryIp(): String = ipv4?.takeIf { it.isNotEmpty() } ?: ipv6.orEmpty()
}
