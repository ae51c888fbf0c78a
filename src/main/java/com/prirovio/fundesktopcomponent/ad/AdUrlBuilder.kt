/*
 * Turns a raw ad link into a tracked URL in three passes: placeholder text is replaced, then user
 * and channel parameters are merged in, then device and session tracking parameters. Each query
 * pass reparses the URL into an insertion-ordered map, overwrites or adds keys, and rebuilds the
 * query, so each name appears once and later passes win on shared keys.
 */
package com.prirovio.fundesktopcomponent.ad

import android.content.Context
import android.net.Uri
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.IPUtil
import java.security.SecureRandom

object AdUrlBuilder {

    fun buildUrl(
        context: Context,
        rawUrl: String,
        adId: String = "",
        positionId: String = "",
        materialId: String = "",
        frontSessionId: String = ""
    ): String {
        // A blank input comes back unchanged and skips all three passes.
        if (rawUrl.isBlank()) return rawUrl
        // Placeholders are replaced while the string is still raw, because the later rebuilds
        // percent-encode query values and a brace placeholder in a value would then no longer
        // match.
        val afterMacros = replaceMacros(rawUrl, adId, positionId, materialId)
        val afterUserParams = appendUserParams(context, afterMacros)
        return appendTrackParams(context, afterUserParams, frontSessionId)
    }

    private fun replaceMacros(
        url: String,
        adId: String,
        positionId: String,
        materialId: String
    ): String {
        // Replaces every occurrence as plain text; an empty default removes the placeholder, so
        // "?ad={adId}" with adId "" becomes "?ad=".
        return url
            .replace("{adId}", adId)
            .replace("{positionId}", positionId)
            .replace("{materialId}", materialId)
            .replace("{appCode}", "aiyongComponent")
    }

    private fun appendUserParams(context: Context, url: String): String {
        return try {
            val userCache = UserInfoCache.getCache(context)
            val mobile = userCache?.mobile ?: ""
            val uri = Uri.parse(url)
            val paramMap = mutableMapOf<String, String>()
            // Only the first value of a repeated parameter survives, since getQueryParameter
            // returns one value per name.
            uri.queryParameterNames.forEach { name ->
                paramMap[name] = uri.getQueryParameter(name) ?: ""
            }
            // Overwrites any mobile value already in the link; with no cached user the value is
            // empty.
            paramMap["mobile"] = mobile
            paramMap["firstAdPromotionId"] = Constant.firstAdPromotionId
            paramMap["subSourceChannel"] = Constant.subSourceChannel
            // Existing keys keep their original order and new keys are appended after them.
            val newUrl = uri.buildUpon().clearQuery().apply {
                for ((key, value) in paramMap) {
                    appendQueryParameter(key, value)
                }
            }.build().toString()
            newUrl
        } catch (e: Exception) {
            // Any parse or cache failure returns the macro-pass URL unchanged.
            url
        }
    }

    private fun appendTrackParams(
        context: Context,
        url: String,
        frontSessionId: String
    ): String {
        return try {
            val uri = Uri.parse(url)
            val paramMap = mutableMapOf<String, String>()
            uri.queryParameterNames.forEach { name ->
                paramMap[name] = uri.getQueryParameter(name) ?: ""
            }

            // These values override same-named parameters from the link or the user pass.
            paramMap["originType"] = "2"
            paramMap["originName"] = "爱用小组件APP"
            paramMap["userDeviceType"] = "安卓"
            paramMap["appVersion"] = Constant.appVersion
            paramMap["appSourceChannel"] = Constant.sourceChannel
            paramMap["appSubChannel"] = Constant.subSourceChannel
            paramMap["userId"] = Constant.uid
            paramMap["isLogin"] = if (UserInfoCache.isLogin()) "1" else "0"
            paramMap["ip"] = IPUtil.getLocalIpAddress(context)
            paramMap["deviceId"] = Constant.androidId
            paramMap["frontSessionId"] = frontSessionId
            paramMap["packageName"] = context.packageName

            val newUrl = uri.buildUpon().clearQuery().apply {
                for ((key, value) in paramMap) {
                    appendQueryParameter(key, value)
                }
            }.build().toString()
            newUrl
        } catch (e: Exception) {
            url
        }
    }

    fun generateFrontSessionId(): String {
        val random = SecureRandom()
        val bytes = ByteArray(8)
        random.nextBytes(bytes)
        // Each of the 8 random bytes becomes two lowercase hex digits, giving 16 characters; bytes
        // 0x0a and 0xff yield "0aff".
        val hex = bytes.joinToString("") { "%02x".format(it) }
        return "app_sess_$hex"
    }
}
