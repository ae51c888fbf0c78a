/*
 * Shows the device battery level for widget type 044 as a progress bar, a percentage label and a
 * charging icon, and links the widget's font, background and transparency pickers to it. Both bind
 * and bindCustomVH end in getBatteryInfoToShow, so the views are refreshed from BatteryManager
 * each time either runs. bindCustomVH first seeds the pickers from the shared widgetCustomBean,
 * then subscribes callbacks that update the views and write each choice back into that bean.
 * initDefaultConfig gives a fresh bean white text on a blue background.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.content.Context
import android.graphics.Color
import android.os.BatteryManager
import android.util.Log
import android.view.View
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemBattery02WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * Description 电池小组件02的ViewHolder
 */
class Battery02VH(
    val context: WidgetCustomActivity,
    widgetType: String = "044",
    val binding: ItemBattery02WidgetBinding) : BaseWidgetVH(widgetType, binding.root) {


    override fun bind() {
        super.bind()

        getBatteryInfoToShow()
    }


    /**
     * The pickers must be seeded from widgetCustomBean before their callbacks are registered, so
     * they open on the saved choices rather than defaults.
     */
    fun bindCustomVH(
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        //初始化字体颜色
        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)
        //初始化背景
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        // Keeps the picker on the holder's inherited field, where code outside this method can
        // reach it later.
        this@Battery02VH.bgColorVH = bgColorVH
        //初始化背景透明度
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        this@Battery02VH.transparentBgVH = transparentBgVH

        //添加订阅者
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            // Clearing rather than reallocating means a repeated bindCustomVH leaves exactly these
            // three pickers in viewHolderList, with no duplicates.
            viewHolderList?.clear()
        }
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        //订阅字体颜色变化事件
        fontColorVH.setOnSelectedTextColor { selectedFontColor ->
            if (selectedFontColor == Color.WHITE) {
                //选中白色时使用默认字体颜色#FFFFFF
                setFontColor(Color.parseColor("#FFFFFF"))
            } else {
                // Color.WHITE and "#FFFFFF" are the same value, so any choice reaches setFontColor
                // unchanged here.
                setFontColor(selectedFontColor)
            }
        }
        //订阅背景变化事件
        bgColorVH.setOnSelectedBg { selectedBg ->
            setSelectedBgByDefaultColor(context, selectedBg, "#5D9AF2", binding.ivBgImg)
        }
        //订阅背景透明度变化事件
        transparentBgVH.setTransparentBgChange { isChecked ->
            isTransparentBg(isChecked, binding.ivBgImg)
        }

        //根据系统是否在充电来显示
        getBatteryInfoToShow()
    }


    /**
     * 设置字体颜色并保存设置
     * @param selectedFontColor Int
     */
    fun setFontColor(selectedFontColor: Int) {
        // The colour goes to the view and into widgetCustomBean together, so what is shown and
        // what is saved stay in step.
        binding.tvBatteryValue.setTextColor(selectedFontColor)
        //保存设置
        widgetCustomBean.fontColor = selectedFontColor
    }

    /**
     * Writes only the two colours; other bean fields, such as bgImagePath and isBgTransparent, are
     * not changed here.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        //初始化字体颜色
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        //初始化背景色
        widgetCustomBean.bgColor = Color.parseColor("#5D9AF2")
    }

    /**
     * 获取电量和是否在充电，并将数据显示在相应的view中
     */
    fun getBatteryInfoToShow() {
        // A null service leaves every battery view as it was.
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        batteryManager?.let {
            val batteryLevel = it.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            val status = it.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)


            // A full battery counts as charging, so the icon stays visible while the device is
            // still plugged in at 100%.
            val isCharging: Boolean = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL
            Log.e(TAG, "batteryLevel: $batteryLevel  是否充电：$isCharging")
            //根据电池电量设置进度条颜色
            if (batteryLevel <= 20) {
                // A level of 20 or less, for example 15, gets the red drawable and a label of
                // "15%"; a negative reading also falls into this branch.
                binding.progressBarValue.progressDrawable =
                    context.getDrawable(R.drawable.progress_02_bg_red)
            } else if (batteryLevel <= 100) {
                // Levels from 21 to 100, for example 60, get the yellow drawable; a value above
                // 100 keeps whatever drawable was set before.
                binding.progressBarValue.progressDrawable =
                    context.getDrawable(R.drawable.progress_02_bg_yellow)
            }
            // The percentage is used directly as the bar's progress, so the bar is assumed to run
            // from 0 to 100.
            binding.progressBarValue.progress = batteryLevel//相应进度
            binding.tvBatteryValue.text = "${batteryLevel}%"//电量百分比

            // GONE removes the icon from the layout, so the views beside it can shift when
            // charging starts or stops.
            if (isCharging) {
                binding.ivCharging.visibility = View.VISIBLE//在充电中就显示充电图标
            } else {
                binding.ivCharging.visibility = View.GONE//未在充电就隐藏充电图标
            }
        }
    }
}
