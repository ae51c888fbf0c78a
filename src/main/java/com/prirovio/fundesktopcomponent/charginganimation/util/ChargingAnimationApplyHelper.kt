/*
 * Validates a charging-screen apply request, checks the needed permissions, downloads the chosen
 * wallpaper, effect and sound files on an IO thread, and saves the result as the active charging
 * resource. apply works out the effective sound and effect state by combining the dirty flags with
 * the active record already stored. It shows a toast and returns early on invalid combinations.
 * Otherwise it reaches performApply either directly or through the lock-screen guide callback.
 * performApply runs downloadAndBuildActive, saves the returned ActiveResource, writes the config
 * flags and then syncs the service. Unchanged effect and sound fields are copied from the previous
 * record, so a partial change keeps the rest.
 */
package com.prirovio.fundesktopcomponent.charginganimation.util

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingProgressEffectItem
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingPromptSoundSelection
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationActiveStore
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationConfigStore
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.store.WallpaperFileHelper
import com.prirovio.fundesktopcomponent.widget.ApplyXFCPermissionDialog
import com.prirovio.fundesktopcomponent.widget.LoadingDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 充电动画 Tab 专用“设置/应用”逻辑。
 *
 * - 充电提示音：独立设置，不依赖充电动画开关
 * - 提示音 + 充电壁纸/特效：一起设置（设置后默认充电动画开启）
 */
object ChargingAnimationApplyHelper {

    /**
     * The dirty flags decide, per category, whether this request's selection replaces the stored
     * one. When a flag is false, the matching field here is ignored and the previously active
     * value is kept.
     */
    data class ApplyOptions(
        val wallpaperChecked: Boolean,
        val muteCloseSoundChecked: Boolean,
        val selectedSounds: ChargingPromptSoundSelection?,
        val progressEffect: ChargingProgressEffectItem?,
        /**
         * 本次是否有“提示音配置”变化
         * - true：以本次 selectedSounds 为准
         * - false：沿用旧 active（不覆盖）
         */
        val soundDirty: Boolean = false,
        /**
         * 本次是否有“充电动画(特效)配置”变化
         * - true：以本次 progressEffect 为准
         * - false：沿用旧 active（不覆盖）
         */
        val effectDirty: Boolean = false
    ) {
        /**
         * A null selection counts as no sound, and so does a selection whose hasAny is false.
         */
        val hasSound: Boolean get() = selectedSounds?.hasAny == true
        /**
         * A null effect gives false, and so does an item whose isNone is true, so picking "none"
         * counts as having no effect.
         */
        val hasEffect: Boolean get() = progressEffect?.isNone == false

        /**
         * A userRange of 2 triggers the requirement. Effect and sound only count when their dirty
         * flag is set, so an already active item that is kept unchanged is not rechecked.
         * hasEffect being true already means progressEffect is non-null, so the !! only runs in
         * that case.
         */
        fun requiresVip(wallpaper: WallpaperBean): Boolean {
            return (wallpaperChecked && wallpaper.userRange == 2) ||
                (effectDirty && hasEffect && progressEffect!!.userRange == 2) ||
                (soundDirty && selectedSounds?.requiresVip == true)
        }
    }

