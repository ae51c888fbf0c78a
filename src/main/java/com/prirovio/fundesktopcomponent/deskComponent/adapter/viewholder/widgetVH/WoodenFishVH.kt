/*
 * Runs a tappable widget preview. Each tap plays a knock animation, fades the copy text away,
 * raises a tap count and, if a sound is set, plays it through a shared player list. bindCustomVH
 * seeds the copy, font color, background, sound and transparency editors from widgetCustomBean.
 * Each change an editor makes is written to both the views and that bean.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemWoodenFishWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.CopyVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TimbreVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.bean.releaseFinishedPlayers
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetData
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class WoodenFishVH(val context: WidgetCustomActivity, widgetType: String = "015", val binding: ItemWoodenFishWidgetBinding) : BaseWidgetVH(widgetType, binding.root) {
    /**
     * Tap count shown in tvInfo. It lives only in this holder instance, starts at 0 and is never
     * stored in widgetCustomBean.
     */
    private var loveCount = 0
    override fun bind() {
        super.bind()
        binding.ivWoodenFish.setOnClickListener {
            // Taps do nothing unless the activity's current holder is a WoodenFishVH, which need
            // not be this same instance.
            if (context.currentWidgetVH !is WoodenFishVH) {
                return@setOnClickListener
            }
            // tvCopy is made visible before its shrink-and-vanish animation, so the text reappears
            // on every tap.
            binding.tvCopy.visibility = View.VISIBLE
            //敲击动画
            val rapAnim = AnimationUtils.loadAnimation(context, R.anim.rap_anim)
            binding.ivWoodenFish.startAnimation(rapAnim)
            val smaller = AnimationUtils.loadAnimation(context, R.anim.smaller_disappear_anim)
            binding.tvCopy.startAnimation(smaller)
            loveCount++
            binding.tvInfo.text = "今日${loveCount}次"

            // -1 means no sound is set; the animations and count above still run.
            if (widgetCustomBean.audioResInt == -1) return@setOnClickListener
            try {
                // Players still playing are left alone, so overlapping taps can sound at once;
                // finished ones are released and dropped from the list.
                WidgetData.instance.mediaPlayerList.releaseFinishedPlayers()
                // MediaPlayer.create returns null if the resource can't be prepared; start() then
                // throws, the catch only logs, and nothing is added to the list.
                val mediaPlayer = MediaPlayer.create(context, widgetCustomBean.audioResInt)
                mediaPlayer.start()
                // Each new player is kept in the shared list so later taps can release it.
                WidgetData.instance.mediaPlayerList.add(mediaPlayer)
            } catch (e: Exception) {
                Log.e(TAG, "bind: 音频播放出错")
            }
        }
    }

    /**
     * Sets each editor's starting value from widgetCustomBean and stores bgColorVH and
     * transparentBgVH on this holder. It then rebuilds viewHolderList with five editors in this
     * order: copy, font color, background, sound, transparency.
     */
    fun bindCustomVH(copyVH: CopyVH, fontColorVH: FontColorVH, bgColorVH: BgColorVH, timbreVH: TimbreVH, transparentBgVH: TransparentBgVH) {
        Log.e(TAG, "WoodenFishVH bindCustomVH")
        copyVH.defaultText = "功德+1"
        copyVH.nowText = widgetCustomBean.copy
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        this.bgColorVH = bgColorVH
        timbreVH.defaultTimberResInt = widgetCustomBean.audioResInt
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.transparentBgVH = transparentBgVH

        // Clearing an existing list means repeated calls replace the editors rather than adding
        // duplicates.
        if (viewHolderList == null) viewHolderList = ArrayList<BaseViewHolder>() else viewHolderList?.clear()
        viewHolderList?.add(copyVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(timbreVH)
        viewHolderList?.add(transparentBgVH)

        copyVH.copyChange = {
            binding.tvCopy.text = it
            widgetCustomBean.copy = it
        }
        fontColorVH.setOnSelectedTextColor {
            // -1 is both the reset value and the int for opaque white, so either way tvCopy,
            // tvInfo and the bean end up #FFFFFF.
            if (it == -1) {
                val defaultColor = Color.parseColor("#FFFFFF")
                binding.tvCopy.setTextColor(defaultColor)
                binding.tvInfo.setTextColor(defaultColor)
                widgetCustomBean.fontColor = defaultColor
            } else {
                Log.e(TAG, "initCustomItem: $it")
                binding.tvCopy.setTextColor(it)
                binding.tvInfo.setTextColor(it)
                widgetCustomBean.fontColor = it
            }
        }
        bgColorVH.setOnSelectedBg {
            setSelectedBgByDefaultColor(context, it, "#242933", binding.ivBgImg)
        }
        // Only the bean changes; the next tap reads audioResInt again and plays the new sound.
        timbreVH.onSelectedTimbre = {
            widgetCustomBean.audioResInt = it
        }
        transparentBgVH.transparentBgChange = {
            isTransparentBg(it, binding.ivBgImg)
        }
    }

    /**
     * Sets only the copy text, white font and #242933 background, without calling the superclass
     * version.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.copy = "功德+1"
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = Color.parseColor("#242933")
    }

}
