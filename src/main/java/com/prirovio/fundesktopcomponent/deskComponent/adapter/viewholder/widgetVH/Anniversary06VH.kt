/*
 * Drives the editing preview of one anniversary widget layout. bindCustomVH stores five
 * customization controls, seeds each from widgetCustomBean, and registers callbacks so that every
 * edit updates both the preview views and the shared bean. bind only reaches the event name
 * control through a stored nullable reference, so it rebinds that control only after bindCustomVH
 * has run. The stored controls are also gathered into viewHolderList, which is rebuilt on each
 * call.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.prirovio.fundesktopcomponent.databinding.ItemAnniversary06WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventDateVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventNameVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.add0toHead
import com.prirovio.fundesktopcomponent.util.getDaysBetweenDates
import com.prirovio.fundesktopcomponent.widget.MyToast

class Anniversary06VH (
    val context: WidgetCustomActivity,
    widgetType: String = "041",
    val binding: ItemAnniversary06WidgetBinding
): BaseWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()
        // An empty or null copy falls back to the built-in default text, and a fixed suffix is
        // always appended.
        binding.tvEventName.text = if (widgetCustomBean.copy.isNullOrEmpty()) "早睡早起已经" else "${widgetCustomBean.copy}已经"    //默认文本
        // The safe calls make these steps no-ops until bindCustomVH has stored the control.
        eventNameVH?.setMaxLength(6)
        eventNameVH?.setDefaultText(widgetCustomBean.copy.orEmpty())
        eventNameVH?.bind()
    }


    fun bindCustomVH(
        eventNameVH: EventNameVH,
        eventDateVH: EventDateVH, fontColorVH: FontColorVH,
        bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH,
    ) {

        // The name text is replaced only when copy is non-empty, so otherwise the layout's own
        // text stays.
        widgetCustomBean.copy?.let{ if (it.isNotEmpty()) binding.tvEventName.text = "${widgetCustomBean.copy}已经" }
        eventNameVH.setMaxLength(6)
        eventNameVH.setDefaultText(widgetCustomBean.copy.orEmpty())
        this.eventNameVH = eventNameVH


        eventDateVH.setDefaultDateStr(widgetCustomBean.date)
        eventDateVH.setJustShowBefore(true)
        eventDateVH.setJustShowAfter(false)
        eventDateVH.setContentSelectDay(widgetCustomBean.isContentSelectDay)


        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)


        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        this.bgColorVH = bgColorVH

        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        this.transparentBgVH = transparentBgVH

        // The existing list is cleared rather than replaced, so binding twice does not register
        // the controls twice.
        if (viewHolderList==null) viewHolderList = arrayListOf()
        else viewHolderList?.clear()
        viewHolderList?.run {
            add(eventNameVH)
            add(eventDateVH)
            add(fontColorVH)
            add(bgColorVH)
            add(transparentBgVH)
        }


        eventNameVH.setCopyChange { newCopy ->
            binding.tvEventName.text = "${newCopy}已经"
            widgetCustomBean.copy = newCopy
        }

        // Any failure in counting or parsing lands in the catch before the bean fields are
        // assigned, so the bean keeps its previous date.
        eventDateVH.setSelectDate { lunar, newDate, lunarDate, contentSelectDay ->
            try {
                // Choosing to include the selected day adds one, so a helper result of 10 shows
                // 11.
                val pastDays: Int =
                    if (contentSelectDay) getDaysBetweenDates(newDate) + 1  //计算包含该天的天数
                    else getDaysBetweenDates(newDate)
                binding.tvDayCount.text = "$pastDays"   //数字
                // substring(5) drops a four-digit year and its dash, leaving month-day, which
                // splits into two parts; any other shape leaves the month and day texts unchanged.
                val  newDateSplit = newDate.substring(5).split("-")
                if (newDateSplit.size==2){
                    binding.tvEventDateMonth.text = add0toHead(newDateSplit[0]) //月
                    binding.tvEventDateDay.text = add0toHead(newDateSplit[1])   //日
                }
                widgetCustomBean.date = newDate
                widgetCustomBean.isContentSelectDay = contentSelectDay
                widgetCustomBean.isLunarDate = lunar
                // The new date is fed back as the picker's default, so reopening it starts from
                // the last choice.
                eventDateVH.setDefaultDateStr(widgetCustomBean.date)       //默认
            }catch (e:Throwable){
                binding.tvDayCount.text="— —"
                MyToast(context,"计算天数出错").show()
            }

        }

        fontColorVH.setOnSelectedTextColor { selectedColorInt ->
            if(selectedColorInt==-1){   //-1 表示使用默认颜色
                val colorInt = Color.parseColor("#242933")
                setFontColor(colorInt)  //设置默认颜色
            }
            else setFontColor(selectedColorInt)
        }

        // The fallback colour here matches the default bgColor set in initDefaultConfig.
        bgColorVH.setOnSelectedBg { selectedBg ->
            setSelectedBgByDefaultColor(context, selectedBg, "#FFF53D", binding.ivBgImg)
        }

        transparentBgVH.setTransparentBgChange { check ->
            isTransparentBg(check, binding.ivBgImg)
        }

    }


    /**
     * Applies one colour to all four text views of the preview and records it in the bean, so the
     * preview and the saved config stay in step.
     */
    fun setFontColor(colorInt:Int){
        binding.tvDayCount.setTextColor(colorInt)
        binding.tvEventName.setTextColor(colorInt)
        binding.tvEventDateMonth.setTextColor(colorInt)
        binding.tvEventDateDay.setTextColor(colorInt)
        widgetCustomBean.fontColor = colorInt
    }

    /**
     * Writes to the bean passed in, not to the widgetCustomBean field, and leaves date and
     * background image untouched.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.run {
            copy = "早睡早起"
            fontColor = Color.parseColor("#242933")
            bgColor = Color.parseColor("#FFF53D")
        }
    }
}
