/*
 * Shows a heart-shaped badge widget whose front photo is cut into a heart with a ring overlay, and
 * which spins around its Y axis when tapped. bind restores a saved front photo stored under key
 * 131 and wires the tap, while bindCustomVH connects the photo, background colour and transparency
 * editors, whose callbacks write into widgetCustomBean or the background view. A spin is two half
 * turns, each an out animation from 0 to 90 degrees and an in animation from -90 to 0 degrees,
 * with the visible face swapped between them. isFlipping and showingFront are shared by the
 * animation chain and applyFrontPhoto.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemElectronicBadgeHeartWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.createHeartBitmap

/**
 * description: 电子工牌（爱心）
 */
class ElectronicBadgeHeartVH(
    val context: WidgetCustomActivity,
    widgetType: String = "051",
    val binding: ItemElectronicBadgeHeartWidgetBinding
) : BaseWidgetVH(
    widgetType, binding.root
) {
    /**
     * Set when a spin starts and cleared only after the last half turn finishes, so taps during a
     * spin are ignored.
     */
    private var isFlipping = false
    /**
     * Tracks the visible face; applyFrontPhoto changes view visibility only while this is true, so
     * a new photo arriving mid-spin does not reveal the front over the back.
     */
    private var showingFront = true

    companion object {
        /**
         * Each half turn swaps the face once, so two swaps end on the front again; half turn i
         * reads durations at indexes 2i and 2i+1, so four entries are used.
         */
        private const val TOTAL_HALF_TURNS = 2
    }

    override fun bind() {
        super.bind()
        setActionInfo("点击组件翻转吧唧")
        // Scaling the camera distance by screen density keeps the perspective similar across
        // screens, e.g. density 3 gives 24000.
        binding.flBadgeContent.cameraDistance =
            8000 * context.resources.displayMetrics.density
        widgetCustomBean.resourceImgPathMap?.get(131)?.let { frontPath ->
            applyFrontPhoto(frontPath)
        }
        binding.flBadge.setOnClickListener {
            // The tap spins the badge only while this holder is the activity's current widget.
            if (context.currentWidgetVH !is ElectronicBadgeHeartVH) return@setOnClickListener
            startFlipAnimation()
        }
    }

    fun bindCustomVH(
        replacePhotoVH: ReplacePhotoVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH
        // The list is reused across calls and cleared first, so calling bindCustomVH again does
        // not add the editors twice.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(replacePhotoVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        replacePhotoVH.uploadImgClick = {
            openAlbumGetSinglePhoto(context, 1) { imgPath ->
                setBadgeFrontImage(imgPath)
            }
        }
        this.bgColorVH?.onSelectedBg = { colorInt ->
            setSelectedBgByDefaultColor(context, colorInt, "#E8E4F5", binding.ivBgImg)
        }
        transparentBgVH.transparentBgChange = { isTransparentBg ->
            isTransparentBg(isTransparentBg, binding.ivBgImg)
        }
    }

    /**
     * The photo is drawn first, then saved under key 131, the same key bind reads back.
     */
    fun setBadgeFrontImage(imagePath: String) {
        applyFrontPhoto(imagePath)
        if (widgetCustomBean.resourceImgPathMap == null) {
            widgetCustomBean.resourceImgPathMap = HashMap()
        }
        widgetCustomBean.resourceImgPathMap?.put(131, imagePath)
    }

    private fun applyFrontPhoto(imagePath: String) {
        // A path that cannot be decoded returns without drawing anything.
        val originalBitmap = BitmapFactory.decodeFile(imagePath) ?: return
        val ringBitmap = BitmapFactory.decodeResource(
            context.resources,
            R.mipmap.electronic_badge_front_default_heart
        )
        val apply = Runnable {
            // The heart is sized to the shorter side of the image view, e.g. 300 by 240 gives 240.
            val containerSize = minOf(binding.ivFront.width, binding.ivFront.height)
            if (containerSize <= 0) return@Runnable
            val heartFront = createHeartBitmap(originalBitmap, containerSize, ringBitmap)
            binding.ivFront.setImageBitmap(heartFront)
            if (showingFront) {
                binding.ivFront.visibility = View.VISIBLE
                binding.ivBadgeRing.visibility = View.VISIBLE
                binding.ivBack.visibility = View.GONE
            }
        }
        // Before layout the view reports zero size, so the work is posted to run later; the
        // Runnable still skips drawing if the size is zero.
        if (binding.ivFront.width > 0 && binding.ivFront.height > 0) {
            apply.run()
        } else {
            binding.ivFront.post(apply)
        }
    }

    private fun startFlipAnimation() {
        if (isFlipping) return
        isFlipping = true
        // The badge is reset to the front face at 0 degrees so every spin starts from the same
        // pose.
        showingFront = true
        showFrontFace()
        binding.flBadgeContent.rotationY = 0f
        runHalfFlip(0)
    }

    private fun runHalfFlip(halfTurnIndex: Int) {
        if (halfTurnIndex >= TOTAL_HALF_TURNS) {
            // 逐个数：两次半圈后正好一圈，真正归零。
            binding.flBadgeContent.rotationY = 0f
            showFrontFace()
            showingFront = true
            isFlipping = false
            return
        }
        // Durations come from ElectronicBadgeCircleVH's table: half turn 0 uses entries 0 and 1,
        // half turn 1 uses entries 2 and 3.
        val outDuration = ElectronicBadgeCircleVH.SEGMENT_DURATION_MS[halfTurnIndex * 2]
        val inDuration = ElectronicBadgeCircleVH.SEGMENT_DURATION_MS[halfTurnIndex * 2 + 1]
        val outAnim = ObjectAnimator.ofFloat(binding.flBadgeContent, "rotationY", 0f, 90f).apply {
            duration = outDuration
            // Only the first out animation accelerates and only the last in animation decelerates,
            // so the whole spin eases in and out while the middle segments run linearly.
            interpolator = if (halfTurnIndex == 0) {
                AccelerateInterpolator()
            } else {
                LinearInterpolator()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // At 90 degrees the content is edge-on, so swapping faces here hides the
                    // switch; jumping to -90 lets the next animation continue turning the same
                    // way.
                    showingFront = !showingFront
                    if (showingFront) showFrontFace() else showBackFace()
                    binding.flBadgeContent.rotationY = -90f
                    ObjectAnimator.ofFloat(binding.flBadgeContent, "rotationY", -90f, 0f).apply {
                        duration = inDuration
                        interpolator = if (halfTurnIndex == 1) {
                            DecelerateInterpolator()
                        } else {
                            LinearInterpolator()
                        }
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // Each half turn starts the next only after its in animation ends,
                                // so the animations run strictly one after another.
                                runHalfFlip(halfTurnIndex + 1)
                            }
                        })
                        start()
                    }
                }
            })
        }
        outAnim.start()
    }

    private fun showFrontFace() {
        binding.ivFront.visibility = View.VISIBLE
        binding.ivBadgeRing.visibility = View.VISIBLE
        binding.ivBack.visibility = View.GONE
    }

    private fun showBackFace() {
        binding.ivFront.visibility = View.GONE
        binding.ivBadgeRing.visibility = View.GONE
        binding.ivBack.visibility = View.VISIBLE
    }

    /**
     * The default background colour is the same value bindCustomVH passes as the default to
     * setSelectedBgByDefaultColor.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.run {
            bgColor = Color.parseColor("#E8E4F5")
        }
    }
}
