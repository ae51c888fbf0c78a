/*
 * Configures the small worker-calendar desktop widget: initDefaultConfig seeds its default font
 * and background colors, and bindCustomVH wires three customization view holders to the shared
 * widgetCustomBean. Each holder's selection is applied at once to the date and week text or to the
 * background image, and a font color choice is also written back into the bean.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.util.Log
import com.prirovio.fundesktopcomponent.databinding.ItemWorkerCalendarSmallWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class WorkerCalendarSmallVH(
    val context: WidgetCustomActivity,
    widgetType: String = "017",
    val binding: ItemWorkerCalendarSmallWidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {


    fun bindCustomVH(
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH,
    ) {

        // Shows the bean's current values in each holder, so widgetCustomBean must already be set
        // before this is called.
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)

        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // Clears the list if it exists and creates it otherwise, so repeated binds hold just these
        // three holders.
        viewHolderList?.let {
            it.clear()
        } ?:let {
            viewHolderList = arrayListOf()
        }

        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        fontColorVH.setOnSelectedTextColor { color ->
            if (color == -1) {
                Color.parseColor("#242933")?.let {
                    binding.tvDate.setTextColor(it)
                    binding.tvWeek.setTextColor(it)
                    widgetCustomBean.fontColor = it
                }
            } else {
                Log.e(TAG, "initCustomItem: $color")
                binding.tvWeek.setTextColor(color)
                binding.tvDate.setTextColor(color)
                widgetCustomBean.fontColor = color

            }
        }
        // A background selection falls back to #DDF5CE, the same default that initDefaultConfig
        // stores.
        bgColorVH.setOnSelectedBg {bgPath ->
           setSelectedBgByDefaultColor(context,bgPath,"#DDF5CE",binding.imageBg)
        }

        transparentBgVH.setTransparentBgChange { isTransparent ->
            isTransparentBg(isTransparent,binding.imageBg)
        }


    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        // Super runs first so the two colors below overwrite any values it set for them.
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.fontColor = Color.parseColor("#242933")
        widgetCustomBean.bgColor = Color.parseColor("#DDF5CE")
    }
 
 
}
