/*
 * Base home-screen widget provider that concrete providers extend. System update broadcasts fan
 * out to a per-widget updateWidget hook, and two custom broadcasts either open the home page for a
 * member widget that has lapsed or redraw one widget from its saved settings. Widget settings live
 * in the cached my_widget_list.json list, which the over-due check, the change handler and the
 * delete handler each reload and parse on every call instead of keeping in memory. Deleting a
 * widget rewrites that file, reports a removal event and drops the battery receiver when no placed
 * battery widget remains. onUpdate, onReceive and onDeleted each end by asking WorkerTool to start
 * the foreground service, and analytics events are sent from background coroutines.
 */
package com.prirovio.fundesktopcomponent.base

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.icu.util.Calendar
import android.icu.util.TimeZone
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import com.google.gson.reflect.TypeToken
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetData
import com.prirovio.fundesktopcomponent.deskComponent.configure.AppForegroundService
import com.prirovio.fundesktopcomponent.deskComponent.configure.CacheConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.configure.WorkerTool
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.homepage.home.HomePageActivity
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.util.AppVersionUtil
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.FileCache
import com.prirovio.fundesktopcomponent.util.GsonUtil
import com.prirovio.fundesktopcomponent.util.IPUtil
import com.prirovio.fundesktopcomponent.util.sendOpenVipNotification

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Open so concrete providers can override updateWidget and updateWidgetByWidgetCustomBean; the
 * over-due overlay, click intent, daily alarm and analytics methods are public helpers those
 * overrides can call.
 */
open class BaseAppWidgetProvider : AppWidgetProvider() {
    /**
     * Read from the runtime class, so log lines carry the concrete subclass name rather than the
     * base name.
     */
    val TAG : String  = this.javaClass.simpleName

    /**
     * Overwritten by each insertCodeClickEvent call, so it only ever refers to the most recently
     * launched event job.
     */
    private var jobClickEvent: Job? = null

