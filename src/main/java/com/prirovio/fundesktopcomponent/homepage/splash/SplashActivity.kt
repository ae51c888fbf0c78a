/*
 * Runs the app's launch screen: it fades in the logo, then reacts to boolean LiveData flags from
 * SplashViewModel to show the agreement dialog, report the install channel, run a one-key login,
 * show a splash ad or open the home page. onCreate starts the animation, attaches every observer
 * and only then calls initSplash, so the view model decides which steps fire. A splash ad is drawn
 * as an image, GIF or looping muted video, with close and skip buttons placed through
 * ConstraintSet, a countdown and optional shake detection. The home page, the ad's web page and
 * the login screens each finish this activity. The progress timer, countdown, player and sensor
 * listener live in fields so onDestroy can stop them.
 */
package com.prirovio.fundesktopcomponent.homepage.splash

import android.animation.ObjectAnimator
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.ad.AdResponse
import com.prirovio.fundesktopcomponent.ad.AdScene
import com.prirovio.fundesktopcomponent.ad.AdUrlBuilder
import com.prirovio.fundesktopcomponent.ad.SelfAdMaterial
import com.prirovio.fundesktopcomponent.api.AppOpenReporter
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivitySplashBinding
import com.prirovio.fundesktopcomponent.homepage.home.HomePageActivity
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.helper.HomeLoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginActivity
import com.prirovio.fundesktopcomponent.homepage.splash.helper.ChannelReportHelper
import com.prirovio.fundesktopcomponent.mine.view.AdWebActivity
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.widget.SplashXieyiDialog
import java.util.Timer
import java.util.TimerTask
import com.prirovio.fundesktopcomponent.util.accelerationWithoutGravity
import org.json.JSONObject

class SplashActivity : BaseActivity() {

    private lateinit var binding: ActivitySplashBinding
    private val viewModel: SplashViewModel by viewModels()
    private var timer: Timer? = null
    private var exoPlayer: ExoPlayer? = null
    private var skipCountDown: CountDownTimer? = null
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var shakeListener: SensorEventListener? = null
    /**
     * Set true once shake detection is armed and set false by the first accepted shake, so later
     * sensor events already queued cannot open the ad a second time.
     */
    private var shakeEnabled = false
    /**
     * Zero means no shake has been accepted yet, which lets the first strong reading pass the
     * debounce check.
     */
    private var lastShakeTime = 0L

    companion object {
        /**
         * Readings below this value from accelerationWithoutGravity are ignored; accepted shakes
         * must also be at least SHAKE_DEBOUNCE_MS apart.
         */
        private const val SHAKE_THRESHOLD = 4.0f
        private const val SHAKE_DEBOUNCE_MS = 2000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppOpenReporter.markExpectingColdStart()
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()

        startSplashLogoAnim()
        observeViewModel()
        // Called after observeViewModel so each flag the view model sets already has its observer
        // attached.
        viewModel.initSplash()
    }

