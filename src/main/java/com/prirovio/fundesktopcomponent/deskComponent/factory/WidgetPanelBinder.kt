/*
 * Hands a widget view holder the panel-control view holders it needs, choosing them by the
 * holder's runtime type. A caller passes a BaseWidgetVH together with a WidgetPanelHosts. The when
 * in bind matches the holder's concrete type, calls the host accessors that type needs, and passes
 * their results straight into that holder's own bindCustomVH. The object keeps no state of its
 * own, so each call depends only on its two arguments. Every matched branch passes transparentBg
 * as its last argument, and every branch except AnswerBookVH also passes bg.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.AirConditionVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Anniversary01VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Anniversary02VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Anniversary03VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Anniversary04VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Anniversary05VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Anniversary06VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Anniversary07VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.AnswerBookVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Battery01VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Battery02VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Battery03VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Battery04VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Battery05VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Battery06VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.CalendarBigVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.CalendarSmallVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ClockBigVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ClockFlipPageBigVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ClockSmallVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.CountdownDays01VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.CountdownDays02VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.CountdownDays03VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.CountdownDays04VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.CountdownDays05VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.DialClockSmallVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.DoublePhotoStyle01VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.DoublePhotoStyle02VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ElectIncenseBigVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ElectIncenseSmallVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ElectronicBadgeCircleVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ElectronicBadgeHeartVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ElectronicBadgeSquareVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.FanVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.FortunaWoodenFishVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.FortuneCharmsVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.LotteryVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.MorePhotoStyle02CarouselVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.SinglePhotoStyle01CarouselVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.SinglePhotoStyle01FixedVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.SinglePhotoStyle02VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ThreePhotoStyle01VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ThreePhotoStyle02VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherBig02VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherBig03VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherBig05VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherSmall01VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherSmall04VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WoodenFishVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WorkerCalendarBigVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WorkerCalendarSmallVH

/** Maps concrete [BaseWidgetVH] types to their bindCustomVH implementations. */
object WidgetPanelBinder {

