/*
 * Shows the user's saved custom widgets from the my_widget_list.json cache and lets them edit,
 * delete or place each one on the home screen. onStart picks the mode from the appWidgetId extra.
 * Zero lists every saved widget. A nonzero id either updates that widget straight away on Huawei
 * devices or lists only the widgets whose style matches the requested size. loadCacheWidget builds
 * listNew, which the adapter shows, and wires the item callbacks to deletion, login and membership
 * checks, addWidget, and the editor screens. The WidgetData singleton carries the size type in and
 * the chosen bean out to the widget providers. A pin-result receiver stays registered from
 * onCreate until onDestroy.
 */
package com.prirovio.fundesktopcomponent.mine.view.commonfunction

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.base.SourceFeature
import com.prirovio.fundesktopcomponent.databinding.ActivityMyWidgetsBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetData
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsBean
import com.prirovio.fundesktopcomponent.deskComponent.bean.getDeviceManufacturer
import com.prirovio.fundesktopcomponent.deskComponent.component.AppWidget2x2
import com.prirovio.fundesktopcomponent.deskComponent.component.AppWidget2x4
import com.prirovio.fundesktopcomponent.deskComponent.configure.CacheConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetPinResultReceiver
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.jiewan.store.JiewanConfigStore
import com.prirovio.fundesktopcomponent.jiewan.view.JiewanCustomActivity
import com.prirovio.fundesktopcomponent.mine.OpenVipDialog
import com.prirovio.fundesktopcomponent.mine.OpenVipTypeHelper
import com.prirovio.fundesktopcomponent.mine.adapter.MyWidgetsRvAdapter
import com.prirovio.fundesktopcomponent.util.FileCache
import com.prirovio.fundesktopcomponent.util.GsonUtil
import com.prirovio.fundesktopcomponent.widget.LoadingDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.TipsDialog
import kotlinx.coroutines.launch

class MyWidgetsActivity : BaseActivity() {

    private var loadingDialog: LoadingDialog? = null
    private lateinit var binding: ActivityMyWidgetsBinding
    /**
     * Null when the screen was opened from inside the app; otherwise the id of the home-screen
     * widget being configured. onStart turns the extra's default of 0 into null.
     */
    private var mAppWidgetId: Int? = null;
    /**
     * Keeps the last known size type because onStart clears WidgetData.instance.sizeType after
     * each read, and a later onStart still needs it.
     */
    private var mSizeType: String? = null
    /**
     * Backing list of the adapter: the click positions from MyWidgetsRvAdapter index into it. It
     * is cleared and refilled on every loadCacheWidget call.
     */
    val listNew = mutableListOf<WidgetCustomBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityMyWidgetsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backIv.setOnClickListener { finish() }

        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#F43AA9"))
        // Pulling to refresh only stops the spinner and does not reload. The list reloads through
        // onStart instead.
        binding.refreshLayout.setOnRefreshListener {
            //刷新数据的同时，不再添加
            binding.refreshLayout.isRefreshing = false
        }
        clickListener()
        //小组件添加回调
        //注册添加桌面小组件回调
        val receiver = WidgetPinResultReceiver()
        // Kept in a field so onDestroy can unregister the same instance.
        widgetPinResultReceiver = receiver
        val intentFilter = IntentFilter().apply {
            addAction("add_widget_action") // 确保与发送的广播 Action 一致
            }
        // 在 Android 13 (API 33) 上注册广播接收器的方式发生了变化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(
                receiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            // 对于旧版本 Android
            ContextCompat.registerReceiver(
                mContext,
                receiver,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }
    /**
     * onStart runs each time the activity becomes visible, so the list is rebuilt after returning
     * from the editor, the login screen or the VIP page.
     */
    override fun onStart() {
        super.onStart()
        Log.e(TAG,"onStart: 加载数据")
        var intent=intent
        if(intent!=null){
            mAppWidgetId =  intent.getIntExtra("appWidgetId", 0)
            if(mAppWidgetId!=0){
                // The singleton value is set by whoever launched this screen. When it has already
                // been consumed, the copy saved in mSizeType from an earlier onStart is used.
                val sizeType = WidgetData.instance.sizeType ?: mSizeType
                mSizeType = sizeType
                if (sizeType == null) {
                   MyToast(mContext,"加载失败：数据缺失").show()
                } else if(getDeviceManufacturer().equals("huawei",true)){
                    // On Huawei the list is skipped: the widget is updated at once with whatever
                    // WidgetData already holds, and the configuration result is returned.
                    val appWidgetManager = AppWidgetManager.getInstance(mContext)
                    if (sizeType == "2x2") {
                        //2x2小组件
                        AppWidget2x2().updateWidget(mContext, appWidgetManager!!, mAppWidgetId!!)
                    } else if (sizeType == "2x4") {
                        //2x4小组件
                        AppWidget2x4().updateWidget(mContext, appWidgetManager!!, mAppWidgetId!!)
                    }
                    val resultValue = Intent().apply {
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
                    }
                    // RESULT_OK with EXTRA_APPWIDGET_ID is what the home screen expects from a
                    // widget configuration activity to keep the widget.
                    setResult(RESULT_OK, resultValue)
                    finish()
                }else {
                    loadCacheWidget(sizeType)
                }
                Log.e(TAG,"onCreate: mAppWidgetId = $mAppWidgetId type = $sizeType" )
                // Cleared so a later entry into this screen does not reuse a stale size. mSizeType
                // still holds it for this instance.
                WidgetData.instance.sizeType = null
            }else{
                // No widget is being configured, so every saved widget is listed and addWidget
                // will take the pin-to-desktop path.
                mAppWidgetId = null
                loadCacheWidget(null)
            }
        }
    }

