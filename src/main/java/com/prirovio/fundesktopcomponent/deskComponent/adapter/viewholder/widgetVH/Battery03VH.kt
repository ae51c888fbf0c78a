/*
 * Shows the device battery level for widget type 045 as a progress bar, a generated ring image, a
 * percentage label and a charging marker, and links the font, background and transparency pickers
 * to it. Both bind and bindCustomVH end in getBatteryInfoToShow, which reads BatteryManager and
 * redraws every battery view. bindCustomVH seeds the pickers from the shared widgetCustomBean,
 * registers them in viewHolderList and subscribes callbacks that update the views and save each
 * choice back into the bean. The defaults are #E3AB7A text on a white background.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.content.Context
import android.graphics.Color
import android.os.BatteryManager
import android.util.Log
import android.view.View
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemBattery03WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.PieBitmap.PieBitmapCache

/**
 * Description 电池小组件03的ViewHolder
 */
class Battery03VH(
    val context: WidgetCustomActivity,
    widgetType: String = "045",
    val binding: ItemBattery03WidgetBinding) : BaseWidgetVH(widgetType, binding.root) {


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
        this@Battery03VH.bgColorVH = bgColorVH
        //初始化背景透明度
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        this@Battery03VH.transparentBgVH = transparentBgVH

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
                //选中白色时使用默认字体颜色#E3AB7A
                setFontColor(Color.parseColor("#E3AB7A"))
            } else {
                // Choosing white maps to the widget's default #E3AB7A; every other colour is
                // applied as picked, and both paths go through setFontColor so the choice is
                // saved.
                setFontColor(selectedFontColor)
            }
        }
        //订阅背景变化事件
        bgColorVH.setOnSelectedBg { selectedBg ->
            setSelectedBgByDefaultColor(context, selectedBg, "#FFFFFF", binding.ivBgImg)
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
     * The text default here matches the colour that a white pick is mapped to in bindCustomVH, so
     * changing one without the other splits them.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        //初始化字体颜色
        widgetCustomBean.fontColor = Color.parseColor("#E3AB7A")
        //初始化背景色
        widgetCustomBean.bgColor = Color.parseColor("#FFFFFF")
    }

    /**
     * 获取电量和是否在充电，并将数据显示在相应的view中
     */
    fun getBatteryInfoToShow() {
        // A null service leaves the bar, ring, label and marker as they were.
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        batteryManager?.let {
            val batteryLevel = it.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            val status = it.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)


            // A full battery counts as charging, so the marker stays visible while the device is
            // still plugged in at 100%.
            val isCharging: Boolean = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL
            Log.e(TAG, "batteryLevel: $batteryLevel  是否充电：$isCharging")
            //根据电池电量设置进度条颜色
            if (batteryLevel <= 20) {
                // A level of 20 or less, for example 12, gets the red drawable, a ring for 12 and
                // a label of "12%"; a negative reading also falls into this branch.
                binding.progressBarValue02.progressDrawable =
                    context.getDrawable(R.drawable.progress_03_bg_red)
            } else if (batteryLevel <= 100) {
                // Levels from 21 to 100 get the green drawable; a value above 100 keeps whatever
                // drawable was set before.
                binding.progressBarValue02.progressDrawable =
                    context.getDrawable(R.drawable.progress_03_bg_green)
            }

            //生成一个相应电量的扇形圆环图
            binding.ivProgressBar.setImageBitmap(PieBitmapCache.getPieBitmap(context,30,batteryLevel))
            // The ring image and the bar both take the same batteryLevel, so the two always show
            // the same reading.
            binding.progressBarValue02.progress = batteryLevel//相应进度

            binding.tvBatteryValue.text = "${batteryLevel}%"//电量百分比

            if (isCharging) {
                binding.tvCharging.visibility = View.VISIBLE//在充电中就显示充电图标
            } else {
                // INVISIBLE keeps the marker's space in the layout, so the views around it do not
                // move when charging starts or stops.
                binding.tvCharging.visibility = View.INVISIBLE//未在充电就隐藏充电图标
            }
        }
    }
}
