/*
 * Routes a saved widget configuration (WidgetCustomBean) to the widget class that matches its
 * widgetType string, either to redraw that widget or to send it a broadcast. Two update functions
 * split the type codes by layout size and pass the bean, AppWidgetManager and id to that class's
 * updateWidgetByWidgetCustomBean. The broadcast path covers the same codes and ends in
 * sendWidgetBroadcast, which targets the chosen class by its fully qualified name.
 * sendMemberStateChangeBroadcast reads the cached widget list from "my_widget_list.json" in a
 * background coroutine and notifies the matching widgets, while sendWidgetCustomChangeBroadcast
 * notifies a single widget straight away. Nothing is kept between calls, and each dispatch builds
 * a fresh widget instance.
 */
package com.prirovio.fundesktopcomponent.deskComponent.configure

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.prirovio.fundesktopcomponent.deskComponent.component.AirConditionWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.Anniversary01Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.Anniversary02Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.Anniversary03Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.Anniversary04Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.Anniversary05Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.Anniversary06Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.Anniversary07Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.AnswersBookWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.Battery01Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.Battery02Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.Battery03Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.Battery04Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.Battery05Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.Battery06Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.CalendarBigWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.CalendarSmallWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.ClockBigWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.ClockSmallWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.CountdownDays01Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.CountdownDays02Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.CountdownDays03Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.CountdownDays04Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.CountdownDays05Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.DialClockSmallWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.DoublePhoto01Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.DoublePhoto02Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.ElectIncenseBigWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.ElectIncenseSmallWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.ElectronicBadgeCircleWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.ElectronicBadgeHeartWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.ElectronicBadgeSquareWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.FanWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.FlipPageClockWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.FortunaWoodenFishWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.FortuneCharmsWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.JieWanWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.LotteryWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.MorePhoto02CarouselWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.SinglePhoto01CarouselWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.SinglePhoto01FixedWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.SinglePhoto02Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.ThreePhoto01Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.ThreePhoto02Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.WeatherBig02Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.WeatherBig03Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.WeatherBig05Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.WeatherSmall01Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.WeatherSmall04Widget
import com.prirovio.fundesktopcomponent.deskComponent.component.WoodenFishWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.WorkerCalendarBigWidget
import com.prirovio.fundesktopcomponent.deskComponent.component.WorkerCalendarSmallWidget
import com.prirovio.fundesktopcomponent.util.FileCache
import com.prirovio.fundesktopcomponent.util.GsonUtil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Redraws one placed widget whose type belongs to the 2x2 group. widgetType is compared by exact
 * string equality, and the matching branch constructs a new instance of that widget class only to
 * call its updateWidgetByWidgetCustomBean with the same four arguments. The 39 codes here and the
 * 13 in update2X4WidgetByType do not overlap, so a caller must pick the function that fits the
 * bean's size; a 2x4 code such as "001" passed here matches nothing. Any unmatched type falls into
 * the empty else, so the widget is left as it was and no error is raised. appWidgetId is passed
 * through as given and is not read from the bean.
 */