    private fun observeViewModel() {
        viewModel.isAgreeXieyi.observe(this) {
            if (it) {
                // The delayed runnable is not removed in onDestroy, so it checks isDestroyed and
                // isFinishing before touching the dialog.
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                    if (!isDestroyed && !isFinishing) {
                        showLoadingDialog()
                    }
                }, 1000)
                // 埋点：触发启动App事件（非首次安装）
                val params = JSONObject().apply { put("is_first_time", "0") }
                // Agreement was already given on an earlier launch, so app_start is logged with
                // is_first_time "0"; the first-launch path in showXieyiDialog logs "1".
                insertCodeClickEvent(this, "app_start", params.toString(), "", "", "")
            } else {
                showXieyiDialog()
            }
        }

        viewModel.initChannel.observe(this) {
            // Like the flags below, a false value is ignored and only true starts the step.
            if (!it) return@observe
            ChannelReportHelper(this).initChannel()
        }

        viewModel.initChannelReport.observe(this) {
            if (!it) return@observe
            initChannelReport()
        }

        viewModel.startToMain.observe(this) {
            if (!it) return@observe
            jumpToHomePage()
        }

        viewModel.showSplashAd.observe(this) {
            if (!it) return@observe
            // The ad is shown only when both the placement response and the self-served material
            // are present; if either is null the user goes straight to the home page.
            val adInfo = viewModel.adResponse.value
            val selfAd = viewModel.selfAdMaterial.value
            if (adInfo != null && selfAd != null) {
                showSplashAD(adInfo, selfAd)
            } else {
                jumpToHomePage()
            }
        }

        viewModel.showNewUserAd.observe(this) {
            if (!it) return@observe
            val adInfo = viewModel.adResponse.value
            val selfAd = viewModel.selfAdMaterial.value
            if (adInfo != null && selfAd != null) {
                // New-user ads skip the in-page ad view: the ad finish is reported and the ad's
                // web page opens at once with the scene "h5_ad" instead of the splash scene.
                dismissLoadingDialog()
                viewModel.reportAdFinish(adInfo.placementAdId)
                onAdClick(adInfo, selfAd, "h5_ad")
            } else {
                jumpToHomePage()
            }
        }

        viewModel.oneKeyPreLoginResult.observe(this) { result ->
            if (result == null) return@observe
            // Only result code 1022 is logged as "success"; any other code is "failure", and the
            // raw code and message are attached either way.
            val params = JSONObject().apply {
                if (result.code == 1022) {
                    put("status", "success")
                } else {
                    put("status", "failure")
                }
                put("code", result.code)
                put("msg", result.message)
            }
            insertCodeClickEvent(this, "auth_pre_login_status", params.toString(), "", "", "")
        }

        viewModel.oneKeyPreLoginEnd.observe(this) {
            if (!it) return@observe
            startOneKeyLogin()
        }
    }

    private fun startOneKeyLogin() {
        // On success the home page opens; on one-key failure the code login screen opens with the
        // same entry-point label; on back the activity just finishes without opening another
        // screen.
        HomeLoginHelper(lifecycleScope).startOneKeyLogin(
            this,
            "启动页前置登录",
            object : HomeLoginHelper.LoginCallback {
                override fun onSuccess(userInfo: UserInfo) {
                    jumpToHomePage()
                }

                override fun onOneKeyLoginFailure() {
                    // 一键登录失败，跳转验证码登录页
                    startActivity(Intent(this@SplashActivity, CodeLoginActivity::class.java).putExtra("entryPoint", "启动页前置登录"))
                    finish()
                }

                override fun onOneKeyLoginBack() {
                    finish()
                }
            },
        )
    }

    // 启动页logo动画
    private fun startSplashLogoAnim() {
        // Each fade lasts 1500 ms and the slogan starts 500 ms after the app name, so the two
        // finish at about 1500 ms and 2000 ms.
        fadeInView(binding.appNameIv, 1500L)
        Handler(Looper.getMainLooper()).postDelayed({
            fadeInView(binding.sloganIv, 1500L)
        }, 500L)
    }

    private fun fadeInView(view: View, duration: Long) {
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        animator.duration = duration
        animator.start()
    }

    private fun initSplashAnimEnd() {
        // The check uses == false, so a null agreement value takes the loading-dialog branch
        // rather than the dialog branch.
        viewModel.splashAnimEnd.value = true
        if (viewModel.isAgreeXieyi.value == false) {
            showXieyiDialog()
        } else {
            showLoadingDialog()
        }
    }

    private fun showXieyiDialog() {
        val xieyiDialog = SplashXieyiDialog(this)
        xieyiDialog.show()
        xieyiDialog.binding.confirmTv.setOnClickListener {
            // Confirming stores IS_AGREE_XIEYI in shared preferences, shows the progress bar,
            // starts app data loading through the view model and logs the first-launch start,
            // popup and agree events.
            xieyiDialog.dismiss()
            SharedPreferencesHelper(this).putBoolean("IS_AGREE_XIEYI", true)

            // 展示启动进度条
            binding.progressLayout.visibility = View.VISIBLE
            startProgress()

            viewModel.initAppData()
            // 埋点：触发启动App事件（首次安装）
            val startAppParams = JSONObject().apply { put("is_first_time", "1") }
            insertCodeClickEvent(this, "app_start", startAppParams.toString(), "", "", "")
            insertCodeClickEvent(this, "protocol_popup_show", "", "", "", "")
            val actionParams = JSONObject().apply { put("action", "agree") }
            insertCodeClickEvent(this, "protocol_action", actionParams.toString(), "", "", "")
        }
        xieyiDialog.binding.cancelTv.setOnClickListener {
            xieyiDialog.dismiss()
            // Declining the agreement closes the splash screen without starting any other screen.
            finish()
        }
    }

    // 渠道上报
    private fun initChannelReport() {
        // User extra info is loaded on both callbacks; after a completed report it waits 500 ms
        // when subSourceChannel is still empty, and after a visit failure it loads immediately.
        ChannelReportHelper(this).reportActiveEvent(lifecycleScope,object : ChannelReportHelper.ReportCallback {
            override fun onReportComplete() {
                super.onReportComplete()
                // 埋点：渠道激活报告事件
                val channelParams = JSONObject().apply {
                    put("uid", Constant.uid)
                    put("sourceChannel", Constant.sourceChannel)
                    put("subSourceChannel", Constant.subSourceChannel)
                }
                insertCodeClickEvent(this@SplashActivity, "channel_active_report", channelParams.toString(), "", "", "")

                //如果subSourceChannel字段为空，延迟500ms再初始化用户信息
                if(Constant.subSourceChannel.isEmpty()) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        viewModel.initUserExtraInfo()
                    }, 500)
                }else {
                    viewModel.initUserExtraInfo()
                }
            }

            override fun onUserVisitFailure() {
                super.onUserVisitFailure()
                viewModel.initUserExtraInfo()
            }
        })
    }

    private fun jumpToHomePage() {
        dismissLoadingDialog()
        startActivity(Intent(mContext, HomePageActivity::class.java))
        finish()
    }

    private fun showSplashAD(adInfo: AdResponse, selfAdInfo: SelfAdMaterial) {
        // The show event and the ad finish report are sent before the material is loaded, so they
        // are recorded even if loading or playback later fails.
        dismissLoadingDialog()
        binding.adLayout.visibility = View.VISIBLE
        // 记录广告展示埋点
        insertCodeShowAd(AdScene.SPLASH.value, adInfo, selfAdInfo)
        // 上报广告完成
        viewModel.reportAdFinish(adInfo.placementAdId)

        // A materialType other than these three loads nothing, but the image click listener below
        // is still attached.
        when (selfAdInfo.materialType) {
            "gif" -> {
                // GIF 使用 Glide 加载
                Glide.with(this)
                    .asGif()
                    .load(selfAdInfo.materialUrl)
                    .into(binding.adImageView)
            }
            "image" -> {
                // 静态图片使用 Glide 加载
                Glide.with(this)
                    .load(selfAdInfo.materialUrl)
                    .into(binding.adImageView)
            }
            "video" -> {
                // 视频广告使用 ExoPlayer 播放
                playVideoAd(adInfo, selfAdInfo)
            }
        }

        // 非视频广告点击图片跳转广告页
        if (selfAdInfo.materialType != "video") {
            // Video ads take clicks on the player view instead, set in playVideoAd.
            binding.adImageView.setOnClickListener { onAdClick(adInfo, selfAdInfo) }
        }

        // 关闭按钮素材（静态图片）
        selfAdInfo.closeBtnMaterialUrl?.let { closeBtnUrl ->
            binding.closeBtnIv.visibility = View.VISIBLE
            // The close button appears only when a close-button URL is given, and it leads to the
            // home page.
            Glide.with(this).load(closeBtnUrl).into(binding.closeBtnIv)
            applyConstraintPosition(binding.closeBtnIv.id, selfAdInfo.closeBtnPosition)
            binding.closeBtnIv.setOnClickListener {
                jumpToHomePage()
            }
        }

        // 跳过按钮和倒计时
        showSkipButton(selfAdInfo.skipBtnPosition, selfAdInfo.skipDuration)

        // 摇一摇进入广告检测
        initShakeDetector(adInfo, selfAdInfo)
    }

    private fun applyConstraintPosition(viewId: Int, position: String?) {
        // Margins are converted from dp to pixels; on a density of 3.0 this gives 48 px
        // horizontally and 144 px vertically.
        val dp16 = (16 * resources.displayMetrics.density).toInt()
        val dp48 = (48 * resources.displayMetrics.density).toInt()
        val constraintSet = ConstraintSet()
        // The set is cloned from adLayout and applied back to it, so the view must be a child of
        // adLayout; clearing its old constraints first keeps corners from combining.
        constraintSet.clone(binding.adLayout)
        constraintSet.clear(viewId)
        constraintSet.constrainWidth(viewId, ConstraintSet.WRAP_CONTENT)
        constraintSet.constrainHeight(viewId, ConstraintSet.WRAP_CONTENT)
        // A null or unknown position falls into the else branch and anchors the view at the
        // top-right corner.
        when (position) {
            "rightBottom" -> {
                constraintSet.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp16)
                constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dp48)
            }
            "leftTop" -> {
                constraintSet.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp16)
                constraintSet.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dp48)
            }
            "leftBottom" -> {
                constraintSet.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp16)
                constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dp48)
            }
            else -> { // 默认右上角
                constraintSet.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp16)
                constraintSet.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dp48)
            }
        }
        constraintSet.applyTo(binding.adLayout)
    }

    private fun playVideoAd(adInfo: AdResponse, selfAdInfo: SelfAdMaterial) {
        binding.adPlayerView.visibility = View.VISIBLE
        binding.adImageView.visibility = View.GONE

        // A new player is built for each video ad and released in onDestroy; because it loops with
        // REPEAT_MODE_ONE it never reaches the ended state, and only a playback error moves on to
        // the home page.
        exoPlayer = ExoPlayer.Builder(this).build()
        binding.adPlayerView.player = exoPlayer

        val mediaItem = MediaItem.fromUri(selfAdInfo.materialUrl)
        exoPlayer?.apply {
            setMediaItem(mediaItem)
            volume = 0f // 默认静音
            repeatMode = Player.REPEAT_MODE_ONE // 开屏广告视频循环播放
            prepare()
            playWhenReady = true
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                }

                override fun onPlayerError(error: PlaybackException) {
                    // 播放出错时直接进入首页
                    jumpToHomePage()
                }
            })
        }
        binding.adPlayerView.setOnClickListener { onAdClick(adInfo, selfAdInfo) }
    }

    private fun showSkipButton(position: String?, durationSec: Int) {
        // 跳过按钮和倒计时
        if (position.isNullOrEmpty() || durationSec <= 0) return

        // Any earlier countdown is cancelled so repeated calls do not leave two timers racing to
        // open the home page.
        binding.skipBtnTv.visibility = View.VISIBLE
        applyConstraintPosition(binding.skipBtnTv.id, position)
        skipCountDown?.cancel()
        skipCountDown = object : CountDownTimer(durationSec * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // The 1 is added so the label counts down from the full duration: with 5 s, the
                // first tick at about 4999 ms gives 4 + 1 = 5 and shows "跳过 5s"; onFinish then
                // opens the home page.
                val remainSec = (millisUntilFinished / 1000).toInt() + 1
                binding.skipBtnTv.text = "跳过 ${remainSec}s"
            }

            override fun onFinish() {
                binding.skipBtnTv.text = "跳过"
                jumpToHomePage()
            }
        }.also { it.start() }
        binding.skipBtnTv.setOnClickListener {
            // A manual skip cancels the countdown first so onFinish cannot open the home page
            // again.
            skipCountDown?.cancel()
            jumpToHomePage()
        }
    }

    private fun initShakeDetector(adInfo: AdResponse, selfAdInfo: SelfAdMaterial) {
        // Shake-to-enter runs only when the placement sets shakeToEnterAdStatus to 1 and the
        // material has both a jump type and a jump source.
        if (adInfo.shakeToEnterAdStatus != 1) return

        // 校验 jump_type 和 jump_source
        val jumpType = selfAdInfo.jumpType
        val jumpSource = selfAdInfo.jumpSource
        if (jumpType.isNullOrEmpty() || jumpSource.isNullOrEmpty()) return

        shakeEnabled = true
        sensorManager = getSystemService(SENSOR_SERVICE) as? SensorManager
        // The linear acceleration sensor is preferred and the plain accelerometer is the fallback;
        // if neither exists no listener is registered and shakes are never detected.
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
            ?: sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        accelerometer?.let { sensor ->
            shakeListener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent?) {
                    if (!shakeEnabled || event == null) return
                    val x = event.values[0]
                    val y = event.values[1]
                    val z = event.values[2]
                    // The vector length is compared to SHAKE_THRESHOLD; with
                    // TYPE_LINEAR_ACCELERATION gravity is already removed, so a still phone reads
                    // near 0. The raw accelerometer fallback includes gravity (about 9.8 m/s²), so
                    // standard gravity is taken off its length before the comparison.
                    val acceleration = accelerationWithoutGravity(x, y, z, sensor.type)
                    if (acceleration < SHAKE_THRESHOLD) return

                    val now = System.currentTimeMillis()
                    // Example: a shake accepted at time 10000 blocks readings until 12000; the
                    // first shake always passes because lastShakeTime starts at 0.
                    if (lastShakeTime > 0 && now - lastShakeTime < SHAKE_DEBOUNCE_MS) return
                    lastShakeTime = now
                    // Detection is disabled and the listener removed before onAdClick, which
                    // finishes the activity, so only one web page is opened.
                    shakeEnabled = false
                    sensorManager?.unregisterListener(this)
                    onAdClick(adInfo, selfAdInfo)
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
            }
            // SENSOR_DELAY_GAME gives frequent readings, so a brief shake is still sampled.
            sensorManager?.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    // 广告点击，跳转H5页面
    private fun onAdClick(
        adResponse: AdResponse,
        selfAdMaterial: SelfAdMaterial,
        adScene: String = AdScene.SPLASH.value
    ) {
        // The same front session id goes into the click event and the web page intent, which lets
        // the two be matched.
        val frontSessionId = AdUrlBuilder.generateFrontSessionId()
        insertCodeAdClick(adScene, frontSessionId, adResponse, selfAdMaterial)
        val intent = Intent(this, AdWebActivity::class.java)
        intent.putExtra("adUrl", selfAdMaterial.jumpSource)
        intent.putExtra("adId", selfAdMaterial.adId)
        intent.putExtra("positionId", adResponse.placementId)
        intent.putExtra("materialId", selfAdMaterial.materialId)
        intent.putExtra("frontSessionId", frontSessionId)
        intent.putExtra("isSplashAd", true)
        startActivity(intent)
        // Finishing keeps the splash screen out of the back stack once the ad page opens.
        finish()
    }

    private fun startProgress() {
        // The task runs on the Timer's background thread, starting at once and adding 1 every 50
        // ms, so the bar goes from 0 to 100 in about 5 seconds and then the timer cancels itself.
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    binding.progressBar.progress += 1
                    if (binding.progressBar.progress >= 100) {
                        timer?.cancel()
                    }
                }
            }, 0, 50)
        }
    }

    // 广告展示时屏蔽返回键
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Back is ignored while the ad layout is visible, so the ad can only be left through its
        // own buttons, countdown, click or shake.
        if (binding.adLayout.visibility == View.VISIBLE) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops every resource the screen may have started: the progress timer, the skip
        // countdown, the video player and the shake listener.
        timer?.cancel()
        skipCountDown?.cancel()
        exoPlayer?.release()
        exoPlayer = null
        sensorManager?.unregisterListener(shakeListener)
    }
}