    private fun clickListener() {
        binding.backIv.setOnClickListener {
            this@MyWidgetsActivity.finish()
        }
        binding.goLookTv.setOnClickListener {
            //跳转首页组件模块
            val resultIntent = Intent()
            // Result code 1102 with an empty intent tells the caller the user chose to browse
            // widgets instead.
            this@MyWidgetsActivity.setResult(
                1102,
                resultIntent
            )
            this@MyWidgetsActivity.finish()
        }
    }
    /**
     * Runs in lifecycleScope, so the work is cancelled with the activity. sizeType null shows all
     * entries, and "2x2" or "2x4" shows only entries of that size.
     */
    private fun loadCacheWidget(sizeType:String?){
        lifecycleScope.launch {
            if(loadingDialog==null){ loadingDialog = LoadingDialog(mContext,"加载中") }
            loadingDialog?.show()
            listNew.clear()
            val listAll = mutableListOf<WidgetCustomBean>()
            // Without a cache file the empty state is shown, and the size type is cleared just as
            // at the normal end.
            if(!CacheConfig.isHaveCache(mContext,"my_widget_list.json")){
                binding.recyclerView.visibility=View.GONE
                binding.llNullData.visibility=View.VISIBLE
                loadingDialog?.dismiss()
                WidgetData.instance.sizeType = null
                return@launch
            }
            binding.llNullData.visibility=View.GONE
            binding.recyclerView.visibility=View.VISIBLE
            var invalidList:List<WidgetsBean>?=null
            // A failure here leaves invalidList null, so no widget is marked invalid and loading
            // continues.
            try {
                invalidList = RetrofitClient.getInstance().apiService.getInvalidWidgetList().result
            }catch (e:Exception){
                // 获取失败时视为没有失效组件
            }
            //小组件失效列表
            //去重
            val hashMap = HashMap<String?, WidgetCustomBean>()
            val json = FileCache.readData(mContext, "my_widget_list.json")
            // An empty file gives a null list, so nothing is added and the empty state is shown
            // further down.
            val listOld: ArrayList<WidgetCustomBean>? = if (json.isEmpty()) {
                null
            } else {
                GsonUtil.gson.fromJson(json, object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type)
            }
            // Each cached entry gets two flags: isInvalid when the server list has a
            // componentStyleCode equal to its widgetType, and, for userRange 2, isOverDue from
            // isEnableWidget.
            listOld?.let {
                for (widgetCustomBean in it) {
                    //判断自定义小组件是否失效
                    if(invalidList!=null  && invalidList.any { it.componentStyleCode == widgetCustomBean.widgetType }){
                            widgetCustomBean.isInvalid = true
                    }
                    if(widgetCustomBean.userRange == 2){
                        //会员时间判断
                        widgetCustomBean.isOverDue = !isEnableWidget(mContext, widgetCustomBean)
                        Log.e(TAG,"loadCacheWidget: userRange = ${widgetCustomBean.userRange}  it.isOverDue = ${widgetCustomBean.isOverDue}")
                    }
                    // Entries are de-duplicated by widgetName. The first one seen wins unless its
                    // widgetId is -1. For example, A(widgetId -1) followed by A(widgetId 5) keeps
                    // the second, while A(5) then A(-1) keeps the first.
                    if (hashMap.containsKey(widgetCustomBean.widgetName)) {
                        val customBean = hashMap[widgetCustomBean.widgetName]
                        if (customBean != null && customBean.widgetId == -1) {
                            hashMap[widgetCustomBean.widgetName] = widgetCustomBean
                        }
                    } else {
                        hashMap[widgetCustomBean.widgetName] = widgetCustomBean
                    }
                }
            }
            // HashMap does not keep insertion order, so the displayed order need not follow the
            // order in the file.
            hashMap.entries.forEach {
                listAll.add(it.value)
            }
            //普通加载widget数据
            binding.recyclerView.setLayoutManager(LinearLayoutManager(mContext))
            if(sizeType == null){
                //小组件首页进入，展示全部小组件
                listNew.addAll(listAll)
            }else{
               for (item in listAll){
                   // An item matches only if WidgetConfig.widgetStyleMap maps its widgetType to
                   // the requested size. Unmapped types give null and are left out.
                   if(sizeType == WidgetConfig.widgetStyleMap.get(item.widgetType)){
                       Log.e(TAG,"loadCacheWidget: 找到widget:${item.widgetType}")
                       listNew.add(item)
                   }
               }
            }
            // The empty state can still appear when the cache exists but nothing matches the
            // requested size.
            if(listNew.isEmpty()){
                binding.llNullData.visibility=View.VISIBLE
            }else{
                binding.llNullData.visibility=View.GONE
            }
            // A new adapter and listener are created on every load, so the callbacks always see
            // this load's listNew, listOld and sizeType.
            val adapter = MyWidgetsRvAdapter(this@MyWidgetsActivity, listNew)
            binding.recyclerView.setAdapter(adapter)
            adapter.setMListener(object : MyWidgetsRvAdapter.OnItemClickChangeListener {
                override fun onDeleteWidget(position: Int) {
                    //删除组件按钮
                    val deleteMsgDialog = TipsDialog(
                        mContext,
                        "确认删除？",
                        "删除后可能造成桌面上显示问题，是否确认删除？"
                    )
                    //确认
                    deleteMsgDialog.binding.confirmTv.setOnClickListener { it1: View? ->
                        val removed = listNew.removeAt(position)
                        // Every cached entry with the removed name is dropped, including
                        // duplicates that the de-duplication hid.
                        listOld?.removeAll { it.widgetName == removed.widgetName }
                        // Falls back to listNew only when the file gave no list. A filtered
                        // listNew would then overwrite the cache with just the shown items.
                        CacheConfig.cache(mContext, "my_widget_list.json", listOld ?: listNew)
                        deleteMsgDialog.dismiss()
                        // Reloads with the same size filter so positions in the new adapter match
                        // the rewritten list.
                        loadCacheWidget(sizeType)
                        MyToast(mContext, "删除成功，请到桌面手动移除小组件").show()
                    }
                    deleteMsgDialog.show()
                }

                override fun onAddWidget(position: Int) {
                    //添加小组件按钮
                    if (UserInfoCache.getCache(mContext) == null) {
                        // No cached user: one-key login starts, and if it fails the code-login
                        // screen opens. The add action itself is not retried, so the user taps add
                        // again after logging in.
                        LoginHelper(lifecycleScope).startOneKeyLogin(
                            mContext,
                            "我的组件",
                            object : LoginHelper.LoginCallback {
                                override fun onOneKeyLoginFailure(entryPoint: String) {
                                    startActivity(
                                        Intent(
                                            this@MyWidgetsActivity,
                                            CodeLoginDialogActivity::class.java
                                        )
                                            .putExtra("entryPoint", entryPoint)
                                    )
                                }

                                override fun onSuccess(userInfo: UserInfo) {


                                }
                            })
                    } else {
                        // Widgets with userRange 2 need a membership, checked through
                        // UserInfoMemberShipHelper. Other widgets are added directly.
                        if (listNew.get(position).userRange
                            == 2
                        ) {
                            val userInfoMemberShipHelper = UserInfoMemberShipHelper(lifecycleScope)
                            userInfoMemberShipHelper.getMemberShip(
                                this@MyWidgetsActivity,
                                object : UserInfoMemberShipHelper.MemberShipCallback {
                                    override fun isVip(vip: Boolean) {
                                        if (vip) {
                                            // widgetStyleMap must contain the item's widgetType
                                            // here, because the !! throws when the lookup is null.
                                            addWidget(
                                                mContext,
                                                mAppWidgetId,
                                                WidgetConfig.widgetStyleMap.get(
                                                    listNew.get(position).widgetType
                                                )!!,
                                                listNew.get(position)
                                            )
                                        } else {
                                            jumpToVipOpenActivity()
                                        }
                                    }
                                })
                        } else {
                            addWidget(
                                mContext,
                                mAppWidgetId,
                                WidgetConfig.widgetStyleMap.get(listNew.get(position).widgetType)!!,
                                listNew.get(position)
                            )
                        }
                    }
                }

                override fun onItemClick(position: Int) {
                    //item列表item点击
                    val bean = listNew[position]
                    // Widgets of type jiewan use their own editor. A blank resId falls back to the
                    // id kept in JiewanConfigStore.
                    if (bean.widgetType == "jiewan") {
                        // jiewan 组件：跳转到独立管理页面
                        val resId = if (bean.resId.isBlank()) {
                            JiewanConfigStore.getComponentResId(mContext)
                        } else {
                            bean.resId
                        }
                        startActivity(
                            JiewanCustomActivity.createIntent(
                                mContext,
                                resId,
                                true
                            )
                        )
                    } else {
                        // Every other widget opens the generic editor with the whole bean as an
                        // extra.
                        val intent = Intent(mContext,WidgetCustomActivity::class.java)
                        intent.putExtra("WidgetCustomBean",bean)
                        startActivity(intent)
                    }
                }
            })
            loadingDialog?.dismiss()
            WidgetData.instance.sizeType = null
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismissed here so the loading dialog is not left showing when the activity stops before
        // the coroutine finishes.
        loadingDialog?.dismiss()
    }
    //判断是否可以再桌面创建小组件
    fun isEnableWidget(context: Context, widgetCustomBean: WidgetCustomBean):Boolean{
        // With no cached user this returns true, so isOverDue stays false until someone logs in.
        // For userRange 2 it requires memberStatus 2, and any other range is always enabled.
        val userInfo = UserInfoCache.getCache(context)
        if(userInfo==null) return true
        return if (widgetCustomBean.userRange == 2) {
            //会员
            userInfo.memberStatus == 2
        } else {
            true
        }
    }
    /**
     * appWidgetId picks between two flows: null pins a new widget to the desktop, non-null fills
     * the widget being configured and finishes.
     */
    private fun addWidget(context: Context,appWidgetId:Int?,widgetSizeType:String?,widgetCustomBean:WidgetCustomBean){
        Log.e(TAG,"addWidget: ${widgetCustomBean.widgetId}")
        // Any id other than -1 is reset to 0 before use. The -1 value is kept as is, matching the
        // -1 case that de-duplication treats specially.
        if (widgetCustomBean.widgetId != -1) {
            widgetCustomBean.widgetId = 0
        }
        if(appWidgetId == null){
            // The toast only changes the hint text depending on whether createWidgetToDesktop
            // reported success.
            if(createWidgetToDesktop(context,widgetCustomBean)){
                Toast.makeText(mContext,"请到桌面查看或添加小组件",Toast.LENGTH_LONG).show()
            }else{
                Toast.makeText(mContext,"请到桌面按教程引导添加小组件",Toast.LENGTH_LONG).show()
            }
        }else{
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // The providers read the chosen bean from the singleton during updateWidget, so it
            // must be set first. onDestroy clears it.
            WidgetData.instance.widgetCustomBean = widgetCustomBean
            if(widgetSizeType == "2x2"){
                //2x2小组件
                AppWidget2x2().updateWidget(context, appWidgetManager!!, appWidgetId);
            }else if(widgetSizeType == "2x4"){
                //2x4小组件
                AppWidget2x4().updateWidget(context, appWidgetManager!!, appWidgetId);
            }
            val resultValue = Intent().apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            // The result is RESULT_OK even when widgetSizeType is neither "2x2" nor "2x4" and no
            // update ran.
            setResult(RESULT_OK, resultValue)
            finish()
        }
    }
    /**
     * OpenVipTypeHelper decides whether to show OpenVipDialog here or start an activity. The
     * activity path only calls the default implementation.
     */
    private fun jumpToVipOpenActivity(){
        val openVipTypeHelper = OpenVipTypeHelper(lifecycleScope)
        openVipTypeHelper.jumpToOpenVipActivity(this, SourceFeature.MY_COMPONENT.value,object: OpenVipTypeHelper.OnOpenVipCallBack{
            override fun onOpenVipDialog() {
                super.onOpenVipDialog()
                val openVipDialog = OpenVipDialog( SourceFeature.MY_COMPONENT.value)
                openVipDialog.show(supportFragmentManager, "OpenVipDialog")
            }
            override fun onStartActivity() {
                super.onStartActivity()
            }
        })
    }
    private var widgetPinResultReceiver: WidgetPinResultReceiver? = null
    override fun onDestroy() {
        super.onDestroy()
        // Clears the bean handed to the widget providers so it does not outlive this screen, then
        // unregisters the receiver once and drops the reference.
        WidgetData.instance.widgetCustomBean = null
        widgetPinResultReceiver?.let{
            unregisterReceiver(it)
            widgetPinResultReceiver = null
        }
    }
}
