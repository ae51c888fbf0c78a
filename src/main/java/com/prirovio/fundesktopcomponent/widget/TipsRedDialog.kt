/*
 * Shows a full-width notice dialog whose confirm and close controls both only dismiss it.
 * isShowXuFeiXeiYi decides whether the agreement section appears. Each of its two links opens
 * WebActivity with a title and url extra.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.databinding.DialogTipsRedBinding
import com.prirovio.fundesktopcomponent.mine.view.WebActivity

class TipsRedDialog(context: Context, isShowXuFeiXeiYi: Boolean) : Dialog(context) {

    val binding = DialogTipsRedBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        val wl: WindowManager.LayoutParams = window!!.attributes
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = wl
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.confirmTv.setOnClickListener { dismiss() }
        binding.closeIv.setOnClickListener { dismiss() }

        // GONE rather than INVISIBLE, so the hidden section leaves no blank space in the layout.
        if (isShowXuFeiXeiYi)
            binding.layoutXuFeiXieYi.visibility = View.VISIBLE
        else
            binding.layoutXuFeiXieYi.visibility = View.GONE

        // The dialog is not dismissed before the page opens, so it is still showing when the user
        // returns.
        binding.vipXeiYi.setOnClickListener {
            context.startActivity(Intent(context, WebActivity::class.java)
                .putExtra("title", "会员服务协议")
                .putExtra("url", "https://docs.example/appprotocol/appProtocol.html?id=2088161486371905537"))
        }
        binding.xufeiXieyiTv.setOnClickListener {
            context.startActivity(Intent(context, WebActivity::class.java)
                .putExtra("title", "自动续费服务协议")
                .putExtra("url", "https://embed.example/app_embed_common/?id=1978638864044072961&channelId=wallpaperHouse"))
        }
    }
}
