/*
 * Shows a full-width dialog anchored to the bottom of the screen, playing a tutorial video from
 * explainPath, with a row that toggles a stored boolean under the key
 * IS_IGNORE_HUAWEI_LIVE_WALLPAPERS_TIP_DIALOG. The constructor gets the player from
 * TutorialVideoPlayerHelper.bind, and the overridden dismiss returns it through
 * TutorialVideoPlayerHelper.release. The flag is only written here; this class never reads it to
 * decide whether to show the dialog.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.media3.exoplayer.ExoPlayer
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.DialogHuaweiLiveWallpapersTipBinding
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

class HuaweiLiveWallpapersTipDialog(context: Context, private val explainPath: String) :
    Dialog(context) {

    val binding = DialogHuaweiLiveWallpapersTipBinding.inflate(layoutInflater)
    private var itemPlayer: ExoPlayer? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.confirmTv.setOnClickListener {
            dismiss()
        }

        // Reads the stored flag (false if absent), shows the icon for the flipped state and writes
        // the inverse; the first tap stores true and shows checked_ring. The constructor never
        // reads the flag, so the initial icon comes from the layout, not from storage.
        binding.llNoMoreTips.setOnClickListener {
            val sp = SharedPreferencesHelper(context)
            val enabled = sp.getBoolean("IS_IGNORE_HUAWEI_LIVE_WALLPAPERS_TIP_DIALOG", false)
            if (!enabled) {
                binding.ivChecked.setImageResource(R.mipmap.checked_ring)
            } else {
                binding.ivChecked.setImageResource(R.mipmap.no_check_ring)
            }
            sp.putBoolean("IS_IGNORE_HUAWEI_LIVE_WALLPAPERS_TIP_DIALOG", !enabled)
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        itemPlayer = TutorialVideoPlayerHelper.bind(
            context = context,
            playerView = binding.playerView,
            videoUrl = explainPath,
            loadingView = binding.videoLoading
        )
    }


    /**
     * The player is released after super.dismiss, and the field is nulled so a repeated dismiss
     * passes null to release.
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