    fun apply(
        context: Context,
        lifecycleScope: LifecycleCoroutineScope,
        bean: WallpaperBean,
        options: ApplyOptions,
        onSuccess: (() -> Unit)? = null
    ) {
        // Loaded once up front so that the validation below and the merge in
        // downloadAndBuildActive work from the same snapshot.
        val previous = ChargingAnimationActiveStore.load(context)
        // Example: soundDirty is false and the store reports an active sound, so this is true even
        // when selectedSounds is null.
        val effectiveHasSound = if (options.soundDirty) {
            options.hasSound
        } else {
            ChargingAnimationActiveStore.hasActiveSound(context)
        }
        val effectiveHasEffect = if (options.effectDirty) {
            options.hasEffect
        } else {
            ChargingAnimationActiveStore.hasActiveEffect(context)
        }
        // Nothing would be applied, so the request is rejected before any permission prompt or
        // download.
        if (!effectiveHasSound && !effectiveHasEffect && !options.wallpaperChecked) {
            MyToast(context, "请选择提示音或充电动画壁纸").show()
            return
        }
        // An effect is only shown together with a charging wallpaper, so this also rejects a
        // previously active effect that is kept while the wallpaper is unchecked.
        if (effectiveHasEffect && !options.wallpaperChecked) {
            MyToast(context, "请选择充电动画壁纸").show()
            return
        }
        // Permissions are only needed when the animation will be shown. A sound-only request skips
        // this block and goes straight to the call below.
        if (effectiveHasEffect || options.wallpaperChecked) {
            // Only a newly chosen effect is checked for material here; a kept previous effect
            // already has a local path.
            if (options.effectDirty && options.hasEffect) {
                val effect = options.progressEffect!!
                val hasMaterialUrl = !effect.materialUrl.isNullOrBlank()
                val hasLocalMaterial = !effect.localMaterialPath.isNullOrBlank()
                if (!hasMaterialUrl && !hasLocalMaterial) {
                    MyToast(context, "特效素材地址为空").show()
                    return
                }
            }
            // Without overlay permission the request stops after showing the dialog. The user has
            // to apply again after granting it.
            if (!ChargingAnimationPermissionHelper.hasOverlayPermission(context)) {
                showOverlayPermissionDialog(context)
                return
            }
            // A true result returns here, so performApply runs only through the callback passed
            // in. A false result falls through to the direct call below.
            if (ChargingAnimationPermissionHelper.ensureLockScreenPermissionGuide(context) {
                    performApply(
                        context,
                        lifecycleScope,
                        bean,
                        options,
                        previous,
                        effectiveHasSound,
                        effectiveHasEffect,
                        onSuccess
                    )
                }
            ) {
                return
            }
        }
        performApply(
            context = context,
            lifecycleScope = lifecycleScope,
            bean = bean,
            options = options,
            previous = previous,
            effectiveHasSound = effectiveHasSound,
            effectiveHasEffect = effectiveHasEffect,
            onSuccess = onSuccess
        )
    }

    private fun performApply(
        context: Context,
        lifecycleScope: LifecycleCoroutineScope,
        bean: WallpaperBean,
        options: ApplyOptions,
        previous: ChargingAnimationActiveStore.ActiveResource?,
        effectiveHasSound: Boolean,
        effectiveHasEffect: Boolean,
        onSuccess: (() -> Unit)?
    ) {
        // Shown before the coroutine starts and dismissed on the null-result path and the
        // exception path alike.
        val loading = LoadingDialog(context, "正在设置")
        loading.show()
        lifecycleScope.launch {
            try {
                // Downloads run on IO. LifecycleCoroutineScope resumes on the main thread, so the
                // dialog and toast calls below stay on the UI thread.
                val activeResource = withContext(Dispatchers.IO) {
                    downloadAndBuildActive(context, bean, options, previous)
                }
                loading.dismiss()
                // Null means a required download failed or no file was stored at all.
                if (activeResource == null) {
                    MyToast(context, "设置失败，请重试").show()
                    return@launch
                }

                // The active record is saved before the flags are written and before the service
                // is synced, so the sync sees the new paths.
                ChargingAnimationActiveStore.save(context, activeResource)
                ChargingAnimationConfigStore.setMuteNoSound(context, options.muteCloseSoundChecked)

                // Example: wallpaper checked with no effect gives true; a sound-only request gives
                // false.
                val enableAnimation = effectiveHasEffect || options.wallpaperChecked
                ChargingAnimationConfigStore.setAnimationEnabled(context, enableAnimation)
                ChargingAnimationConfigStore.setSoundEnabled(context, effectiveHasSound)

                ChargingAnimationServiceHelper.syncAfterConfigChange(context)
                onSuccess?.invoke()
            } catch (e: Exception) {
                loading.dismiss()
                MyToast(context, "设置失败\n${e.message.orEmpty()}").show()
            }
        }
    }

