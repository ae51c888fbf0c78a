/*
 * Previews one saved chat skin passed in through the intent and lets the user delete it. onCreate
 * reads the record, closes with a toast if it is absent, and wires the back and delete buttons. It
 * then calls loadPreview, which shows a video for resType 4 and an image otherwise, both faded by
 * the record's alpha. The video path keeps its ExoPlayer in previewPlayer, which onResume, onPause
 * and onDestroy play, pause and release. A confirmed delete removes the record through MySkinStore
 * and returns RESULT_OK.
 */
package com.prirovio.fundesktopcomponent.mine.view.commonfunction

import android.os.Bundle
import android.view.View
import androidx.core.content.IntentCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.chatskin.bean.ChatBackgroundConfig
import com.prirovio.fundesktopcomponent.databinding.ActivityMyChatSkinBinding
import com.prirovio.fundesktopcomponent.mine.bean.MySkinRecord
import com.prirovio.fundesktopcomponent.mine.util.MySkinStore
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.TipsDialog
import java.io.File

/**
 * 聊天皮肤详情：预览大图/视频 + 删除按钮，数据来自 [MySkinRecord]。
 */
class MyChatSkinActivity : BaseActivity() {

    private lateinit var binding: ActivityMyChatSkinBinding
    private var skinRecord: MySkinRecord? = null
    /** 视频皮肤的预览播放实例（resType == 4 时使用），进出 pause/resume 用 */
    private var previewPlayer: ExoPlayer? = null

    companion object {
        /**
         * Key under which callers put the MySkinRecord parcelable in the launching intent.
         */
        const val EXTRA_RECORD = "extra_skin_record"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sink(null)
        binding = ActivityMyChatSkinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // IntentCompat gives a typed parcelable lookup across API levels, and a missing extra
        // yields null.
        skinRecord = IntentCompat.getParcelableExtra(intent, EXTRA_RECORD, MySkinRecord::class.java)
        if (skinRecord == null) {
            MyToast(mContext, "皮肤数据错误").show()
            finish()
            return
        }

        binding.ivBack.setOnClickListener { finish() }
        binding.btnDelete.setOnClickListener {
            val tipsDialog = TipsDialog(this, "提示", "确定删除该皮肤？")
            // Replaces the dialog's confirm click, so the skin is dismissed and deleted only after
            // the user confirms.
            tipsDialog.binding.confirmTv.setOnClickListener {
                tipsDialog.dismiss()
                deleteSkin()
            }
            tipsDialog.show()
        }

        loadPreview()
    }

    override fun onResume() {
        super.onResume()
        // Only video skins resume playback, and previewPlayer stays null when an image preview is
        // shown.
        if (skinRecord?.resType == 4) previewPlayer?.play()
    }

    override fun onPause() {
        previewPlayer?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        releasePreviewPlayer()
        super.onDestroy()
    }

    private fun loadPreview() {
        val record = skinRecord ?: return
        binding.ivSkinOverlay.alpha = ChatBackgroundConfig.toOverlayViewAlpha(record.alpha)

        if (record.resType == 4) {
            loadDynamicPreview(record)
        } else {
            loadStaticPreview(record)
        }
    }

    private fun loadStaticPreview(record: com.prirovio.fundesktopcomponent.mine.bean.MySkinRecord) {
        binding.playerWallpaper.visibility = View.GONE
        binding.ivSkinOverlay.visibility = View.VISIBLE
        val localFile = File(record.wallpaperPath)
        // Prefers the downloaded file, then the cover url, and uses the wallpaper url only when
        // the cover url is empty. For example, with no local file and an empty coverUrl,
        // wallpaperUrl is loaded.
        val loadSource: Any = if (localFile.exists()) {
            localFile
        } else {
            if (record.coverUrl.isNotEmpty()) record.coverUrl else record.wallpaperUrl
        }
        Glide.with(this).load(loadSource).into(binding.ivSkinOverlay)
    }

    private fun loadDynamicPreview(record: com.prirovio.fundesktopcomponent.mine.bean.MySkinRecord) {
        val localPath = record.wallpaperPath
        val videoUrl = record.wallpaperUrl
        val source = when {
            // A set and existing local path wins, and otherwise the remote wallpaperUrl is
            // streamed.
            localPath.isNotEmpty() && File(localPath).exists() -> localPath
            videoUrl.isNotEmpty() -> videoUrl
            else -> null
        }
        // With neither source available, the record falls back to its static image preview.
        if (source == null) {
            MyToast(mContext, "视频资源不存在").show()
            loadStaticPreview(record)
            return
        }
        binding.ivSkinOverlay.visibility = View.GONE
        binding.playerWallpaper.visibility = View.VISIBLE
        binding.playerWallpaper.useController = false
        // Releases any earlier player, so a repeated call does not leave a second ExoPlayer
        // running.
        releasePreviewPlayer()
        val player = ExoPlayer.Builder(this).build()
        binding.playerWallpaper.player = player
        player.setMediaItem(MediaItem.fromUri(source))
        // The video loops silently and starts as soon as preparation finishes.
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.volume = 0f
        player.playWhenReady = true
        player.prepare()
        previewPlayer = player
        binding.playerWallpaper.alpha = ChatBackgroundConfig.toOverlayViewAlpha(record.alpha)
    }

    private fun releasePreviewPlayer() {
        // Detaches the view first, so it never holds a released player.
        binding.playerWallpaper.player = null
        previewPlayer?.release()
        previewPlayer = null
    }

    private fun deleteSkin() {
        val record = skinRecord ?: return
        MySkinStore.removeChatSkin(this, record)
        MyToast(mContext, "删除成功").show()
        // RESULT_OK tells the caller that this skin was removed.
        setResult(RESULT_OK)
        finish()
    }
}
