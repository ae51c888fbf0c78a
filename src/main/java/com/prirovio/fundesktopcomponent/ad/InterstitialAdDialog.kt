/*
 * Shows one ad material full screen in a dialog that the back key and outside touches cannot
 * close. The material is a still image, a GIF or a muted looping video. The close button fades in
 * one second after construction. When the ad allows it and has a jump target, shaking the device
 * counts as a tap. Taps and shakes go through onAdTapInternal, which dismisses and then notifies
 * the host; the close button notifies the host and then dismisses. The dismiss override releases
 * the sensor listener, the player and pending delayed work.
 */
package com.prirovio.fundesktopcomponent.ad

import android.app.Dialog
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import com.prirovio.fundesktopcomponent.databinding.DialogInterstitialAdBinding
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.util.accelerationWithoutGravity

class InterstitialAdDialog(
    context: Context,
    private val adResponse: AdResponse,
    private val selfAdMaterial: SelfAdMaterial,
    private val onAdTap: FullScreenAdTapCallback? = null,
    private val onClose: (() -> Unit)? = null
) : Dialog(context) {

    private lateinit var binding: DialogInterstitialAdBinding
    /**
     * Stays null for image ads or when player creation failed, so dismiss has nothing to release.
     */
    private var exoPlayer: ExoPlayer? = null
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var shakeEnabled = false
    /**
     * Zero means no shake has been accepted yet, which the debounce check treats as no previous
     * shake.
     */
    private var lastShakeTime = 0L
    private val handler = Handler(Looper.getMainLooper())
    private var shakeListener: SensorEventListener? = null

    companion object {
        /**
         * Compared against acceleration without gravity in m/s²: a magnitude of 5 squares to 25,
         * which reaches 16 and counts as a shake; 3 squares to 9 and is ignored.
         */
        private const val SHAKE_THRESHOLD = 4f
        private const val SHAKE_DEBOUNCE_MS = 2000L
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The binding must be inflated before setContentView, and every later init step reads
        // views from it.
        binding = DialogInterstitialAdBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = android.graphics.Color.TRANSPARENT
            navigationBarColor = android.graphics.Color.TRANSPARENT
        }

        // Together these leave the close button, a tap or a shake as the only ways out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        applyWindowInsets()
        initMaterial()
        initCloseButton()
        // Runs on the main looper; dismiss removes the post, so it never fires after the dialog
        // closes.
        handler.postDelayed({ showCloseButton() }, 1000L)
        initShakeDetector()
    }

    private fun applyWindowInsets() {
        // Returns the insets without applying padding, which replaces the root view's own inset
        // handling.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            insets
        }
    }

    private fun initMaterial() {
        val materialUrl = selfAdMaterial.materialUrl
        val materialType = selfAdMaterial.materialType

        binding.middleContainer.visibility = View.VISIBLE
        binding.middleContainer.setOnClickListener { onAdTapInternal() }

        // Any type other than "video", including unknown ones, takes the image path.
        if (materialType == "video") {
            initVideo(materialUrl)
        } else {
            initImage(materialUrl, materialType)
        }
    }
    private fun initImage(url: String, type: String) {
        binding.middlePlayerView.visibility = View.GONE
        binding.middleImageView.visibility = View.VISIBLE
        binding.middleLoading.visibility = View.GONE

        // asGif makes the GIF animate; other types load as a plain image.
        if (type == "gif") {
            Glide.with(context)
                .asGif()
                .load(url)
                .into(binding.middleImageView)
        } else {
            Glide.with(context)
                .load(url)
                .into(binding.middleImageView)
        }
    }

    private fun initVideo(url: String) {
        binding.middleImageView.visibility = View.GONE
        binding.middlePlayerView.visibility = View.VISIBLE
        // The spinner stays visible until the player is ready or reports an error.
        binding.middleLoading.visibility = View.VISIBLE

        try {
            val player = ExoPlayer.Builder(context).build().apply {
                // Loops forever, muted, and starts on its own once prepared.
                repeatMode = Player.REPEAT_MODE_ONE
                volume = 0f
                playWhenReady = true
                setMediaItem(MediaItem.fromUri(url))
                prepare()
            }

            player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY) {
                        binding.middleLoading.visibility = View.GONE
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    binding.middleLoading.visibility = View.GONE
                    L.e("InterstitialAdDialog", "Video error: ${error.message}")
                }
            })

            binding.middlePlayerView.player = player
            binding.middlePlayerView.useController = false
            exoPlayer = player
        } catch (e: Exception) {
            binding.middleLoading.visibility = View.GONE
            L.e("InterstitialAdDialog", "Video init failed: ${e.message}")
        }
    }

    private fun initCloseButton() {
        // The click listener is attached even when no custom image is set.
        binding.closeBtnCustom.setOnClickListener { onCloseInternal() }

        val closeUrl = selfAdMaterial.closeBtnMaterialUrl
        if (!closeUrl.isNullOrEmpty()) {
            binding.closeBtnCustom.visibility = View.VISIBLE
            Glide.with(context)
                .load(closeUrl)
                .error(android.R.drawable.ic_menu_close_clear_cancel)
                .into(binding.closeBtnCustom)
        }

        // The button starts fully transparent, so it cannot be seen before the delayed fade-in.
        binding.closeBtnCustom.alpha = 0f
    }

    private fun showCloseButton() {
        // Forces the button visible even when no custom close image URL was given.
        binding.closeBtnCustom.visibility = View.VISIBLE
        binding.closeBtnCustom.animate()
            .alpha(1f)
            .setDuration(200)
            .start()
    }

    private fun initShakeDetector() {
        // Only status 1 enables shaking, and it needs the same jump fields that onAdTapInternal
        // requires, so a shake is never armed when a tap would do nothing.
        if (adResponse.shakeToEnterAdStatus != 1) return

        val jumpType = selfAdMaterial.jumpType
        val jumpSource = selfAdMaterial.jumpSource
        if (jumpType.isNullOrEmpty() || jumpSource.isNullOrEmpty()) return

        shakeEnabled = true
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        // Linear acceleration excludes gravity; the plain accelerometer fallback includes about
        // 9.8 m/s², which is subtracted from the magnitude before comparing.
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
            ?: sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        // If the device has neither sensor, no listener is registered and shaking does nothing.
        accelerometer?.also { sensor ->
            val listener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent?) {
                    if (!shakeEnabled || event == null) return

                    val x = event.values[0]
                    val y = event.values[1]
                    val z = event.values[2]
                    val magnitude = accelerationWithoutGravity(x, y, z, sensor.type)
                    val force = magnitude * magnitude

                    // Squared magnitude is compared against the squared threshold
                    if (force < SHAKE_THRESHOLD * SHAKE_THRESHOLD) return

                    val now = System.currentTimeMillis()
                    // Rejects readings that come within 2000 ms of the last accepted shake.
                    if (lastShakeTime > 0 && (now - lastShakeTime) < SHAKE_DEBOUNCE_MS) return

                    lastShakeTime = now
                    // The flag is cleared and the listener removed before the tap, so one shake
                    // opens the ad at most once.
                    shakeEnabled = false

                    sensorManager?.unregisterListener(this)

                    onAdTapInternal()
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
            }
            shakeListener = listener

            // SENSOR_DELAY_GAME gives a faster sample rate than the default, so short shakes are
            // caught.
            sensorManager?.registerListener(
                listener,
                sensor,
                SensorManager.SENSOR_DELAY_GAME
            )
        }
    }

    private fun onCloseInternal() {
        // The host is notified before the dialog closes.
        onClose?.invoke()
        dismiss()
    }

    private fun onAdTapInternal() {
        val jumpType = selfAdMaterial.jumpType
        val jumpSource = selfAdMaterial.jumpSource
        // When the material has no jump target, taps do nothing and the dialog stays open.
        if (jumpType.isNullOrEmpty() || jumpSource.isNullOrEmpty()) return

        // Dismisses first, so the player and sensor are released before the host acts on the tap.
        dismiss()
        onAdTap?.onAdTap(adResponse, selfAdMaterial)
    }

    override fun dismiss() {
        sensorManager?.unregisterListener(shakeListener)
        exoPlayer?.stop()
        exoPlayer?.release()
        // Clearing the reference means a second dismiss skips stop and release.
        exoPlayer = null
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }
}
