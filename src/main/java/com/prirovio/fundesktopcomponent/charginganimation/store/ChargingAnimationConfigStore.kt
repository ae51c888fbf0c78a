/*
 * Holds the global charging-animation switches as booleans, read and written through a
 * one-argument SharedPreferencesHelper. Each getter builds a fresh helper and reads one key with
 * its own default, and each setter writes that single key. The defaults are: animation off, sound
 * on, mute flag on, and lock-screen guide not done. The keys carry a charging_animation_ prefix,
 * which keeps them apart from other keys in the same preferences.
 */
package com.prirovio.fundesktopcomponent.charginganimation.store

import android.content.Context
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

/**
 * 充电动效 — 全局开关。
 *
 * 默认：动效关闭、音效开启、静音开关开启、锁屏指引未完成。
 */
object ChargingAnimationConfigStore {

    private const val KEY_ANIMATION_ENABLED = "charging_animation_enabled"
    private const val KEY_SOUND_ENABLED = "charging_animation_sound_enabled"
    private const val KEY_MUTE_NO_SOUND = "charging_animation_mute_no_sound"
    private const val KEY_LOCK_SCREEN_GUIDE_DONE = "charging_animation_lock_screen_guide_done"

    /**
     * The false default keeps the animation off until setAnimationEnabled(true) is called.
     */
    fun isAnimationEnabled(context: Context): Boolean {
        return SharedPreferencesHelper(context).getBoolean(KEY_ANIMATION_ENABLED, false)
    }

    fun setAnimationEnabled(context: Context, enabled: Boolean) {
        SharedPreferencesHelper(context).putBoolean(KEY_ANIMATION_ENABLED, enabled)
    }

    /**
     * The true default means sound plays once the animation is enabled, even if this flag was
     * never written.
     */
    fun isSoundEnabled(context: Context): Boolean {
        return SharedPreferencesHelper(context).getBoolean(KEY_SOUND_ENABLED, true)
    }

    fun setSoundEnabled(context: Context, enabled: Boolean) {
        SharedPreferencesHelper(context).putBoolean(KEY_SOUND_ENABLED, enabled)
    }

    /** 静音相关开关，默认开。 */
    fun isMuteNoSound(context: Context): Boolean {
        return SharedPreferencesHelper(context).getBoolean(KEY_MUTE_NO_SOUND, true)
    }

    fun setMuteNoSound(context: Context, enabled: Boolean) {
        SharedPreferencesHelper(context).putBoolean(KEY_MUTE_NO_SOUND, enabled)
    }

    /** 是否已完成锁屏指引。 */
    fun isLockScreenGuideDone(context: Context): Boolean {
        // This stays false until setLockScreenGuideDone(true) is called, and passing false resets
        // it.
        return SharedPreferencesHelper(context).getBoolean(KEY_LOCK_SCREEN_GUIDE_DONE, false)
    }

    fun setLockScreenGuideDone(context: Context, done: Boolean) {
        SharedPreferencesHelper(context).putBoolean(KEY_LOCK_SCREEN_GUIDE_DONE, done)
    }
}
