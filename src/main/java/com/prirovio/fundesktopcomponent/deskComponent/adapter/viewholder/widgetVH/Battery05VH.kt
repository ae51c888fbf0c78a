/*
 * Shows the battery level as a percentage, a colored ring image and a charging-state label in a
 * customizable widget view holder. bind() and bindCustomVH() both call getBatteryInfoToShow(),
 * which reads capacity and status from BatteryManager and picks the ring color by level.
 * bindCustomVH() first seeds the font-color, background and transparency holders from the shared
 * WidgetCustomBean, resets viewHolderList to exactly those three, and then routes their callbacks
 * to this holder's views and to the bean. The defaults in initDefaultConfig appear again as
 * literals in the callbacks and in the ring color, so they must be kept in step.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.BatteryManager
import android.util.Log
import android.view.View
import com.prirovio.fundesktopcomponent.databinding.ItemBattery05WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.PieBitmap.PieBitmapCache

class Battery05VH (val context: WidgetCustomActivity, widgetType: String = "047", val binding: ItemBattery05WidgetBinding) :
    BaseWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()
        getBatteryInfoToShow()
    }

    fun bindCustomVH(
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // The bean's saved values are pushed into each picker before any listener is set, so the
        // pickers open on the current configuration.
        fontColorVH.setDefaultColor(getWidgetCustomBean().fontColor)
        bgColorVH.setCurrentBgColor(getWidgetCustomBean().bgColor)
        bgColorVH.setCurrentBgImagePath(getWidgetCustomBean().bgImagePath)
        setBgColorVH(bgColorVH)

        transparentBgVH.setDefaultCheck(getWidgetCustomBean().isBgTransparent)
        setTransparentBgVH(transparentBgVH)

        // Clearing instead of appending keeps the list at three entries however often this method
        // runs.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        fontColorVH.setOnSelectedTextColor {
            // A value of -1 means "back to default", so the default font color from
            // initDefaultConfig is reapplied.
            if (it == -1) {
                val fontColor = Color.parseColor("#8595E9");
                setFontColor(fontColor)
            } else {
                setFontColor(it)
            }
        }
        bgColorVH.setOnSelectedBg {
            // This fallback background literal matches initDefaultConfig's background color.
            setSelectedBgByDefaultColor(
                context, it, "#B8C2F2",
                binding.ivBgImg
            )
        }
        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it, binding.ivBgImg)
        }
        // Refreshes the battery display at the end, so the preview shows live values once
        // customization is wired.
        getBatteryInfoToShow()
    }


    /**
     * This layout labels the state with tvCharging, so that view, not a separate state view, takes
     * the font color along with the percentage.
     */
    fun setFontColor(fontColor: Int) {
        binding.tvBatteryValue.setTextColor(fontColor)
        binding.tvCharging.setTextColor(fontColor)
        widgetCustomBean.setFontColor(fontColor)
    }


    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.setFontColor(Color.parseColor("#8595E9"))
        widgetCustomBean.setBgColor(Color.parseColor("#B8C2F2"))
    }


    @SuppressLint("SetTextI18n")
    fun getBatteryInfoToShow() {
        // If the battery service cannot be obtained, the method returns and the ring, text and
        // icon keep their previous state.
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager? ?: return
        val batteryLevel =
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // The status is folded into one flag below, in which FULL also counts as charging.
        val defineStatus =
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
        // 是否充电
        var isBatteryCharge: Boolean =
            defineStatus == BatteryManager.BATTERY_STATUS_CHARGING || defineStatus == BatteryManager.BATTERY_STATUS_FULL
        Log.e(TAG, "batteryLevel: $batteryLevel  是否充电：$isBatteryCharge")
        // Levels of 20 or below draw the ring in red; for example, a level of 15 gives a red ring
        // passed the value 15.
        if (batteryLevel <= 20) {
            binding.ivProgressBar.setImageBitmap(
                PieBitmapCache.getRingBitmap(
                    context,
                    82,
                    batteryLevel,
                    "#FF0000"
                )
            )
        }else if (batteryLevel <= 100) {
            // Levels from 21 to 100 use the same color as the default font color; for example, a
            // level of 64 gives a ring in that color.
            binding.ivProgressBar.setImageBitmap(
                PieBitmapCache.getRingBitmap(
                    context,
                    82,
                    batteryLevel,
                    "#8595E9"
                )
            )
        }
        // The percentage text is set for every level, independent of which ring branch ran.
        binding.tvBatteryValue.text = "$batteryLevel%"
        if (isBatteryCharge) {
            binding.ivCharging.visibility = View.VISIBLE
            binding.tvCharging.text = "充电中"
        } else {
            // INVISIBLE keeps the icon's layout space, so the label next to it does not move when
            // the charging state changes.
            binding.ivCharging.visibility = View.INVISIBLE
            binding.tvCharging.text = "剩余电量"
        }
    }
}
