/*
 * Runs the preview and settings panel for the 2x2 analog clock widget. bindCustomVH loads the
 * font-color, background and transparency holders from widgetCustomBean and collects them in
 * viewHolderList. It then registers callbacks that restyle the preview and save each choice into
 * the bean. Recoloring goes through setFontColor, which is reached only on API 31 (S) or newer.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Build
import android.widget.Toast
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemDialClock2x2WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import java.util.ArrayList

class DialClockSmallVH(
    val context: WidgetCustomActivity,
    widgetType: String = "019",
    val binding: ItemDialClock2x2WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {


    fun bindCustomVH(fontColorVH: FontColorVH, bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH) {
        // The holders are loaded before any callback is attached, so the panel opens on the stored
        // values.
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        setBgColorVH(bgColorVH)
        setTransparentBgVH(transparentBgVH)

        // The list is cleared and refilled, so repeated calls leave exactly these three holders,
        // in this order.
        if (this.viewHolderList == null) {
            viewHolderList = java.util.ArrayList()
        } else {
            viewHolderList?.clear()
        }

        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        fontColorVH.setOnSelectedTextColor {
            if (it == -1) {
                //默认颜色时固定一个颜色为：#C7D3FF
                val parseColor1 = Color.parseColor("#C7D3FF")
                // On older devices the default color is still stored, while the clock is left
                // unchanged and no message is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    setFontColor(parseColor1)
                }
                widgetCustomBean.fontColor = parseColor1
            } else {
                // The Icon-based AnalogClock setters used by setFontColor exist only from API 31.
                // Below that a toast is shown, yet the chosen color is still saved to the bean.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    setFontColor(it)
                } else {
                    Toast.makeText(context, "当前设备安卓版本过低，不支持自定义颜色", Toast.LENGTH_SHORT).show()
                }

                widgetCustomBean.fontColor = it
            }
        }

        bgColorVH.setOnSelectedBg {
            // The third argument is the same color as the bgColor default in initDefaultConfig.
            setSelectedBgByDefaultColor(context, it, "#010101", binding.ivBgImg)
        }

        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it, binding.ivBgImg)
        }

    }


    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.fontColor = Color.parseColor("#C7D3FF")
        widgetCustomBean.bgColor = Color.parseColor("#010101")
    }


    /**
     * Replaces the dial, hour hand and minute hand with bitmaps built from the drawables and
     * colorInt. No second hand is set here. Callers must check SDK_INT >= S first, as bindCustomVH
     * does.
     */
    fun setFontColor(colorInt: Int) {


        binding.analogClock.setDial(
            Icon.createWithBitmap(
                drawableToBitmap(
                    context,
                    R.drawable.dial, colorInt
                )
            )
        )
        binding.analogClock.setHourHand(
            Icon.createWithBitmap(
                drawableHandToBitmap(
                    context,
                    R.drawable.hand_hour, colorInt
                )
            )
        )
        binding.analogClock.setMinuteHand(
            Icon.createWithBitmap(
                drawableHandToBitmap(
                    context,
                    R.drawable.hand_min, colorInt
                )
            )
        )

    }


}
