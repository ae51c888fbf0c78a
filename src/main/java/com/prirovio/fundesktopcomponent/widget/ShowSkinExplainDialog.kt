/*
 * Plays the media at explainPath once, inside a full-width dialog at the bottom of the screen. The
 * ExoPlayer lives only between show and dismiss. show builds a new player, binds it to the player
 * view and starts loading. dismiss, reached from either close control, releases it. Outside
 * touches do not close the dialog.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.prirovio.fundesktopcomponent.databinding.DialogSkinExplainBinding

class ShowSkinExplainDialog(context: Context, private val explainPath: String) : Dialog(context) {

    val binding = DialogSkinExplainBinding.inflate(layoutInflater)
    private var itemPlayer: ExoPlayer? = null

    init {
        // requestWindowFeature has to run before setContentView, because the window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // MATCH_PARENT width with BOTTOM gravity stretches the window edge to edge at the bottom.
        // The transparent background drops the default dialog frame.
        val wl: WindowManager.LayoutParams = window!!.attributes

        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        wl.gravity = Gravity.BOTTOM
        window!!.setAttributes(wl)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.llSaveWidget.setOnClickListener { dismiss() }
        binding.ivClose.setOnClickListener { dismiss() }
    }

    /**
     * A new player is built after super.show() on every call. The progressive source treats
     * explainPath as one file, and the true flag on setMediaSource starts from the default
     * position. Because playWhenReady is set, playback begins as soon as prepare has buffered
     * enough.
     */
    override fun show() {
        super.show()
        val dataSourceFactory = DefaultDataSourceFactory(
            context, Util.getUserAgent(context, "fundesktopcomponent")
        )
        val mediaSourceFactory = ProgressiveMediaSource.Factory(
            dataSourceFactory
        )
        itemPlayer = ExoPlayer.Builder(context).build().also { exoPlayer ->
            exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
        }
        binding.playerView.player = itemPlayer
        //准备好了就自动播放
        itemPlayer!!.playWhenReady = true

        itemPlayer!!.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
            }
        })
        itemPlayer!!.setMediaSource(
            mediaSourceFactory.createMediaSource(
                MediaItem.fromUri(explainPath)
            ), true
        )
        itemPlayer!!.prepare()
    }

    /**
     * Releasing here frees the player's decoder and loading resources whenever the dialog closes.
     */
    override fun dismiss() {
        super.dismiss()
        release()
    }

    private fun release() {
        if (itemPlayer != null) itemPlayer!!.release()
    }

}
