/*
 * Shows a self-hosted ad in a full-screen dialog that the back key and outside taps cannot close.
 * The ad has top, middle and bottom sections, and each one holds an image, a GIF or a muted
 * looping video taken from the material groups. The init block sets up the window, applies insets,
 * fills the sections, wires the close button (shown after a delay) and can register a shake
 * listener. A section tap, an upward fling on the bottom section and a shake all go to
 * onAdTapInternal, which dismisses the dialog and reports the tap. The close button goes to
 * onCloseInternal. The overridden dismiss releases the players, the sensor listener and pending
 * callbacks on both exit paths.
 */
package com.prirovio.fundesktopcomponent.ad

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.databinding.DialogFullScreenAdBinding
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.util.accelerationWithoutGravity

/**
 * 全屏广告弹层对话框
 * - 仅支持自研广告
 * - 支持上中下三区域
 * - 支持图片（静态/动态）和视频展示（视频静音自动播放）
 * - 支持摇一摇跳转、图片/视频点击跳转、底部区域向上滑动跳转
 * - 支持关闭按钮
 * - 通过 WindowInsetsCompat 适配刘海屏/挖孔屏，不覆盖安全区域
 */
class FullScreenAdDialog(
    context: Context,
    private val adResponse: AdResponse,
    private val selfAdMaterial: SelfAdMaterial,
    private val uid: String? = null,
    private val onAdTap: FullScreenAdTapCallback? = null,
    private val onClose: (() -> Unit)? = null,
) : Dialog(context) {

    companion object {
        /**
         * Compared with the magnitude returned by accelerationWithoutGravity. Both sides are
         * squared before the comparison, so 4 becomes 16.
         */
        private const val SHAKE_THRESHOLD = 4f         // 摇一摇触发阈值
        private const val SHAKE_DEBOUNCE_MS = 2000L    // 摇晃触发防抖（2秒内不重复触发）
        /**
         * Fling velocity from GestureDetector is in pixels per second, and upward movement is
         * negative, so the check is against -200.
         */
        private const val SWIPE_VELOCITY_THRESHOLD = 200f  // 上划速度阈值
    }

    /**
     * Assigned first in init, before any helper reads it.
     */
    private lateinit var binding: DialogFullScreenAdBinding

    // Video管理
    private val videoControllers = mutableMapOf<String, ExoPlayer>()
    /**
     * Keyed by "top", "middle" or "bottom". An entry is set to true when that section's player
     * reaches STATE_READY, and dismiss does not clear it.
     */
    internal val videoReadyMap = mutableMapOf<String, Boolean>()

    // 是否已显示关闭按钮
    private var closeVisible = false

    // 摇一摇传感器
    private var sensorManager: SensorManager? = null
    /**
     * Holds the linear-acceleration sensor, or the raw accelerometer if that is missing. Its type
     * is passed to accelerationWithoutGravity so it knows whether gravity must be removed.
     */
    private var accelerometer: Sensor? = null
    /**
     * Checked first in onSensorChanged. It is cleared on the first accepted shake, so events
     * delivered before unregistering takes effect are ignored.
     */
    private var shakeEnabled = false
    /**
     * Zero means no shake has triggered yet, and the debounce check skips that case.
     */
    private var lastShakeTime = 0L
    /**
     * Kept so that dismiss can unregister this same listener instance.
     */
    private var shakeListener: SensorEventListener? = null

    // 底部上划手势检测
    private var gestureDetector: GestureDetector? = null

    /**
     * Main-looper handler for the delayed close-button reveal. dismiss removes all of its
     * callbacks, so the reveal cannot run after the dialog is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        // Must come before setContentView, because window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflated before any helper runs, since every helper below reads from binding.
        binding = DialogFullScreenAdBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 全屏，透明背景
        window?.apply {
            // The attributes are reassigned as a whole after editing, which is what applies the
            // MATCH_PARENT size to the window.
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
            setBackgroundDrawableResource(android.R.color.transparent)
            // 由窗口绘制系统栏背景
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // 设置状态栏和导航栏为透明
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }
        // With both turned off, the dialog closes only through the close button, an ad tap, a
        // fling or a shake.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // 适配刘海屏/挖孔屏（WindowInsets）
        applyWindowInsets()

        // 初始化素材显示
        initMaterials()
        // 初始化关闭按钮
        initCloseButton()
        // 延迟显示关闭按钮
        handler.postDelayed({ showCloseButton() }, 1000L)
        // 初始化摇一摇传感器
        initShakeDetector()
    }

    /**
     * 适配刘海屏/挖孔屏
     * 使用 WindowInsetsCompat 获取系统栏尺寸，给顶部和底部容器设置对应的 margin
     */
    private fun applyWindowInsets() {
        // Each dispatch sets the margins to the current system-bar sizes instead of adding to
        // them, so repeated dispatches do not stack. Containers whose layout params are not
        // MarginLayoutParams are left unchanged. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // 给顶部内容容器设置顶部 margin（安全区域）
            val topParams = binding.topContainer.layoutParams as? ViewGroup.MarginLayoutParams
            topParams?.let {
                it.topMargin = systemBars.top
                binding.topContainer.layoutParams = it
            }
            // 给底部内容容器设置底部 margin（安全区域）
            val bottomParams = binding.bottomContainer.layoutParams as? ViewGroup.MarginLayoutParams
            bottomParams?.let {
                it.bottomMargin = systemBars.bottom
                binding.bottomContainer.layoutParams = it
            }
            insets
        }
    }

    /**
     * 获取指定位置的素材组
     */
    private fun getGroup(position: String): MaterialGroup? {
        // Returns the first group whose position matches, so any duplicates after it are ignored.
        // A null list or no match gives null, and that section is skipped.
        return selfAdMaterial.materialGroupList?.find { it.groupPosition == position }
    }

    /**
     * 初始化三个区域的素材显示
     */
    private fun initMaterials() {
        // The keys must match exactly and are lowercase.
        val topGroup = getGroup("top")
        val middleGroup = getGroup("middle")
        val bottomGroup = getGroup("bottom")

        // 初始化上区
        initSectionMaterial(
            topGroup, "top",
            binding.topContainer, binding.topImageView, binding.topPlayerView, binding.topLoading
        )

        // 初始化中区
        initSectionMaterial(
            middleGroup, "middle",
            binding.middleContainer, binding.middleImageView, binding.middlePlayerView, binding.middleLoading
        )

        // 初始化下区（图片/视频可点击跳转，可上划跳转）
        initSectionMaterial(
            bottomGroup, "bottom",
            binding.bottomContainer, binding.bottomImageView, binding.bottomPlayerView, binding.bottomLoading
        )
        // 底部区域向上滑动跳转
        if (bottomGroup?.materialUrl != null && !bottomGroup.materialUrl.isNullOrEmpty()) {
            initBottomSwipeGesture()
        }
    }

    /**
     * 初始化单个区域的素材
     * 容器高度最多 210dp
     */
    private fun initSectionMaterial(
        group: MaterialGroup?,
        position: String,
        container: FrameLayout,
        imageView: ImageView,
        playerView: PlayerView,
        loadingIndicator: View,
    ) {
        // A missing group or empty URL returns early, so that section gets no visibility change,
        // loader or click listener.
        if (group == null || group.materialUrl.isNullOrEmpty()) return

        container.visibility = View.VISIBLE

        // 设置最大高度，防止图片过大
        val maxHeight = (210 * context.resources.displayMetrics.density).toInt()

        // Posted so the check reads the container's params after the current pass. Only a fixed
        // height above the cap is reduced: at density 3.0 the cap is 630 px, so an 800 px height
        // becomes 630. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are never larger, so they stay as
        // they are.
        container.post {
            val params = container.layoutParams
            if (params != null && params.height > maxHeight) {
                params.height = maxHeight
                container.layoutParams = params
            }
        }

        // Only the exact string "video" uses a player. Any other type, including null, takes the
        // image path.
        if (group.materialType == "video") {
            initVideo(position, group.materialUrl, imageView, playerView, loadingIndicator)
        } else {
            initImage(group.materialUrl, imageView, playerView, group.materialType)
        }

        // 点击区域跳转（图片/视频均支持点击）
        container.setOnClickListener {
            // A tap is ignored while the jump data is missing, because onAdTapInternal checks for
            // it.
            onAdTapInternal()
        }
    }

    /**
     * 初始化图片（支持静态/动态）
     */
    private fun initImage(
        url: String,
        imageView: ImageView,
        playerView: PlayerView,
        materialType: String?,
    ) {
        playerView.visibility = View.GONE
        imageView.visibility = View.VISIBLE

        // GIF动态图使用 asGif 加载（支持动态），静态图片使用普通加载
        if (materialType == "gif") {
            Glide.with(context)
                .asGif()
                .load(url)
                .into(imageView)
        } else {
            Glide.with(context)
                .load(url)
                .into(imageView)
        }
    }

    /**
     * 初始化视频（静音自动播放，循环播放）
     */
    private fun initVideo(
        position: String,
        url: String,
        imageView: ImageView,
        playerView: PlayerView,
        loadingIndicator: View,
    ) {
        // 显示loading
        loadingIndicator.visibility = View.VISIBLE
        imageView.visibility = View.GONE
        playerView.visibility = View.VISIBLE

        try {
            // If building or setting up the player throws, the error is logged and the loading
            // view is hidden, leaving the player view visible with no video.
            val player = ExoPlayer.Builder(context).build().apply {
                repeatMode = Player.REPEAT_MODE_ALL   // 循环播放
                volume = 0f                            // 静音
                // The media item is set and prepared right below, and playback starts on its own
                // once enough is buffered.
                playWhenReady = true                   // 准备好后自动播放
                setMediaItem(MediaItem.fromUri(url))
                prepare()
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        // STATE_READY can arrive again after rebuffering or at each loop. Hiding
                        // the view and setting the flag again does no harm.
                        if (playbackState == Player.STATE_READY) {
                            loadingIndicator.visibility = View.GONE
                            videoReadyMap[position] = true
                        }
                    }
                })
            }
            playerView.player = player
            playerView.useController = false  // 全屏弹层不显示播放控制条
            // Registering the player here is what lets dismiss stop and release it.
            videoControllers[position] = player
        } catch (e: Exception) {
            L.e("FullScreenAdDialog", "Video init failed for $position: ${e.message}")
            loadingIndicator.visibility = View.GONE
        }
    }

    /**
     * 初始化关闭按钮
     * 根据 closeBtnMaterialRef 和 closeBtnPosition 放置关闭按钮
     * closeBtnMaterialRef: 引用哪个区域（top/middle/bottom）
     * closeBtnPosition: 按钮在该区域的位置（rightTop/rightBottom/leftTop/leftBottom）
     */
    private fun initCloseButton() {
        val materialRef = selfAdMaterial.closeBtnMaterialRef
        if (materialRef != null) {
            // 点击关闭后回调
            binding.closeBtnContainer.setOnClickListener { onCloseInternal() }
            // Both the container and the custom image get the listener, so a tap on either closes
            // the dialog. The else branch wires the same listeners and only skips repositioning.
            binding.closeBtnCustom.setOnClickListener { onCloseInternal() }
            // 根据 closeBtnPosition 调整关闭按钮位置
            repositionCloseButton(materialRef)
        } else {
            // 无关闭按钮配置时，保留布局中的默认位置，点击关闭
            binding.closeBtnContainer.setOnClickListener { onCloseInternal() }
            binding.closeBtnCustom.setOnClickListener { onCloseInternal() }
        }

        // 加载自定义关闭按钮素材
        loadCloseButtonMaterial()
        // 关闭按钮初始隐藏
        binding.closeBtnContainer.alpha = 0f
    }

    /**
     * 根据 closeBtnMaterialRef 和 closeBtnPosition 重新定位关闭按钮
     * 从原父 View 中移除 closeBtnContainer，
     * 添加到 materialRef 对应区域的 FrameLayout 中
     *
     * closeBtnPosition 决定按钮在该区域的哪个角落：
     * - rightTop: 右上角（Gravity.TOP|END）
     * - rightBottom: 右下角（Gravity.BOTTOM|END）
     * - leftTop: 左上角（Gravity.TOP|START）
     * - leftBottom: 左下角（Gravity.BOTTOM|START）
     */
    private fun repositionCloseButton(materialRef: String) {
        // An unknown ref returns before anything is detached, so the button keeps its position
        // from the layout.
        val targetContainer = when (materialRef) {
            "top" -> binding.topContainer
            "middle" -> binding.middleContainer
            "bottom" -> binding.bottomContainer
            else -> null
        } ?: return

        // 从当前父容器移除关闭按钮
        val currentParent = binding.closeBtnContainer.parent as? ViewGroup
        // The button has to leave its current parent first, because addView throws when the child
        // already has a parent.
        currentParent?.removeView(binding.closeBtnContainer)

        // 根据 closeBtnPosition 计算 gravity
        val position = selfAdMaterial.closeBtnPosition ?: "rightTop"
        // A null position falls back to "rightTop", and any unrecognised string ends up top-right
        // as well.
        val gravity = when (position) {
            "rightBottom" -> Gravity.END or Gravity.BOTTOM
            "leftTop" -> Gravity.START or Gravity.TOP
            "leftBottom" -> Gravity.START or Gravity.BOTTOM
            "rightTop" -> Gravity.END or Gravity.TOP
            else -> Gravity.END or Gravity.TOP  // 默认右上角
        }

        // 创建 LayoutParams 添加到目标容器
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            this.gravity = gravity
            // The margin is 8dp on every side. For example, at density 2.75 it is 22 px.
            val margin = (8 * context.resources.displayMetrics.density).toInt()
            setMargins(margin, margin, margin, margin)
        }
        targetContainer.addView(binding.closeBtnContainer, params)
    }

    /**
     * 加载自定义关闭按钮素材
     */
    private fun loadCloseButtonMaterial() {
        val url = selfAdMaterial.closeBtnMaterialUrl
        // On a failed load Glide shows the platform close icon. With an empty URL the custom image
        // keeps its visibility from the layout.
        if (!url.isNullOrEmpty()) {
            binding.closeBtnCustom.visibility = View.VISIBLE
            Glide.with(context)
                .load(url)
                .error(android.R.drawable.ic_menu_close_clear_cancel)
                .into(binding.closeBtnCustom)
        }
    }

    /**
     * 显示关闭按钮
     */
    private fun showCloseButton() {
        closeVisible = true
        val materialRef = selfAdMaterial.closeBtnMaterialRef
        binding.closeBtnContainer.visibility = View.VISIBLE
        // Fades the button in from the alpha 0 set in initCloseButton, over 200 ms.
        binding.closeBtnContainer.animate()
            .alpha(1f)
            .setDuration(200)
            .start()
    }

    /**
     * 底部区域向上滑动跳转
     * 当 groupPosition=bottom 且 materialUrl 不为空时启用
     */
    private fun initBottomSwipeGesture() {
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float,
            ): Boolean {
                // 向上滑动: velocityY < -threshold
                if (velocityY < -SWIPE_VELOCITY_THRESHOLD) {
                    onAdTapInternal()
                    return true
                }
                return false
            }
        })

        // The container has a click listener, which makes it clickable. It therefore consumes
        // ACTION_DOWN in its own onTouchEvent, so later move and up events still reach this
        // listener and the detector sees the whole fling.
        binding.bottomContainer.setOnTouchListener { _, event ->
            gestureDetector?.onTouchEvent(event)
            false // 不消费事件，让其他点击事件正常传递
        }
    }

    /**
     * 初始化摇一摇传感器
     * shakeToEnterAdStatus == 1 时启用摇一摇跳转
     */
    private fun initShakeDetector() {
        // Shake is enabled only when the status is exactly 1.
        if (adResponse.shakeToEnterAdStatus != 1) return

        val jumpType = selfAdMaterial.jumpType
        val jumpSource = selfAdMaterial.jumpSource
        // This is the same jump-data check as in onAdTapInternal, so no sensor is registered when
        // a shake could not navigate anyway.
        if (jumpType.isNullOrEmpty() || jumpSource.isNullOrEmpty()) return

        shakeEnabled = true
        // The as? cast yields null if the service is missing, and every later call on it is
        // null-safe.
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        // Linear acceleration excludes gravity, so a still phone reads near zero. The raw
        // accelerometer fallback includes gravity (about 9.8 m/s²), which is taken off its
        // magnitude before the comparison.
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
            ?: sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        // If neither sensor exists, no listener is registered and shakes are never detected.
        if (accelerometer != null) {
            shakeListener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent?) {
                    if (!shakeEnabled || event == null) return
                    // The three axis readings are in m/s².
                    val x = event.values[0]
                    val y = event.values[1]
                    val z = event.values[2]
                    // 比较加速度的平方，SHAKE_THRESHOLD * SHAKE_THRESHOLD = 16
                    // The raw accelerometer includes gravity, so only the deviation from it counts.
                    val acceleration = accelerationWithoutGravity(x, y, z, accelerometer?.type)
                    val accelSquare = acceleration * acceleration
                    val threshold = SHAKE_THRESHOLD * SHAKE_THRESHOLD
                    // For example, a magnitude of 5 gives 25, which passes. A magnitude of 3 gives
                    // 9, which returns early.
                    if (accelSquare < threshold) return

                    // 防抖机制：至少间隔2秒才能触发一次
                    val now = System.currentTimeMillis()
                    if (lastShakeTime > 0 && now - lastShakeTime < SHAKE_DEBOUNCE_MS) return
                    lastShakeTime = now

                    // 禁用传感器防止连续触发
                    shakeEnabled = false
                    sensorManager?.unregisterListener(this)
                    onAdTapInternal()
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
            }
            // SENSOR_DELAY_GAME sets the rate at which events are delivered.
            sensorManager?.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    /**
     * 关闭按钮点击
     */
    private fun onCloseInternal() {
        // The callback runs while the dialog is still showing, and the cleanup in dismiss follows
        // it.
        onClose?.invoke()
        dismiss()
    }

    /**
     * 广告点击跳转
     * 关闭弹层并回调 onAdTap
     */
    private fun onAdTapInternal() {
        val jumpType = selfAdMaterial.jumpType
        val jumpSource = selfAdMaterial.jumpSource
        // With missing jump data the tap is ignored and the dialog stays open.
        if (jumpType.isNullOrEmpty() || jumpSource.isNullOrEmpty()) return

        // Dismissing first releases the players and the sensor before the caller acts on the tap.
        dismiss()
        onAdTap?.onAdTap(adResponse, selfAdMaterial)
    }

    /**
     * Every exit path ends here, so cleanup lives in this override rather than in the callers.
     */
    override fun dismiss() {
        sensorManager?.unregisterListener(shakeListener)
        videoControllers.values.forEach {
            it.stop()
            it.release()
        }
        // Clearing the map means a second dismiss finds no player to stop or release again.
        videoControllers.clear()
        // Passing null removes every pending callback, including the close-button reveal if the
        // dialog is dismissed within its first second.
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }
}
