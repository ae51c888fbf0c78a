package com.prirovio.fundesktopcomponent.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration

object IPUtil {
    fun getIspName(context: Context): String {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // simOperator holds the SIM's MCC and MNC digits; any code not listed here maps to an
        // empty string.
        return when (telephonyManager.simOperator) {
            "46000" -> "Mobile 移动"
            "46001" -> "Unicom 联通"
            "46002" -> "Mobile 移动"
            "46003" -> "Telecom 电信"
            "46004" -> "Mobile 移动"
            "46005" -> "Telecom 电信"
            "46006" -> "Unicom 联通"
            "46007" -> "Mobile 移动"
            "46008" -> "Mobile 移动"
            "46009" -> "Unicom 联通"
            "46020" -> "Tietong 铁通"
            "46011" -> "Telecom 电信"
            else -> ""
        }
    }

    /**
     * 获取本地ip地址
     *
     * @param context context
     * @return ip
     */
    fun getLocalIpAddress(context: Context): String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        return if (activeNetwork != null && activeNetwork.isConnected) {
            if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                getWifiIpAddress(context)
            } else {
                getEthIpAddress()
            }
        } else "0.0.0.0"
    }

    /**
     * 获取 wifi 下 ip 地址
     *
     * @param context context
     * @return ip
     */
    @Suppress("DEPRECATION")
    private fun getWifiIpAddress(context: Context): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val ipAddress = wifiInfo.ipAddress
        return String.format(
            "%d.%d.%d.%d",
            ipAddress and 0xff,
            ipAddress shr 8 and 0xff,
            ipAddress shr 16 and 0xff,
            ipAddress shr 24 and 0xff
        )
    }

    /**
     * 获取以太网下的 ip 地址
     *
     * @return ip
     */
    fun getEthIpAddress(): String {
        try {
            val enNetI = NetworkInterface.getNetworkInterfaces()
            while (enNetI.hasMoreElements()) {
                val netI = enNetI.nextElement()
                if (netI.isUp && "eth0" == netI.displayName) {
                    val enumIpAddr = netI.inetAddresses
                    while (enumIpAddr.hasMoreElements()) {
                        val inetAddress = enumIpAddr.nextElement()
                        // Returns the first address in enumeration order, whether IPv4 or IPv6; an
                        // IPv6 result keeps any %scope suffix, unlike getIpv6Address.
                        when (inetAddress) {
                            is Inet4Address -> {
                                return inetAddress.getHostAddress()
                            }

                            is Inet6Address -> {
                                return inetAddress.getHostAddress()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Reached when eth0 is absent, down or without addresses, or when any exception was
        // caught, including a null interface list.
        return "0.0.0.0"
    }

    /**
     * 获取IPv4地址
     */
    fun getIpv4Addresses(): String? {
        try {
            val networkInterfaces: Enumeration<NetworkInterface> =
                NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                val networkInterface: NetworkInterface = networkInterfaces.nextElement()
                if (networkInterface.isUp && !networkInterface.isLoopback) {
                    // These are prefix checks, so wlan0 and wifi0 are skipped, but eth1 is still
                    // scanned because it does not start with eth0.
                    if (networkInterface.displayName.startsWith("wlan") || networkInterface.displayName.startsWith(
                            "wifi"
                        ) || networkInterface.displayName.startsWith("eth0")
                    ) {
                        continue
                    }
                    val addresses: Enumeration<InetAddress> = networkInterface.inetAddresses
                    while (addresses.hasMoreElements()) {
                        val address: InetAddress = addresses.nextElement()
                        if (address is Inet4Address) {
                            // Link-local and loopback addresses are passed over, and the first
                            // remaining IPv4 address wins.
                            if (!address.isLinkLocalAddress && !address.isLoopbackAddress) {
                                return address.hostAddress
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Null means no interface outside the skipped names had a usable IPv4 address, or the scan
        // threw.
        return null
    }

    /**
     * 获取IPv6地址
     */
    fun getIpv6Address(): String? {
        try {
            val networkInterfaces: Enumeration<NetworkInterface> =
                NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                val networkInterface: NetworkInterface = networkInterfaces.nextElement()
                if (networkInterface.isUp && !networkInterface.isLoopback) {
                    // Uses the same filter as getIpv4Addresses, so this only finds IPv6 addresses
                    // on interfaces other than Wi-Fi and eth0.
                    if (networkInterface.displayName.startsWith("wlan") || networkInterface.displayName.startsWith(
                            "wifi"
                        ) || networkInterface.displayName.startsWith("eth0")
                    ) {
                        continue
                    }
                    val addresses: Enumeration<InetAddress> = networkInterface.getInetAddresses()
                    while (addresses.hasMoreElements()) {
                        val address: InetAddress = addresses.nextElement()
                        if (address is Inet6Address) {
                            // Skips fe80:: link-local and ::1 loopback addresses; split leaves an
                            // address with no % unchanged as element 0.
                            if (!address.isLinkLocalAddress && !address.isLoopbackAddress) {
                                // 去掉IPv6地址中的scope id（例如：%wlan0）
                                return address.hostAddress.split("%")[0]
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Null when nothing qualifies or when an exception was caught and printed.
        return null
    }
}
