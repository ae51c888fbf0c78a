/*
 * Runs the tap behaviour and background customisation for the large electronic-incense desk
 * widget. bind() adds a tap handler on the item image that shows or hides a looping flame GIF.
 * bindCustomVH() gives the background colour/image holder and the transparency holder their
 * starting values from widgetCustomBean, then registers callbacks that redraw ivBgImg.
 * initDefaultConfig() sets the default background colour. The isRuning flag is the only state this
 * class keeps, and it decides what the next accepted tap does.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemElectIncenseBigWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class ElectIncenseBigVH constructor(
    val context: WidgetCustomActivity,
    widgetType: String = "006",
    val binding: ItemElectIncenseBigWidgetBinding
) :
    BaseBigWidgetVH(widgetType, binding.root) {

    /**
     * Starts false, so the first accepted tap shows the flame; each accepted tap flips it once.
     */
    private var isRuning = false

    override fun bind() {
        super.bind()
        binding.ivItem.setOnClickListener {
            // Taps are ignored unless the activity's current widget holder is an
            // ElectIncenseBigVH, so the flame responds only while this widget kind is selected; an
            // ignored tap leaves isRuning unchanged.
            if (context.currentWidgetVH !is ElectIncenseBigVH) {
                return@setOnClickListener
            }
            if (isRuning) {
                binding.ivFire.visibility = View.INVISIBLE
            } else {
                binding.ivFire.visibility = View.VISIBLE
                // Each show request loads the GIF again; ivFire is made visible first, and the
                // animation appears once Glide delivers the drawable.
                Glide.with(context)
                    .asGif()
                    .load(R.drawable.elect_incense_runing)
                    .centerCrop()
                    .into(object : SimpleTarget<GifDrawable>() {
                        override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                            // A loop count of -1 makes the GIF repeat without end instead of
                            // stopping after the count stored in the file.
                            resource.setLoopCount(-1)
                            binding.ivFire.setImageDrawable(resource)
                            resource.start()
                        }
                    })
            }
            // The flip comes after the branch, so the branch acts on the state from before this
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
        // An existing list is cleared rather than replaced, so afterwards it holds exactly these
        // two holders, background first and transparency second.
        if (viewHolderList == null) {
            viewHolderList = arrayListOf()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        this.bgColorVH?.setOnSelectedBg {
            // Uses the same colour string as initDefaultConfig; keep the two in step.
            setSelectedBgByDefaultColor(context, it, "#5B707D", binding.ivBgImg)
        }
        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it, binding.ivBgImg)
        }
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        // The base default runs first so the colour set on the next line overrides any background
        // colour it wrote.
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.bgColor = Color.parseColor("#5B707D")
    }
}
