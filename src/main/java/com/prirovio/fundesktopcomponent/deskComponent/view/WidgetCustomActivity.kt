/*
 * Lets the user preview a group of desktop widget styles in a swipeable banner, change the
 * selected one through a list of option rows, and save it to the cached widget list and to the
 * home screen. onCreate reads either a widget list or one existing WidgetCustomBean from the
 * intent and builds widget holders through WidgetPreviewFactory. loadCustomVH then fills rvCustom
 * with the option rows that WidgetPanelBinder picks through panelHosts. Each option row is built
 * once, seeded from singleWidgetCustomBean when editing, and reused on every page. A save passes
 * login, member check, adapter validation, naming and caching to "my_widget_list.json", then
 * createWidgetToDesktop, and every step reads currentWidgetVH.
 */
package com.prirovio.fundesktopcomponent.deskComponent.view

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.base.SourceFeature
import com.prirovio.fundesktopcomponent.databinding.ActivityWidgetCustomBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemAirConditionThemeBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemBgColorBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemBlankBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemCarouselTimeBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemCityBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemClickAudioBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemCopyBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemEventCycleBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemEventDateBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemEventNameBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemFontColorBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemReplacePhotoBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemSelectPhotoBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemTemperatureBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemTimbreBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemTimeFormatBinding
import com.prirovio.fundesktopcomponent.databinding.CustomItemTransparentBgBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.BannerWidgetAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.BaseAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.AirConditionThemeVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BlankVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.CarouselTimeVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.CityVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.ClickAudioVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.CopyVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventCycleVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventDateVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventNameVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.SelectPhotoVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TemperatureVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TimbreVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TimeFormatVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.Anniversary01VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.MorePhotoStyle02CarouselVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherBig02VH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.WeatherBig03VH
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsBean
import com.prirovio.fundesktopcomponent.deskComponent.bean.checkShortcutPremission
import com.prirovio.fundesktopcomponent.deskComponent.bean.deviceManufacturer
import com.prirovio.fundesktopcomponent.deskComponent.configure.CacheConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetPinResultReceiver
import com.prirovio.fundesktopcomponent.deskComponent.configure.isHaveCustom
import com.prirovio.fundesktopcomponent.deskComponent.factory.MediaPickCoordinator
import com.prirovio.fundesktopcomponent.deskComponent.factory.WidgetPanelBinder
import com.prirovio.fundesktopcomponent.deskComponent.factory.WidgetPanelHosts
import com.prirovio.fundesktopcomponent.deskComponent.factory.WidgetPanelRegistry
import com.prirovio.fundesktopcomponent.deskComponent.factory.WidgetPreviewFactory
import com.prirovio.fundesktopcomponent.deskComponent.factory.WidgetSaveValidation
import com.prirovio.fundesktopcomponent.homepage.login.bean.LoginInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.mine.OpenVipDialog
import com.prirovio.fundesktopcomponent.mine.OpenVipTypeHelper
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.FileCache
import com.prirovio.fundesktopcomponent.util.GsonUtil
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import java.lang.reflect.Type
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Gson type token used by onCreate to read the cached widget list into
 * ArrayList<WidgetCustomBean>; the anonymous TypeToken subclass keeps the generic argument that
 * erasure would otherwise lose.
 */
private fun onCreateWidgetListType(): Type =
    object : com.google.gson.reflect.TypeToken<ArrayList<WidgetCustomBean>>() {}.type

/**
 * Same list type as above, used when cacheAndSaveToMyWidget reads the cache file before adding or
 * replacing an entry.
 */
private fun cacheWidgetListType(): Type =
    object : com.google.gson.reflect.TypeToken<ArrayList<WidgetCustomBean>>() {}.type

class WidgetCustomActivity : BaseActivity() {

    /**
     * Inflated in onCreate; every method that touches views, including the lazy option-row getters
     * that inflate into rvCustom, assumes onCreate has already run.
     */
    private lateinit var binding: ActivityWidgetCustomBinding

    /**
     * One blank row built in onCreate and appended by loadCustomVH to the option list of any
     * widget whose panel metadata sets appendBlank.
     */
    private lateinit var blankVH: BlankVH

    /** 小组件添加到桌面结果的广播接收器 */
    private var widgetPinResultReceiver: WidgetPinResultReceiver? = null

    /** 当前选中的 小组件的 ViewHolder */
    var currentWidgetVH: BaseWidgetVH? = null

    /**
     * Starts as the "titleName" intent extra; in the editing path onCreate overwrites it with the
     * saved widgetColumnName. It is written into newly saved widgets and sent with the analytics
     * events.
     */
    private var titleName: String? = null

    /** 小组件尺寸类型，如 "2x2"、"2x4" */
    private var sizeType: String? = null

    /** 编辑单个已有小组件时传入的自定义配置 */
    private var singleWidgetCustomBean: WidgetCustomBean? = null

    /**
     * Option-row holders: each stays null until its getter first builds it, after which that same
     * instance is handed to every widget page that binds it.
     */
    private var copyVH: CopyVH? = null
    private var fontColorVH: FontColorVH? = null
    private var bgColorVH: BgColorVH? = null
    private var timbreVH: TimbreVH? = null
    private var transparentBgVH: TransparentBgVH? = null
    private var timeFormatVH: TimeFormatVH? = null
    private var replacePhoto01VH: ReplacePhotoVH? = null
    private var replacePhoto02VH: ReplacePhotoVH? = null
    private var replacePhoto03VH: ReplacePhotoVH? = null
    private var selectPhotoVH: SelectPhotoVH? = null
    private var carouselTimeVH: CarouselTimeVH? = null
    private var airConditionThemeVH: AirConditionThemeVH? = null
    private var clickAudioVH: ClickAudioVH? = null
    private var temperatureVH: TemperatureVH? = null
    private var eventNameVH: EventNameVH? = null
    private var eventDateVH: EventDateVH? = null
    private var eventCycleVH: EventCycleVH? = null
    private var cityVH: CityVH? = null

