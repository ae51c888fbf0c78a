/*
 * Shows a square badge that merges a user photo onto a square base image, and flips it one full
 * turn around the Y axis when tapped. bind restores the saved photo from the bean and sets the tap
 * handler. bindCustomVH links the photo, background-color and transparency pickers, so their
 * callbacks update both the views and the bean. isFlipping and showingFront are shared by the
 * animator chain and the photo merge.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemElectronicBadgeSquareWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.createSquareBadgeBitmap

class ElectronicBadgeSquareVH(
    val context: WidgetCustomActivity,
    widgetType: String = "052",
    val binding: ItemElectronicBadgeSquareWidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    /** 当前是否在翻转中，防止重复点击 */
    private var isFlipping = false

    /** 当前是正面还是背面，true=正面 */
    private var showingFront = true

    /**
     * Two half turns of 180 degrees make one full turn. Together they read durations at indices 0
     * to 3 of ElectronicBadgeCircleVH.SEGMENT_DURATION_MS.
     */
    companion object {
        /** 翻转半圈的次数：0->90->270->0 */
        private const val TOTAL_HALF_TURNS = 2
    }


    override fun bind() {
        super.bind()

        setActionInfo("点击组件翻转吧唧")

        // 初始化相机距离，实现翻转过程中的视角变化
        binding.flBadgeContent.cameraDistance =
            8000 * context.resources.displayMetrics.density

        // 读取存储的自定义信息，并设置对应的图层
        // 前置照片
        val resourcePhotoMap = widgetCustomBean.resourceImgPathMap
        // Only key 135 is read. If the map or entry is missing, the front keeps its layout
        // default.
        resourcePhotoMap?.get(135)?.let { applyFrontPhoto(it) }

        binding.flBadge.setOnClickListener {
            // Taps only flip while the activity's current holder is of this class.
            if (context.currentWidgetVH !is ElectronicBadgeSquareVH) return@setOnClickListener
            startFlipAnimation()
        }
    }


    fun bindCustomVH(
        replacePhotoVH: ReplacePhotoVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {

        // 设置自定义参数
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        // The pickers are seeded from the bean before their callbacks are attached, so they open
        // with the stored color, image and transparency.
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent

        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // The list is cleared rather than appended to, so repeated calls leave exactly these three
        // holders in this order.
        if (viewHolderList == null) viewHolderList = arrayListOf() else {
            viewHolderList?.clear()
        }
        viewHolderList?.apply {
            add(replacePhotoVH)
            add(bgColorVH)
            add(transparentBgVH)
        }

        // 换图时替换吧唧前置照片
        replacePhotoVH.uploadImgClick = {
            openAlbumGetSinglePhoto(
                context,
                4
            ) { photoPath ->
                setBadgeFrontImage(photoPath)
            }
        }

        // 背景颜色
        this.bgColorVH?.onSelectedBg = { bgColorPath ->
            setSelectedBgByDefaultColor(context, bgColorPath, "#E8E4F5", binding.ivBgImg)
        }

        // 背景透明
        transparentBgVH.transparentBgChange = { changeBgTransparent ->
            isTransparentBg(changeBgTransparent, binding.ivBgImg)
        }

    }

    /**
     * 将用户通过相册上传的图片设置为吧唧前置照片，并保存到资源Map
     *
     * @param imagePath 用户上传图片的路径
     */
    fun setBadgeFrontImage(imagePath: String) {
        // 应用到 Bean 的资源 Map，key=135
        applyFrontPhoto(imagePath)

        // The photo is shown first. Then the map is created if needed and the path is stored under
        // 135, replacing any earlier one, so the next bind restores it.
        if (widgetCustomBean.resourceImgPathMap == null) widgetCustomBean.resourceImgPathMap =
            hashMapOf()

        widgetCustomBean.resourceImgPathMap?.put(
            135,
            imagePath
        )
    }

    /**
     * 应用吧唧正面照片，与默认方形底图合成后显示。
     *
     * @param imagePath 照片在本地缓存的路径
     */
    private fun applyFrontPhoto(imagePath: String) {

        // decodeFile returns null for a missing or undecodable file, and the current front image
        // then stays as it is.
        val sourceBmp: Bitmap = BitmapFactory.decodeFile(imagePath) ?: return
        val ring = BitmapFactory.decodeResource(
            context.resources, R.mipmap.electronic_badge_front_default_square
        )

        // The merge uses the view's laid-out size as the target. A zero width or height makes the
        // runnable do nothing.
        val doMerge = Runnable {
            val targetW = binding.ivFront.width
            val targetH = binding.ivFront.height
            if (targetW > 0 && targetH > 0) {
                binding.ivFront.setImageBitmap(
                    createSquareBadgeBitmap(sourceBmp, targetW, targetH, ring)
                )
                // Visibility is only forced while the front is current, so a photo that arrives
                // while the back shows mid-flip does not reveal the front.
                if (showingFront) {
                    binding.ivFront.visibility = View.VISIBLE
                    binding.ivBadgeRing.visibility = View.VISIBLE
                    binding.ivBack.visibility = View.GONE
                }
            }
        }
        if (binding.ivFront.width > 0 && binding.ivFront.height > 0) {
            // view 已布局完成，直接合成
            doMerge.run()
        } else {
            // Before layout the merge is posted so it runs after measuring. If the size is still
            // zero then, the photo is skipped.
            binding.ivFront.post(doMerge)
        }
    }


    /**
     * 开始执行“先加速后匀速，再减速”的360度翻转动画。
     * 整个过程拆分为 2 次半圈，每半圈为 0->90、-90->0 两段。
     */
    private fun startFlipAnimation() {
        // Taps during a flip are dropped. Only the final runHalfFlip step clears the flag.
        if (isFlipping) return
        isFlipping = true
        showingFront = true
        showFrontFace()
        // Each flip starts from the front at 0 degrees, so the two face toggles end on the front
        // again.
        binding.flBadgeContent.rotationY = 0f
        runHalfFlip(0)
    }

    /**
     * 递归执行第 [halfTurnIndex] 个半圈动画。
     *
     * @param halfTurnIndex 当前执行的第几个半圈（0 表示第一个半圈，1 表示第二个半圈）
     */
    private fun runHalfFlip(halfTurnIndex: Int) {
        // 全部半圈完成，收尾并结束翻转
        if (halfTurnIndex >= TOTAL_HALF_TURNS) {
            // The end state is forced to the front at 0 degrees before the flag is released for
            // the next tap.
            binding.flBadgeContent.rotationY = 0f
            showFrontFace()
            showingFront = true
            isFlipping = false
            return
        }

        // 从 SEGMENT_DURATION_MS 中取出本半圈两段时长
        // 前段为角0->90、后段为角-90->0
        val firstDuration = ElectronicBadgeCircleVH.SEGMENT_DURATION_MS[halfTurnIndex * 2]
        val secondDuration = ElectronicBadgeCircleVH.SEGMENT_DURATION_MS[halfTurnIndex * 2 + 1]

        // For index 0, the content rotates 0 to 90 accelerating, shows the back, jumps to -90,
        // then turns to 0 linearly. For index 1, it rotates 0 to 90 linearly, shows the front,
        // then turns -90 to 0 decelerating. Index 2 finishes.
        ObjectAnimator.ofFloat(binding.flBadgeContent, "rotationY", 0f, 90f).apply {
            duration = firstDuration
            interpolator = if (halfTurnIndex == 0) AccelerateInterpolator() else LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // 切换正反面显示
                    showingFront = !showingFront
                    if (showingFront) showFrontFace() else showBackFace()
                    // 重置为 -90，转到 0 完成半圈
                    binding.flBadgeContent.rotationY = -90f
                    // At 90 degrees the content is edge-on, so the face swap and the jump to -90
                    // are hidden while the turn continues.
                    ObjectAnimator.ofFloat(binding.flBadgeContent, "rotationY", -90f, 0f).apply {
                        duration = secondDuration
                        interpolator = if (halfTurnIndex == 1) DecelerateInterpolator()
                        else LinearInterpolator()
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // The next half turn starts only after this segment ends, so only
                                // one animator runs at a time.
                                runHalfFlip(halfTurnIndex + 1)
                            }
                        })
                    }.start()
                }
            })
        }.start()
    }

    /** 显示正面：前置照片与圆环可见，背面隐藏 */
    private fun showFrontFace() {
        binding.ivFront.visibility = View.VISIBLE
        binding.ivBadgeRing.visibility = View.VISIBLE
        binding.ivBack.visibility = View.GONE
    }

    /** 显示背面：隐藏前置照片与圆环，背面可见 */
    private fun showBackFace() {
        binding.ivFront.visibility = View.GONE
        binding.ivBadgeRing.visibility = View.GONE
        binding.ivBack.visibility = View.VISIBLE
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // This matches the fallback color given to setSelectedBgByDefaultColor, so a new widget
        // starts with that background.
        widgetCustomBean.bgColor = Color.parseColor("#E8E4F5")
    }
}
