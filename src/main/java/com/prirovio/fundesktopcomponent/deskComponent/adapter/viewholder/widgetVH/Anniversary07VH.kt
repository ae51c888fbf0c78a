/*
 * Drives the editable preview of a day-counting anniversary widget whose caption is the bean's
 * copy followed by a fixed suffix. bindCustomVH seeds five editor holders from widgetCustomBean,
 * collects them in viewHolderList and registers callbacks that update the preview views and write
 * each choice back into the bean. It also stores the event name editor in a field. Until that has
 * happened, bind skips reconfiguring the name editor through its null-safe calls.
 * initDefaultConfig supplies the copy, font color and background color used when no saved
 * configuration exists.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.BitmapFactory
import android.graphics.Color
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemAnniversary07WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventDateVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventNameVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.createRoundedBitmap
import com.prirovio.fundesktopcomponent.util.getDaysBetweenDates
import com.prirovio.fundesktopcomponent.util.add0toHead
import com.prirovio.fundesktopcomponent.widget.MyToast

/**
 * The widgetType default "042" is passed straight to BaseWidgetVH.
 */
class Anniversary07VH(
    val context: WidgetCustomActivity,
    widgetType: String = "042",
    val binding: ItemAnniversary07WidgetBinding
) :
    BaseWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()
        // A null or empty copy falls back to the fixed default caption, so the text view is never
        // left blank.
        binding.tvEventName.setText(if (widgetCustomBean.copy.isNullOrEmpty()) "坚持锻炼已经" else widgetCustomBean.copy + "已经")
        // eventNameVH is null until bindCustomVH assigns it, so these three calls do nothing on a
        // bind that runs first.
        eventNameVH?.setMaxLength(6)
        eventNameVH?.setDefaultText(widgetCustomBean.copy?:"")
        eventNameVH?.bind()
        // The resource is decoded on every bind and rounded at its own full width and height.
        var bitmap =
            BitmapFactory.decodeResource(context.getResources(), R.mipmap.anniversary_07_img)
        binding.ivDiy.setImageBitmap(bitmap.createRoundedBitmap(bitmap.width, bitmap.height))
    }

    /**
     * Does not call super.initDefaultConfig, so only these three fields are set here.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean?.copy = "坚持锻炼"
        widgetCustomBean?.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean?.bgColor = Color.parseColor("#0796FF")
    }

    fun bindCustomVH(
        eventNameVH: EventNameVH,
        eventDateVH: EventDateVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // Only a non-empty copy replaces the caption; null or empty leaves whatever bind already
        // set.
        widgetCustomBean?.copy?.let { copy ->
            if (copy.length > 0) {
                binding.tvEventName.setText(widgetCustomBean?.copy + "已经")
            }
        }

        //字数限制
        eventNameVH.setMaxLength(6)

        eventNameVH.setDefaultText(widgetCustomBean?.copy ?: "")
        // Kept in the field so later bind calls can re-apply the max length and default text.
        this.eventNameVH = eventNameVH

        eventDateVH.setDefaultDateStr(widgetCustomBean?.date)
        eventDateVH.setJustShowBefore(true)
        eventDateVH.setJustShowAfter(false)
        eventDateVH.setContentSelectDay(widgetCustomBean?.isContentSelectDay ?: false)

        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean?.bgImagePath)
        this.bgColorVH = bgColorVH
        transparentBgVH.setDefaultCheck(widgetCustomBean?.isBgTransparent ?: false)
        this.transparentBgVH = transparentBgVH

        // The list is reused across calls and cleared first, so rebinding never holds duplicate
        // editors. Their order is name, date, font color, background, transparency.
        if (viewHolderList == null) {
            viewHolderList = ArrayList<BaseViewHolder>()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(eventNameVH)
        viewHolderList?.add(eventDateVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        // Each edit updates the preview caption with the same suffix and persists the raw copy.
        eventNameVH.setCopyChange { copy ->
            binding.tvEventName.setText(copy + "已经")
            widgetCustomBean?.copy = copy
        }
        //时间选择回调
        eventDateVH.setSelectDate { isLunar, getSelectViewYearMonthDay, lunarDate, isContentSelectDay ->
            try {
                val diff: Int
                // When isContentSelectDay is true the selected day is counted too, so a result of
                // 10 from getDaysBetweenDates is shown as 11. A null flag or date throws and is
                // handled by the catch below.
                diff = if (isContentSelectDay!!) {
                    getDaysBetweenDates(getSelectViewYearMonthDay!!) + 1
                } else {
                    getDaysBetweenDates(getSelectViewYearMonthDay!!)
                }
                binding.tvDayCount.text = diff.toString()

                // substring(5) drops the first five characters. For a year-month-day string with a
                // four-digit year that removes the year and its dash, leaving month-day for the
                // split.
                val date: String = getSelectViewYearMonthDay!!.substring(5)
                val dates: List<String> = date.split("-")
                // Any other shape leaves the month and day labels unchanged, but the date is still
                // saved below.
                if (dates?.size!! == 2) {
                    binding.tvEventDateMonth.text = dates[0].add0toHead()
                    binding.tvEventDateDay.text = dates[1].add0toHead()
                }
                // The bean is updated only after the display succeeds, so an exception above
                // leaves the previous date stored.
                widgetCustomBean?.date = getSelectViewYearMonthDay
                widgetCustomBean?.isContentSelectDay = isContentSelectDay
                widgetCustomBean?.isLunarDate = isLunar
                eventDateVH.setDefaultDateStr(widgetCustomBean?.date)

            } catch (e: Throwable) {
                // Any failure, including a too-short date string, shows a placeholder count plus a
                // toast instead of crashing the activity.
                binding.tvDayCount.text = "— —"
                MyToast(context, "计算天数出错").show()
            }
        }


        // -1 means reset to the default, the same value initDefaultConfig stores; the background
        // callbacks below delegate to base-class helpers with this widget's default background and
        // image view.
        fontColorVH.setOnSelectedTextColor { color ->
            if (color == -1) {
                setFontColor(Color.parseColor("#FFFFFF"))
            } else {
                setFontColor(color)
            }
        }

        //背景的回调
        bgColorVH.setOnSelectedBg { colorNum ->
            setSelectedBgByDefaultColor(context, colorNum, "#0796FF", binding.ivBgImg)

        }
        //透明背景的回调
        transparentBgVH.setTransparentBgChange { isTransparent ->
            isTransparentBg(isTransparent, binding.ivBgImg)
        }


    }


    /**
     * Applies one color to all four text views and records it in the bean.
     */
    fun setFontColor(color: Int) {
        binding.tvDayCount.setTextColor(color)
        binding.tvEventName.setTextColor(color)
        binding.tvEventDateMonth.setTextColor(color)
        binding.tvEventDateDay.setTextColor(color)
        widgetCustomBean?.fontColor = color
    }

}
