/*
 * Shows a five-day work-week strip. bind reads today's day of week and uses it to pick a status
 * line, five day images, five weekday labels paired with dates from getDateArrayOfWeek, and one
 * cell to highlight. On weekdays the strip runs Monday to Friday; on Saturday and Sunday it shifts
 * to Wednesday through Sunday, so today is always in it. bindCustomVH links the font color,
 * background and transparency editors to the views and writes each change back into
 * widgetCustomBean.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.util.Log

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemWorkerCalendarBigWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.bean.getDateArrayOfWeek
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

import java.util.Calendar

class WorkerCalendarBigVH(val context: WidgetCustomActivity, widgetType: String = "016", val binding: ItemWorkerCalendarBigWidgetBinding) : BaseBigWidgetVH(widgetType, binding.root) {
    override fun bind() {
        super.bind()
        val calendar = Calendar.getInstance()
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and every when below keys off
        // this value.
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val str = when (dayOfWeek) {
            1, 7 -> "假期快乐"
            // Monday to Thursday count down to Friday; for example, Tuesday is 3, giving 6 - 3 = 3
            // days.
            2, 3, 4, 5 -> "距离周五，还有${(6 - dayOfWeek)}天"
            6 -> "今天周五啦"
            else -> ""
        }
        binding.tvStateInfo.text = str
        when (dayOfWeek) {
            1, 7 -> {//周日同样要显示周三到周日
                binding.image01.setImageResource(R.mipmap.worker_wednesday)
                binding.image02.setImageResource(R.mipmap.worker_thursday)
                binding.image03.setImageResource(R.mipmap.worker_friday)
                binding.image04.setImageResource(R.mipmap.worker_saturday)
                binding.image05.setImageResource(R.mipmap.worker_sunday)
            }
            2, 3, 4, 5, 6 -> {
                binding.image01.setImageResource(R.mipmap.worker_monday)
                binding.image02.setImageResource(R.mipmap.worker_tuesday)
                binding.image03.setImageResource(R.mipmap.worker_wednesday)
                binding.image04.setImageResource(R.mipmap.worker_thursday)
                binding.image05.setImageResource(R.mipmap.worker_friday)
            }
        }

        // A white font color is replaced with #242933 for the highlight only; any other color is
        // used as is.
        val parseColor =
            if (widgetCustomBean.fontColor == Color.WHITE) Color.parseColor("#242933")
            else widgetCustomBean.fontColor
        // The highlighted slot follows the strip layout. On weekdays, Monday (2) is text01 and
        // Friday (6) is text05. On weekends the strip ends Saturday, Sunday, so Saturday (7) is
        // text04 and Sunday (1) is text05.
        when (dayOfWeek) {
            1, 6 -> {
                binding.text05.setTextColor(parseColor)
                // Only today's cell gets full opacity and the highlight color here; bind does not
                // change the other four cells.
                binding.text05.alpha = 1f
            }
            2 -> {
                binding.text01.setTextColor(parseColor)
                binding.text01.alpha = 1f
            }
            3 -> {
                binding.text02.setTextColor(parseColor)
                binding.text02.alpha = 1f
            }
            4 -> {
                binding.text03.setTextColor(parseColor)
                binding.text03.alpha = 1f
            }
            5, 7 -> {
                binding.text04.setTextColor(parseColor)
                binding.text04.alpha = 1f
            }
        }

        val weeks = when (dayOfWeek) {
            1, 7 -> arrayOf("周三", "周四", "周五", "周六", "周日")
            2, 3, 4, 5, 6 -> arrayOf("周一", "周二", "周三", "周四", "周五")
            else -> arrayOf<String>()
        }
        val dateArrayOfWeek = getDateArrayOfWeek()
        // Any day from 1 to 7 yields five labels, so this check depends only on
        // getDateArrayOfWeek. If that array is not five long, the cells keep their earlier text.
        if (weeks.size == 5 && dateArrayOfWeek.size == 5) {
            binding.text01.text = "${weeks[0]}\n${dateArrayOfWeek[0]}"
            binding.text02.text = "${weeks[1]}\n${dateArrayOfWeek[1]}"
            binding.text03.text = "${weeks[2]}\n${dateArrayOfWeek[2]}"
            binding.text04.text = "${weeks[3]}\n${dateArrayOfWeek[3]}"
            binding.text05.text = "${weeks[4]}\n${dateArrayOfWeek[4]}"
        }

    }

    /**
     * Seeds the three editors from the bean and stores bgColorVH and transparentBgVH on this
     * holder. It then rebuilds viewHolderList in this order: font color, background, transparency.
     */
    fun bindCustomVH(fontColorVH: FontColorVH, bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH) {
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        if (viewHolderList == null) viewHolderList = ArrayList<BaseViewHolder>() else viewHolderList?.clear()
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        fontColorVH.setOnSelectedTextColor {
            // -1 is both the reset value and the int for opaque white, so picking white also gives
            // #242933. Either branch colors the status line and all five cells alike, which covers
            // the highlight color bind set.
            if (it == -1) {
                val defaultColor = Color.parseColor("#242933")
                binding.tvStateInfo.setTextColor(defaultColor)
                binding.text01.setTextColor(defaultColor)
                binding.text02.setTextColor(defaultColor)
                binding.text03.setTextColor(defaultColor)
                binding.text04.setTextColor(defaultColor)
                binding.text05.setTextColor(defaultColor)
                widgetCustomBean.fontColor = defaultColor
            } else {
                Log.e(TAG, "initCustomItem: $it")
                binding.tvStateInfo.setTextColor(it)
                binding.text01.setTextColor(it)
                binding.text02.setTextColor(it)
                binding.text03.setTextColor(it)
                binding.text04.setTextColor(it)
                binding.text05.setTextColor(it)
                widgetCustomBean.fontColor = it
            }
        }
        bgColorVH.setOnSelectedBg {
            // #DDF5CE is the same default background that initDefaultConfig writes into the bean.
            setSelectedBgByDefaultColor(context, it, "#DDF5CE", binding.imageBg)
        }
        transparentBgVH.transparentBgChange = {
            isTransparentBg(it, binding.imageBg)
        }
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        // Superclass defaults are applied first, so the font and background colors set below
        // override them.
        super.initDefaultConfig(widgetCustomBean)
        //字体颜色
        widgetCustomBean.fontColor = Color.parseColor("#242933")
        //背景颜色
        widgetCustomBean.bgColor = Color.parseColor("#DDF5CE")
    }
}
