package com.prirovio.fundesktopcomponent.mine.view.commonfunction

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.IntentCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityMyKeyboardSkinBinding
import com.prirovio.fundesktopcomponent.keyboardskin.bean.KeyboardSkinConfig
import com.prirovio.fundesktopcomponent.keyboardskin.util.KeyboardSkinVideoCrop
import com.prirovio.fundesktopcomponent.mine.bean.MySkinRecord
import com.prirovio.fundesktopcomponent.mine.util.MySkinStore
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.TipsDialog
import java.io.File

/**
 * 键盘皮肤详情：在键盘区域预览图片/视频（透明度、裁剪位置同设置时）+ 删除按钮，数据来自 [MySkinRecord]。
 */
class MyKeyboardSkinActivity : BaseActivity() {

    private lateinit var binding: ActivityMyKeyboardSkinBinding
    private var skinRecord: MySkinRecord? = null
    /** 视频皮肤的预览播放实例（resType == 4 时使用） */
    private var previewPlayer: ExoPlayer? = null

    companion object {
        const val EXTRA_RECORD = "extra_skin_record"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityMyKeyboardSkinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        skinRecord = IntentCompat.getParcelableExtra(intent, EXTRA_RECORD, MySkinRecord::class.java)
        if (skinRecord == null) {
            MyToast(mContext, "皮肤数据错误").show()
            finish()
            return
        }

        binding.ivBack.setOnClickListener { finish() }
        binding.btnDelete.setOnClickListener {
            val tipsDialog = TipsDialog(this, "提示", "确定删除该皮肤？")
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
        binding.flKeyboardOverlay.alpha = KeyboardSkinConfig.toOverlayViewAlpha(record.alpha)
        if (record.resType == 4) {
            loadDynamicPreview(record)
        } else {
            loadStaticPreview(record)
        }
    }

    private fun loadStaticPreview(record: MySkinRecord) {
        binding.playerWallpaper.visibility = View.GONE
        binding.ivWallpaper.visibility = View.VISIBLE
        val localFile = File(record.wallpaperPath)
        // 优先本地文件，其次封面图，最后壁纸原图
        val loadSource: Any = if (localFile.exists()) {
            localFile
        } else {
            if (record.coverUrl.isNotEmpty()) record.coverUrl else record.wallpaperUrl
        }
        Glide.with(this).load(loadSource).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                binding.ivWallpaper.setImageDrawable(resource)
                binding.flKeyboardOverlay.post {
                    KeyboardSkinVideoCrop.applyImage(
                        binding.ivWallpaper,
                        binding.flKeyboardOverlay.width,
                        binding.flKeyboardOverlay.height,
                        resource.intrinsicWidth,
                        resource.intrinsicHeight,
                        record.cropOffsetY,
                        record.isMiniSkin
                    )
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                binding.ivWallpaper.setImageDrawable(placeholder)
            }
        })
    }

    private fun loadDynamicPreview(record: MySkinRecord) {
        val localPath = record.wallpaperPath
        val videoUrl = record.wallpaperUrl
        val source = when {
            localPath.isNotEmpty() && File(localPath).exists() -> localPath
            videoUrl.isNotEmpty() -> videoUrl
            else -> null
        }
        if (source == null) {
            MyToast(mContext, "视频资源不存在").show()
            loadStaticPreview(record)
            return
        }
        binding.ivWallpaper.visibility = View.GONE
        binding.playerWallpaper.visibility = View.VISIBLE
        binding.playerWallpaper.useController = false
        releasePreviewPlayer()
        val player = ExoPlayer.Builder(this).build()
        binding.playerWallpaper.player = player
        player.addListener(object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                KeyboardSkinVideoCrop.apply(
                    binding.playerWallpaper,
                    binding.flKeyboardOverlay.width,
                    binding.flKeyboardOverlay.height,
                    videoSize.width,
                    videoSize.height,
                    record.cropOffsetY,
                    record.isMiniSkin
                )
            }
        })
        player.setMediaItem(MediaItem.fromUri(source))
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.volume = 0f
        player.playWhenReady = true
        player.prepare()
        previewPlayer = player
    }

    private fun releasePreviewPlayer() {
        binding.playerWallpaper.player = null
        previewPlayer?.release()
        previewPlayer = null
    }

    private fun deleteSkin() {
        val record = skinRecord ?: return
        MySkinStore.removeKeyboardSkin(this, record)
        MyToast(mContext, "删除成功").show()
        setResult(RESULT_OK)
        finish()
    }
}
