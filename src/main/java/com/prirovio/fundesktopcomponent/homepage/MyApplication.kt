/*
 * Sets up process-wide state when the app starts. onCreate stores the instance and application
 * context in companion fields, restores four skin and animation services on the main thread,
 * prepares wallpaper and clock assets on a background thread, then sets Glide's default decode
 * format. onConfigurationChanged logs each flagged difference and keeps a copy of the last
 * configuration to diff the next one against. initSdk is separate from onCreate and registers the
 * Tencent, Douyin and WeChat SDKs, so wxApi stays null until it runs.
 */
package com.prirovio.fundesktopcomponent.homepage

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.prirovio.fundesktopcomponent.api.AppOpenReporter
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingAnimationServiceHelper
import com.prirovio.fundesktopcomponent.chatskin.util.ChatSkinServiceHelper
import com.prirovio.fundesktopcomponent.jiewan.util.JiewanServiceHelper
import com.prirovio.fundesktopcomponent.keyboardskin.util.KeyboardSkinServiceHelper
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.util.createHighPriorityChannel
import com.prirovio.fundesktopcomponent.wallpaper.store.ClockWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.LiveWallpaperStore
import com.prirovio.fundesktopcomponent.wallpaper.store.StaticWallpaperStore
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import kotlin.properties.Delegates

class MyApplication : Application() {
    companion object {
        @Volatile
        private var instance: MyApplication? = null

        /**
         * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns
         * it.
         */
        var context: Context by Delegates.notNull()

        // 微信 API
        var wxApi: IWXAPI? = null

        /**
         * Double-checked locking: the volatile field is read once without a lock, and the lock is
         * taken only when it is null; re-reading under the lock makes sure concurrent callers
         * assign a single instance.
         */
        fun getInstance(): MyApplication {
            var application = instance
            if (application == null) {
                synchronized(this) {
                    application = instance
                    if (application == null) {
                        application = MyApplication()
                        instance = application
                    }
                }
            }
            return application!!
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Once this runs, getInstance returns the object the framework created.
        instance = this
        context = applicationContext
        L.isDebug = false
        // 全局安装 Activity 打开上报（见 api/AppOpenReporter）
        AppOpenReporter.install()
        createHighPriorityChannel(baseContext)
        // 进程被系统杀掉后来开机/解锁/程序刷新时自愈重新拉起用户上次开启的手机皮肤。
        ChatSkinServiceHelper.restoreIfNeeded(this)
        KeyboardSkinServiceHelper.restoreIfNeeded(this)
        JiewanServiceHelper.restoreIfNeeded(this)
        ChargingAnimationServiceHelper.restoreIfNeeded(this)

        // The asset preparation runs on a plain thread so onCreate does not wait for it. Nothing
        // joins the thread, so code that reads these paths right after startup may run before the
        // thread has finished.
        Thread {
            LiveWallpaperStore.ensurePlayablePath(this)
            StaticWallpaperStore.ensurePlayablePath(this)
            // 解压当前生效的时钟主题素材
            ClockWallpaperStore.ensureActiveClockAssets(this)
        }.start()
        // With RGB_565, images use 2 bytes per pixel instead of 4 and carry no alpha channel.
        // Individual requests can still override this default.
        Glide.init(this, GlideBuilder().setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565)))

    }

    /**
     * Stays null until the first configuration change. The first diff then falls back to the
     * current resources configuration.
     */
    private var lastConfig: Configuration? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 计算变化位
        val changes = lastConfig?.diff(newConfig) ?: newConfig.diff(resources.configuration)

        // Configuration.diff returns a bitmask of changed fields, and each masked bit below logs
        // one label. For example, a mask of 0x84 logs the LOCALE and ORIENTATION lines.
        Log.e("AppConfig", "=== Application onConfigurationChanged ===")
        Log.e("AppConfig", "raw diff = 0x" + changes.toString(16))

        // 按位判断
        if (changes and 0x1 != 0) Log.e("AppConfig", "  MCC changed")
        if (changes and 0x2 != 0) Log.e("AppConfig", "  MNC changed")
        if (changes and 0x4 != 0) Log.e("AppConfig", "  LOCALE changed")
        if (changes and 0x8 != 0) Log.e("AppConfig", "  TOUCHSCREEN changed")
        if (changes and 0x10 != 0) Log.e("AppConfig", "  KEYBOARD changed")
        if (changes and 0x20 != 0) Log.e("AppConfig", "  KEYBOARD_HIDDEN changed")
        if (changes and 0x40 != 0) Log.e("AppConfig", "  NAVIGATION changed")
        if (changes and 0x80 != 0) Log.e("AppConfig", "  ORIENTATION changed")
        if (changes and 0x100 != 0) Log.e("AppConfig", "  SCREEN_LAYOUT changed")
        if (changes and 0x200 != 0) Log.e("AppConfig", "  UI_MODE changed")
        if (changes and 0x400 != 0) Log.e("AppConfig", "  SCREEN_SIZE changed")
        if (changes and 0x800 != 0) Log.e("AppConfig", "  SMALLEST_SCREEN_SIZE changed")
        if (changes and 0x1000 != 0) Log.e("AppConfig", "  DENSITY changed")
        if (changes and 0x2000 != 0) Log.e("AppConfig", "  LAYOUT_DIRECTION changed")
        if (changes and 0x4000 != 0) Log.e("AppConfig", "  FONT_SCALE changed")


        // 0x80000000 in the last check is a Long literal. toInt() turns it into Int.MIN_VALUE, the
        // sign bit, so that test works on the Int mask.
        if (changes and 0x40000000 != 0) Log.e("AppConfig", "  COLOR_MODE changed")

        // 隐藏隐式配置
        if (changes and 0x20000000 != 0) Log.e("AppConfig", "  WINDOW_CONFIGURATION changed (cannot be declared in manifest!)")
        // 隐藏隐式配置
        if (changes and 0x80000000.toInt() != 0) Log.e("AppConfig", "  ASSETS_PATHS changed (Material You / Dynamic Color!)")

        Log.e("AppConfig", "newConfig = $newConfig")
        // The copy constructor is used so the next diff compares against this snapshot rather than
        // an object the framework may reuse.
        lastConfig = Configuration(newConfig)
    }

    /**
     * Sets the Tencent permission flag first, then registers Douyin, then WeChat. Callers must run
     * this before using wxApi.
     */
    fun initSdk() {
        Tencent.setIsPermissionGranted(true)
        initDouyinSdk()
        regToWx()
    }

    private fun initDouyinSdk() {
        val config = DouYinOpenSDKConfig.Builder()
            .context(this)
            .clientKey("YOUR_DOUYIN_CLIENT_KEY")
            .build()
        //注册SDK
        DouYinOpenApiFactory.initConfig(config)
    }

    private fun regToWx() {
        // 通过 WXAPIFactory 工厂，获取 IWXAPI 的实例
        val api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true)
        // wxApi is stored before registerApp runs. The safe call skips registration if the factory
        // returned null.
        wxApi = api

        // 将该应用注册到微信
        api?.registerApp(Constant.WX_APP_ID)
    }
}
