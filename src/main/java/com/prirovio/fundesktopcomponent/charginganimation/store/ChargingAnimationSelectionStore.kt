/*
 * Persists the user's chosen charging prompt sound and charging progress effect in one named
 * preferences file, so they can be restored later. Save methods first set a "has selection" flag,
 * then store the choice as Gson JSON of a private snapshot class built from the UI item. Load
 * methods check that flag, parse the JSON and convert the snapshot back into a UI item. The flag
 * separates a choice never made from a choice of nothing, which is stored as an empty string. The
 * object holds only constants, and each call opens its own SharedPreferencesHelper.
 */
package com.prirovio.fundesktopcomponent.charginganimation.store

import android.content.Context
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingProgressEffectItem
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingPromptSoundSelection
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingSoundUiItem
import com.prirovio.fundesktopcomponent.util.GsonUtil
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

object ChargingAnimationSelectionStore {
    private const val PREFS = "charging_animation_selection"
    /**
     * Every save sets this to true, even a save that stores no sound, and nothing in this object
     * clears it.
     */
    private const val KEY_HAS_SOUND = "has_sound_selection"
    private const val KEY_SOUND_JSON = "sound_selection_json"
    private const val KEY_HAS_EFFECT = "has_effect_selection"
    /**
     * True only when the last saved effect was null or marked none, and in that case the effect
     * JSON is left empty.
     */
    private const val KEY_EFFECT_NONE = "effect_is_none"
    private const val KEY_EFFECT_JSON = "effect_selection_json"

    fun hasSoundSelection(context: Context): Boolean {
        return SharedPreferencesHelper(context, PREFS).getBoolean(KEY_HAS_SOUND, false)
    }

    fun hasEffectSelection(context: Context): Boolean {
        return SharedPreferencesHelper(context, PREFS).getBoolean(KEY_HAS_EFFECT, false)
    }

    /**
     * A null selection, or one with nothing chosen, still marks the sound as selected but stores
     * an empty string, which loadSound reads back as null.
     */
    fun saveSound(context: Context, selection: ChargingPromptSoundSelection?) {
        val prefs = SharedPreferencesHelper(context, PREFS)
        prefs.putBoolean(KEY_HAS_SOUND, true)
        if (selection == null || !selection.hasAny) {
            prefs.putString(KEY_SOUND_JSON, "")
            return
        }
        prefs.putString(KEY_SOUND_JSON, GsonUtil.gson.toJson(selection.toSnapshot()))
    }

    /**
     * Returns null in four cases: nothing was ever saved, an empty choice was saved, the JSON
     * fails to parse, or the parsed selection has nothing in it. Callers that must tell "never
     * chosen" from "chose none" need to call hasSoundSelection as well.
     */
    fun loadSound(context: Context): ChargingPromptSoundSelection? {
        if (!hasSoundSelection(context)) return null
        val json = SharedPreferencesHelper(context, PREFS).getString(KEY_SOUND_JSON)
        if (json.isBlank()) return null
        // runCatching turns any Gson parse error into null instead of letting it throw.
        return runCatching {
            GsonUtil.gson.fromJson(json, SoundSelectionSnapshot::class.java)?.toUi()
        }.getOrNull()?.takeIf { it.hasAny }
    }

    /**
     * A null effect and an effect whose isNone is true are both saved as the explicit "none"
     * choice.
     */
    fun saveEffect(context: Context, effect: ChargingProgressEffectItem?) {
        val prefs = SharedPreferencesHelper(context, PREFS)
        // In both branches the flag is written before the value.
        prefs.putBoolean(KEY_HAS_EFFECT, true)
        if (effect == null || effect.isNone) {
            prefs.putBoolean(KEY_EFFECT_NONE, true)
            prefs.putString(KEY_EFFECT_JSON, "")
            return
        }
        prefs.putBoolean(KEY_EFFECT_NONE, false)
        prefs.putString(KEY_EFFECT_JSON, GsonUtil.gson.toJson(effect.toSnapshot()))
    }

    /**
     * The first value says whether an effect was ever saved. Before any save the result is false
     * to null. After saveEffect with null it is true to null. After saving a real effect it is
     * true to that item, or true to null if its JSON fails to parse.
     */
    fun loadEffect(context: Context): Pair<Boolean, ChargingProgressEffectItem?> {
        if (!hasEffectSelection(context)) return false to null
        val prefs = SharedPreferencesHelper(context, PREFS)
        if (prefs.getBoolean(KEY_EFFECT_NONE, false)) return true to null
        val json = prefs.getString(KEY_EFFECT_JSON)
        // An empty JSON with the none flag false still counts as a made selection, but with no
        // item.
        if (json.isBlank()) return true to null
        val item = runCatching {
            GsonUtil.gson.fromJson(json, EffectSelectionSnapshot::class.java)?.toUi()
        }.getOrNull()
        return true to item
    }

