/*
 * Runs an answer-book widget that shows a randomly picked answer from AnswersBookInfo each time it
 * is tapped. updateWidgetByWidgetCustomBean builds the main layout and a separate child layout,
 * colours both, and packs the child into the tap broadcast as a parcelable extra. On a tap,
 * onReceive clears the answer container, fills the carried child with a new answer, records the
 * chosen index for that widget in the "last_index" preferences and adds the child back. A NEW_DAY
 * alarm resets the main text to the title, and a user-info broadcast reapplies dealWidgetOverDue.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseAppWidgetProvider
import com.prirovio.fundesktopcomponent.deskComponent.bean.bgSmallBitmapOrTransparent
import com.prirovio.fundesktopcomponent.deskComponent.bean.getRandomIndex
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

/**
 * Implementation of App Widget functionality.
 *
 * 答案之书
 */
class AnswersBookWidget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            CLICK_EVENT -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val remoteViews = RemoteViews(
                    context.packageName,
                    R.layout.answers_book_widget
                )
                // Emptying rl_answer before addView keeps a single child in the container; without
                // it, each tap would add another copy.
                remoteViews.removeAllViews(R.id.rl_answer)
                val remoteViewsAnim = intent.getParcelableExtra<RemoteViews>("remoteViewsAnim")
                val answers = AnswersBookInfo.loadData()
                val sharedPreferencesHelper = SharedPreferencesHelper(context, "last_index")
                // The previous pick for this widget, or -1 when none was stored, is passed to
                // getRandomIndex together with the answer count.
                val lastRandom = sharedPreferencesHelper.getInt(appWidgetId.toString(), -1)
                val random = getRandomIndex(answers.size, lastRandom)
                // The answer text is set only when the list is non-empty, the index is in range
                // and the child views arrived with the intent; the index is stored either way.
                if (answers.size != 0 && random < answers.size && remoteViewsAnim!= null) {
                    remoteViewsAnim.setTextViewText(R.id.tv_answer, answers[random])
                }
                sharedPreferencesHelper.putInt(appWidgetId.toString(), random)
                // The child carried in the intent keeps the font colour set at configure time,
                // because loadWidgetByConfig built it.
                remoteViews.addView(R.id.rl_answer, remoteViewsAnim)
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
            NEW_DAY -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val remoteViews = RemoteViews(
                    context.packageName,
                    R.layout.answers_book_widget
                )
                // Only the main layout's tv_answer is reset; the partial update leaves the other
                // views as they are.
                remoteViews.setTextViewText(R.id.tv_answer, "答案之书")
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
            "com.prirovio.USER_INFO_CHANGE" -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val remoteViews = RemoteViews(
                    context.packageName,
                    R.layout.answers_book_widget
                )
                dealWidgetOverDue(context, appWidgetId, remoteViews, AnswersBookWidget::class.java)
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val remoteViews = RemoteViews(
            context.packageName,
            R.layout.answers_book_widget
        )
        // This child layout is not attached here; it travels inside the click intent and is added
        // to rl_answer only on a tap.
        val remoteViewsAnim = RemoteViews(
            context.packageName,
            R.layout.widget_answers_book_anim
        )

        loadWidgetByConfig(remoteViews, remoteViewsAnim, widgetCustomBean)

        //点击更换一句话
        val intent = Intent(context, AnswersBookWidget::class.java).apply {
            action = CLICK_EVENT
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            putExtra("remoteViewsAnim", remoteViewsAnim)
        }
        // Using the widget id as the request code gives each widget its own PendingIntent, since
        // extras are ignored when intents are matched; FLAG_UPDATE_CURRENT swaps in the latest
        // extras, including the recoloured child, on each configure pass.
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        remoteViews.setOnClickPendingIntent(R.id.rl_answer, pendingIntent)

        dealWidgetOverDue(
            context,
            appWidgetId,
            remoteViews,
            AnswersBookWidget::class.java
        )
        // The widget views are replaced in full, after the click handler and the overdue state
        // have been set.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)

        //设置定时任务
        setAlarmTask(
            context,
            appWidgetId,
            AnswersBookWidget::class.java, NEW_DAY
        )
    }

    private fun loadWidgetByConfig(
        remoteViews: RemoteViews,
        remoteViewsAnim: RemoteViews,
        widgetCustomBean: WidgetCustomBean
    ) {
        // Both copies of tv_answer need the colour: the main one shows the title, and the child
        // one shows answers after a tap.
        remoteViews.setTextColor(R.id.tv_answer, widgetCustomBean.fontColor)
        remoteViewsAnim.setTextColor(R.id.tv_answer, widgetCustomBean.fontColor)

        bgSmallBitmapOrTransparent(remoteViews, R.id.iv_bg_default, widgetCustomBean)
    }

}
