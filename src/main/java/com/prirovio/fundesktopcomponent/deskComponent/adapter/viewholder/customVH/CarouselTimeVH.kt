/*
 * Shows the carousel interval as a label and lets the user change it through a TimePickerDialog.
 * The value is stored in milliseconds, while the dialog uses 1-based positions into timeList. bind
 * turns the stored milliseconds into a label and a position, and a click opens the dialog at that
 * position. The pick callback turns the position back into milliseconds, stores it and reports it
 * through timeChangeListener.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import android.content.Context
import com.prirovio.fundesktopcomponent.databinding.CustomItemCarouselTimeBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.prirovio.fundesktopcomponent.widget.TimePickerDialog

class CarouselTimeVH(val context: Context, var binding: CustomItemCarouselTimeBinding) : BaseViewHolder(binding.root) {
  /**
   * This is an interval in milliseconds. With -1 or any value that has no matching branch, the
   * label is left unchanged and the dialog opens at position 1.
   */
  var carouseTimeValue = -1
  var timeChangeListener:((Int)->Unit)? = null
  private val timeList = arrayOf("1分钟","5分钟","10分钟","20分钟","30分钟")
  override fun bind() {
    // This is a 1-based dialog position. For example, 5*60*1000 = 300000 ms gives the label
    // timeList[1] and index 2.
    var index = 1 //默认1分钟
    when(carouseTimeValue){
      60*1000 -> {
        binding.tvTime.text = timeList[0]
        index = 1
      }
      5*60*1000 -> {
        binding.tvTime.text = timeList[1]
        index = 2
      }
      10*60*1000 -> {
        binding.tvTime.text = timeList[2]
        index = 3
      }
      20*60*1000 -> {
        binding.tvTime.text = timeList[3]
        index = 4
      }
      30*60*1000 -> {
        binding.tvTime.text = timeList[4]
        index = 5
      }
      60*60*1000 -> {
        binding.tvTime.text = timeList[5]
        index = 6
      }
      2*60*60*1000 -> {
        binding.tvTime.text = timeList[6]
        index = 7
      }
      6*60*60*1000 -> {
        binding.tvTime.text = timeList[7]
        index = 8
      }
      12*60*60*1000 -> {
        binding.tvTime.text = timeList[8]
        index = 9
      }
      24*60*60*1000 -> {
        binding.tvTime.text = timeList[9]
        index = 10
      }
    }

    binding.tvTime.setOnClickListener {
      // index is set in bind only, so after a pick the dialog reopens at the bound position until
      // bind runs again.
      val timePickerDialog = TimePickerDialog(context,timeList, index)
      // The dialog returns a 1-based position. For example, 3 gives the label timeList[2] and
      // 10*60*1000 = 600000 ms, and a position outside 1..10 leaves time at -1.
      timePickerDialog.pickCarouselTime = {
        binding.tvTime.text = timeList[it -1]
        var time = -1
        when(it){
          1 -> {
            time = 60*1000
          }
          2 -> {
            time = 5*60*1000
          }
          3 -> {
            time = 10*60*1000
          }
          4 -> {
            time = 20*60*1000
          }
          5 -> {
            time = 30*60*1000
          }
          6 -> {
            time = 60*60*1000
          }
          7 -> {
            time = 2*60*60*1000
          }
          8 -> {
            time = 6*60*60*1000
          }
          9 -> {
            time = 12*60*60*1000
          }
          10 -> {
            time = 24*60*60*1000
          }
        }
        carouseTimeValue = time
        timeChangeListener?.invoke(carouseTimeValue)
      }
      timePickerDialog.show()
    }
  }

}
