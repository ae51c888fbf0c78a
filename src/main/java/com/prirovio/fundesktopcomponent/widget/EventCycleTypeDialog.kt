/*
 * Shows a bottom-aligned sheet with a wheel picker of three repeat options, preselected from
 * cycleType. Scrolling the wheel updates cycleType, and confirm passes that index to
 * selectCycleType before dismissing. Cancel dismisses without calling it. Positions follow
 * dataList order, so the callback receives 0, 1 or 2.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.databinding.DialogEventCycleTypeBinding
import com.prirovio.fundesktopcomponent.util.sp2px
import com.wx.wheelview.adapter.ArrayWheelAdapter
import com.wx.wheelview.widget.WheelView

/**
 * cycleType is a wheel index into dataList and is passed to setSelection as given.
 */
class EventCycleTypeDialog(context: Context, var cycleType: Int = 0) : Dialog(context) {

    // 0 不重复 1 每月 2 每年
    var selectCycleType: ((Int) -> Unit)? = null
    val dataList = arrayOf("不重复", "每月", "每年")
    private val wheelViewStyle = WheelView.WheelViewStyle()
    val binding: DialogEventCycleTypeBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogEventCycleTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val layoutParams = window!!.attributes
        // 设置宽度为屏幕宽度，高度为弹窗内容高度
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // 确保对齐到底部
        layoutParams.gravity = Gravity.BOTTOM
        window!!.attributes = layoutParams
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Outside taps do not close the sheet, but the back key still can, since cancelable keeps
        // the Dialog default.
        setCanceledOnTouchOutside(false)

        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        binding.tvConfirm.setOnClickListener {
            // 确定
            selectCycleType?.invoke(cycleType)
            dismiss()
        }

        wheelViewStyle.textSize = 8F.sp2px().toInt()
        wheelViewStyle.textColor = Color.parseColor("#CCCCCC")
        wheelViewStyle.selectedTextColor = Color.parseColor("#242933")
        wheelViewStyle.backgroundColor = Color.WHITE
        wheelViewStyle.selectedTextZoom = 1.2f // 缩放因子
        wheelViewStyle.holoBorderColor = Color.parseColor("#33FF5843")
        binding.wheelView.setWheelAdapter(ArrayWheelAdapter<String>(context))
        binding.wheelView.setSkin(WheelView.Skin.Holo)
        binding.wheelView.setStyle(wheelViewStyle)
        binding.wheelView.setWheelData(dataList.toList())
        binding.wheelView.setSelection(cycleType)

        // Overwrites cycleType with each selected position so that confirm reports the item the
        // wheel shows.
        binding.wheelView.setOnWheelItemSelectedListener { position, _ ->
            cycleType = position
        }
    }
}
