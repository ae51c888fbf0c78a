/*
 * Shows a tutorial dialog at the bottom of the screen that plays a video while it is visible and
 * lets the user stop it from appearing automatically. show creates a fresh player through
 * TutorialVideoPlayerHelper and dismiss releases it, so itemPlayer holds a player only between
 * those two calls. Every close button goes through dismiss, so the player is always released.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.media3.exoplayer.ExoPlayer
import com.prirovio.fundesktopcomponent.databinding.DialogAddWidgetExplainBinding
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

/**
 * 添加小组件到桌面的教程弹窗：播放教程视频；勾选「不再提示」后写入 SP isShowExplainDialog=false，
 * BaseActivity 之后不再自动弹出。
 */
class ShowAddWidgetToDesktopExplainDialog(context: Context, private val videoPath: String) : Dialog(context) {

    /**
     * The binding is inflated as a property initialiser, which runs before init, so setContentView
     * below already has a root view.
     */
    val binding = DialogAddWidgetExplainBinding.inflate(layoutInflater)
    private var itemPlayer: ExoPlayer? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        val wl: WindowManager.LayoutParams = window!!.attributes
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        wl.gravity = Gravity.BOTTOM
        window!!.attributes = wl
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvKnow.setOnClickListener { dismiss() }
        binding.llSaveWidget.setOnClickListener { dismiss() }
        binding.llNoMoreTips.setOnClickListener {
            binding.ivChecked.isSelected = !binding.ivChecked.isSelected
            // The stored flag is the inverse of the tick: ticking writes false, and a second tap
            // unticks the box and writes true again.
            SharedPreferencesHelper(context).putBoolean("isShowExplainDialog", !binding.ivChecked.isSelected)
        }
    }

    /**
     * 每次显示都重新开始播放教程视频
     */
    override fun show() {
        super.show()
        itemPlayer = TutorialVideoPlayerHelper.bind(context, binding.playerView, videoPath)
    }

    override fun dismiss() {
        super.dismiss()
        TutorialVideoPlayerHelper.release(itemPlayer, binding.playerView)
        itemPlayer = null
    }
}
