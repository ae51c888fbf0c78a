/*
 * Keeps two lists of saved skins, keyboard and chat, as JSON arrays under separate keys in one
 * preferences file. Adds go through upsert, so each wallpaper URL is stored once and the newest
 * entry comes first. Loads drop unreadable data and invalid records, then sort by save time.
 * Removals rewrite the list, then turn off any active skin with the same wallpaper URL and may
 * stop its foreground service.
 */
package com.prirovio.fundesktopcomponent.mine.util

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.prirovio.fundesktopcomponent.chatskin.bean.AppTarget
import com.prirovio.fundesktopcomponent.chatskin.service.ChatSkinForegroundService
import com.prirovio.fundesktopcomponent.chatskin.store.ChatSkinConfigStore
import com.prirovio.fundesktopcomponent.keyboardskin.service.KeyboardSkinForegroundService
import com.prirovio.fundesktopcomponent.keyboardskin.store.KeyboardSkinConfigStore
import com.prirovio.fundesktopcomponent.mine.bean.MySkinRecord
import com.prirovio.fundesktopcomponent.util.GsonUtil
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

import java.io.File

object MySkinStore {

    private const val PREFS_NAME = "my_skin_store"
    private const val KEY_KEYBOARD_SKINS = "my_keyboard_skins"
    private const val KEY_CHAT_SKINS = "my_chat_skins"
    /**
     * Built once so Gson knows the element type of the list despite generic erasure.
     */
    private val listType = object : TypeToken<List<MySkinRecord>>() {}.type

    fun addKeyboardSkin(context: Context, record: MySkinRecord) {
        // Starts from the filtered list, so any add also permanently drops stored records that
        // fail isRecordValid.
        val current = loadKeyboardSkins(context)
        saveList(context, KEY_KEYBOARD_SKINS, upsert(current, record))
    }

    fun addChatSkin(context: Context, record: MySkinRecord) {
        val current = loadChatSkins(context)
        saveList(context, KEY_CHAT_SKINS, upsert(current, record))
    }

    fun loadKeyboardSkins(context: Context): List<MySkinRecord> =
        loadList(context, KEY_KEYBOARD_SKINS)
            .filter { isRecordValid(it) }
            .sortedByDescending { it.savedAt }

    fun loadChatSkins(context: Context): List<MySkinRecord> =
        loadList(context, KEY_CHAT_SKINS)
            .filter { isRecordValid(it) }
            .sortedByDescending { it.savedAt }

    fun removeKeyboardSkin(context: Context, record: MySkinRecord) {
        // Works on the unfiltered list, so invalid records survive a removal; every record sharing
        // the wallpaper URL is removed.
        val next = loadList(context, KEY_KEYBOARD_SKINS).filterNot { it.wallpaperUrl == record.wallpaperUrl }
        saveList(context, KEY_KEYBOARD_SKINS, next)
        disableActiveKeyboardSkinIfMatch(context, record)
    }

    fun removeChatSkin(context: Context, record: MySkinRecord) {
        val next = loadList(context, KEY_CHAT_SKINS).filterNot { it.wallpaperUrl == record.wallpaperUrl }
        saveList(context, KEY_CHAT_SKINS, next)
        disableActiveChatSkinIfMatch(context, record)
    }

    private fun disableActiveChatSkinIfMatch(context: Context, record: MySkinRecord) {
        // Unknown target names are skipped; with no known targets every app is checked
        val targetApps = record.chatTargetApps
            .mapNotNull { name -> runCatching { AppTarget.valueOf(name) }.getOrNull() }
            .ifEmpty { AppTarget.entries }
        // A target's config is disabled only when its current wallpaper URL equals the removed
        // record's.
        targetApps.forEach { app ->
            val current = ChatSkinConfigStore.load(context, app)
            if (current?.wallpaperUrl == record.wallpaperUrl) {
                ChatSkinConfigStore.disable(context, app)
            }
        }
        // Runs even if nothing matched, so the chat service stops whenever no target remains
        // enabled.
        if (!ChatSkinConfigStore.hasAnyEnabled(context)) {
            ChatSkinForegroundService.stop(context)
        }
    }

    private fun disableActiveKeyboardSkinIfMatch(context: Context, record: MySkinRecord) {
        // With no saved keyboard config there is nothing to disable and the service is left alone.
        val current = KeyboardSkinConfigStore.load(context) ?: return
        if (current.wallpaperUrl == record.wallpaperUrl) {
            KeyboardSkinConfigStore.disable(context)
            KeyboardSkinForegroundService.stop(context)
        }
    }

    private fun upsert(
        current: List<MySkinRecord>,
        record: MySkinRecord
    ): List<MySkinRecord> {
        val normalized = current
            .filterNot { it.wallpaperUrl == record.wallpaperUrl }
            .toMutableList()
        // With stored [A(url x), B(url y)] and a new record with url y, the result is [new y, A];
        // savedAt is always reset to now.
        normalized.add(0, record.copy(savedAt = System.currentTimeMillis()))
        return normalized
    }

    /**
     * A record is kept if its local wallpaper file exists or it has either URL to fall back on.
     */
    private fun isRecordValid(record: MySkinRecord): Boolean =
        (record.wallpaperPath.isNotEmpty() && File(record.wallpaperPath).exists()) ||
            record.coverUrl.isNotEmpty() ||
            record.wallpaperUrl.isNotEmpty()

    private fun loadList(context: Context, key: String): List<MySkinRecord> {
        val raw = prefs(context).getString(key)
        if (raw.isEmpty()) return emptyList()
        // Malformed JSON reads as an empty list, and the next save then overwrites whatever was
        // stored.
        return runCatching {
            GsonUtil.gson.fromJson<List<MySkinRecord>>(raw, listType)
        }.getOrElse { emptyList() }
    }

    private fun saveList(context: Context, key: String, list: List<MySkinRecord>) {
        prefs(context).putString(key, GsonUtil.gson.toJson(list))
    }

    private fun prefs(context: Context): SharedPreferencesHelper =
        SharedPreferencesHelper(context, PREFS_NAME)
}
