/*
 * Checks the rules behind the desktop widgets under Robolectric: the countdown widget's label and
 * day count for cycle types 0, 1 and 2, lunar date strings for fixed days, that the preview
 * registry matches the style map, and that a missing background file yields no image. The
 * countdown helper builds the widget's RemoteViews, lets CountdownDays01Widget fill them, inflates
 * them and reads back two TextViews, so each assertion sees what a launcher would draw. Expected
 * counts in the cycle tests are recomputed from the current clock with startOfDay, so they hold on
 * any run date.
 */
package com.prirovio.fundesktopcomponent.deskComponent

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.deskComponent.adapter.BgColorAdapter
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.component.CountdownDays01Widget
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.factory.WidgetPreviewCreators
import com.prirovio.fundesktopcomponent.util.LunarCalender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The rules the widget jobs rest on: day counts and repeat cycles, lunar dates, the preview registry. */
@RunWith(RobolectricTestRunner::class)
class WidgetsRulesTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Widget dates are passed as yyyy-MM-dd text built with this format from Calendar values.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /** Renders the countdown's day count and label for a date and cycle type, as the widget does. */
    private fun countdown(date: String, cycleType: Int, contentSelectDay: Boolean = false): Pair<String, String> {
        // RemoteViews only records actions against the app's own layout; nothing is inflated until
        // apply.
        val views = RemoteViews(app.packageName, R.layout.widget_countdown_days_01)
        CountdownDays01Widget().showCopyAndDaysByDateAndCycleType(views, date, cycleType, "上岸", contentSelectDay)
        // apply inflates the layout and replays the recorded text actions onto real views; the
        // FrameLayout only serves as the parent for layout params.
        val v = views.apply(app, FrameLayout(app))
        return v.findViewById<TextView>(R.id.tv_event_name)!!.text.toString() to
            v.findViewById<TextView>(R.id.tv_day_count)!!.text.toString()
    }

    /**
     * Keeps the current time of day; only the date part matters once it is formatted.
     */
    private fun daysFromToday(days: Int): Calendar =
        Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }

    @Test
    fun oneOffDateCountsDaysBothWaysAndTheSelectedDayOnRequest() {
        // Five days back gives "上岸已经" and 5, or 6 when contentSelectDay also counts the selected
        // day; 12 ahead gives "距上岸还有" and 12; today gives "上岸 今天" with 0, or 1 with the selected
        // day counted.
        assertEquals("上岸已经" to "5", countdown(format.format(daysFromToday(-5).time), 0))
        assertEquals("上岸已经" to "6", countdown(format.format(daysFromToday(-5).time), 0, true))
        assertEquals("距上岸还有" to "12", countdown(format.format(daysFromToday(12).time), 0))
        assertEquals("上岸 今天" to "0", countdown(format.format(daysFromToday(0).time), 0))
        assertEquals("上岸 今天" to "1", countdown(format.format(daysFromToday(0).time), 0, true))
    }

    @Test
    fun monthlyCycleMovesAPassedDayToNextMonth() {
        val today = Calendar.getInstance()
        val yesterday = daysFromToday(-1)
        // the same day of the month as yesterday comes again next month, unless it is the month's last day
        val expected = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            // Day 1 is set before adding a month so add cannot clamp a 31st; e.g. today 15 March,
            // yesterday 14: 1 March → 1 April → 14 April.
            add(Calendar.MONTH, 1)
            set(Calendar.DAY_OF_MONTH, yesterday[Calendar.DAY_OF_MONTH])
        }
        // Midnight-to-midnight difference divided by milliseconds per day and rounded, so a 23- or
        // 25-hour day across a DST change still gives a whole count.
        val days = Math.round((startOfDay(expected) - startOfDay(today)) / 86_400_000.0).toString()
        // Year and month are fixed at 2001-01 and the day is not zero-padded (e.g. "2001-01-5");
        // the expected value depends only on the day of month.
        val date = "2001-01-" + yesterday[Calendar.DAY_OF_MONTH]
        // Skipped on the 1st of a month, where yesterday's day is larger than today's.
        if (yesterday[Calendar.DAY_OF_MONTH] < today[Calendar.DAY_OF_MONTH]) {
            assertEquals("距上岸还有" to days, countdown(date, 1))
        }
        // a day still ahead this month is counted within the month
        val later = daysFromToday(2)
        // Skipped when two days ahead falls in the next month.
        if (later[Calendar.MONTH] == today[Calendar.MONTH]) {
            assertEquals("距上岸还有" to "2", countdown("2001-01-" + later[Calendar.DAY_OF_MONTH], 1))
        }
    }

    @Test
    fun yearlyCycleMovesAPassedDateToNextYear() {
        val today = Calendar.getInstance()
        val yesterday = daysFromToday(-1)
        val next = Calendar.getInstance().apply {
            set(Calendar.YEAR, yesterday[Calendar.YEAR] + 1)
            set(Calendar.MONTH, yesterday[Calendar.MONTH])
            set(Calendar.DAY_OF_MONTH, yesterday[Calendar.DAY_OF_MONTH])
        }
        val days = Math.round((startOfDay(next) - startOfDay(today)) / 86_400_000.0).toString()
        // Calendar months are 0-based, hence the +1; Locale.ROOT keeps the padded digits ASCII
        // under any default locale.
        val date = String.format(Locale.ROOT, "1990-%02d-%02d", yesterday[Calendar.MONTH] + 1, yesterday[Calendar.DAY_OF_MONTH])
        assertEquals("距上岸还有" to days, countdown(date, 2))
        val todayDate = String.format(Locale.ROOT, "1990-%02d-%02d", today[Calendar.MONTH] + 1, today[Calendar.DAY_OF_MONTH])
        // A yearly date falling on today counts 0 and keeps the "距上岸还有" label, unlike the one-off
        // case.
        assertEquals("距上岸还有" to "0", countdown(todayDate, 2))
    }

    @Test
    fun lunarDatesOfKnownDays() {
        val lunar = LunarCalender()
        // Months are passed 1-based; the cases cover a new year's day, the last day of a year's
        // final month and a leap month.
        assertEquals("甲辰年正月初一", lunar.getLunarStyle01String(2024, 2, 10))
        assertEquals("癸卯年腊月三十", lunar.getLunarStyle01String(2024, 2, 9))
        assertEquals("癸卯年闰二月初一", lunar.getLunarStyle01String(2023, 3, 22))
        assertEquals("农历正月初一", lunar.getLunarString(2025, 1, 29))
        assertEquals("农历八月十五", lunar.getLunarString(2024, 9, 17))
    }

    @Test
    fun previewRegistryResolvesEveryStyleCode() {
        // Every style code but JieWan must have a creator, with no extras, because the key sets
        // are compared for equality.
        val codes = WidgetConfig.widgetStyleMap.keys - WidgetConfig.JieWan
        assertEquals(codes, WidgetPreviewCreators.all.keys)
        // Each creator must report the same code it is registered under.
        WidgetPreviewCreators.all.forEach { (code, creator) -> assertEquals(code, creator.styleCode) }
    }

    /** A saved background whose file is gone shows no image in the preview and the editor's list, as a file that can't be read. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun goneBackgroundFileShowsNoImageInPreviews() {
        // Points into the cache dir but is never written, so the file does not exist.
        val gone = File(app.cacheDir, "gone.png").path
        val preview = ImageView(app).apply { bgSmallBitmapOrTransparent(WidgetCustomBean(widgetType = "016", bgImagePath = gone)) }
        assertNull(preview.drawable)
        val list = BgColorAdapter(app, arrayOf("#FFFFFF"), arrayListOf("-1", "0", gone))
        val holder = list.onCreateViewHolder(FrameLayout(app), list.getItemViewType(2)).also { list.onBindViewHolder(it, 2) }
        // Unlike the preview, which has no drawable at all, the list item keeps a BitmapDrawable
        // whose bitmap is null.
        assertNull((holder.itemView.findViewById<ImageView>(R.id.image)!!.drawable as BitmapDrawable).bitmap)
    }

    /**
     * Works on a clone so the caller's Calendar is untouched; zeroing the time fields gives local
     * midnight.
     */
    private fun startOfDay(c: Calendar): Long = (c.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
