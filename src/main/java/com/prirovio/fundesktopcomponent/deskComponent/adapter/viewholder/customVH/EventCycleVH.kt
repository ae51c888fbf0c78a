/*
 * Binds a row that shows a repeat-cycle label and opens EventCycleTypeDialog on tap. Cycle types
 * 0, 1 and 2 map to fixed labels, and any other value shows an empty label. Both the initial
 * default and each choice made in the dialog are passed to selectCycleType.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import android.content.Context
import com.prirovio.fundesktopcomponent.databinding.CustomItemEventCycleBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.prirovio.fundesktopcomponent.widget.EventCycleTypeDialog

class EventCycleVH(
    val context:Context,
    var binding: CustomItemEventCycleBinding
) : BaseViewHolder(binding.root) {

    @set:JvmName("defaultCycleType") var defaultCycleType:Int = 0
    fun setDefaultCycleType(value: Int) {
        defaultCycleType = value
    }
    @set:JvmName("selectCycleType") var selectCycleType: ((Int) -> Unit)? = null
    fun setSelectCycleType(value: ((Int) -> Unit)?) {
        selectCycleType = value
    }
    override fun bind()  {
        binding.clCycleType.setOnClickListener {
            val dialogTitle = EventCycleTypeDialog(context,defaultCycleType)
            // A choice updates only the label and the callback. defaultCycleType stays unchanged,
            // so each time the dialog opens it receives the same value.
            dialogTitle.selectCycleType = { cycleType ->
                binding.tvCycleType.text = when(cycleType){
                    0 -> "不重复"
                    1 -> "每月"
                    2 -> "每年"
                    else -> ""
                }
                selectCycleType?.invoke(cycleType)
            }
            dialogTitle.show()
        }
        binding.tvCycleType.text = when(defaultCycleType){
            0 -> "不重复"
            1 -> "每月"
            2 -> "每年"
            else -> ""
        }
        // Reported during bind, so the owner holds a value even if the dialog is never opened.
        selectCycleType?.invoke(defaultCycleType)
    }
}
