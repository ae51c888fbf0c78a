/*
 * Runs the tap behaviour and background customisation for the small electronic-incense desk
 * widget. bind() adds a tap handler on the item image that shows or hides a looping flame GIF.
 * bindCustomVH() gives the background and transparency holders their starting values from
 * widgetCustomBean and routes their changes to ivBgImg. initDefaultConfig() sets the default
 * background colour. The isRuning flag is the only state this class keeps, and it decides what the
 * next accepted tap does.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemElectIncenseSmallWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class ElectIncenseSmallVH constructor(
    val context: WidgetCustomActivity,
    widgetType: String = "007",
    val binding: ItemElectIncenseSmallWidgetBinding
) :
    BaseWidgetVH(widgetType, binding.root) {

    /**
     * Starts false, so the first accepted tap shows the flame; each accepted tap flips it once.
     */
    private var isRuning = false

    override fun bind() {
        super.bind()
        binding.ivItem.setOnClickListener {
            // Taps are ignored unless the activity's current widget holder is an
            // ElectIncenseSmallVH; an ignored tap does not flip isRuning.
            if (context.currentWidgetVH !is ElectIncenseSmallVH) {
                return@setOnClickListener
            }
            if (isRuning) {
                binding.ivFire.visibility = View.INVISIBLE
            } else {
                binding.ivFire.visibility = View.VISIBLE
                // ivFire is shown before the asynchronous load finishes, and the GIF is set on it
                // from the callback once Glide has it.
                Glide.with(context)
                    .asGif()
                    .load(R.drawable.elect_incense_runing)
                    .centerCrop()
                    .into(object : SimpleTarget<GifDrawable>() {
                        override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                            // A loop count of -1 keeps the flame animating until something stops
                            // it, instead of using the file's own count.
                            resource.setLoopCount(-1)
                            binding.ivFire.setImageDrawable(resource)
                            resource.start()
                        }
                    })
            }
            // The flip comes after the branch, so the check above sees the state from before this
            // tap.
            isRuning = !isRuning
        }
    }

    fun bindCustomVH(bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH) {
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH
        // Creates the list on first use and otherwise empties it, so repeated calls never leave
        // more than these two holders in it.
        if (viewHolderList == null) {
            viewHolderList = arrayListOf()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        this.bgColorVH?.setOnSelectedBg {
            // Uses the same colour string as initDefaultConfig below; keep the two in step.
            setSelectedBgByDefaultColor(context, it, "#5B707D", binding.ivBgImg)
        }
        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it, binding.ivBgImg)
        }
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        // The colour is set after the base call so it takes precedence over any background colour
        // the base default wrote.
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.bgColor = Color.parseColor("#5B707D")
    }
}
