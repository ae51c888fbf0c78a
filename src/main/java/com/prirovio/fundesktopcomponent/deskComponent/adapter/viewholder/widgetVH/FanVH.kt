/*
 * Drives the fan preview. bind starts an endlessly repeating spin on the fan image and installs a
 * tap handler that pauses or resumes it, but only while the hosting activity reports a FanVH as
 * its current holder. bindCustomVH feeds the bean's background values into the colour and
 * transparency panels and routes their callbacks to the preview image. initDefaultConfig seeds the
 * bean's default background colour, which the colour callback repeats as its fallback.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.animation.LinearInterpolator
import com.prirovio.fundesktopcomponent.databinding.ItemFanWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * 电风扇预览，类型 "008"：扇叶一直转动，点击扇叶停止或开启转动（与桌面组件一致）
 */
class FanVH(
    val context: WidgetCustomActivity,
    widgetType: String = "008",
    val binding: ItemFanWidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    /**
     * Makes one full turn every 600 ms at constant speed. It is created once per holder, so every
     * bind reuses the same animator.
     */
    private val rotateAnimator: ObjectAnimator =
        ObjectAnimator.ofFloat(binding.ivFan, "rotation", 0f, 360f).apply {
            duration = 600
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }

    override fun bind() {
        super.bind()
        rotateAnimator.start()
        // setOnClickListener replaces any earlier listener, so repeated binds leave a single
        // handler.
        binding.ivFan.setOnClickListener {
            // 只有当前显示的是风扇预览时才响应
            if (context.currentWidgetVH !is FanVH) {
                return@setOnClickListener
            }
            // pause keeps the current angle, so resume continues from it rather than from 0.
            if (rotateAnimator.isPaused) {
                rotateAnimator.resume()
            } else {
                rotateAnimator.pause()
            }
        }
    }

    /**
     * The panels first receive the bean's current colour, image path and transparency, then the
     * callbacks. The holder list is cleared and refilled, so repeated calls keep exactly these two
     * panels, colour first.
     */
    fun bindCustomVH(bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH) {
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH
        if (viewHolderList == null) {
            viewHolderList = arrayListOf()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        this.bgColorVH?.setOnSelectedBg {
            // 默认颜色需与 initDefaultConfig 一致
            setSelectedBgByDefaultColor(context, it, "#E6F3EB", binding.ivBgImg)
        }
        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it, binding.ivBgImg)
        }
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // Set after super, so it replaces whatever bgColor the base default left.
        widgetCustomBean.bgColor = Color.parseColor("#E6F3EB")
    }
}
