/*
 * A tappable circular photo badge for the widget customization screen. Tapping spins the badge
 * content around the Y axis in two half turns and swaps the visible face at each 90° edge.
 * bindCustomVH connects the photo, background color and transparency pickers to the widget's bean
 * and background image. A chosen photo is decoded, cut to a circle sized to the front view, and
 * stored under key 127 of the bean's resource map, which bind reads back to restore it. isFlipping
 * and showingFront are shared by the animator callbacks and applyFrontPhoto, so further taps are
 * ignored until the final half turn resets both flags.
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

import com.prirovio.fundesktopcomponent.databinding.ItemElectronicBadgeCircleWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.createCircleBitmap

/**
 * describe: 极简点击交互式动态圆形照片摆件Component类-050
 */
class ElectronicBadgeCircleVH(
    val context: WidgetCustomActivity,
    widgetType: String = "050",
    val binding: ItemElectronicBadgeCircleWidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    /** 标记是否正在执行翻转动画，翻转未完成时不允许再次触发 */
    private var isFlipping = false

    /** 标记当前是否正处于正面。用于在 Y 轴旋转到 90° 时决定显示哪一面 */
    private var showingFront = true

    override fun bind() {
        super.bind()
        setActionInfo("点击组件翻转吧唧")
        // 给翻转内容区设置较大的相机距离，避免 3D 透视变形
        binding.flBadgeContent.setCameraDistance(8000 * context.resources.displayMetrics.density)
        // 复用管线：如果用户在换照片界面选过图，还原到正面
        getWidgetCustomBean().resourceImgPathMap?.get(127)?.let {
            applyFrontPhoto(it)
        }
        // 注册单击事件 —— 触发交互式翻转
        binding.flBadge.setOnClickListener {
            // Taps act only while this holder is the activity's current widget; otherwise the
            // click is dropped and no flip starts.
            if (context.currentWidgetVH !is ElectronicBadgeCircleVH) return@setOnClickListener
            startFlipAnimation()
        }
    }

    /**
     * Pushes the saved color, background image and transparency into the pickers first, so they
     * show the last configuration before any callback can change it.
     */
    fun bindCustomVH(
        replacePhotoVH: ReplacePhotoVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // 恢复用户上次的配置(背景色/背景图/透明背景)
        bgColorVH.setCurrentBgColor(getWidgetCustomBean().bgColor)
        bgColorVH.setCurrentBgImagePath(getWidgetCustomBean().bgImagePath)
        transparentBgVH.setDefaultCheck(getWidgetCustomBean().isBgTransparent)
        // 存储背景色、透明背景VH
        setBgColorVH(bgColorVH)
        setTransparentBgVH(transparentBgVH)

        // 管线
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        // The list was cleared or newly created just above, so repeated calls always leave exactly
        // these three entries in this order.
        viewHolderList?.add(replacePhotoVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // 换照片 VH —— 无裁剪流程，选完即用
        replacePhotoVH.setUploadImgClick {
            // The picked path goes straight to setBadgeFrontImage, so the circle crop in
            // applyFrontPhoto is the only image processing.
            openAlbumGetSinglePhoto(context, 1) { path ->
                setBadgeFrontImage(path)
            }
        }

        // 背景色选择，应用到背景图
        bgColorVH?.setOnSelectedBg { selectedBg ->
            setSelectedBgByDefaultColor(context, selectedBg, "#E8E4F5", binding.ivBgImg)
        }

        // 透明背景切换
        transparentBgVH.setTransparentBgChange { isTransparentBg ->
            isTransparentBg(isTransparentBg, binding.ivBgImg)
        }
    }

    /**
     * 设置徽章的正面照片（圆形裁剪），若后续翻转到正面会自动呈现
     */
    fun setBadgeFrontImage(imagePath: String) {
        // 应用正面裁剪图
        applyFrontPhoto(imagePath)
        // 保存到管线Map：key 127，供保存时归档
        if (getWidgetCustomBean().resourceImgPathMap == null) {
            // The map is created on first use; the put below replaces any earlier path, so only
            // the latest photo is kept under key 127, the key bind restores from.
            getWidgetCustomBean().resourceImgPathMap = HashMap()
        }
        getWidgetCustomBean().resourceImgPathMap?.put(127, imagePath)
    }

    /**
     * 将圆形照片应用到正面 ImageView 上
     * 换照片在编辑页未布局完成时 View 宽度为 0，需 post 一帧后再做圆形裁剪
     */
    private fun applyFrontPhoto(imagePath: String) {
        // A file that cannot be decoded returns here and leaves the current front image untouched.
        val bitmap = BitmapFactory.decodeFile(imagePath) ?: return
        val applyAction = Runnable {
            // The circle's diameter is the view's shorter side; for example, a 300×280 view yields
            // a 280-pixel circle.
            val size = minOf(binding.ivFront.width, binding.ivFront.height)
            // If the view still has no size when the posted action runs, the photo is not applied.
            if (size <= 0) return@Runnable
            binding.ivFront.setImageBitmap(createCircleBitmap(bitmap, size))
            // 当前处于正面时立即可见
            if (showingFront) {
                binding.ivFront.visibility = View.VISIBLE
                binding.ivBadgeRing.visibility = View.VISIBLE
                binding.ivBack.visibility = View.GONE
            }
        }
        // A laid-out view is updated immediately; otherwise post defers the work until the view
        // has been measured.
        if (binding.ivFront.width > 0 && binding.ivFront.height > 0) {
            applyAction.run()
        } else {
            binding.ivFront.post(applyAction)
        }
    }

    /**
     * 启动翻转动画：绕Y轴两个半圈（正面→背面→正面）
     *
     * 每一个半圈分为两个子动画：
     *  ① 前半段：从 0° 旋转到 90°，第一个半圈加速（AccelerateInterpolator），其余匀速（LinearInterpolator）
     *  ② 后半段：从 -90° 旋转回 0°，最后一个半圈减速（DecelerateInterpolator），其余匀速（LinearInterpolator）
     * 在 90° 侧边处切换显示内容（showingFront 反向），制造"翻面"的视觉幻觉
     */
    private fun startFlipAnimation() {
        // Prevents a second set of animators from running on the same view while a flip is in
        // progress.
        if (isFlipping) return
        isFlipping = true

        // 复位到正面
        showingFront = true
        // Starting from the front face at 0° gives each flip the same starting state, whatever a
        // previous run left behind.
        showFrontFace()
        binding.flBadgeContent.rotationY = 0f

        // 依次执行两个半圈的翻转动画
        runHalfFlip(0)
    }

    /**
     * 执行一个半圈翻转动画（0 → ±90° → 0），并在末尾递归触发下一个半圈。
     */
    private fun runHalfFlip(halfTurnIndex: Int) {
        // Ends the chain once both half turns are done and clears isFlipping, which re-enables
        // taps.
        if (halfTurnIndex >= TOTAL_HALF_TURNS) {
            // 全部翻转完成，重置状态
            binding.flBadgeContent.rotationY = 0f
            showFrontFace()
            showingFront = true
            isFlipping = false
            return
        }
        // Half turn 0 reads entries 0 and 1 (700 ms and 300 ms); half turn 1 reads entries 2 and 3
        // (300 ms and 700 ms).
        val firstDuration = SEGMENT_DURATION_MS[halfTurnIndex * 2]
        val secondDuration = SEGMENT_DURATION_MS[halfTurnIndex * 2 + 1]

        val firstHalf = ObjectAnimator.ofFloat(binding.flBadgeContent, "rotationY", 0f, 90f).apply {
            duration = firstDuration
            // 第一个半圈「加速度」因为从停住到开始转 → AccelerateInterpolator；第二个半圈用 LinearInterpolator
            interpolator = if (halfTurnIndex == 0) AccelerateInterpolator() else LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // 已经转到 90° —— 此时切换显示面
                    showingFront = !showingFront
                    if (showingFront) showFrontFace() else showBackFace()
                    // 直接把旋转角反向复位到 -90°，然后旋转回 0°
                    binding.flBadgeContent.rotationY = -90f
                    val secondHalf = ObjectAnimator.ofFloat(binding.flBadgeContent, "rotationY", -90f, 0f).apply {
                        duration = secondDuration
                        // 最后一个半圈用 DecelerateInterpolator —— 由快到慢，更柔和
                        interpolator = if (halfTurnIndex == 1) DecelerateInterpolator() else LinearInterpolator()
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // Starting the next half turn from the end listener keeps the half
                                // turns in sequence, so they never overlap.
                                runHalfFlip(halfTurnIndex + 1)
                            }
                        })
                    }
                    secondHalf.start()
                }
            })
        }
        firstHalf.start()
    }

    /**
     * The ring is shown and hidden together with the front photo, so the back face appears without
     * it.
     */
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
     * Runs after the base defaults, so this color replaces the inherited one; the color picker
     * callback uses the same hex value as its fallback.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // 圆形组件默认背景色
        widgetCustomBean.bgColor = Color.parseColor("#E8E4F5")
    }

    /**
     * The second half of each half turn is timed so that each half turn lasts 1000 ms: 700 + 300
     * and 300 + 700.
     */
    companion object {
        /**
         * 各段翻转动画时长，每个半圈两段（0°→90°，-90°→0°），共两个半圈。
         *
         * 时序：
         *  第一个半圈（0°→90°）  = 700ms
         *  第一个半圈（-90°→0°） = 300ms
         *  第二个半圈（0°→90°）  = 300ms
         *  第二个半圈（-90°→0°） = 700ms
         *
         * 总时长 2 000ms。
         */
        val SEGMENT_DURATION_MS = longArrayOf(700L, 300L, 300L, 700L)

        /** 每个半圈的总时长 —— 该半圈两段时长之和。 */
        val HALF_TURN_DURATION_MS = longArrayOf(
            SEGMENT_DURATION_MS[0] + SEGMENT_DURATION_MS[1],
            SEGMENT_DURATION_MS[2] + SEGMENT_DURATION_MS[3]
        )

        /** 完整双面翻（正面→背面→正面）—— 需要跑完两个半圈。 */
        private const val TOTAL_HALF_TURNS = 2
    }
}