fun update2X2WidgetByType(
    widgetCustomBean: WidgetCustomBean, context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int,
) {
    // Branch order has no effect because every label is distinct; "034" and "015" sit early in the
    // list but match exactly as they would in sorted order.
    when (widgetCustomBean.widgetType) {
        "002" -> {
            // The instance is discarded once the call returns, so no instance state carries over
            // between dispatches from this file.
            AnswersBookWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "005" -> {
            DoublePhoto01Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "015" -> {
            WoodenFishWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "023" -> {
            SinglePhoto01CarouselWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "034" -> {
            WeatherSmall04Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "007" -> {
            ElectIncenseSmallWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "008" -> {
            FanWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "010" -> {
            FortunaWoodenFishWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "011" -> {
            FortuneCharmsWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "012" -> {
            LotteryWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "013" -> {
            SinglePhoto01FixedWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "017" -> {
            WorkerCalendarSmallWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "018" -> {
            ClockSmallWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "019" -> {
            DialClockSmallWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "020" -> {
            SinglePhoto02Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "021" -> {
            DoublePhoto02Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "025" -> {
            CalendarSmallWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "026" -> {
            // The codes for anniversaries and countdowns are not contiguous. "026" to "029" and
            // "040" to "042" go to Anniversary widgets, "030" and "036" to "039" go to
            // CountdownDays widgets, and "031" in between goes to a weather class.
            Anniversary01Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "027" -> {
            Anniversary02Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "028" -> {
            Anniversary03Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "029" -> {
            Anniversary04Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "030" -> {
            CountdownDays01Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "031" -> {
            WeatherSmall01Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "036" -> {
            CountdownDays02Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "037" -> {
            CountdownDays03Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "038" -> {
            CountdownDays04Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "039" -> {
            CountdownDays05Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "040" -> {
            Anniversary05Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "041" -> {
            Anniversary06Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "042" -> {
            Anniversary07Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "043" -> {
            // "043" through "048" map one-to-one, in order, onto Battery01 through Battery06.
            Battery01Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "044" -> {
            Battery02Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "045" -> {
            Battery03Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "046" -> {
            Battery04Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "047" -> {
            Battery05Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "048" -> {
            Battery06Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "050" -> {
            // "050" to "052" select the three ElectronicBadge variants: circle, heart and square.
            ElectronicBadgeCircleWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "051" -> {
            ElectronicBadgeHeartWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "052" -> {
            ElectronicBadgeSquareWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        else -> {

        }
    }
}

/**
 * Does the same dispatch as update2X2WidgetByType for the 2x4 group, across 13 codes including the
 * non-numeric "jiewan". Each branch creates a fresh widget instance and calls its
 * updateWidgetByWidgetCustomBean. A type outside this set, including any 2x2 code, falls into the
 * empty else, and the widget stays unchanged with no error or log.
 */
fun update2X4WidgetByType(
    widgetCustomBean: WidgetCustomBean,
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
) {
    when (widgetCustomBean.widgetType) {
        "jiewan" -> {
            // "jiewan" is the only code not written as a three-digit string, and matching is
            // case-sensitive.
            JieWanWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "001" -> {
            AirConditionWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "003" -> {
            CalendarBigWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "004" -> {
            ClockBigWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "006" -> {
            ElectIncenseBigWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "009" -> {
            FlipPageClockWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "014" -> {
            ThreePhoto01Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "016" -> {
            WorkerCalendarBigWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "022" -> {
            ThreePhoto02Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "024" -> {
            MorePhoto02CarouselWidget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "032" -> {
            // Weather codes are split by size: "032", "033" and "035" are handled here, while
            // "031" and "034" go through the 2x2 function.
            WeatherBig02Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "033" -> {
            WeatherBig03Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        "035" -> {
            WeatherBig05Widget().updateWidgetByWidgetCustomBean(
                context, widgetCustomBean, appWidgetManager, appWidgetId
            )
        }
        else -> {

        }
    }
}

/**
 * Sends one broadcast action to a single widget, identified by the bean's own widgetId rather than
 * an id from the caller. Its 52 branches cover exactly the union of the codes handled by the two
 * update functions, so every type that can be redrawn can also be notified; an unmatched type
 * sends nothing. The function is private, so it is reached only through the two public senders
 * below, which decide which ids and actions go out.
 */
private fun sendBroadcastToWidgetByWidgetCustomBean(
    context: Context, widgetCustomBean: WidgetCustomBean, action: String,
) {
    // The fresh instance matters only for its runtime class, which sendWidgetBroadcast turns into
    // the explicit component name. A new widget type needs a branch here as well as in the
    // matching update function, or it never receives these broadcasts.
    when (widgetCustomBean.widgetType) {
        "jiewan" -> {
            JieWanWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "001" -> {
            AirConditionWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "002" -> {
            AnswersBookWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "003" -> {
            CalendarBigWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "004" -> {
            ClockBigWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "005" -> {
            DoublePhoto01Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "006" -> {
            ElectIncenseBigWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "007" -> {
            ElectIncenseSmallWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "008" -> {
            FanWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "009" -> {
            FlipPageClockWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "010" -> {
            FortunaWoodenFishWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "011" -> {
            FortuneCharmsWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "012" -> {
            LotteryWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "013" -> {
            SinglePhoto01FixedWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "014" -> {
            ThreePhoto01Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "015" -> {
            WoodenFishWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "016" -> {
            WorkerCalendarBigWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "017" -> {
            WorkerCalendarSmallWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "018" -> {
            ClockSmallWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "019" -> {
            DialClockSmallWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "020" -> {
            SinglePhoto02Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "021" -> {
            DoublePhoto02Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "022" -> {
            ThreePhoto02Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "023" -> {
            SinglePhoto01CarouselWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "024" -> {
            MorePhoto02CarouselWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "025" -> {
            CalendarSmallWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "026" -> {
            Anniversary01Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "027" -> {
            Anniversary02Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "028" -> {
            Anniversary03Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "029" -> {
            Anniversary04Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "030" -> {
            // For each code this branch builds the same class as the update branch does; for
            // example, "030" is CountdownDays01Widget in both places.
            CountdownDays01Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "031" -> {
            WeatherSmall01Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "032" -> {
            WeatherBig02Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "033" -> {
            WeatherBig03Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "034" -> {
            WeatherSmall04Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "035" -> {
            WeatherBig05Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "036" -> {
            CountdownDays02Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "037" -> {
            CountdownDays03Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "038" -> {
            CountdownDays04Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "039" -> {
            CountdownDays05Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "040" -> {
            Anniversary05Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "041" -> {
            Anniversary06Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "042" -> {
            Anniversary07Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "043" -> {
            Battery01Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "044" -> {
            Battery02Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "045" -> {
            Battery03Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "046" -> {
            Battery04Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "047" -> {
            Battery05Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "048" -> {
            Battery06Widget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "050" -> {
            ElectronicBadgeCircleWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "051" -> {
            ElectronicBadgeHeartWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        "052" -> {
            // Like every branch above, this passes widgetCustomBean.widgetId through unchanged;
            // the checks on the id happen in the callers, not here.
            ElectronicBadgeSquareWidget().sendWidgetBroadcast(
                context,
                widgetCustomBean.widgetId,
                action
            )
        }
        else -> {

        }
    }
}

/**
 * Notifies every cached widget whose userRange is 2 with "com.prirovio.USER_INFO_CHANGE". The call
 * returns at once, and the file read, JSON parse and broadcasts run later in a GlobalScope
 * coroutine. Callers therefore cannot wait for or cancel the work, and must not assume any widget
 * has been notified when the call returns.
 */
fun sendMemberStateChangeBroadcast(context: Context) {
    // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so the file I/O stays off
    // the calling thread. The coroutine is not tied to any component lifecycle and keeps the
    // passed context referenced until it finishes.
    GlobalScope.launch {
        // If the cache file is absent, nothing is read and no broadcast goes out.
        if (CacheConfig.isHaveCache(context, "my_widget_list.json")) {
            val myWidgetListData = FileCache.readData(context, "my_widget_list.json")
            // The TypeToken subclass carries the full ArrayList<WidgetCustomBean> type, which a
            // plain class literal would lose to erasure. This lets Gson build WidgetCustomBean
            // elements instead of generic maps.
            val gsonType = WidgetListTypeToken().type
            // Empty file content yields null and skips the loop. Malformed JSON makes fromJson
            // throw inside the coroutine, where nothing in this function catches it, so no widget
            // is notified on that call.
            var widgetList: ArrayList<WidgetCustomBean>? =
                if (myWidgetListData.isEmpty()) {
                    null
                } else {
                    // Gson returns null for content that is the JSON literal null, and the null
                    // check below covers that case as well.
                    GsonUtil.gson.fromJson<ArrayList<WidgetCustomBean>>(
                        myWidgetListData,
                        gsonType
                    )
                }
            if (null != widgetList) {
                for (widgetCustomBean in widgetList) {
                    // Only -1 is excluded here, so an entry with widgetId 0 still gets a broadcast
                    // if its userRange is 2.
                    if (widgetCustomBean.widgetId != -1) {
                        // Only userRange exactly 2 qualifies. For example, a list holding id 5
                        // (userRange 2), id -1 (userRange 2) and id 7 (userRange 1) sends one
                        // broadcast, to id 5.
                        if (widgetCustomBean.userRange == 2) {
                            // Each qualifying entry produces its own broadcast with no
                            // de-duplication, so two entries with the same widgetId and type send
                            // twice.
                            sendBroadcastToWidgetByWidgetCustomBean(
                                context, widgetCustomBean, "com.prirovio.USER_INFO_CHANGE"
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Tells one widget that its customisation changed by sending "com.prirovio.WIDGET_CUSTOM_CHANGE"
 * synchronously on the calling thread. The bean's widgetType picks the target class and its
 * widgetId picks the instance.
 */
fun sendWidgetCustomChangeBroadcast(context: Context, widgetCustomBean: WidgetCustomBean) {
    // Both -1 and 0 are rejected, so a bean with widgetId 0 sends nothing here. Any other value,
    // including another negative such as -2, passes through.
    if ((widgetCustomBean.widgetId != -1) && (widgetCustomBean.widgetId != 0)) {
        sendBroadcastToWidgetByWidgetCustomBean(
            context, widgetCustomBean, "com.prirovio.WIDGET_CUSTOM_CHANGE"
        )
    }
}

/**
 * 以接收者的类名作为目标组件，向指定小部件发送带权限的广播
 */
private fun <T> T.sendWidgetBroadcast(context: Context, appWidgetId: Int, action: String) {
    // The Intent is explicit: setting the component to this package plus the receiver's class name
    // addresses only that one receiver class in this app, not every provider listening for the
    // action.
    val intent = Intent(action).apply {
        // The receiver is forced non-null with !!, so calling this on a null value throws;
        // qualifiedName is null for anonymous or local classes, which would also throw. For
        // example, AnswersBookWidget() gives the component class
        // "com.prirovio.fundesktopcomponent.deskComponent.component.AnswersBookWidget".
        component = ComponentName(
            context.packageName,
            this@sendWidgetBroadcast!!::class.qualifiedName!!
        )
        // The id travels in the standard AppWidgetManager.EXTRA_APPWIDGET_ID extra, so the
        // receiving widget reads it back with that key; a widgetId of 12 arrives as
        // appWidgetId=12.
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    }
    // Because a receiver permission is passed, the broadcast is delivered only if the target
    // receiver holds "com.prirovio.PERMISSION_SEND_BROADCAST". sendBroadcast is asynchronous and
    // returns before the receiver runs.
    context.sendBroadcast(intent, "com.prirovio.PERMISSION_SEND_BROADCAST")
}