    /**
     * Runs on an IO thread. It returns null when the wallpaper or effect cannot be stored, or when
     * nothing at all was stored.
     */
    private fun downloadAndBuildActive(
        context: Context,
        bean: WallpaperBean,
        options: ApplyOptions,
        previous: ChargingAnimationActiveStore.ActiveResource?
    ): ChargingAnimationActiveStore.ActiveResource? {
        val cacheDir = ChargingAnimationActiveStore.cacheDir(context)

        // 充电壁纸：只有勾选确认时才下载
        var localMediaPath: String? = null
        // When the wallpaper is unchecked, localMediaPath stays null and isVideo keeps its default
        // of true. The previous wallpaper path is not copied over.
        var isVideo: Boolean = true
        if (options.wallpaperChecked) {
            // resType 4 picks videoUrl with an .mp4 fallback name; any other value picks coverUrl
            // with .jpg. Example: id 17, video URL ending in "/" gives "charge_media_17.mp4".
            isVideo = bean.resType == 4
            val mediaUrl = if (isVideo) bean.videoUrl else bean.coverUrl
            if (mediaUrl.isNullOrBlank()) return null
            val fileName = fileNameFromUrl(mediaUrl, "charge_media_${bean.id}${if (isVideo) ".mp4" else ".jpg"}")
            localMediaPath = File(cacheDir, fileName).absolutePath
            // A failed wallpaper download aborts the whole build, unlike sound downloads.
            if (!WallpaperFileHelper.downloadFile(context, mediaUrl, localMediaPath)) return null
        }

        // 特效：仅在“特效选择有变化”时更新；否则保留已生效特效
        var localEffectPath: String? = null
        var effectId: String? = null
        var effectName: String? = null
        if (options.effectDirty) {
            if (options.hasEffect) {
                val effect = options.progressEffect!!
                val url = effect.materialUrl
                // A remote URL takes precedence over the local path. A local path is accepted only
                // if the file exists on disk.
                if (!url.isNullOrBlank()) {
                    val fileName = fileNameFromUrl(url, "effect_${effect.id}.webp")
                    localEffectPath = File(cacheDir, fileName).absolutePath
                    if (!WallpaperFileHelper.downloadFile(context, url, localEffectPath)) return null
                } else {
                    // 兼容：effect 直接携带本地素材路径
                    val localPath = effect.localMaterialPath
                    if (localPath.isNullOrBlank() || !File(localPath).exists()) return null
                    localEffectPath = localPath
                }
                effectId = effect.id
                effectName = effect.name
            } else {
                // 选择“无效果”时：清空已生效特效，但不影响 active 的存在（如仅声音生效的情况）
                localEffectPath = null
            }
        } else if (previous != null) {
            // An unchanged effect is carried over together with its id and name. With no previous
            // record, all three stay null.
            localEffectPath = previous.localEffectPath
            effectId = previous.progressEffectId
            effectName = previous.progressEffectName
        }

        var chargePath: String? = null
        var disconnectPath: String? = null
        var fullPath: String? = null
        var soundComboId: String? = null
        var soundName: String? = null
        val combo = options.selectedSounds

        // 提示音：独立变更；仅在“提示音选择有变化”时更新，否则保留已生效提示音
        if (options.soundDirty && combo != null && combo.hasAny) {
            // 组合提示音优先
            val legacyCombo = combo.combo
            // A full combo takes priority over per-category picks. A failed or blank URL for one
            // clip just leaves that path null and does not abort.
            if (legacyCombo != null) {
                val c = legacyCombo.connectedAudioUrl
                if (!c.isNullOrBlank()) {
                    val fileName = fileNameFromUrl(c, "charge_${legacyCombo.id}.mp3")
                    val path = File(cacheDir, fileName).absolutePath
                    if (WallpaperFileHelper.downloadFile(context, c, path)) chargePath = path
                }
                val d = legacyCombo.disconnectedAudioUrl
                if (!d.isNullOrBlank()) {
                    val fileName = fileNameFromUrl(d, "disconnect_${legacyCombo.id}.mp3")
                    val path = File(cacheDir, fileName).absolutePath
                    if (WallpaperFileHelper.downloadFile(context, d, path)) disconnectPath = path
                }
                val f = legacyCombo.fullAudioUrl
                if (!f.isNullOrBlank()) {
                    val fileName = fileNameFromUrl(f, "full_${legacyCombo.id}.mp3")
                    val path = File(cacheDir, fileName).absolutePath
                    if (WallpaperFileHelper.downloadFile(context, f, path)) fullPath = path
                }
                // Only the combo branch sets soundComboId; per-category picks leave it null.
                soundComboId = legacyCombo.id
                soundName = legacyCombo.displayName
            } else {
                // 分类独立选择
                val charge = combo.charge
                if (charge != null) {
                    val c = charge.audioUrl
                    if (!c.isNullOrBlank()) {
                        val fileName = fileNameFromUrl(c, "charge_${charge.id}.mp3")
                        val path = File(cacheDir, fileName).absolutePath
                        if (WallpaperFileHelper.downloadFile(context, c, path)) chargePath = path
                    }
                }
                val disconnect = combo.disconnect
                if (disconnect != null) {
                    val d = disconnect.audioUrl
                    if (!d.isNullOrBlank()) {
                        val fileName = fileNameFromUrl(d, "disconnect_${disconnect.id}.mp3")
                        val path = File(cacheDir, fileName).absolutePath
                        if (WallpaperFileHelper.downloadFile(context, d, path)) disconnectPath = path
                    }
                }
                val full = combo.full
                if (full != null) {
                    val f = full.audioUrl
                    if (!f.isNullOrBlank()) {
                        val fileName = fileNameFromUrl(f, "full_${full.id}.mp3")
                        val path = File(cacheDir, fileName).absolutePath
                        if (WallpaperFileHelper.downloadFile(context, f, path)) fullPath = path
                    }
                }
                // A blank displayName is stored as null.
                soundName = combo.displayName.takeIf { it.isNotBlank() }
            }
        } else if (!options.soundDirty && previous != null) {
            // If soundDirty is true but the selection is null or empty, neither branch runs, so
            // every sound field stays null and the sound is cleared.
            chargePath = previous.soundChargePath
            disconnectPath = previous.soundDisconnectPath
            fullPath = previous.soundFullPath
            soundComboId = previous.soundComboId
            soundName = previous.soundName
        }

        // 如果没有任何资源成功落地，直接返回 null（避免保存无效 active）
        val hasWallpaperLocal = !localMediaPath.isNullOrBlank()
        val hasEffectLocal = !localEffectPath.isNullOrBlank()
        val hasAnySound = !chargePath.isNullOrBlank() || !disconnectPath.isNullOrBlank() || !fullPath.isNullOrBlank()
        // Example: effect set to "none", wallpaper unchecked, and every sound download failed
        // gives null, and the caller shows a failure toast.
        if (!hasWallpaperLocal && !hasEffectLocal && !hasAnySound) return null

        // resId and name come from the bean even when the wallpaper is unchecked. updatedAt
        // records when the build happened.
        return ChargingAnimationActiveStore.ActiveResource(
            resId = bean.id,
            name = bean.name,
            localWallpaperPath = localMediaPath,
            wallpaperIsVideo = isVideo,
            localEffectPath = localEffectPath,
            soundChargePath = chargePath,
            soundDisconnectPath = disconnectPath,
            soundFullPath = fullPath,
            soundComboId = soundComboId,
            soundName = soundName,
            progressEffectId = effectId,
            progressEffectName = effectName,
            updatedAt = System.currentTimeMillis()
        )
    }

    private fun fileNameFromUrl(url: String, fallback: String): String {
        return try {
            val segment = url.substring(url.lastIndexOf('/') + 1)
            segment.substringBefore('?').takeIf { it.isNotBlank() } ?: fallback
        } catch (_: Exception) {
            fallback
        }
    }

    /**
     * The title is set after show(). Confirming only opens the system settings and does not resume
     * the apply.
     */
    private fun showOverlayPermissionDialog(context: Context) {
        val dialog = ApplyXFCPermissionDialog(context)
        dialog.show()
        dialog.binding.title.text = "悬浮窗权限申请"
        dialog.binding.cancelTv.setOnClickListener { dialog.dismiss() }
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            ChargingAnimationPermissionHelper.openOverlaySettings(context)
        }
    }
}