    /**
     * Every parameter has a default, so Kotlin gives this class a no-argument constructor, and
     * JSON fields that are missing keep these defaults.
     */
    private data class SoundSelectionSnapshot(
        val combo: SoundComboSnapshot? = null,
        val charge: SoundSingleSnapshot? = null,
        val disconnect: SoundSingleSnapshot? = null,
        val full: SoundSingleSnapshot? = null,
    ) {
        /**
         * Each part is converted only when present, so a missing part stays null in the UI
         * selection.
         */
        fun toUi(): ChargingPromptSoundSelection {
            return ChargingPromptSoundSelection(
                combo = combo?.let {
                    ChargingSoundUiItem.Combo(
                        id = it.id,
                        title = it.title,
                        desc = it.desc,
                        connectedAudioUrl = it.connectedAudioUrl,
                        disconnectedAudioUrl = it.disconnectedAudioUrl,
                        fullAudioUrl = it.fullAudioUrl,
                        userRange = it.userRange,
                    )
                },
                charge = charge?.toUi(),
                disconnect = disconnect?.toUi(),
                full = full?.toUi(),
            )
        }
    }

    /**
     * The stored form of a combo sound, which holds one audio URL for each charging event:
     * connected, disconnected and full.
     */
    private data class SoundComboSnapshot(
        val id: String = "",
        val title: String = "",
        val desc: String = "",
        val connectedAudioUrl: String? = null,
        val disconnectedAudioUrl: String? = null,
        val fullAudioUrl: String? = null,
        val userRange: Int = 0,
    )

    /**
     * The stored form of one single sound, with eventType copied exactly as stored and not
     * checked.
     */
    private data class SoundSingleSnapshot(
        val id: String = "",
        val title: String = "",
        val audioUrl: String? = null,
        val eventType: Int = 0,
        val userRange: Int = 0,
    ) {
        fun toUi(): ChargingSoundUiItem.Single {
            return ChargingSoundUiItem.Single(
                id = id,
                title = title,
                audioUrl = audioUrl,
                eventType = eventType,
                userRange = userRange,
            )
        }
    }

    /**
     * The stored form of an effect, which keeps the local material path alongside the remote URLs
     * so that both come back on load.
     */
    private data class EffectSelectionSnapshot(
        val id: String = "",
        val name: String = "",
        val coverUrl: String? = null,
        val materialUrl: String? = null,
        val localMaterialPath: String? = null,
        val userRange: Int = 0,
    ) {
        fun toUi(): ChargingProgressEffectItem {
            return ChargingProgressEffectItem(
                id = id,
                name = name,
                coverUrl = coverUrl,
                materialUrl = materialUrl,
                localMaterialPath = localMaterialPath,
                userRange = userRange,
            )
        }
    }

    /**
     * These mirror the toUi methods. Any field added to a UI item must be copied in both
     * directions, or it is lost on a save and load round trip.
     */
    private fun ChargingPromptSoundSelection.toSnapshot(): SoundSelectionSnapshot {
        return SoundSelectionSnapshot(
            combo = combo?.let {
                SoundComboSnapshot(
                    id = it.id,
                    title = it.title,
                    desc = it.desc,
                    connectedAudioUrl = it.connectedAudioUrl,
                    disconnectedAudioUrl = it.disconnectedAudioUrl,
                    fullAudioUrl = it.fullAudioUrl,
                    userRange = it.userRange,
                )
            },
            charge = charge?.toSnapshot(),
            disconnect = disconnect?.toSnapshot(),
            full = full?.toSnapshot(),
        )
    }

    private fun ChargingSoundUiItem.Single.toSnapshot(): SoundSingleSnapshot {
        return SoundSingleSnapshot(
            id = id,
            title = title,
            audioUrl = audioUrl,
            eventType = eventType,
            userRange = userRange,
        )
    }

    /**
     * No none marker is part of this snapshot, since saveEffect only serializes effects whose
     * isNone is false.
     */
    private fun ChargingProgressEffectItem.toSnapshot(): EffectSelectionSnapshot {
        return EffectSelectionSnapshot(
            id = id,
            name = name,
            coverUrl = coverUrl,
            materialUrl = materialUrl,
            localMaterialPath = localMaterialPath,
            userRange = userRange,
        )
    }
}