    // 同步登录信息中的 token 与 uid
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so Constant picks up a login that finished while this screen was
        // paused; with no login cache, Constant keeps its previous token and uid.
        val cacheDate = LoginInfoCache.getCache(this@WidgetCustomActivity)
        cacheDate?.let {
            val uid = cacheDate.userId
            val token = cacheDate.accessToken

            Constant.apply {
                Constant.token = token
                Constant.uid = uid
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#F3F5F7", true)
        binding = ActivityWidgetCustomBinding.inflate(mLayoutInflater)
        setContentView(binding.root)

        // The blank row is inflated against rvCustom without being attached, so it gets layout
        // params that fit the option list.
        binding.rvCustom.layoutManager = LinearLayoutManager(mContext)
        blankVH = BlankVH(CustomItemBlankBinding.inflate(mLayoutInflater, binding.rvCustom, false))

        // Must come after binding is assigned, because the listeners are set on binding views.
        clickListener()

        // A missing extra gives 0, which leaves the list order unchanged and shows the first
        // widget first.
        val currentPosition = intent.getIntExtra("currentPosition", 0)
        val widgetList = IntentCompat.getParcelableArrayListExtra(
            intent,
            "widgetList",
            WidgetsBean::class.java
        )
        titleName = intent.getStringExtra("titleName")
        singleWidgetCustomBean = IntentCompat.getParcelableExtra(
            intent,
            "WidgetCustomBean",
            WidgetCustomBean::class.java
        )
        // Loading runs in a coroutine because dealWidgetsBeanListToWidgetVHList can delay; the
        // part after that delay finishes after onCreate has returned.
        lifecycleScope.launch {
            // Two entry paths: browsing a list of styles (no single bean), or editing one saved
            // widget described by singleWidgetCustomBean.
            if (singleWidgetCustomBean == null) {
                dealWidgetsBeanListToWidgetVHList(widgetList, currentPosition)
            } else {
                // 缓存中存在同名组件时，沿用缓存中的 widgetId

                singleWidgetCustomBean?.let { single ->
                    val widgetCacheJsonName = "my_widget_list.json"
                    // When the cache holds a widget with the same widgetName, its widgetId
                    // replaces the incoming one. An empty cache string gives a null list, and no
                    // match leaves widgetId as received from the intent.
                    if (CacheConfig.isHaveCache(mContext, widgetCacheJsonName)) {
                        val myWidgetListJsonStr = FileCache.readData(mContext, widgetCacheJsonName)
                        val originCacheWidgetList: ArrayList<WidgetCustomBean>? =
                            if (myWidgetListJsonStr.isEmpty()) null else GsonUtil.gson.fromJson(
                                myWidgetListJsonStr,
                                onCreateWidgetListType(),
                            )
                        val hasOriginData =
                            originCacheWidgetList?.find { it.widgetName == single.widgetName }
                        hasOriginData?.let { origin -> single.widgetId = origin.widgetId }
                    }

                    // Only the style code is set; the preview is built from that code, and
                    // initWidgetVHList then puts singleWidgetCustomBean on it as its
                    // configuration.
                    val widgetsBean = WidgetsBean(
                        componentStyleCode = single.widgetType
                    )
                    this@WidgetCustomActivity.titleName = single.widgetColumnName
                    // A one-item list at position 0 skips the swap and deduplication has nothing
                    // to drop, so this single widget is the only page.
                    dealWidgetsBeanListToWidgetVHList(arrayListOf(widgetsBean), 0)
                }
            }
        }

        // 小组件是否已添加到桌面的 消息接受器
        widgetPinResultReceiver = WidgetPinResultReceiver()
        // Only the "add_widget_action" broadcast is accepted, and the receiver is registered as
        // not exported. API 33 and later take that flag in registerReceiver directly; older
        // versions go through ContextCompat. onDestroy unregisters it.
        val intentFilter = IntentFilter()
        intentFilter.addAction("add_widget_action")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(
                widgetPinResultReceiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            ContextCompat.registerReceiver(
                mContext,
                widgetPinResultReceiver,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        // 小米、OPPO、VIVO 显示添加桌面小组件教程入口
        val manufacturer = deviceManufacturer
        // The toolbar's right-side tutorial entry is shown only when deviceManufacturer contains
        // one of these three names, ignoring case; this is a substring test, so any longer value
        // that contains a name also matches.
        if (manufacturer.contains("xiaomi", ignoreCase = true)
            || manufacturer.contains("oppo", ignoreCase = true)
            || manufacturer.contains("vivo", ignoreCase = true)
        ) {
            binding.toolbar.isShowRightTextView(true)
        } else {
            binding.toolbar.isShowRightTextView(false)
        }
    }

    private fun clickListener() {
        binding.apply {
            // Back in the toolbar simply finishes; nothing edited on this screen is saved.
            toolbar.onLeftClick = {
                this@WidgetCustomActivity.finish()
            }

            // 添加桌面小组件教程提示
            toolbar.onRightClick = {
                showAddWidgetToDesktopExplainTutorial()
            }

            // If no user is cached, checkLogin starts a login and returns false, so this tap ends
            // there and saving needs another tap after the login.
            llSaveWidget.setOnClickListener {
                // 登录成功后才能操作修改自定义组件
                if (!checkLogin()) return@setOnClickListener

                saveWidgetByClick()
            }
        }
    }

    private suspend fun dealWidgetsBeanListToWidgetVHList(
        widgetList: ArrayList<WidgetsBean>?,
        currentPosition: Int
    ) {
        // A null list shows nothing. For any other position, the block below swaps that entry with
        // index 0 in place: set returns the old element, which then goes to index 0, so [A, B, C]
        // with position 2 becomes [C, B, A]. A position outside the list makes set throw.
        if (widgetList == null) return

        // 如果点击的不是第一项，那么交换位置
        if (currentPosition != 0) widgetList[0] = widgetList
            .set(currentPosition, widgetList[0])

        // 去除 jiewan 和 去除 相同的 componentStyleCode
        val widgetsBeanList = ArrayList<WidgetsBean>()
        // Drops "jiewan" entries and keeps only the first entry for each componentStyleCode. The
        // clicked widget is now first, so it always survives; for [C, B, A, B2] where B2 shares
        // B's code, the result is [C, B, A].
        loop@ for (widgetBean in widgetList) {
            if (widgetBean.componentStyleCode == "jiewan") continue

            for (widgetsBean in widgetsBeanList) {
                if (widgetBean.componentStyleCode == widgetsBean.componentStyleCode) {
                    continue@loop
                }
            }
            widgetsBeanList.add(widgetBean)
        }

        // Entries that WidgetPreviewFactory cannot build are skipped, so this list can be shorter
        // than the input; when none remain, the screen keeps its empty banner and option list.
        val widgetViewHolderList = initWidgetVHList(widgetsBeanList)
        if (widgetViewHolderList.isEmpty()) return

        // The first holder is the clicked widget. Its type is looked up in widgetStyleMap for
        // sizeType, and an unknown type leaves sizeType null, which makes
        // applyBannerGalleryPadding return without changing padding.
        currentWidgetVH = widgetViewHolderList[0]

        // 获取小组件尺寸类型
        sizeType = WidgetConfig.widgetStyleMap[currentWidgetVH!!.widgetCustomBean.widgetType]

        // 如果是 会员 需要拥有权限才能选择组件
        val userRange = currentWidgetVH!!.widgetCustomBean.userRange
        // userRange 2 marks a member-only widget, shown by the VIP badge; loadCustomVH repeats
        // this check for every page that gets selected later.
        if (userRange == 2) {
            binding.ivVip.visibility = View.VISIBLE
        } else {
            binding.ivVip.visibility = View.GONE
        }
        // tips 说明
        binding.tvTip.text = currentWidgetVH?.actionInfo
        // The banner must be filled before the option rows load, because loadCustomVH works on the
        // holder that the banner is already showing.
        loadWidgetVHItem(widgetViewHolderList)

        // 以下小组件延迟 300ms 后再加载自定义配置
        if (currentWidgetVH is MorePhotoStyle02CarouselVH) delay(300)
        // Together with the MorePhotoStyle02CarouselVH check above, these four holder types wait
        // 300 ms before their option rows are bound; every other type binds at once.
        if (currentWidgetVH is Anniversary01VH
            || currentWidgetVH is WeatherBig02VH
            || currentWidgetVH is WeatherBig03VH
        ) {
            delay(300)
        }
        // 自定义配置项目：背景色、字体大小等等
        loadCustomVH(currentWidgetVH!!)
    }

    /**
     * Without shortcut permission, only a device whose manufacturer contains the name checked here
     * is stopped and shown the shortcut dialog; on other devices the save carries on.
     */
    private fun saveWidgetByClick() {
        // 先判断有没有权限，没有权限就提示
        if (!checkShortcutPremission(mContext)) {
            if (deviceManufacturer.contains("xiaomi", ignoreCase = true)) {
                // 显示弹窗
                showDesktopShortcutsDialog()
                return
            }
        }

        // 会员组件需校验会员身份
        val userRange = currentWidgetVH?.widgetCustomBean?.userRange
        // For a member-only widget, membership is fetched asynchronously and the save runs only
        // inside the isVip(true) callback; a false result opens the VIP flow instead. Other
        // widgets save at once.
        if (userRange == 2) {
            UserInfoMemberShipHelper(lifecycleScope)
                .getMemberShip(this,
                    object : UserInfoMemberShipHelper.MemberShipCallback {
                        override fun isVip(isVip: Boolean) {
                            if (isVip) {
                                cacheAndSaveToMyWidget()
                            } else {
                                // 跳转开通 超级VIP
                                jumpToVipOpenActivity()
                            }
                        }
                    })
        } else {
            cacheAndSaveToMyWidget()
        }
    }

    /**
     * Returns true only when UserInfoCache holds a user. Otherwise it starts one-key login and
     * returns false; a successful login does not resume the save and only sends a non-member on a
     * member-only widget to the VIP flow.
     */
    private fun checkLogin(): Boolean {
        // 1.先判断用户是否登录，没登录就弹出登录页
        val cacheDate = UserInfoCache.getCache(this)
        if (cacheDate == null) {
            LoginHelper(lifecycleScope)
                .startOneKeyLogin(this, "保存组件", object : LoginHelper.LoginCallback {
                    override fun onSuccess(userInfo: UserInfo) {
                        // 会员组件且用户非会员时，跳转开通会员
                        val userRange = currentWidgetVH?.widgetCustomBean?.userRange
                        if (userRange == 2
                            && userInfo.memberStatus != 2
                        ) {
                            jumpToVipOpenActivity()
                        }
                    }

                    // When one-key login fails, the code login screen is opened with the same
                    // entry point, and its result is handled by activityResultLauncher.
                    override fun onOneKeyLoginFailure(entryPoint: String) {
                        val intent = Intent(
                            this@WidgetCustomActivity,
                            CodeLoginDialogActivity::class.java
                        )
                            .putExtra("entryPoint", entryPoint)
                        activityResultLauncher.launch(intent)
                    }
                })
            return false
        }

        return true
    }

    /**
     * OpenVipTypeHelper picks the route. When it calls back onOpenVipDialog, an OpenVipDialog
     * tagged "OpenVipDialog" is shown with the VIP_COMPONENT source value.
     */
    private fun jumpToVipOpenActivity() {
        // 显示开通超级VIP弹窗
        OpenVipTypeHelper(lifecycleScope).run {
            jumpToOpenVipActivity(
                this@WidgetCustomActivity,
                SourceFeature.VIP_COMPONENT.value,
                object : OpenVipTypeHelper.OnOpenVipCallBack {
                    override fun onOpenVipDialog() {
                        super.onOpenVipDialog()
                        OpenVipDialog(SourceFeature.VIP_COMPONENT.value)
                            .show(supportFragmentManager, "OpenVipDialog")
                    }
                })
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. Only result code 1100 is handled: for a member-only
     * widget it rereads UserInfoCache and opens the VIP flow when there is no user or memberStatus
     * is not 2. It never continues the save.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1100) {
                // 尝试跳转到开通超级VIP页面
                val userRange = currentWidgetVH?.widgetCustomBean?.userRange
                if (userRange == 2) {
                    // 再校验一下用户的会员信息
                    val user = UserInfoCache.getCache(this)
                    if (user == null || user.memberStatus != 2) {
                        jumpToVipOpenActivity()
                    }
                }
            }
        }

    /** 封装保存桌面小组件的方法 */
    private fun cacheAndSaveToMyWidget() {
        // Starts from the cached list; a missing file or empty content leaves myWidgetList empty,
        // so the new widget becomes its first entry.
        lifecycleScope.launch {
            val myWidgetList = ArrayList<WidgetCustomBean>()
            val widgetCacheJsonName = "my_widget_list.json"
            if (CacheConfig.isHaveCache(mContext, widgetCacheJsonName)) {
                val myWidgetListJsonStr = FileCache.readData(mContext, widgetCacheJsonName)
                val originCacheWidgetList: ArrayList<WidgetCustomBean>? =
                    if (myWidgetListJsonStr.isEmpty()) null else GsonUtil.gson.fromJson(
                        myWidgetListJsonStr,
                        cacheWidgetListType(),
                    )
                originCacheWidgetList?.let { myWidgetList.addAll(it) }
            }
            // The flag is set only when editing an existing widget, before any validation runs.
            singleWidgetCustomBean?.let { isSingleWidgetUpdate = true }
            // No current holder, or no factory adapter for its widgetType, ends the save with no
            // message.
            val widgetVH = this@WidgetCustomActivity.currentWidgetVH ?: return@launch
            val adapter = WidgetPreviewFactory.get(widgetVH.widgetType) ?: return@launch
            // 自定义校验逻辑, 放到对应的操作工厂里
            when (val validation = adapter.validateBeforeSave(widgetVH, this@WidgetCustomActivity)) {
                is WidgetSaveValidation.Failed -> {
                    // A failed validation shows its message, runs the optional recover action, and
                    // stops before anything is named, cached or pinned.
                    MyToast(mContext, validation.message).show()
                    validation.recover?.invoke()
                    return@launch
                }

                WidgetSaveValidation.Success -> Unit
            }

            // 更新小组件名称并缓存
            val defaultSaveName = adapter.defaultSaveName
            // Naming and caching happen before the desktop request, so the widget is in
            // my_widget_list.json even when adding it to the desktop does not succeed.
            updateWidgetNameAndCache(widgetVH, defaultSaveName, myWidgetList)

            // 添加小组件到桌面
            val isAddSuccess = createWidgetToDesktop(mContext, widgetVH.widgetCustomBean)

            // 1. 编辑已有组件时，提示修改成功并关闭页面
            if (singleWidgetCustomBean != null) {
                // When editing, the success toast and finish happen whatever createWidgetToDesktop
                // returned.
                Toast.makeText(mContext, "组件信息修改成功", Toast.LENGTH_SHORT).show()
                finish()
                return@launch
            }
            // 2. 新增组件时的提示
            if (!isAddSuccess) {
                // 添加失败时，进行手动的 吐司
                Toast.makeText(mContext, "请到桌面查看或添加小组件", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(mContext, "请到桌面查看或添加小组件", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** 更新小组件信息到文本中 注意小组件的唯一标识 - 也即小组件名字 */
    private fun updateWidgetNameAndCache(
        widgetVH: BaseWidgetVH,
        widgetName: String,
        myWidgetList: ArrayList<WidgetCustomBean>
    ) {
        // 如果是 单独的小组件 不需要增加 #N
        if (singleWidgetCustomBean != null) {
            // An edited widget keeps its current name, because that name is the key
            // updateSingleWidgetAndCache uses to find the entry to replace.
            updateSingleWidgetAndCache(widgetVH, myWidgetList)
            return
        }

        // 非单独的小组件 名称以 小组件类型#小组件数字N 的形式拼装。
        // 根据小组件类型，查询出已存在于缓存中的小组件个数
        val widgetType = widgetVH.widgetCustomBean.widgetType
        // The suffix is one more than the number of cached widgets of the same widgetType. With
        // two cached entries of that type, the new name becomes "<defaultSaveName>#3". If that
        // name is already cached, the suffix is increased until the name is unused.
        var currentWidgetSize = getWidgetCountByType(widgetType, myWidgetList) + 1
        // Names are compared across all types in the list. With one cached widget of this type
        // already named "X#2", the count gives 2, which is taken, so the loop stops at 3 and the
        // new name is "X#3".
        while (myWidgetList.any { it.widgetName == "$widgetName#$currentWidgetSize" }) currentWidgetSize++
        widgetVH.widgetCustomBean.widgetName = "$widgetName#${currentWidgetSize}"
        // 所属栏目 设置
        if (titleName != null)
            // The column name is overwritten only when titleName is non-null; otherwise the bean
            // keeps its own widgetColumnName.
            widgetVH.widgetCustomBean.widgetColumnName = titleName!!

        // isHaveCustom is recomputed from the bean's current values just before it is stored, so
        // the cached flag matches the saved settings.
        widgetVH.widgetCustomBean.isHaveCustom = widgetVH.widgetCustomBean.isHaveCustom()
        // 更新缓存数据
        myWidgetList.add(widgetVH.widgetCustomBean)
        // The full list, old entries plus the new one, is handed to CacheConfig.cache under the
        // same file name the reads use.
        CacheConfig.cache(mContext, "my_widget_list.json", myWidgetList)

        // 上报确认修改点击事件
        insertCodeClickSaveWidget(widgetVH)
    }

    /** 更新单独的小组件缓存信息 */
    private fun updateSingleWidgetAndCache(
        widgetVH: BaseWidgetVH,
        myWidgetList: ArrayList<WidgetCustomBean>
    ) {
        // 更新缓存数据
        widgetVH.widgetCustomBean.isHaveCustom = widgetVH.widgetCustomBean.isHaveCustom()
        // Only the first entry with the same widgetName is removed, and the updated bean is
        // appended, so an edited widget moves to the end of the list. With no match it is simply
        // added.
        val removeIndex =
            myWidgetList.indexOfFirst { it.widgetName == widgetVH.widgetCustomBean.widgetName }
        if (removeIndex != -1) myWidgetList.removeAt(removeIndex)
        myWidgetList.add(widgetVH.widgetCustomBean)
        CacheConfig.cache(mContext, "my_widget_list.json", myWidgetList)

        // 上报确认修改点击事件
        insertCodeClickSaveWidget(widgetVH)
    }

    /**
     * The event's "widgetId" field carries widgetType, not the bean's widgetId; the column name
     * prefers titleName over the bean's own value.
     */
    fun insertCodeClickSaveWidget(widgetVH: BaseWidgetVH) {
        val jsonObject = JSONObject()
            .put(
                "widgetColumnName",
                titleName ?: widgetVH.widgetCustomBean.widgetColumnName
            )
            .put(
                "isVipWidget",
                widgetVH.widgetCustomBean.userRange == 2
            )
            .put(
                "widgetName",
                widgetVH.widgetCustomBean.widgetName
            )
            .put(
                "widgetId",
                widgetVH.widgetCustomBean.widgetType
            )
            .put(
                "isHaveCustom",
                widgetVH.widgetCustomBean.isHaveCustom
            )
            .put("resId", widgetVH.widgetCustomBean.resId)
            .put("resType", widgetVH.widgetCustomBean.resType)
            .toString()
        insertCodeClickEvent(
            WidgetCustomActivity::class.java,
            "click_save_widgets",
            jsonObject,
            "点击按钮“保存到我的组件”",
            "HomePageActivity",
            "",
        )
    }

    // ---------------------------- 数据处理 -----------------------------------------
    private fun getWidgetCountByType(typeName: String, list: List<WidgetCustomBean>): Int {
        // Counts entries whose widgetType equals typeName exactly; an empty list gives 0, so the
        // first saved widget of a type gets suffix #1.
        var count = 0
        list.forEach { item ->
            if (typeName == item.widgetType) count++
        }
        return count
    }

    // ---------------------------- 小组件 VH -----------------------------------------
    /** 根据传入的小组件数据创建小组件 ViewHolder 列表 */
    private fun initWidgetVHList(widgetBeanList: ArrayList<WidgetsBean>): List<BaseWidgetVH> {
        // Each holder is created against bannerWidget as its parent; a null from the factory skips
        // that entry without a placeholder, so list positions follow the built holders, not the
        // input.
        val list = ArrayList<BaseWidgetVH>()
        widgetBeanList.forEach { widgetBean ->
            val widgetVH = WidgetPreviewFactory.createAndApplyMeta(widgetBean, this, binding.bannerWidget) ?: return@forEach
            list.add(widgetVH)
        }

        // 当传递过来 小组件列表 里只有一项 且 又传递了单个小组件参数，那么使用该单个小组件的配置
        val single = singleWidgetCustomBean
        // The saved configuration replaces the built one only when exactly one holder was built;
        // the holder is also marked with isLoadDefaultWidgetCustom = false.
        if (list.size == 1 && single != null) {
            list[0].widgetCustomBean = single
            list[0].isLoadDefaultWidgetCustom = false
        }

        return list
    }

    /** 加载小组件ViewHolder */
    private fun loadWidgetVHItem(widgetVHList: List<BaseWidgetVH>) {
        // Indicator, gallery effect and padding are set before the adapter is attached. Padding is
        // applied again in post because the banner width is still 0 before layout and the first
        // pass falls back to the screen width.
        binding.bannerWidget.setIndicator(CircleIndicator(this))
        applyBannerGalleryTransformers()
        applyBannerGalleryPadding()
        binding.bannerWidget.setAdapter(BannerWidgetAdapter(widgetVHList))

        // 切换页面时加载对应小组件的自定义配置
        binding.bannerWidget.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Each swipe binds the new page's option rows and makes that page currentWidgetVH, so
            // a save always acts on the visible widget.
            override fun onPageSelected(position: Int) {
                // 加载该小组件的自定义视图
                loadCustomVH(widgetVHList[position])
                Log.e(TAG, "onPageSelected: position = $position")
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        binding.bannerWidget.post { applyBannerGalleryPadding() }
    }

    private fun applyBannerGalleryTransformers() {
        binding.bannerWidget.setBannerGalleryEffect(40, 8, 0.9f)
    }

    /**
     * Pads the pager's RecyclerView so one page sits centered: pad = (bannerWidth - itemWidth) / 2
     * - margin, never below 0. For example, width 1080, item 480 and density 3 give margin 12 and
     * pad 300 - 12 = 288. A sizeType other than "2x2" or "2x4" returns without changes.
     */
    private fun applyBannerGalleryPadding() {
        val density = resources.displayMetrics.density
        val bannerWidth =
            binding.bannerWidget.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
        val itemWidthRes =
            when (sizeType) {
                "2x2" -> resources.getDimensionPixelSize(R.dimen.widget_item_2x2_size)
                "2x4" -> resources.getDimensionPixelSize(R.dimen.widget_item_2x4_width)
                else -> return
            }
        // Rounds 4 dp to the nearest pixel; at density 2.625 this gives (10.5 + 0.5) = 11.
        val margin = (density * 4f + 0.5f).toInt()
        val pad = ((bannerWidth - itemWidthRes) / 2 - margin).coerceAtLeast(0)
        // Relies on the ViewPager2's first child being its RecyclerView; if it is not, padding is
        // left untouched.
        val recycler = binding.bannerWidget.viewPager2.getChildAt(0) as? RecyclerView ?: return
        recycler.setPadding(pad, recycler.paddingTop, pad, recycler.paddingBottom)
        // With clipToPadding off, neighbouring pages draw inside the padding, so their edges show
        // beside the centered widget.
        recycler.clipToPadding = false
    }

    // ---------------------------- 功能性 ---------------------------------------------
    /** 加载小组件的自定义配置列表 */
    private fun loadCustomVH(widgetVH: BaseWidgetVH) {
        // Sets the holder as current first, because the panel binder and the save path both read
        // currentWidgetVH. A widget type missing from the registry gets an empty title and no
        // blank row.
        currentWidgetVH = widgetVH
        val panelMeta = WidgetPanelRegistry.get(widgetVH.widgetType)
        binding.toolbar.setTitleText(panelMeta?.title ?: "")
        // The binder fills the holder's viewHolderList with rows taken from panelHosts, so a row
        // is only inflated when some widget type needs it.
        WidgetPanelBinder.bind(widgetVH, panelHosts)
        if (panelMeta?.appendBlank == true) {
            widgetVH.viewHolderList?.add(blankVH)
        }

        currentWidgetVH?.let { widgetVH ->
            binding.rvCustom.adapter = widgetVH.viewHolderList?.let {
                BaseAdapter(it)
            }
            Log.e("FAN", "loadCustomVH: adapter")

            if (widgetVH.widgetCustomBean.userRange == 2) {
                binding.ivVip.visibility = View.VISIBLE
            } else {
                binding.ivVip.visibility = View.GONE
            }

            binding.tvTip.text = currentWidgetVH?.actionInfo
            // Sends a "view_widget" event every time a widget's options load, so each swipe
            // produces one.
            insertCodeClickEvent(
                WidgetCustomActivity::class.java,
                "view_widget",
                JSONObject()
                    .put(
                        "widgetColumnName",
                        titleName ?: widgetVH.widgetCustomBean.widgetColumnName
                    )
                    .put(
                        "isVipWidget",
                        widgetVH.widgetCustomBean.userRange == 2
                    )
                    .put(
                        "widgetName",
                        widgetVH.widgetCustomBean.widgetName
                    )
                    .put(
                        "widgetId",
                        widgetVH.widgetCustomBean.widgetType
                    )
                    .toString(),
                "成功加载组件详情界面",
                "HomePageActivity",
                ""
            )
        }
    }

    /**
     * Each method returns the matching lazily built option row; the same instance serves every
     * widget page, and the binder decides which rows a given type uses.
     */
    private val panelHosts = object : WidgetPanelHosts {
        override fun copy() = getCopyVH()
        override fun fontColor() = getFontColorVH()
        override fun bg() = getBgColorVH()
        override fun timbre() = getTimbreVH()
        override fun transparentBg() = getTransparentBgVH()
        override fun timeFormat() = getTimeFormatVH()
        override fun replacePhoto1() = getReplacePhoto01VH()
        override fun replacePhoto2() = getReplacePhoto02VH()
        override fun replacePhoto3() = getReplacePhoto03VH()
        override fun selectPhoto() = getSelectPhotoVH()
        override fun carouselTime() = getCarouselTimeVH()
        override fun airTheme() = getAirConditionThemeVH()
        override fun temperature() = getTemperatureVH()
        override fun clickAudio() = getClickAudioVH()
        override fun eventName() = getEventNameVH()
        override fun eventDate() = getEventDateVH()
        override fun eventCycle() = getEventCycleVH()
        override fun city() = getCityVH()
    }

    /** -------------------- 小组件自定义的 VH ---------------------------------------------- */
    private fun getCopyVH(): CopyVH {
        // The first call inflates the row into rvCustom without attaching it and, when editing,
        // seeds it with the saved text; later calls return the same instance without seeding it
        // again.
        if (copyVH == null) {
            copyVH = CopyVH(CustomItemCopyBinding.inflate(mLayoutInflater, binding.rvCustom, false))
            copyVH?.apply {
                singleWidgetCustomBean?.let {
                    nowText = it.copy
                }
            }
        }
        return copyVH!!
    }

    private fun getFontColorVH(): FontColorVH {
        if (fontColorVH == null) {
            fontColorVH =
                FontColorVH(mContext, CustomItemFontColorBinding.inflate(mLayoutInflater, binding.rvCustom, false))
            fontColorVH!!.apply {
                singleWidgetCustomBean?.let {
                    // Seeded from the saved fontColor only when editing; new widgets keep the
                    // row's own default.
                    setDefaultColor(it.fontColor)
                }
            }
        }
        return fontColorVH!!
    }

    private fun getBgColorVH(): BgColorVH {
        if (bgColorVH == null) {
            bgColorVH =
                BgColorVH(mContext, CustomItemBgColorBinding.inflate(mLayoutInflater, binding.rvCustom, false))
            bgColorVH!!.apply {
                singleWidgetCustomBean?.let {
                    // The saved background color is always applied when editing; the image path is
                    // applied only when it is non-null and non-empty, so an empty path keeps the
                    // plain color.
                    setCurrentBgColor(it.bgColor)
                    val bgImgPath = it.bgImagePath

                    if (bgImgPath!=null&&bgImgPath.isNotEmpty()) {
                        setCurrentBgImagePath(bgImgPath)
                        updateImgBg(bgImgPath)
                    }
                }
            }
        }
        return bgColorVH!!
    }

    private fun getTimbreVH(): TimbreVH {
        if (timbreVH == null) {
            timbreVH =
                TimbreVH(mContext, CustomItemTimbreBinding.inflate(mLayoutInflater, binding.rvCustom, false))
            timbreVH!!.apply {
                singleWidgetCustomBean?.let {
                    // The saved audio resource becomes the default timbre selection.
                    defaultTimberResInt = it.audioResInt
                }
            }
        }
        return timbreVH!!
    }

    private fun getTransparentBgVH(): TransparentBgVH {
        if (transparentBgVH == null) {
            transparentBgVH =
                TransparentBgVH(CustomItemTransparentBgBinding.inflate(mLayoutInflater, binding.rvCustom, false))
            transparentBgVH!!.apply {
                singleWidgetCustomBean?.let {
                    // Restores the saved transparent-background choice.
                    setDefaultCheck(it.isBgTransparent)
                }
            }
        }
        return transparentBgVH!!
    }

    private fun getTimeFormatVH(): TimeFormatVH {
        if (timeFormatVH == null) {
            timeFormatVH =
                TimeFormatVH(CustomItemTimeFormatBinding.inflate(mLayoutInflater, binding.rvCustom, false))
            timeFormatVH!!.apply {
                singleWidgetCustomBean?.let {
                    // Restores the saved time format as the row's default.
                    defaultTimeFormat = it.timeFormat
                }
            }
        }
        return timeFormatVH!!
    }

    private fun getReplacePhoto01VH(): ReplacePhotoVH {
        if (replacePhoto01VH == null) {
            // The three photo rows differ only in their label, and none of them is seeded from
            // singleWidgetCustomBean here.
            replacePhoto01VH =
                ReplacePhotoVH(CustomItemReplacePhotoBinding.inflate(mLayoutInflater, binding.rvCustom, false), "更换照片1")
        }
        return replacePhoto01VH!!
    }

    private fun getReplacePhoto02VH(): ReplacePhotoVH {
        if (replacePhoto02VH == null) {
            replacePhoto02VH =
                ReplacePhotoVH(CustomItemReplacePhotoBinding.inflate(mLayoutInflater, binding.rvCustom, false), "更换照片2")
        }
        return replacePhoto02VH!!
    }

    private fun getReplacePhoto03VH(): ReplacePhotoVH {
        if (replacePhoto03VH == null) {
            replacePhoto03VH =
                ReplacePhotoVH(CustomItemReplacePhotoBinding.inflate(mLayoutInflater, binding.rvCustom, false), "更换照片3")
        }
        return replacePhoto03VH!!
    }

    private fun getSelectPhotoVH(): SelectPhotoVH {
        if (selectPhotoVH == null) {
            selectPhotoVH =
                SelectPhotoVH(mContext, CustomItemSelectPhotoBinding.inflate(mLayoutInflater, binding.rvCustom, false))
            selectPhotoVH!!.apply {
                singleWidgetCustomBean?.let {
                    // 处理默认选中的图片资源列表
                    val imagePathList: ArrayList<String> = ArrayList()
                    // Copies the map values in iteration order and appends "0" as the last item;
                    // two saved paths give [p1, p2, "0"]. A null map leaves imagePathList unset.
                    it.resourceImgPathMap?.values?.let { imageValues ->
                        for (imagePath in imageValues) {
                            imagePathList.add(imagePath)
                        }

                        // 末尾追加占位项 "0"
                        imagePathList.add("0")
                        this.imagePathList = imagePathList
                    }
                }
            }
        }
        return selectPhotoVH!!
    }

    private fun getCarouselTimeVH(): CarouselTimeVH {
        if (carouselTimeVH == null) {
            carouselTimeVH =
                CarouselTimeVH(mContext, CustomItemCarouselTimeBinding.inflate(mLayoutInflater, binding.rvCustom, false))
            carouselTimeVH!!.apply {
                singleWidgetCustomBean?.let {
                    // Restores the saved carousel interval.
                    carouseTimeValue = it.carouseTime
                }
            }
        }
        return carouselTimeVH!!
    }

    private fun getAirConditionThemeVH(): AirConditionThemeVH {
        if (airConditionThemeVH == null) {
            airConditionThemeVH =
                AirConditionThemeVH(mContext, CustomItemAirConditionThemeBinding.inflate(mLayoutInflater, binding.rvCustom, false))
            airConditionThemeVH!!.apply {
                singleWidgetCustomBean?.let {
                    // Restores the saved style resource as the default theme.
                    defaultStyle = it.airConditionStyleRes
                }
            }
        }
        return airConditionThemeVH!!
    }

    private fun getClickAudioVH(): ClickAudioVH {
        if (clickAudioVH == null) {
            clickAudioVH =
                ClickAudioVH(CustomItemClickAudioBinding.inflate(mLayoutInflater, binding.rvCustom, false))
            clickAudioVH!!.apply {
                singleWidgetCustomBean?.let {
                    // The row starts checked for any saved audioResInt other than -1, and
                    // unchecked for -1.
                    defaultCheck = it.audioResInt != -1
                }
            }
        }
        return clickAudioVH!!
    }

    private fun getTemperatureVH(): TemperatureVH {
        if (temperatureVH == null) {
            temperatureVH =
                TemperatureVH(CustomItemTemperatureBinding.inflate(mLayoutInflater, binding.rvCustom, false))
        }
        return temperatureVH!!
    }

    private fun getEventNameVH(): EventNameVH {
        if (eventNameVH == null) {
            eventNameVH =
                EventNameVH(CustomItemEventNameBinding.inflate(mLayoutInflater, binding.rvCustom, false))
            eventNameVH!!.apply {
                singleWidgetCustomBean?.let {
                    // A null saved copy becomes an empty string for the event name.
                    setDefaultText(it.copy ?: "")
                }
            }
        }
        return eventNameVH!!
    }

    private fun getEventDateVH(): EventDateVH {
        if (eventDateVH == null) {
            eventDateVH =
                EventDateVH(mContext, CustomItemEventDateBinding.inflate(mLayoutInflater, binding.rvCustom, false))
            eventDateVH!!.apply {
                singleWidgetCustomBean?.let {
                    // Both the saved date string and the content-select-day flag are restored.
                    setDefaultDateStr(it.date)
                    setContentSelectDay(it.isContentSelectDay)
                }
            }
        }
        return eventDateVH!!
    }

    private fun getEventCycleVH(): EventCycleVH {
        if (eventCycleVH == null) {
            eventCycleVH =
                EventCycleVH(mContext, CustomItemEventCycleBinding.inflate(mLayoutInflater, binding.rvCustom, false))
            eventCycleVH!!.apply {
                singleWidgetCustomBean?.let {
                    // Restores the saved cycle type.
                    setDefaultCycleType(it.cycleType)
                }
            }
        }
        return eventCycleVH!!
    }

    /**
     * Public access to the same shared city row that panelHosts returns.
     */
    fun obtainCityVH(): CityVH = getCityVH()

    private fun getCityVH(): CityVH {
        if (cityVH == null) {
            cityVH =
                CityVH(this, CustomItemCityBinding.inflate(mLayoutInflater, binding.rvCustom, false))
            cityVH!!.apply {
                singleWidgetCustomBean?.let {
                    cityCode = it.citycode
                }
            }
        }
        return cityVH!!
    }

    /**
     * Created on first use, either by openAlbum or by an onActivityResult that is not the handled
     * bind result.
     */
    private val mediaPickCoordinator by lazy { MediaPickCoordinator(this) }

    /**
     * Hands the request to the coordinator; onCropped receives the result path string. Both counts
     * default to 1.
     */
    fun openAlbum(
        maxSelectable: Int = 1,
        cropType: Int = 1,
        onCropped: (String) -> Unit,
    ) {
        mediaPickCoordinator.pick(maxSelectable, cropType, onCropped)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful bind result writes the current widget's data again when the result carries
        // an appWidgetId; -1 means no id and nothing is written. All other results, including a
        // failed bind, go to the media pick coordinator.
        if (requestCode == REQUEST_BIND_APPWIDGET && resultCode == RESULT_OK) {
            // 添加小组件成功后，写入小组件数据
            val appWidgetId = data!!.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
            if (appWidgetId != -1) {
                createWidgetToDesktop(mContext, currentWidgetVH!!.widgetCustomBean)
            }
            return
        }
        mediaPickCoordinator.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters the receiver and clears the field so that it is not unregistered a second
        // time.
        widgetPinResultReceiver?.let {
            unregisterReceiver(it)
            widgetPinResultReceiver = null
        }
    }

}
