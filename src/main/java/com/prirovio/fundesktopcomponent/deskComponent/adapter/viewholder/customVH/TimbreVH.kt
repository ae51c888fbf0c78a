/*
 * Binds a horizontal list of sound choices and preselects the one whose resource equals
 * defaultTimberResInt. A tap plays the chosen raw sound and reports it. Each tap first clears
 * finished players from the shared WidgetData list, then creates, starts and stores a new
 * MediaPlayer, so quick taps can overlap. The callback receives a raw resource id, or -1 for the
 * entry that plays nothing.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.CustomItemTimbreBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.TimbreAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.prirovio.fundesktopcomponent.deskComponent.bean.releaseFinishedPlayers
import com.prirovio.fundesktopcomponent.deskComponent.bean.TimbreBean
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetData

class TimbreVH(val context: Context, var binding: CustomItemTimbreBinding) :
    BaseViewHolder(binding.root) {
    var onSelectedTimbre: ((Int) -> Unit)? = null
    /**
     * The default -1 matches the first list entry, so an unset value preselects index 0.
     */
    var defaultTimberResInt = -1
    override fun bind() {
        binding.rvTimbre.run {
            layoutManager = LinearLayoutManager(this@TimbreVH.context, RecyclerView.HORIZONTAL, false)
            val timbreList = ArrayList<TimbreBean>().apply {
                add(TimbreBean("无音效", -1))
                add(TimbreBean("经典", R.raw.woodenfish_classic))
                add(TimbreBean("清脆", R.raw.woodenfish_crisp))
                add(TimbreBean("纯净", R.raw.woodenfish_pure))
            }
            val timbreAdapter = TimbreAdapter(this@TimbreVH.context, timbreList)
            for (i in timbreList.indices) {
                if (defaultTimberResInt == timbreList[i].timbreResInt) {
                    timbreAdapter.selectedPosition = i
                    break
                }
            }
            timbreAdapter.onItemClick = { position ->
                //position为音频资源ID
                if (position != -1) {
                    try {
                        //释放并移除已停止播放的播放器
                        WidgetData.instance.mediaPlayerList.releaseFinishedPlayers()
                        // MediaPlayer.create returns null when it cannot build a player, which
                        // makes start throw. The catch below logs this, and the selection still
                        // goes through.
                        val mediaPlayer2 = MediaPlayer.create(this@TimbreVH.context, position)
                        mediaPlayer2.start()
                        //保存播放资源
                        WidgetData.instance.mediaPlayerList.add(mediaPlayer2)
                    } catch (e: Exception) {
                        //捕捉播放错误
                        Log.e(TAG, "bind: 音频播放出错")
                    }
                }
                timbreAdapter.notifyDataSetChanged()
                onSelectedTimbre?.invoke(position)
            }
            adapter = timbreAdapter
        }
    }

    // 获取与资源ID对应的原始文件路径
    private fun getRawFilePath(context: Context, resId: Int): String {
        return "android.resource://" + context.packageName + "/" + resId
    }
}