    /**
     * Returns nothing; the whole effect is the bindCustomVH call made on the matched holder. Host
     * accessors run only inside the chosen branch, so a control a widget type does not list is
     * never requested from hosts. Kotlin evaluates arguments left to right, so accessors run in
     * the order written. For example, a CountdownDays03VH triggers six calls: eventName,
     * eventDate, eventCycle, fontColor, bg, then transparentBg. Each argument list must match the
     * parameter order of that holder's overload. This matters most where several arguments share
     * one type, such as replacePhoto1, replacePhoto2 and replacePhoto3, because the compiler
     * cannot catch a swapped pair.
     */
    fun bind(widgetVH: BaseWidgetVH, hosts: WidgetPanelHosts) {
        // Branches are tested from top to bottom and the first matching is-check wins. If a listed
        // holder type is a subclass of another listed type, it takes whichever branch appears
        // first. Each is-check smart-casts widgetVH, which lets the branch call that type's own
        // bindCustomVH signature. Any holder type not listed here, including a plain BaseWidgetVH,
        // reaches else and is left unbound without error, and no host accessor runs for it. A new
        // widget type therefore stays silently unbound until it gets its own branch.
        when (widgetVH) {
            is WoodenFishVH -> widgetVH.bindCustomVH(
                hosts.copy(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.timbre(),
                hosts.transparentBg()
            )

            is FortunaWoodenFishVH -> widgetVH.bindCustomVH(
                hosts.copy(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.timbre(),
                hosts.transparentBg()
            )

            is FanVH -> widgetVH.bindCustomVH(hosts.bg(), hosts.transparentBg())

            is LotteryVH -> widgetVH.bindCustomVH(hosts.bg(), hosts.transparentBg())

            is AnswerBookVH -> widgetVH.bindCustomVH(hosts.fontColor(), hosts.transparentBg())

            is ClockSmallVH -> widgetVH.bindCustomVH(
                hosts.timeFormat(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is DialClockSmallVH -> widgetVH.bindCustomVH(
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is ClockBigVH -> widgetVH.bindCustomVH(
                hosts.timeFormat(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is ClockFlipPageBigVH -> widgetVH.bindCustomVH(
                hosts.timeFormat(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is CalendarBigVH -> widgetVH.bindCustomVH(
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is CalendarSmallVH -> widgetVH.bindCustomVH(
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is ElectIncenseSmallVH -> widgetVH.bindCustomVH(hosts.bg(), hosts.transparentBg())

            is ElectIncenseBigVH -> widgetVH.bindCustomVH(hosts.bg(), hosts.transparentBg())

            is WorkerCalendarSmallVH -> widgetVH.bindCustomVH(
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is WorkerCalendarBigVH -> widgetVH.bindCustomVH(
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is FortuneCharmsVH -> widgetVH.bindCustomVH(
                hosts.replacePhoto1(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is SinglePhotoStyle01FixedVH -> widgetVH.bindCustomVH(
                hosts.replacePhoto1(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is SinglePhotoStyle01CarouselVH -> widgetVH.bindCustomVH(
                hosts.selectPhoto(),
                hosts.carouselTime(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is MorePhotoStyle02CarouselVH -> widgetVH.bindCustomVH(
                hosts.selectPhoto(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is SinglePhotoStyle02VH -> widgetVH.bindCustomVH(
                hosts.replacePhoto1(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is DoublePhotoStyle01VH -> widgetVH.bindCustomVH(
                hosts.replacePhoto1(),
                hosts.replacePhoto2(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is DoublePhotoStyle02VH -> widgetVH.bindCustomVH(
                hosts.replacePhoto1(),
                hosts.replacePhoto2(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is ThreePhotoStyle01VH -> widgetVH.bindCustomVH(
                hosts.replacePhoto1(),
                hosts.replacePhoto2(),
                hosts.replacePhoto3(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is ThreePhotoStyle02VH -> widgetVH.bindCustomVH(
                hosts.replacePhoto1(),
                hosts.replacePhoto2(),
                hosts.replacePhoto3(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is AirConditionVH -> widgetVH.bindCustomVH(
                hosts.airTheme(),
                hosts.temperature(),
                hosts.bg(),
                hosts.clickAudio(),
                hosts.transparentBg()
            )

            is Anniversary01VH -> widgetVH.bindCustomVH(
                hosts.eventName(),
                hosts.eventDate(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is Anniversary02VH -> widgetVH.bindCustomVH(
                hosts.eventName(),
                hosts.eventDate(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is Anniversary03VH -> widgetVH.bindCustomVH(
                hosts.eventName(),
                hosts.eventDate(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is Anniversary04VH -> widgetVH.bindCustomVH(
                hosts.eventName(),
                hosts.eventDate(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is Anniversary05VH -> widgetVH.bindCustomVH(
                hosts.eventName(),
                hosts.eventDate(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is Anniversary06VH -> widgetVH.bindCustomVH(
                hosts.eventName(),
                hosts.eventDate(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is Anniversary07VH -> widgetVH.bindCustomVH(
                hosts.eventName(),
                hosts.eventDate(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is CountdownDays01VH -> widgetVH.bindCustomVH(
                hosts.eventName(),
                hosts.eventDate(),
                hosts.eventCycle(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is CountdownDays02VH -> widgetVH.bindCustomVH(
                hosts.eventName(),
                hosts.eventDate(),
                hosts.eventCycle(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is CountdownDays03VH -> widgetVH.bindCustomVH(
                hosts.eventName(),
                hosts.eventDate(),
                hosts.eventCycle(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is CountdownDays04VH -> widgetVH.bindCustomVH(
                hosts.eventName(),
                hosts.eventDate(),
                hosts.eventCycle(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is CountdownDays05VH -> widgetVH.bindCustomVH(
                hosts.eventName(),
                hosts.eventDate(),
                hosts.eventCycle(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is WeatherSmall01VH -> widgetVH.bindCustomVH(
                hosts.city(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is WeatherBig02VH -> widgetVH.bindCustomVH(
                hosts.timeFormat(),
                hosts.city(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is WeatherBig03VH -> widgetVH.bindCustomVH(
                hosts.timeFormat(),
                hosts.city(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is WeatherSmall04VH -> widgetVH.bindCustomVH(
                hosts.city(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is WeatherBig05VH -> widgetVH.bindCustomVH(
                hosts.city(),
                hosts.fontColor(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is Battery01VH -> widgetVH.bindCustomVH(hosts.fontColor(), hosts.bg(), hosts.transparentBg())

            is Battery02VH -> widgetVH.bindCustomVH(hosts.fontColor(), hosts.bg(), hosts.transparentBg())

            is Battery03VH -> widgetVH.bindCustomVH(hosts.fontColor(), hosts.bg(), hosts.transparentBg())

            is Battery04VH -> widgetVH.bindCustomVH(hosts.fontColor(), hosts.bg(), hosts.transparentBg())

            is Battery05VH -> widgetVH.bindCustomVH(hosts.fontColor(), hosts.bg(), hosts.transparentBg())

            is Battery06VH -> widgetVH.bindCustomVH(hosts.fontColor(), hosts.bg(), hosts.transparentBg())

            is ElectronicBadgeCircleVH -> widgetVH.bindCustomVH(
                hosts.replacePhoto1(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is ElectronicBadgeHeartVH -> widgetVH.bindCustomVH(
                hosts.replacePhoto1(),
                hosts.bg(),
                hosts.transparentBg()
            )

            is ElectronicBadgeSquareVH -> widgetVH.bindCustomVH(
                hosts.replacePhoto1(),
                hosts.bg(),
                hosts.transparentBg()
            )

            else -> Unit
        }
    }
}
