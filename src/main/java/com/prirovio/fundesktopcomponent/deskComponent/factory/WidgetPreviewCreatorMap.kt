/*
 * Builds the lookup table of widget preview creators, keyed by style code. Each invoke call
 * constructs a fresh list of creator instances and turns it into a map with associateBy. If two
 * creators share a style code, only the later one in the list is kept. Two large clock styles are
 * defined inline here instead of as named creator classes.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemClock2x4WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemClockFlipPageBigWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ClockBigVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ClockFlipPageBigVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * Because the object is a function type, it is called like a function, and every call returns a
 * new map with new creator instances rather than a cached one.
 */
internal object WidgetPreviewCreatorMap : () -> Map<String, WidgetPreviewCreator> {
    /**
     * associateBy keys each creator by its styleCode, so list order matters only when codes
     * repeat, and then the last entry wins.
     */
    override fun invoke(): Map<String, WidgetPreviewCreator> =
        listOf<WidgetPreviewCreator>(
            AirConditionPreviewCreator(),
            AnswerBookPreviewCreator(),
            CalendarBigCreator(),
            DoublePhoto01PreviewCreator(),
            ElectIncenseBigCreator(),
            ElectIncenseSmallCreator(),
            FanPreviewCreator(),
            object : WidgetPreviewCreator {
                // Style code "004" is the map key that selects this inline clock creator, and
                // defaultSaveName gives its default save name.
                override val styleCode: String = "004"
                override val defaultSaveName: String = "时钟-大号"
                override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
                    // Inflating with attachToParent set to false lets parent supply layout params
                    // while leaving the actual attachment to whoever displays the view holder.
                    val binding = ItemClock2x4WidgetBinding.inflate(
                        LayoutInflater.from(activity),
                        parent,
                        false
                    )
                    return ClockBigVH(activity, binding = binding)
                }

                // Declared as Nothing?, so this creator can only ever report a null action tip.
                override val actionTip: Nothing? = null
            },
            object : WidgetPreviewCreator {
                // Style code "009" selects the flip-page clock, built the same way as the "004"
                // entry but with its own binding and view holder.
                override val styleCode: String = "009"
                override val defaultSaveName: String = "翻页时钟-大号"
                override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
                    val binding = ItemClockFlipPageBigWidgetBinding.inflate(
                        LayoutInflater.from(activity),
                        parent,
                        false
                    )
                    return ClockFlipPageBigVH(activity, binding = binding)
                }

                // Null action tip, as with the "004" creator.
                override val actionTip: Nothing? = null
            },
            FortunaWoodenFishPreviewCreator(),
            FortuneCharmsSmallCreator(),
            LotteryPreviewCreator(),
            SinglePhoto01FixedPreviewCreator(),
            ThreePhoto01PreviewCreator(),
            WoodenFishSmallCreator(),
            WorkerCalendarBigCreator(),
            WorkerCalendarSmallCreator(),
            Clock2x2PreviewCreator(),
            DialClock2x2PreviewCreator(),
            SinglePhoto02PreviewCreator(),
            DoublePhoto02PreviewCreator(),
            ThreePhoto02PreviewCreator(),
            SinglePhoto01CarouselPreviewCreator(),
            MorePhoto02CarouselPreviewCreator(),
            CalendarSmallCreator(),
            Anniversary01PreviewCreator(),
            Anniversary02PreviewCreator(),
            Anniversary03PreviewCreator(),
            Anniversary04PreviewCreator(),
            CountdownDays01PreviewCreator(),
            WeatherSmall01PreviewCreator(),
            WeatherBig02PreviewCreator(),
            WeatherBig03PreviewCreator(),
            WeatherSmall04PreviewCreator(),
            WeatherBig05PreviewCreator(),
            CountdownDays02PreviewCreator(),
            CountdownDays03PreviewCreator(),
            CountdownDays04PreviewCreator(),
            CountdownDays05PreviewCreator(),
            Anniversary05PreviewCreator(),
            Anniversary06PreviewCreator(),
            Anniversary07PreviewCreator(),
            Battery01PreviewCreator(),
            Battery02PreviewCreator(),
            Battery03PreviewCreator(),
            Battery04PreviewCreator(),
            Battery05PreviewCreator(),
            Battery06PreviewCreator(),
            ElectronicBadgeCirclePreviewCreator(),
            ElectronicBadgeHeartPreviewCreator(),
            ElectronicBadgeSquarePreviewCreator()
        ).associateBy { it.styleCode }
}
