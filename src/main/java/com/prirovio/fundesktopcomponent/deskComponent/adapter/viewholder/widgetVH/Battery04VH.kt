/*
 * Shows the current battery level and charging state in a widget view holder whose font color,
 * background and background transparency can be customized. Both bind() and bindCustomVH() read
 * BatteryManager and write the percentage and state text into the binding. bindCustomVH() first
 * seeds the three customization view holders from the shared WidgetCustomBean, then wires their
 * callbacks to this holder's views and to the bean. The default colors set in initDefaultConfig
 * are repeated as literal fallbacks in those callbacks, so both places must change together.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.BatteryManager
import android.util.Log
import android.view.View
import com.prirovio.fundesktopcomponent.databinding.ItemBattery04WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class Battery04VH (val context: WidgetCustomActivity, widgetType: String = "046", val binding: ItemBattery04WidgetBinding) :
    BaseWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()
        getBatteryInfoToShow()
    }

    /**
     * Each customization holder gets the bean's current values before its callback is attached, so
     * the pickers start from the saved configuration.
     */
    fun bindCustomVH(
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        fontColorVH.setDefaultColor(getWidgetCustomBean().fontColor)
        bgColorVH.setCurrentBgColor(getWidgetCustomBean().bgColor)
        bgColorVH.setCurrentBgImagePath(getWidgetCustomBean().bgImagePath)
        setBgColorVH(bgColorVH)

        transparentBgVH.setDefaultCheck(getWidgetCustomBean().isBgTransparent)
        setTransparentBgVH(transparentBgVH)

        // The list is cleared rather than appended to, so a repeated call to bindCustomVH leaves
        // exactly these three holders and no duplicates.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        fontColorVH.setOnSelectedTextColor {
            // A value of -1 from the font picker is treated as a reset: the default font color
            // from initDefaultConfig is applied again.
            if (it == -1) {
                val fontColor = Color.parseColor("#4F3B3D");
                setFontColor(fontColor)
            } else {
                setFontColor(it)
            }
        }
        bgColorVH.setOnSelectedBg {
            // The literal background color is the same one initDefaultConfig stores and has to
            // stay in step with it.
            setSelectedBgByDefaultColor(
                context, it, "#FFF5EF",
                binding.ivBgImg
            )
        }
        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it, binding.ivBgImg)
        }
        getBatteryInfoToShow()
    }


    /**
     * Writes the color to both text views and to the bean together, so the preview and the saved
     * configuration always agree.
     */
    fun setFontColor(fontColor: Int) {
        binding.tvBatteryValue.setTextColor(fontColor)
        binding.tvBatteryState.setTextColor(fontColor)
        widgetCustomBean.setFontColor(fontColor)
    }


    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.setFontColor(Color.parseColor("#4F3B3D"))
        widgetCustomBean.setBgColor(Color.parseColor("#FFF5EF"))
    }


    @SuppressLint("SetTextI18n")
    fun getBatteryInfoToShow() {
        // Returns without touching the views when the battery service is unavailable, so the text
        // shown before stays as it is.
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager? ?: return
        val batteryLevel =
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // The status is reduced to one flag below: both CHARGING and FULL count as charging, so a
        // full battery still on power shows the charging icon and text.
        val defineStatus =
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
        // 是否充电
        var isBatteryCharge: Boolean =
            defineStatus == BatteryManager.BATTERY_STATUS_CHARGING || defineStatus == BatteryManager.BATTERY_STATUS_FULL
        Log.e(TAG, "batteryLevel: $batteryLevel  是否充电：$isBatteryCharge")
        // For example, a capacity of 57 shows as "57%".
        binding.tvBatteryValue.text = "$batteryLevel%"
        if (isBatteryCharge) {
            binding.ivCharging.visibility = View.VISIBLE
            binding.tvBatteryState.text = "充电中"
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when
            // charging starts or stops.
            binding.ivCharging.visibility = View.INVISIBLE
            binding.tvBatteryState.text = "剩余电量"
        }
    }
}
