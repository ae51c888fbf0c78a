package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.util.Log
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemAnniversary01WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventDateVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventNameVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.getDaysBetweenDates
import com.prirovio.fundesktopcomponent.widget.MyToast

/**
 * Preview holder for one widget type: it draws the background and the event label from
 * widgetCustomBean, and bindCustomVH wires the editor holders so that each change updates both the
 * preview views and the bean.
 */
class Anniversary01VH(val context: WidgetCustomActivity, widgetType: String = "026", val binding:ItemAnniversary01WidgetBinding) :
    BaseWidgetVH(widgetType, binding.root) {

    /**
     * After the base bind, this picks the background by priority: a saved image path wins;
     * otherwise bgColor 0 means the default mipmap and any other value is drawn as a solid color.
     */
    override fun bind() {
        super.bind()
        if (widgetCustomBean.bgImagePath == null) {
            if (widgetCustomBean.bgColor == 0){
                setBgImageByDefaultImgRes(context, R.mipmap.bg_marry_01, binding.ivBgImg)
            }else{
                setBgSelectedColor(binding.ivBgImg, widgetCustomBean.bgColor)
            }
        }else{
            setBgImage(widgetCustomBean.bgImagePath!!, binding.ivBgImg)
        }
        // A non-empty copy gets the fixed suffix, so copy "A" shows "A已经"; a null or empty copy
        // shows the whole default phrase.
        binding.tvEventName.text = if (widgetCustomBean.copy.isNullOrEmpty()) "我们结婚已经" else widgetCustomBean.copy + "已经"
        // eventNameVH stays null until bindCustomVH registers it, so these three calls do nothing
        // on an earlier bind.
        eventNameVH?.setMaxLength(6)
        eventNameVH?.setDefaultText(widgetCustomBean.copy?: "")
        eventNameVH?.bind()
    }

    /**
     * Clearing the image path and setting bgColor to 0 makes bind and bindCustomVH fall back to
     * the default mipmap. White here matches the color used when the font picker reports -1.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.copy = "我们结婚"
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = 0
        widgetCustomBean.bgImagePath = null
    }

    /**
     * 绑定并监听各个VH
     */
    fun bindCustomVH(eventNameVH: EventNameVH, eventDateVH: EventDateVH, fontColorVH: FontColorVH, bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH) {

        // Same background priority as in bind: image path first, then the default image for 0,
        // then the solid color.
        if (widgetCustomBean.bgImagePath == null) {
            if (widgetCustomBean.bgColor == 0){
                setBgImageByDefaultImgRes(context, R.mipmap.bg_marry_01, binding.ivBgImg)
            }else{
                setBgSelectedColor(binding.ivBgImg, widgetCustomBean.bgColor)
            }
        }else{
            setBgImage(widgetCustomBean.bgImagePath!!, binding.ivBgImg)
        }

        // Without a saved copy the label keeps the text bind() set, and bind() runs again after
        // this method, which sets the label from the saved copy, or the fixed default without one.
        if (widgetCustomBean.copy != null && widgetCustomBean.copy!!.isNotEmpty()){
            binding.tvEventName.text = widgetCustomBean.copy + "已经"
        }

        // The length limit and default text are set before setEventNameVH, so the holder is ready
        // when the base class stores it.
        eventNameVH.setMaxLength(6)
        eventNameVH.setDefaultText(widgetCustomBean.copy?: "")
        setEventNameVH(eventNameVH)

        // The date holder starts from the saved date and the saved inclusive-day flag, so the
        // picker opens on the current settings.
        eventDateVH.setDefaultDateStr(widgetCustomBean.date)
        eventDateVH.setJustShowBefore(true)
        eventDateVH.setJustShowAfter(false)
        eventDateVH.setContentSelectDay(widgetCustomBean.isContentSelectDay)

        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)

        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        setBgColorVH(bgColorVH)

        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        setTransparentBgVH(transparentBgVH)

        // The list is cleared rather than appended to, so calling this method more than once does
        // not leave duplicate holders.
        if (viewHolderList == null){
            viewHolderList = ArrayList()
        }else{
            viewHolderList?.clear()
        }

        viewHolderList?.add(eventNameVH)
        viewHolderList?.add(eventDateVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // The label and the bean change together, so a later bind shows the new copy.
        eventNameVH.setCopyChange { name ->
            binding.tvEventName.text = "$name"+"已经"
            widgetCustomBean.copy = name
        }

        // Only the shown text follows the lunar flag; the day count and the saved date always use
        // gregorianDate.
        eventDateVH.setSelectDate { isLunarDate, gregorianDate, lunarDate, isContentSelectDay ->
            if (isLunarDate) {
                binding.tvEventDate.text = lunarDate
            }else{
                binding.tvEventDate.text = gregorianDate
            }
            try {
                // Inclusive counting adds one day: if getDaysBetweenDates returns 10, the widget
                // shows 11.
                val days = if (isContentSelectDay) {
                    getDaysBetweenDates(gregorianDate) + 1
                }else{
                    getDaysBetweenDates(gregorianDate)
                }
                binding.tvDayCount.text = days.toString()

                // The bean is updated only after the count succeeds; if the calculation throws,
                // the bean keeps its old date and flags, and the count shows the dash placeholder.
                widgetCustomBean.date = gregorianDate
                widgetCustomBean.isContentSelectDay = isContentSelectDay
                widgetCustomBean.isLunarDate = isLunarDate

                // Feeding the saved date back to the holder makes the next opening of the picker
                // start from this choice.
                eventDateVH.setDefaultDateStr(widgetCustomBean.date)
            }catch (e: Throwable){
                binding.tvDayCount.text = "— —"
                MyToast(context, "计算天数出错").show()
            }
        }

        fontColorVH.setOnSelectedTextColor { colorId ->
            if (colorId == -1){
                val color = Color.parseColor("#FFFFFF")
                binding.tvDayCount.setTextColor(color)
                binding.tvEventName.setTextColor(color)
                binding.tvEventDate.setTextColor(color)
                binding.tvDay.setTextColor(color)
                widgetCustomBean.fontColor = color
            }else{
                Log.e(TAG, "initCustomItem: $colorId", )
                binding.tvDayCount.setTextColor(colorId)
                binding.tvEventName.setTextColor(colorId)
                binding.tvEventDate.setTextColor(colorId)
                binding.tvDay.setTextColor(colorId)
                widgetCustomBean.fontColor = colorId
            }
        }

        bgColorVH.setOnSelectedBg{
            // The base helper applies the chosen background, using the default mipmap as its
            // fallback image.
            setSelectedBgByDefaultImage(context, it, R.mipmap.bg_marry_01, binding.ivBgImg)
        }

        // Transparency is applied to the background image view through the base helper.
        transparentBgVH.setTransparentBgChange { isTransparent ->
            isTransparentBg(isTransparent, binding.ivBgImg)
        }
    }

}
