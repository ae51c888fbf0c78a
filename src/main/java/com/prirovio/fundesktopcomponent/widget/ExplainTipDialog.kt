/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a title and a tutorial
 * video loaded from explainPath. The constructor builds the whole UI, wires the confirm and close
 * views to dismiss, and hands the player view to TutorialVideoPlayerHelper.bind, keeping the
 * player it returns. The overridden dismiss passes that player back to
 * TutorialVideoPlayerHelper.release and clears the reference.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.media3.exoplayer.ExoPlayer
import com.prirovio.fundesktopcomponent.databinding.DialogExplainTipBinding

class ExplainTipDialog(context: Context, title: String, private val explainPath: String) : Dialog(context) {


    val binding = DialogExplainTipBinding.inflate(layoutInflater)
    private var itemPlayer: ExoPlayer? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        // The changed attributes are written back to the window so the full-width, content-height,
        // bottom-gravity placement takes effect; the transparent background leaves only the
        // layout's own drawing visible.
        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM;
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.tvTitle.text = title

        binding.confirmTv.setOnClickListener {
            dismiss()
        }


        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // The returned player is kept only so release can hand it back; the field is nullable and
        // is passed to release as is.
        itemPlayer = TutorialVideoPlayerHelper.bind(
            context = context,
            playerView = binding.playerView,
            videoUrl = explainPath,
            loadingView = binding.videoLoading
        )
    }


    /**
     * super.dismiss runs first and the player is released after it; nulling itemPlayer means a
     * later dismiss passes null to release.
     */
    override fun dismiss() {
        super.dismiss()
        release()
    }

    private fun release() {
        TutorialVideoPlayerHelper.release(itemPlayer, binding.playerView)
        itemPlayer = null
    }
}
