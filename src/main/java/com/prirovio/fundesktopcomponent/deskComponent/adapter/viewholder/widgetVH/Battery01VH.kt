/*
 * Shows a battery-level widget on the customization screen. It reads the charge percentage and
 * charging status from the system BatteryManager, then places one of six layouts into
 * binding.flLayout, chosen by charging state and by level band. Each layout is inflated only when
 * first needed and then kept for reuse. bindCustomVH wires the font-color, background and
 * transparency pickers to the widget and stores them in viewHolderList. Both bind and bindCustomVH
 * finish by rendering the battery layout again.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.content.Context
import android.os.BatteryManager
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import com.prirovio.fundesktopcomponent.databinding.Battery01100ChargingViewBinding
import com.prirovio.fundesktopcomponent.databinding.Battery01100ViewBinding
import com.prirovio.fundesktopcomponent.databinding.Battery0120ChargingViewBinding
import com.prirovio.fundesktopcomponent.databinding.Battery0120ViewBinding
import com.prirovio.fundesktopcomponent.databinding.Battery0150ChargingViewBinding
import com.prirovio.fundesktopcomponent.databinding.Battery0150ViewBinding
import com.prirovio.fundesktopcomponent.databinding.ItemBattery01WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.widget.MyToast

/**
 * widgetType:043,电量信息控件
 */
