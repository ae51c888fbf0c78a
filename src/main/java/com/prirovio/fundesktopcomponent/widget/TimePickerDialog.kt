/*
 * Shows a bottom-anchored NumberPicker over timeList. The current row is kept in pickTime and
 * reaches pickCarouselTime only when Finish is tapped. Cancel dismisses without calling it.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.NumberPicker
import com.prirovio.fundesktopcomponent.databinding.DialogTimePickerBinding

class TimePickerDialog(context: Context, timeList: Array<String>, defaultTime: Int) :
    Dialog(context) {

    /**
     * Holds a one-based position in timeList. If the user never scrolls, Finish passes defaultTime
     * unchanged.
     */
    private var pickTime = defaultTime
    var pickCarouselTime: ((Int) -> Unit)? = null
    val binding = DialogTimePickerBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        val wl: WindowManager.LayoutParams = window!!.attributes
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        wl.gravity = Gravity.BOTTOM
        window!!.setAttributes(wl)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvFinish.setOnClickListener {
            pickCarouselTime?.invoke(pickTime)
            dismiss()
        }

        // Values run from 1 to timeList.size, and value v displays timeList[v - 1]. For example,
        // with three entries, choosing the third row gives 3.
        binding.numberPicker.displayedValues = timeList
        binding.numberPicker.minValue = 1
        binding.numberPicker.maxValue = timeList.size
        binding.numberPicker.value = pickTime
        Log.e("TAG", "pickTime: $pickTime")
        // With wrapping off, scrolling stops at the first and last entries instead of cycling
        // round.
        binding.numberPicker.wrapSelectorWheel = false
        binding.numberPicker.descendantFocusability =
            NumberPicker.FOCUS_BLOCK_DESCENDANTS  //不让获取焦点

        // Updates on every scroll step, so pickTime always matches the row on screen.
        binding.numberPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            pickTime = newVal
        }
    }

}
