/*
 * Drives a tap-to-knock widget preview. Each tap on the fish image plays a one-shot GIF, runs a
 * knock animation on the image and a shrink-and-fade on the copy text, raises an in-memory counter
 * shown in the info text, and may play the chosen sound. bindCustomVH wires five customization
 * panels to the shared widgetCustomBean, so edits to copy, text color and sound are written back
 * to it and background choices are applied to the preview. initDefaultConfig seeds the bean's
 * copy, font color and background color, and the same background hex is passed as the fallback
 * whenever a background is selected.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import com.prirovio.fundesktopcomponent.deskComponent.bean.releaseFinishedPlayers
import android.graphics.Color
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemFortunaWoodenFishWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.CopyVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TimbreVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class FortunaWoodenFishVH(
    val context: WidgetCustomActivity,
    widgetType: String = "010",
    val binding: ItemFortunaWoodenFishWidgetBinding,
) : BaseWidgetVH(widgetType, binding.root) {

    /**
     * Tap count for this holder instance only. It starts at 0 and is never read from or written to
     * widgetCustomBean, so a new holder starts counting again.
     */
    private var loveCount = 0

    /**
     * Holds every player started by a tap, so finished ones can be released on later taps. Several
     * may be playing at once.
     */
    private val mediaPlayerList = ArrayList<MediaPlayer>()


    override fun bind() {
        super.bind()
        val vh = this@FortunaWoodenFishVH
        binding.ivFortuna.setOnClickListener {
            // Taps are ignored unless the activity's current preview holder is of this type, so
            // the effects only run while this widget is the one being edited.
            if (context.currentWidgetVH !is FortunaWoodenFishVH) return@setOnClickListener
            Glide.with(context).asGif().load(R.mipmap.fortuna).centerCrop()
                .into(object : SimpleTarget<GifDrawable>() {
                    override fun onResourceReady(
                        resource: GifDrawable, transition: Transition<in GifDrawable>?,
                    ) {
                        // A loop count of 1 plays the GIF once per tap instead of repeating it.
                        resource.setLoopCount(1)
                        binding.ivFortuna.setImageDrawable(resource)
                        resource.start()
                    }
                })
            vh.binding.tvCopy.visibility = View.VISIBLE
            val loadAnimation = AnimationUtils.loadAnimation(context, R.anim.rap_anim)
            vh.binding.ivFortuna.startAnimation(loadAnimation)
            val loadAnimation2 =
                AnimationUtils.loadAnimation(context, R.anim.smaller_disappear_anim)
            vh.binding.tvCopy.startAnimation(loadAnimation2)
            // The counter goes up before the text is set, so the first tap shows 1 and the third
            // shows 3.
            vh.loveCount++
            vh.binding.let {
                it.tvInfo.text = "今日${vh.loveCount}次"
            }
            // A value of -1 skips sound entirely.
            if (vh.widgetCustomBean.audioResInt != -1) {
                try {
                    // Players that have finished are released and dropped from the list; players
                    // still playing are left alone so quick taps can overlap.
                    vh.mediaPlayerList.releaseFinishedPlayers()
                    val mediaPlayer = vh.widgetCustomBean.audioResInt.let {
                        MediaPlayer.create(context, it)
                    }
                    mediaPlayer.start()
                    vh.mediaPlayerList.add(mediaPlayer)
                } catch (e: Exception) {
                    // A failure here is only logged. The GIF, animations and count from this tap
                    // still take effect.
                    Log.e(TAG, "bind: 音频播放出错")
                }
            }
        }

    }


    fun bindCustomVH(
        copyVH: CopyVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        timbreVH: TimbreVH,
        transparentBgVH: TransparentBgVH,
    ) {
        copyVH.defaultText = "财富+999"
        copyVH.nowText = widgetCustomBean.copy

        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)

        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        setBgColorVH(bgColorVH)


        timbreVH.defaultTimberResInt = widgetCustomBean.audioResInt


        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        setTransparentBgVH(transparentBgVH)

        // The list is reset rather than appended to, so binding again leaves exactly these five
        // panels, in this order.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(copyVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(timbreVH)
        viewHolderList?.add(transparentBgVH)

        fun setCopyChange(changeBlock: (copy: String) -> Unit) {
            copyVH.copyChange = {
                binding.tvCopy.text = it
                changeBlock.invoke(it)
            }
        }


        fun setOnSelectedTextColor(block: (textColor: Int) -> Unit) {
            fontColorVH.setOnSelectedTextColor {
                // A -1 from the color panel is replaced by #242933 for both texts and for the
                // value passed on, so this path never stores -1 in the bean.
                if (it == -1) {
                    binding.tvCopy.setTextColor(Color.parseColor("#242933"))
                    binding.tvInfo.setTextColor(Color.parseColor("#242933"))
                    block.invoke(Color.parseColor("#242933"))
                } else {
                    Log.e(TAG, "initCustomItem: $it")
                    binding.tvCopy.setTextColor(it)
                    binding.tvInfo.setTextColor(it)
                    block.invoke(it)
                }
            }
        }

        fun setOnSelectedTimbre(block: (timbreId: Int) -> Unit) {
            timbreVH.onSelectedTimbre = {
                block.invoke(it)
            }
        }


        // Each callback writes its edit back to widgetCustomBean. Copy edits also update tvCopy
        // right away through setCopyChange.
        setCopyChange {
            widgetCustomBean.copy = it
        }
        setOnSelectedTextColor {
            widgetCustomBean.fontColor = it
        }
        bgColorVH.setOnSelectedBg {
            // #FFD78E is the fallback color here, matching the default background set in
            // initDefaultConfig.
            setSelectedBgByDefaultColor(context, it, "#FFD78E", binding.ivBgImg)
        }
        setOnSelectedTimbre {
            widgetCustomBean.audioResInt = it
        }
        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it, binding.ivBgImg)
        }

    }


    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // Runs after the base defaults, so these values override whatever the base set for copy,
        // font color and background.
        widgetCustomBean.copy = "财富+999"
        widgetCustomBean.fontColor = Color.parseColor("#242933")
        widgetCustomBean.bgColor = Color.parseColor("#FFD78E")
    }
}
