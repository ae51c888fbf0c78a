package com.prirovio.fundesktopcomponent.charginganimation.util

import android.media.AudioAttributes
import android.media.MediaPlayer

/**
 * 充电提示音播放器：同一时间只播放一个音频（网络地址或本地路径），
 * 再次 play 会先释放上一个；播放完成或出错后自动释放并回调。
 */
class ChargingSoundPreviewPlayer {

    private var mediaPlayer: MediaPlayer? = null
    private var onCompleted: (() -> Unit)? = null
    private var onError: (() -> Unit)? = null

    fun setOnCompleted(listener: () -> Unit) {
        onCompleted = listener
    }

    fun setOnError(listener: () -> Unit) {
        onError = listener
    }

    fun play(url: String) {
        stop()
        val player = MediaPlayer()
        mediaPlayer = player
        try {
            player.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            player.setOnPreparedListener { if (mediaPlayer === it) it.start() }
            player.setOnCompletionListener {
                if (mediaPlayer === it) {
                    stop()
                    onCompleted?.invoke()
                }
            }
            player.setOnErrorListener { mp, _, _ ->
                if (mediaPlayer === mp) {
                    stop()
                    onError?.invoke()
                }
                true
            }
            player.setDataSource(url)
            player.prepareAsync()
        } catch (e: Exception) {
            stop()
            onError?.invoke()
        }
    }

    fun stop() {
        val player = mediaPlayer ?: return
        mediaPlayer = null
        runCatching {
            player.setOnCompletionListener(null)
            player.setOnErrorListener(null)
            player.release()
        }
    }
}
