/*
 * Shows the device's battery percentage and charging state in a widget and lets the user restyle
 * it from the customization screen. bind and bindCustomVH both end by calling
 * getBatteryInfoToShow, which reads the current capacity and status from BatteryManager and
 * updates the text and images. bindCustomVH connects the font color, background and transparency
 * pickers to this widget, and their callbacks change the views immediately. Every chosen color or
 * option is written back into widgetCustomBean, whose defaults come from initDefaultConfig.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.content.Context
import android.graphics.Color
import android.os.BatteryManager
import android.util.Log
import android.view.View
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemBattery06WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * 电池小部件 名称：部件06
 * */
class Battery06VH(
    val context: WidgetCustomActivity,
    widgetType: String = "048",
    val binding:ItemBattery06WidgetBinding): BaseWidgetVH(widgetType,binding.root) {

    /**
     * super.bind runs before the battery refresh, so the base class has set up the widget before
     * the battery views are filled in.
     */
    override fun bind() {
        super.bind()
        getBatteryInfoToShow()
    }
    fun bindCustomVH(fontColorVH: FontColorVH,bgColorVH:BgColorVH,transparentBgVH:TransparentBgVH){
        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        this.bgColorVH=bgColorVH
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        this.transparentBgVH=transparentBgVH

        // The list is created once and emptied on later calls, so binding again does not add the
        // same pickers a second time.
        if (viewHolderList==null){
            viewHolderList= arrayListOf()
        }else{
            viewHolderList?.clear()
        }
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        fontColorVH.setOnSelectedTextColor { textColor ->
            if (textColor==-1){
                val resetColor = Color.parseColor("#4C0019")
                setFontColor(resetColor)
            }else{
                setFontColor(textColor)
            }
        }

        // If no image path is chosen, this default background color is passed along.
        bgColorVH.setOnSelectedBg { path ->
            setSelectedBgByDefaultColor(context,path,"#FFEF9B",binding.ivBgImg)
        }

        transparentBgVH.setTransparentBgChange { isOpen ->
            isTransparentBg(isOpen,binding.ivBgImg)
        }

        // Refreshes the battery readout so the preview matches the current battery state.
        getBatteryInfoToShow()
    }

    //根据定制设置
    fun setFontColor(colorInt:Int){
        binding.tvBatteryValue.setTextColor(colorInt)
        binding.tvCharging.setTextColor(colorInt)
        // Saving the color in the bean keeps the saved configuration in step with what the two
        // text views show.
        widgetCustomBean.fontColor=colorInt
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.fontColor= Color.parseColor("#4C0019")
        widgetCustomBean.bgColor= Color.parseColor("#FFEF9B")
    }

    //获取充电信息
    fun getBatteryInfoToShow() {
        //获取电池信息
        val batteryManager: BatteryManager? =context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        if (batteryManager!=null){
            val batteryLevel=batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            val status: Int = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            // FULL counts as charging, so a plugged-in, fully charged battery still shows the
            // charging icon and label.
            val isCharging: Boolean =
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            Log.e(TAG, "batteryLevel: $batteryLevel  是否充电："+isCharging )
            //获取的电池数据
            binding.tvBatteryValue.setText("$batteryLevel%")
            if (isCharging){
                binding.ivCharging.visibility=View.VISIBLE
                binding.tvCharging.text="充电中"
                binding.ivStateImg.setImageResource(R.mipmap.battery_06_charging_img)
            }else{
                binding.ivCharging.visibility=View.GONE
                binding.tvCharging.text="剩余电量"
                binding.ivStateImg.setImageResource(R.mipmap.battery_06_50_img)
            }
            // This check comes after the charging branch, so at 100% the full-battery image
            // replaces either state image.
            if (batteryLevel==100){
                binding.ivStateImg.setImageResource(R.mipmap.battery_06_100_img)
            }
        }
    }
}
