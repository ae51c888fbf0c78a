/*
 * Binds a date row that opens SelectDateDialog on tap and shows the chosen date. The dialog
 * reports a lunar flag, a solar string, a lunar string and a content-select-day flag. The row
 * shows the lunar string for lunar picks and the solar string otherwise, then forwards all four
 * values to selectDate.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import android.content.Context
import android.util.Log
import com.prirovio.fundesktopcomponent.databinding.CustomItemEventDateBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.prirovio.fundesktopcomponent.widget.SelectDateDialog

class EventDateVH(
    val context:Context,
    var binding: CustomItemEventDateBinding
) : BaseViewHolder(binding.root) {
    @set:JvmName("defaultDateStr") var defaultDateStr:String? = null
    fun setDefaultDateStr(value: String?) {
        defaultDateStr = value
    }
    @set:JvmName("justShowBefore") var justShowBefore:Boolean = false
    fun setJustShowBefore(value: Boolean) {
        justShowBefore = value
    }
    @set:JvmName("justShowAfter") var justShowAfter:Boolean = false
    fun setJustShowAfter(value: Boolean) {
        justShowAfter = value
    }
    @set:JvmName("isContentSelectDay") var isContentSelectDay:Boolean = false
    fun setContentSelectDay(value: Boolean) {
        isContentSelectDay = value
    }
    var isLunarDate:Boolean = false
    @set:JvmName("selectDate") var selectDate: ((Boolean,String, String, Boolean) -> Unit)? = null
    fun setSelectDate(value: ((Boolean, String, String, Boolean) -> Unit)?) {
        selectDate = value
    }
    override fun bind()  {
        binding.clSelectTime.setOnClickListener {

            Log.e(TAG, "bind: defaultDateStr = "+defaultDateStr)
            val dialogTitle = SelectDateDialog(context, isContentSelectDay,justShowBefore,justShowAfter,defaultDateStr)
            dialogTitle.setSelectDate { isLunar,date, lunarDate, selectContentDay ->
                if (isLunar){
                    binding.tvEventDate.text = lunarDate
                }else{
                    binding.tvEventDate.text = date
                }
                // Stored so that the next dialog opens with the flag last chosen, while
                // defaultDateStr stays as it was.
                isContentSelectDay = selectContentDay
                selectDate?.invoke(isLunar, date, lunarDate, selectContentDay)
            }
            dialogTitle.show()

        }
        // A non-null default is sent as both the solar and the lunar string, paired with
        // isLunarDate. A null default sends nothing, and the assignment below clears the label.
        if (defaultDateStr!=null){
            selectDate?.invoke(isLunarDate,defaultDateStr!!, defaultDateStr!!, isContentSelectDay)
        }
        binding.tvEventDate.text = defaultDateStr
    }
}
