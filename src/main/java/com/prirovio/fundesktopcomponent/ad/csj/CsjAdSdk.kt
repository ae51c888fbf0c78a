package com.prirovio.fundesktopcomponent.ad.csj

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.prirovio.fundesktopcomponent.util.L
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 穿山甲 SDK 初始化封装：只在广告开关打开时由启动页调用一次；
 * 加载器在请求前用 [isReady] 判断，未就绪时按无广告处理。
 */
object CsjAdSdk {
    private const val TAG = "CsjAdSdk"
    private const val APP_ID = "YOUR_CSJ_APP_ID"
    private const val APP_NAME = "爱用小组件"

    private val initStarted = AtomicBoolean(false)

    @Volatile
    private var ready = false

    fun initIfNeeded(context: Context) {
        // 只初始化一次；失败后放开，下次启动页可以再试
        if (!initStarted.compareAndSet(false, true)) return
        TTAdSdk.init(
            context.applicationContext,
            TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(APP_NAME)
                .build()
        )
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                ready = true
                L.e(TAG, "穿山甲 SDK 初始化成功")
            }

            override fun fail(code: Int, msg: String?) {
                initStarted.set(false)
                L.e(TAG, "穿山甲 SDK 初始化失败 code=$code msg=$msg")
            }
        })
    }

    fun isReady(): Boolean = ready && TTAdSdk.isSdkReady()
}