    // 刷新组件信息
    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        appWidgetIds.forEach { appWidgetId ->
            Log.e(TAG, "onUpdate: $appWidgetId", )
        }
        val N = appWidgetIds.size

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (i in appWidgetIds) {
            // The base updateWidget does nothing, so a subclass that does not override it leaves
            // its widgets untouched on a first or periodic update.
            updateWidget(context, appWidgetManager, i)
        }
        // 启动前台服务
        WorkerTool.oneTimeStartForegroundServiceWorker(context)

    }
    /**
     * Hook called once per id from onUpdate; subclasses build and push their RemoteViews here.
     */
    open fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) { }

    /**
     * Hook for redrawing one widget from its saved settings, reached from the WIDGET_CUSTOM_CHANGE
     * branch of onReceive once a matching list entry is found; the base version only logs.
     */
    open fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean,appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        Log.e(TAG, "${widgetCustomBean.widgetName} updateWidgetByWidgetCustomBean: $appWidgetId")
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Runs first so AppWidgetProvider still dispatches the standard update, delete, enable and
        // disable broadcasts to onUpdate, onDeleted, onEnabled and onDisabled before the custom
        // actions below are checked.
        super.onReceive(context, intent)

        // vip_over_due is built inside the companion object, so its value is the same for every
        // subclass and any provider receiving this action takes this branch.
        if (intent.action == vip_over_due){
            // Reads the extra named "appWidgetId" and falls back to 0 when it is absent.
            val appWidgetId: Int = intent.getIntExtra("appWidgetId", 0)

            WidgetData.instance.overDueWidgetId = appWidgetId
            // Cleared before the activity starts, so the delayed check below sees false unless
            // something sets the flag to true after the launch.
            WidgetData.instance.isHomePageActivityOpen = false

            val intentHomePageActivity = Intent(context, HomePageActivity::class.java)
            // A broadcast receiver has no activity task to join, so starting an activity from here
            // needs FLAG_ACTIVITY_NEW_TASK.
            intentHomePageActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intentHomePageActivity.putExtra("appWidgetId", appWidgetId)
            context.startActivity(intentHomePageActivity)

            // After 300 ms on the main thread, if the home page flag is still false the
            // open-membership notification is posted, giving the user a second route when the
            // activity did not come up.
            Handler(Looper.getMainLooper()).postDelayed({
                // 检查主页界面，是否开启了，
                if (!WidgetData.instance.isHomePageActivityOpen){
                    // 如果主页界面没有被打开
                    // 发送超级会员转消息
                    Log.e(TAG, "run: homeActivity 未打开")
                    sendOpenVipNotification(context)
                }
            },300)

            Log.e(TAG, "onReceive: 组件会员过期 $appWidgetId", )
        } else if (intent.action ==
            "com.prirovio.WIDGET_CUSTOM_CHANGE"
        ){
            Log.e(TAG, "onReceive: 组件信息被修改")
            // A missing "appWidgetId" extra gives 0, which only redraws a widget if the saved list
            // has an entry with id 0.
            val appWidgetId = intent.getIntExtra("appWidgetId", 0)
            var list : ArrayList<WidgetCustomBean> ? = null
            // With no cache file or an empty read, list stays null and nothing is redrawn.
            if (CacheConfig.isHaveCache(context, "my_widget_list.json")) {
                val readData = FileCache.readData(context, "my_widget_list.json")
                if (readData.isNotEmpty()) {
                    // The TypeToken keeps the generic element type, so Gson builds
                    // WidgetCustomBean objects rather than plain maps.
                    list = GsonUtil.gson.fromJson<ArrayList<WidgetCustomBean>>(
                        readData,
                        object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type
                    )
                }
            }
            if (list != null){
                for (widgetCustomBean in list){
                    // Only the first entry with a matching widgetId is redrawn; break ends the
                    // scan.
                    if (widgetCustomBean.widgetId == appWidgetId){
                        // 有相同id
                        val appWidgetManager = AppWidgetManager.getInstance(context)
                        updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)

                        break
                    }
                }
            }

        }
        // 启动前台服务
        WorkerTool.oneTimeStartForegroundServiceWorker(context)
    }

    /**
     * 处理会员过期组件的显示
     *
     * @param targetRemoteViews         需填入的额视图
     * @param appWidgetId  组件id
     * @param clazz 组件类
     * @param <T>   组件类
     */
    fun <T> dealWidgetOverDue(
        context: Context,
        appWidgetId: Int,
        targetRemoteViews: RemoteViews,
        clazz: Class<T>
    ) {
        // 做过期会员处理
        // 如果不是超级会员

        if (isEnableWidget(context, appWidgetId)) {
            // 非过期
            targetRemoteViews.setViewVisibility(R.id.fl_overdue, View.GONE)
        } else {
            //  过期 会员组件，并且是非超级会员
            val overDueRemoteViews = RemoteViews(
                context.packageName,
                R.layout.widget_over_due_layout
            )
            // 处理组件会员过期点击事件
            val intent = Intent(context, clazz)
            // The explicit target class plus this action bring the tap back into onReceive as the
            // over-due branch.
            intent.action = vip_over_due
            // Using appWidgetId as the request code below keeps one distinct PendingIntent per
            // widget, since extras do not make PendingIntents differ; FLAG_UPDATE_CURRENT
            // refreshes the extras of an existing one.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            Log.e(TAG, "dealWidgetOverDue: $appWidgetId", )
            // FLAG_MUTABLE ---修改  targetSdkVersion >=31
            val pendingIntent = PendingIntent.getBroadcast(
                context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            // The click is bound to rl_item inside the overlay layout, so tapping that item on an
            // over-due widget sends the broadcast.
            overDueRemoteViews.setOnClickPendingIntent(R.id.rl_item, pendingIntent)
            // 显示出来
            targetRemoteViews.setViewVisibility(R.id.fl_overdue, View.VISIBLE)
            // The over-due layout replaces any child of fl_overdue, and its rl_item click sends
            // the vip_over_due broadcast back to clazz.
            targetRemoteViews.removeAllViews(R.id.fl_overdue)
            targetRemoteViews.addView(R.id.fl_overdue, overDueRemoteViews)
        }
    }

    /**
     * 点击跳转到组件定制界面
     *
     * @param context           上下文
     * @param remoteViews 被添加的目标视图
     * @param widgetCustomBean  组件信息
     * @param appWidgetId          组件id
     */
    fun clickToWidgetCustomActivity(
        context: Context,
        remoteViews: RemoteViews,
        widgetCustomBean: WidgetCustomBean,
        appWidgetId: Int
    ) {
        // The whole widget (fl_widget) becomes a shortcut to the customisation screen, carrying
        // this widget's settings.
        val intentWidgetCustomActivity =
            Intent(context, WidgetCustomActivity::class.java)
        // The launch comes from the home screen, outside any task of this app, so the activity
        // needs FLAG_ACTIVITY_NEW_TASK.
        intentWidgetCustomActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The bean travels as an intent extra, so WidgetCustomBean has to be Parcelable or
        // Serializable for this putExtra call to compile.
        intentWidgetCustomActivity.putExtra("WidgetCustomBean", widgetCustomBean)
        // FLAG_MUTABLE ---修改  targetSdkVersion >=31
        val pendingIntentWidgetCustomActivity = PendingIntent.getActivity(
            context, appWidgetId, intentWidgetCustomActivity,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // The PendingIntent uses appWidgetId as its request code, so two widgets of the same class
        // each open the screen with their own bean rather than whichever was set last.
        remoteViews.setOnClickPendingIntent(R.id.fl_widget, pendingIntentWidgetCustomActivity)
    }

    /**
     * 是否启用组件
     *
     * @param context  上下文
     * @param appWidgetId 组件id
     * @return 启用状态
     */
    private fun isEnableWidget(context: Context, appWidgetId: Int): Boolean {
        // With no cached user the widget counts as enabled, so a logged-out user does not see the
        // overlay.
        val userInfoCache = UserInfoCache.getCache(context)
            ?: return true
        // Every path that finds no setting (no file, empty read, null parse or no matching id)
        // falls through to the final return true.
        if (CacheConfig.isHaveCache(context, "my_widget_list.json")) {
            val readData = FileCache.readData(context, "my_widget_list.json")
            var list: ArrayList<WidgetCustomBean>? = null
            if (readData.isNotEmpty()) {
                list = GsonUtil.gson.fromJson(
                    readData,
                    object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type
                )
            }
            if (list != null) {
                // 判断widget
                var targetWidgetBean: WidgetCustomBean? = null
                for (widgetBean in list) {
                    if (widgetBean.widgetId == appWidgetId) {
                        targetWidgetBean = widgetBean
                        break
                    }
                }
                if (targetWidgetBean != null) {
                    // Only entries with userRange 2 are gated, and for them the widget stays
                    // enabled just when memberStatus is 2. Example: userRange 2 with memberStatus
                    // 1 returns false and dealWidgetOverDue shows the overlay; userRange 1 returns
                    // true whatever the status.
                    if (targetWidgetBean.userRange == 2) {
                        // 会员
                        return userInfoCache.memberStatus == 2
                    }
                }
            }
        }
        return true
    }

    /**
     * 用于在第一次创小部件时接收计数器的回调
     * 当组件第一次被创建时使用，同一个组件创建多次也只会调用一次
     */
    override fun onEnabled(context: Context) {
        Log.e(TAG, "onEnabled: 可用")
    }

    /**
     * 最后一个组件被删除时回调该方法
     */
    override fun onDisabled(context: Context) {
        // Only logs; the battery receiver is released in onDeleted, not here.
        Log.e(TAG, "onDisabled:  不可用")
    }

    /**
     * 删除组件时回调该方法
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray?) {
        //  删除存在的组件信息
        var isBatteryExist = false
        // A null array skips the loop, leaving isBatteryExist false, so the battery receiver is
        // unregistered.
        appWidgetIds?.forEach { appWidgetId ->
            Log.e(TAG, "onDeleted: $appWidgetId", )
            // 是不是电池组件
            // 修改组件列表信息
            var widgetsInfo : ArrayList<WidgetCustomBean> ?= null
            // The list is reloaded from the file for each deleted id, so changes saved while
            // handling one id are seen when the next id is handled.
            if (CacheConfig.isHaveCache(context, "my_widget_list.json")) {
                val readData = FileCache.readData(context, "my_widget_list.json")
                if (readData.isNotEmpty()) {
                    widgetsInfo = GsonUtil.gson.fromJson<ArrayList<WidgetCustomBean>>(
                        readData,
                        object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type
                    )                    }
            }
            if (widgetsInfo !=null){
                var removeWidget  : WidgetCustomBean ?= null

                for (widgetInfo in widgetsInfo){
                    if (widgetInfo.widgetId == appWidgetId){
                        // 删除代码
                        widgetInfo.widgetId = -1
                        removeWidgetInsertCode(context, widgetInfo , this)
                        removeWidget = widgetInfo
                        break
                    }
                }
                if (removeWidget != null){
                    // 验证是不是重复数量，没有说明不需要删除
                    var sameCount = 0
                    for (widgetInfo in widgetsInfo){
                        // Counts entries with the same widgetName, including the one being
                        // removed. Example: two saved "clock" entries with one deleted gives
                        // sameCount 2, so that entry is dropped and one remains; a single "clock"
                        // gives 1, so it is kept with widgetId -1 and saved that way.
                        if (widgetInfo.widgetName == removeWidget.widgetName ){
                            sameCount += 1
                        }
                    }
                    if (sameCount > 1){
                        // 删除此组件
                        widgetsInfo.remove(removeWidget)
                        // 更新缓存
                        CacheConfig.cache(context, "my_widget_list.json", widgetsInfo)
                    }else if (sameCount == 1){
                        // 只有一个,更新缓存
                        CacheConfig.cache(context, "my_widget_list.json", widgetsInfo)
                    }
                }
                // The entry for appWidgetId now has id -1, so this check finds any battery
                // entry that is still placed on the home screen.
                isBatteryExist = false
                for (widgetCustomBean in widgetsInfo){
                    // An entry whose widgetType is in WidgetConfig.battery_Array and whose id is
                    // not -1 is enough to keep the battery receiver.
                    if (WidgetConfig.battery_Array.contains(widgetCustomBean.widgetType)
                        && widgetCustomBean.widgetId != -1){
                        // 存在电池组件
                        isBatteryExist = true
                        break
                    }
                }
            }
        }
        // isBatteryExist is reassigned on each pass in which the list loads, so with several ids
        // the decision comes from the last such pass; the safe call skips unregistering when the
        // service has no instance.
        if (!isBatteryExist){
            // 不存在电池组建，无需广播监听
            AppForegroundService.instance?.unRegisterBatteryReceiver()
        }
        // 启动前台服务
        WorkerTool.oneTimeStartForegroundServiceWorker(context)
        // super.onDeleted runs last, after the cache is rewritten and the worker is queued.
        super.onDeleted(context, appWidgetIds)
    }


    /**
     * Schedules a daily broadcast to clazz with the given action, first firing at the next
     * 23:59:00 in GMT+8.
     */
    fun<T> setAlarmTask(context: Context, requestCode: Int , clazz : Class<T>, action : String){
        val intent = Intent(context,clazz) //意图对象：动作 + 数据
        intent.action = action
        // requestCode doubles as the EXTRA_APPWIDGET_ID value and the PendingIntent request code,
        // so calling again with the same code, class and action yields the same PendingIntent and
        // AlarmManager replaces the earlier alarm instead of adding one.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, requestCode)

        // 1、声明一个延期意图
        val pi = PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        // Both clocks are read up front: the target is worked out in wall-clock time, then moved
        // onto the elapsedRealtime base that ELAPSED_REALTIME_WAKEUP needs.
        val nowElapsedRealtime = SystemClock.elapsedRealtime()
        val nowCurrentTimeMillis = System.currentTimeMillis()

        // 获取当前时间；
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // Setting the zone after the instant makes the calendar recompute its fields in GMT+8, so
        // the hour and minute set below are GMT+8 wall-clock values whatever the device zone is.
        calendar.timeZone = TimeZone.getTimeZone("GMT+8")
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.HOUR_OF_DAY, 23)

        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        var timeInMillis = calendar.timeInMillis

        // If 23:59:00 today has already passed, for example at 23:59:30, the target moves to
        // 23:59:00 tomorrow.
        if (nowCurrentTimeMillis > timeInMillis){
            // 超过了此事 加一天
            calendar.add(Calendar.DAY_OF_MONTH,1)
            timeInMillis = calendar.timeInMillis
        }
        // 现在距离 23:59:00 的时间
        val nowToElapsedRealtime = timeInMillis - nowCurrentTimeMillis

        // Example: at 22:00 GMT+8 the gap is 1 h 59 min, or 7,140,000 ms, so the first alarm is
        // set for elapsedRealtime plus 7,140,000.
        val firstTime = nowElapsedRealtime + nowToElapsedRealtime

        val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Inexact repeating alarms let the system shift delivery, so the first firing can come
        // later than 23:59:00; after that the interval is one day.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,firstTime, AlarmManager.INTERVAL_DAY,pi);
    }




    // region
    /**
     * 插码事件
     * @param t 记录设定信息cache
     * @param eventName 插码日志事件code 标识
     * @param detailsJson 插码日志事件 详细信息
     */
    fun <T> insertCodeClickEvent(
        context : Context,
        t: T,
        eventName : String,
        detailsJson : String,
        trigger : String,
        prevPage : String,  // 上次页面
        nextPage : String  // 下次页面
    ) {
        // 声明一个作业
        jobClickEvent =  GlobalScope.launch {
            // 获取相关信息
            val operator : String = getIspName(context)

            // The coroutine runs on GlobalScope's default dispatcher, so the carrier, IP, cached
            // user and version name are read off the main thread and the caller returns at once.
            val ipAddress : String = IPUtil.getLocalIpAddress(context)

            val userCache : UserInfo?  = UserInfoCache.getCache(context)

            val verName = AppVersionUtil.getAppVersionName(context)

            // Only the network call is moved to the IO dispatcher.
            withContext(Dispatchers.IO){
                try {
                    // A null t sends nothing, because the page name and source come from t's
                    // runtime class; without a cached user the mobile field is sent empty.
                    if (t != null){
                        RetrofitClient.getCodeInstance().apiService.insertCode(ApiService.Code(
                            userCache?.mobile ?: "",
                            Constant.oaId,
                            channel = Constant.sourceChannel, subChannel = Constant.subSourceChannel,
                            pageName = t::class.simpleName,
                            source = t::class.qualifiedName,
                            eventName = eventName,
                            eventChildCode = detailsJson,
                            provinceName = "四川省",
                            trigger = trigger,
                            prevPage = prevPage,
                            nextPage = nextPage,
                            subStatus = "", isLogin = "",
                            ip = ipAddress,
                            isp = operator,
                            appVersion = verName
                        ))
                    }

                }catch (e :Exception){
                    // Any failure, network errors included, is only printed; nothing is retried or
                    // passed back to the caller.
                    e.printStackTrace()
                }

            }
        }
    }

    /** 移除组件插码事件
     * @param widgetCustomBean 记录设定信息cache
     */
    private fun <T> removeWidgetInsertCode(
        context: Context,
        widgetCustomBean: WidgetCustomBean?,
        t: T
    ) {
        // org.json drops a key whose value is null, so with a null bean the details carry only
        // isVipWidget false; the widgetId key holds widgetType, not the widget's id.
        val details = org.json.JSONObject()
            .put("widgetColumnName", widgetCustomBean?.widgetColumnName)
            .put(
                "isVipWidget",
                if (widgetCustomBean ?.userRange == 2) true else false
            )
            .put("widgetName",widgetCustomBean?.widgetName)
            .put("widgetId", widgetCustomBean?.widgetType)
            .put("isHaveCustom",widgetCustomBean?.isHaveCustom)
            .toString()
        // Sent as remove_widgets_success with empty previous and next pages; when called from
        // onDeleted, t is the provider itself.
        insertCodeClickEvent(
            context,
            t,
            "remove_widgets_success",
            details,
            "成功移除桌面组件",
            "",
            ""
        )
    }


    /**
     * @param widgetCustomBean 记录设定信息cache
     */
    fun <T> addWidgetInsertCodeEvent(
        context: Context,
        widgetCustomBean: WidgetCustomBean?,
        t: T
    ) {

        // Same details as the removal event plus addWidgetWay fixed to "not confirm"; widgetId
        // again holds widgetType.
        val details = org.json.JSONObject()
            .put("widgetColumnName", widgetCustomBean?.widgetColumnName)
            .put(
                "isVipWidget",
                if (widgetCustomBean ?.userRange == 2) true else false
            )
            .put("widgetName",widgetCustomBean?.widgetName)
            .put("widgetId",(widgetCustomBean?.widgetType))
            .put("isHaveCustom",widgetCustomBean?.isHaveCustom)
            .put("addWidgetWay","not confirm")
            .toString()
        // Reported as save_widgets_success, with no previous or next page.
        insertCodeClickEvent(
            context,
            t,
            "save_widgets_success",
            details,
            "成功添加桌面组件",
            "",
            ""
        )
    }
    /**
     * 获取运行商名称
     * @param context Context
     * @return String
     */
    fun getIspName(context: Context): String {
        val telephonyManager = context
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Maps the SIM operator code (MCC plus MNC) to a carrier label; any code not listed gives
        // an empty string.
        return when (telephonyManager.simOperator) {
            "46000", "46002", "46004", "46007", "46008" -> {
                "Mobile 移动"
            }
            "46001", "46006", "46009" -> {
                "Unicom 联通"
            }
            "46003", "46005", "46011" -> {
                "Telecom 电信"
            }
            "46020" -> "Tietong 铁通"
            else -> ""
        }
    }

    /**
     * Inside the companion object javaClass is the companion's own class, so these action strings
     * share one fixed prefix for all subclasses, unlike TAG; NEW_DAY suits setAlarmTask's daily
     * 23:59 broadcast when passed as its action.
     */
    companion object{
        // 会员过期事件
        val vip_over_due  =  "${javaClass.simpleName}.vip_over_due.event"
        // 微信组件--点击事件
        val CLICK_EVENT  =  "${javaClass.simpleName}.click.event"

        // 新的一天（每天晚上23:59:00）
        val NEW_DAY  =  "${javaClass.simpleName}.new_day.event"
    }


    // endregion
}