class Battery01VH(val context: WidgetCustomActivity, widgetType: String = "043",val binding: ItemBattery01WidgetBinding) :
    BaseWidgetVH(widgetType,binding.root) {
    /**
     * Each binding stays null until its state and band is first shown; after that it is kept and
     * reused on every later refresh.
     */
    var binding20:Battery0120ViewBinding?=null
    var binding20Charging:Battery0120ChargingViewBinding?=null
    var binding50:Battery0150ViewBinding?=null
    var binding50Charging:Battery0150ChargingViewBinding?=null
    var binding100:Battery01100ViewBinding?=null
    var binding100Charging:Battery01100ChargingViewBinding?=null

    /**
     * The base bind runs first, then the battery layout is rebuilt so a reused holder shows the
     * current level.
     */
    override fun bind() {
        super.bind()
        getBatteryInfoToShow()
    }

    /**
     * widgetCustomBean must already hold this widget's values, because the pickers are seeded from
     * it before their listeners are attached.
     */
    fun bindCustomVH(fontColorVH: FontColorVH, bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH){
        //默认色值初始化
        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        this.bgColorVH = bgColorVH
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        this.transparentBgVH=transparentBgVH
        // Clearing the existing list instead of appending keeps repeated calls from adding the
        // three pickers twice.
        if(viewHolderList==null){
            viewHolderList=ArrayList()
        }else{
            viewHolderList?.clear()
        }

        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        //文字颜色(此控件不去改变图片底色)
        fontColorVH.setOnSelectedTextColor {
            // The value -0x1 is replaced by the same default text color that initDefaultConfig
            // stores.
            if(it == -0x1){
                val defaultColor= Color.parseColor("#242933")
                setFontColor(defaultColor)
            }else{
                setFontColor(it)
            }
        }
        //主题背景色
        bgColorVH.setOnSelectedBg {
            // The fallback hex passed here matches the bgColor that initDefaultConfig sets.
            setSelectedBgByDefaultColor(context,it, "#FFE13C",binding.ivBgImg)
        }
        //是否透明背景
        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it,binding.ivBgImg)
        }

        getBatteryInfoToShow()
    }

    /**
     * Recolors the label in every layout already inflated, not only the one on screen, then saves
     * the color into widgetCustomBean. A layout inflated later is not recolored by this call.
     */
    fun setFontColor(colorInt: Int) {
        binding20?.tvBatteryValue?.setTextColor(colorInt)
        binding50?.tvBatteryValue?.setTextColor(colorInt)
        binding100?.tvBatteryValue?.setTextColor(colorInt)

        binding20Charging?.tvBatteryValue?.setTextColor(colorInt)
        binding50Charging?.tvBatteryValue?.setTextColor(colorInt)
        binding100Charging?.tvBatteryValue?.setTextColor(colorInt)
        widgetCustomBean.fontColor = colorInt
    }

    /**
     * 设置默认参数，有些默认参数与数据库保持一致，但具体控件有自己默认的参数
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.fontColor = Color.parseColor("#242933")
        widgetCustomBean.bgColor = Color.parseColor("#FFE13C")
    }


    fun getBatteryInfoToShow() {
        // If the service lookup gives null, the frame is cleared and a toast is shown. The
        // non-charging ≤20 layout is then displayed with no progress or text set, and the method
        // returns.
        var batteryManager:BatteryManager=context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
            ?:run {
                binding.flLayout.removeAllViews()
                MyToast(context,"无法获取电池电量")
                if(binding20==null){
                    binding20=Battery0120ViewBinding.inflate(LayoutInflater.from(context),binding.flLayout,false)
                }
                binding.flLayout.addView(binding20?.root)
                return
            }

        // BATTERY_PROPERTY_CAPACITY reports the remaining charge as a percentage.
        val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) //剩余电池电量的百分比
        val batteryStatus=batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
        // A full battery counts as charging, so a plugged-in battery at 100% shows the charging
        // layout.
        val isCharging=batteryStatus== BatteryManager.BATTERY_STATUS_CHARGING||batteryStatus==BatteryManager.BATTERY_STATUS_FULL
        Log.e(TAG,"batteryLevel: $batteryLevel  是否充电：$isCharging")

        if(isCharging){//正在充电
            // The frame holds one layout at a time. Removing every child first also detaches a
            // cached root, which has to happen before that same root can be added again.
            binding.flLayout.removeAllViews()
            // The bounds are inclusive. For example, 20 while charging uses binding20Charging, 21
            // uses binding50Charging, and 35 shows binding50Charging with progress 35 and the text
            // "35%".
            if(batteryLevel<=20){
                if(binding20Charging==null){
                    // The layout is inflated with attachToRoot false so it gets flLayout's layout
                    // params; it is attached by the addView call below.
                    binding20Charging=Battery0120ChargingViewBinding.inflate(LayoutInflater.from(context),binding.flLayout,false)
                }
                binding20Charging?.apply {
                    progressBarValue.setProgress(batteryLevel)
                    tvBatteryValue.text="$batteryLevel%"
                }
                binding.flLayout.addView(binding20Charging?.root)
            }else if(batteryLevel<=50){
                if(binding50Charging==null){
                    binding50Charging=Battery0150ChargingViewBinding.inflate(LayoutInflater.from(context),binding.flLayout,false)
                }
                binding50Charging?.apply {
                    progressBarValue.setProgress(batteryLevel)
                    tvBatteryValue.text="$batteryLevel%"
                }
                binding.flLayout.addView(binding50Charging?.root)
            }else if(batteryLevel<=100){
                if(binding100Charging==null){
                    binding100Charging=Battery01100ChargingViewBinding.inflate(LayoutInflater.from(context),binding.flLayout,false)
                }
                binding100Charging?.apply {
                    progressBarValue.setProgress(batteryLevel)
                    tvBatteryValue.text="$batteryLevel%"
                }
                binding.flLayout.addView(binding100Charging?.root)
            }

        }else{//非充电
            // The non-charging branch mirrors the charging one. It clears the frame first for the
            // same reason and uses the plain layouts.
            binding.flLayout.removeAllViews()
            // For example, an unplugged level of 50 falls in this chain's second branch and shows
            // binding50 with "50%". A level of 51 moves to binding100.
            if(batteryLevel<=20){
                if(binding20==null){
                    binding20=Battery0120ViewBinding.inflate(LayoutInflater.from(context),binding.flLayout,false)
                }
                binding20?.apply {
                    progressBarValue.setProgress(batteryLevel)
                    tvBatteryValue.text="$batteryLevel%"
                }
                binding.flLayout.addView(binding20?.root)
            }else if(batteryLevel<=50){
                if(binding50==null){
                    binding50=Battery0150ViewBinding.inflate(LayoutInflater.from(context),binding.flLayout,false)
                }
                binding50?.apply {
                    progressBarValue.setProgress(batteryLevel)
                    tvBatteryValue.text="$batteryLevel%"
                }
                binding.flLayout.addView(binding50?.root)
            }else if(batteryLevel<=100){
                if(binding100==null){
                    binding100=Battery01100ViewBinding.inflate(LayoutInflater.from(context),binding.flLayout,false)
                }
                binding100?.apply {
                    progressBarValue.setProgress(batteryLevel)
                    tvBatteryValue.text="$batteryLevel%"
                }
                binding.flLayout.addView(binding100?.root)
            }
        }

    }
}
