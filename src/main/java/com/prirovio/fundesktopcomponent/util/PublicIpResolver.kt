/*
 * Finds the device's public IPv4 and IPv6 addresses on the active network by asking plain-text
 * echo services over that network, and keeps the answer for five minutes. fetch checks that the
 * active network has internet capability, then tries an in-memory entry and a preferences-backed
 * entry, both keyed by the network's string form. Only when both miss does it query the two
 * address families in parallel. A mutex serialises the query path and the caches are re-read
 * inside it, so callers racing on a cold cache wait for one query and reuse its answer. The
 * network type is worked out on every call and copied onto cached results, because the disk entry
 * does not store it.
 */
package com.prirovio.fundesktopcomponent.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object PublicIpResolver {

    /**
     * Holds one memory-cache entry; cachedAt defaults to the moment of construction, so each new
     * entry starts a fresh TTL window.
     */
    private data class CachedPublicIp(
        val networkKey: String,
        val result: PublicIpResult,
        val cachedAt: Long = System.currentTimeMillis()
    )

    /**
     * 5 × 60 × 1000 = 300000 ms; an entry older than this is ignored by both cache readers.
     */
    private const val CACHE_TTL_MS = 5 * 60 * 1000L
    /**
     * Each probe URL can spend up to this long connecting and READ_TIMEOUT_MS reading before it is
     * abandoned.
     */
    private const val CONNECT_TIMEOUT_MS = 3000
    private const val READ_TIMEOUT_MS = 3000

    private const val PREFS_NAME = "public_ip_cache"
    private const val KEY_NETWORK = "network_key"
    private const val KEY_IPV4 = "ipv4"
    private const val KEY_IPV6 = "ipv6"
    private const val KEY_CACHE_TIME = "cache_time"

    private const val NETWORK_WIFI = "wifi"
    private const val NETWORK_CELLULAR = "cellular"
    private const val NETWORK_ETHERNET = "ethernet"
    private const val NETWORK_VPN = "vpn"
    private const val NETWORK_OTHER = "other"
    private const val NETWORK_NONE = "none"

    /**
     * Tried in list order; the first URL that yields a valid address wins, and later ones are not
     * contacted.
     */
    internal val IPV4_PROBE_URLS = listOf(
        "https://api4.ipify.org",
        "https://ipv4.icanhazip.com"
    )

    internal val IPV6_PROBE_URLS = listOf(
        "https://api6.ipify.org",
        "https://ipv6.icanhazip.com"
    )

    /**
     * Guards the miss path so that at most one queryPublicIp runs at a time in this process.
     */
    private val fetchMutex = Mutex()

    /**
     * Volatile so the check before the mutex sees writes made by other threads inside it.
     */
    @Volatile
    private var memoryCache: CachedPublicIp? = null

    /**
     * 获取当前网络的公网IP
     *
     * @param forceRefresh 是否强制刷新缓存
     */
    suspend fun fetch(context: Context, forceRefresh: Boolean = false): PublicIpResult {
        // Uses the application context, so the caller's context is not held by the preferences
        // helper.
        val appContext = context.applicationContext
        val connectivityManager =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // With no active network, no capabilities, or no internet capability, the result is
        // networkType "none" with both addresses null, and the caches are left untouched.
        val network = connectivityManager.activeNetwork
            ?: return PublicIpResult(networkType = NETWORK_NONE)

        val capabilities = connectivityManager.getNetworkCapabilities(network)
            ?: return PublicIpResult(networkType = NETWORK_NONE)

        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return PublicIpResult(networkType = NETWORK_NONE)
        }

        // The key ties cached addresses to one network instance; a different active network misses
        // both caches even if its type is the same.
        val networkKey = network.toString()
        val networkType = resolveNetworkType(capabilities)

        // 先查询缓存
        if (!forceRefresh) {
            readMemoryCache(networkKey)?.let {
                return it.copy(networkType = networkType)
            }

            readDiskCache(appContext, networkKey)?.let {
               memoryCache = CachedPublicIp(networkKey, it)
                return it.copy(networkType = networkType)
            }
        }

        // 缓存未命中，通过网络请求获取公网ip，fetchMutex防并发重复请求
        return fetchMutex.withLock {
            // Second check under the lock: a caller that waited while another fetched finds the
            // fresh memory entry here instead of querying again.
            if (!forceRefresh) {
                readMemoryCache(networkKey)?.let {
                    return@withLock it.copy(networkType = networkType)
                }
                readDiskCache(appContext, networkKey)?.let {
                   memoryCache = CachedPublicIp(networkKey, it)
                    return@withLock it.copy(networkType = networkType)
                }
            }

            // The memory entry is stored even when both addresses are null. The disk entry then
            // holds two empty strings, which readDiskCache treats as no entry.
            queryPublicIp(network, networkType).also { result ->
                memoryCache = CachedPublicIp(networkKey, result)
                saveDiskCache(appContext, networkKey, result)
            }
        }
    }

    /**
     * Both lookups run concurrently and the result waits for both. A failed family yields null
     * rather than cancelling the other, because fetchIpFromUrls swallows errors.
     */
    private suspend fun queryPublicIp(network: Network, networkType: String): PublicIpResult =
        coroutineScope {
            val ipv4 = async { fetchIpv4(network) }
            val ipv6 = async { fetchIpv6(network) }

            PublicIpResult(
                ipv4 = ipv4.await(),
                ipv6 = ipv6.await(),
                networkType = networkType
            )
        }

    internal suspend fun fetchIpv4(network: Network): String? = withContext(Dispatchers.IO) {
        fetchIpFromUrls(network, IPV4_PROBE_URLS, false)
    }

    internal suspend fun fetchIpv6(network: Network): String? = withContext(Dispatchers.IO) {
        fetchIpFromUrls(network, IPV6_PROBE_URLS, true)
    }

    internal fun fetchIpFromUrls(
        network: Network,
        urls: List<String>,
        expectIpv6: Boolean
    ): String? {
        for (url in urls) {
            fetchIpFromUrl(network, url, expectIpv6)?.let { return it }
        }
        return null
    }

    private fun fetchIpFromUrl(
        network: Network,
        urlString: String,
        expectIpv6: Boolean
    ): String? {
        var connection: HttpURLConnection? = null
        return try {
            val url = URL(urlString)
            // Opening through this Network sends the request over the network being keyed, not
            // whatever the default route may be.
            val jdkConn = network.openConnection(url)
            connection = jdkConn as HttpURLConnection
            connection.apply {
                connectTimeout = CONNECT_TIMEOUT_MS
                readTimeout = READ_TIMEOUT_MS
                requestMethod = "GET"
                useCaches = false
            }

            // Any status other than 200 makes this URL count as failed, so the caller moves on to
            // the next URL.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return null
            }

            val raw = BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8))
                .use { it.readText() }

            parsePublicIp(raw, expectIpv6)
        } catch (_: Exception) {
            null
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * 从网络请求返回的文本中解析出公网ip
     */
    private fun parsePublicIp(raw: String, expectIpv6: Boolean): String? {
        val candidate = raw.trim().substringBefore('%').trim()
        if (candidate.isEmpty()) return null

        val addr = runCatching { InetAddress.getByName(candidate) }.getOrNull() ?: return null

        return when {
            // Rejects the wrong family, loopback and link-local. "fe80::1" parses as IPv6 but is
            // link-local and gives null; "2001:db8::1" with expectIpv6 true is returned.
            expectIpv6 && addr is Inet6Address &&
                    !addr.isLoopbackAddress && !addr.isLinkLocalAddress -> {
                addr.hostAddress?.substringBefore('%')
            }

            !expectIpv6 && addr is Inet4Address &&
                    !addr.isLoopbackAddress && !addr.isLinkLocalAddress -> {
                addr.hostAddress
            }

            else -> null
        }
    }

    // 根据网络传输类型，返回不同的网络类型
    private fun resolveNetworkType(capabilities: NetworkCapabilities): String = when {
        // The first matching transport wins, so a network that reports both WIFI and VPN
        // transports is classed as wifi.
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NETWORK_WIFI
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NETWORK_CELLULAR
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NETWORK_ETHERNET
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NETWORK_VPN
        else -> NETWORK_OTHER
    }

    private fun readMemoryCache(networkKey: String): PublicIpResult? {
        val cached = memoryCache ?: return null
        if (cached.networkKey != networkKey) return null
        // An entry exactly 300000 ms old still counts; only ages strictly greater are rejected.
        if (System.currentTimeMillis() - cached.cachedAt > CACHE_TTL_MS) return null
        return cached.result
    }

    /**
     * A hit requires the same network key, a positive timestamp within the TTL, and at least one
     * non-empty stored address.
     */
    private fun readDiskCache(context: Context, networkKey: String): PublicIpResult? {
        val prefs = SharedPreferencesHelper(context, PREFS_NAME)
        val cachedNetwork = prefs.getString(KEY_NETWORK)
        if (cachedNetwork != networkKey) return null

        val cachedAt = prefs.getLong(KEY_CACHE_TIME)
        if (cachedAt <= 0L || System.currentTimeMillis() - cachedAt > CACHE_TTL_MS) {
            return null
        }

        // An empty stored string means that family was not found when the entry was saved.
        val ipv4 = prefs.getString(KEY_IPV4).takeIf { it.isNotEmpty() }
        val ipv6 = prefs.getString(KEY_IPV6).takeIf { it.isNotEmpty() }

        // 没缓存有公网ip
        if (ipv4 == null && ipv6 == null) return null

        // networkType is left at its default here; fetch fills it in with copy.
        return PublicIpResult(ipv4 = ipv4, ipv6 = ipv6)
    }

    private fun saveDiskCache(context: Context, networkKey: String, result: PublicIpResult) {
        val prefs = SharedPreferencesHelper(context, PREFS_NAME)
        prefs.putString(KEY_NETWORK, networkKey)
        // A null address is written as an empty string, which readDiskCache maps back to null.
        prefs.putString(KEY_IPV4, result.ipv4.orEmpty())
        prefs.putString(KEY_IPV6, result.ipv6.orEmpty())
        prefs.putLong(KEY_CACHE_TIME, System.currentTimeMillis())
    }
}
