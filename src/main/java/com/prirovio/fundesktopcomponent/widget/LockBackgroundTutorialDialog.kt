/*
 * Shows a full-screen tutorial dialog that plays the video at videoUrl while it is open. The
 * player is created during construction through TutorialVideoPlayerHelper and released in the
 * dismiss listener, so the dialog holds it for as long as it is visible. onConfirmed runs after
 * that release.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.media3.exoplayer.ExoPlayer
import com.prirovio.fundesktopcomponent.databinding.DialogLockBackgroundTutorialBinding

class LockBackgroundTutorialDialog(
    context: Context,
    private val videoUrl: String,
    title: String = "设置成功",
    private val onConfirmed: (() -> Unit)? = null,
) : Dialog(context) {

    private val binding = DialogLockBackgroundTutorialBinding.inflate(layoutInflater)
    private var itemPlayer: ExoPlayer? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // Outside taps and back presses are both ignored, so from the user's side the confirm
        // button is the way to close the dialog and trigger release plus the callback.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.let { w ->
            w.attributes = window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }
        }
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setDimAmount(0.55f)

        binding.tvTitle.text = title
        binding.btnConfirm.setOnClickListener { dismiss() }
        setOnDismissListener {
            release()
            onConfirmed?.invoke()
        }
        itemPlayer = TutorialVideoPlayerHelper.bind(
            context = context,
            playerView = binding.playerView,
            videoUrl = videoUrl,
            loadingView = binding.videoLoading,
        )
    }

    private fun release() {
        TutorialVideoPlayerHelper.release(itemPlayer, binding.playerView)
        // Cleared so the dialog keeps no reference to a player that has already been released.
        itemPlayer = null
    }
}
