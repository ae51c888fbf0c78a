/*
 * Shows a lottery screen. On creation it picks one entry from LotteryInfo.loadData, shows it in
 * tvSignedResult and saves its index for the next launch. Taps then start a chain of animations,
 * where each animation is started from the previous one's onAnimationEnd: the box shakes, the
 * stick flips while a butterfly fades in, the result panel fades in, and a final tap shrinks the
 * panel away and finishes the activity. Along that chain the end listeners switch layoutStart,
 * layoutBetween and layoutEnd between GONE and VISIBLE, so they decide which stage is on screen.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityLotteryBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.getRandomIndex
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper

class LotteryActivity : BaseActivity() {
    private lateinit var binding: ActivityLotteryBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView, so the inflated views are
        // styled with it.
        setTheme(R.style.LotteryActivityTheme)
        super.onCreate(savedInstanceState)
        sink(null)
        binding = ActivityLotteryBinding.inflate(mLayoutInflater)
        setContentView(binding.root)
        val data = LotteryInfo.loadData()
        val sharePreferencesHelper = SharedPreferencesHelper(mContext, "last_index")
        // Returns -1 when no index has been saved yet, which is the case on first launch.
        val lastIndex = sharePreferencesHelper.getInt("LotteryIndex", -1)
        // The result is used directly as an index into data on the next line, so it must lie in 0
        // until data.size. lastIndex passes the previous draw to getRandomIndex.
        val index = getRandomIndex(data.size, lastIndex)
        // Each entry is a four-row grid. For example, entry 1 gives 缘  顺 / 来  遂 / 如  可 / 此  期.
        binding.tvSignedResult.text = data[index]
        // 保存本次抽中的下标
        sharePreferencesHelper.putInt("LotteryIndex", index)

        // 关闭
        binding.ivClose.setOnClickListener {
            finish()
        }

        // 头部抽签取得好运 动画
        binding.ivClickLottery.setOnClickListener {
            // Starts the reveal chain loadStartAnim → loadBetweenAnim → loadEndAnim. Each step is
            // called from the previous animation's end.
            loadStartAnim()
        }

        // 收起签文并关闭页面
        binding.ivGetGoodLucky.setOnClickListener {
            // loadEndAnim makes ivGetGoodLucky visible once the result panel has finished fading
            // in.
            loadGetGoodLunckyAnim()
        }

    }

    /**
     * 头部抽签取得好运 动画
     */
    fun loadStartAnim() {
        // The keyframes swing the box to -15°, back to 0, to +15° and back to 0, so each pass ends
        // at its starting angle.
        val starAnim = ObjectAnimator.ofFloat(binding.ivLotteryBox, "rotation", 0f, -15f, 0f, 15f, 0f)
        starAnim.duration = 300
        // repeatCount 2 means three passes in total, about 3 × 300 = 900 ms, and onAnimationRepeat
        // fires twice.
        starAnim.repeatCount = 2
        starAnim.interpolator = AccelerateDecelerateInterpolator()
        starAnim.start()
        starAnim.addListener(object :Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            // The layouts are swapped only after the last pass. layoutBetween is made visible
            // before loadBetweenAnim starts, so the flip is seen from its first frame.
            override fun onAnimationEnd(animation: Animator) {
                binding.layoutStart.visibility = View.GONE
                binding.layoutBetween.visibility = View.VISIBLE
                loadBetweenAnim()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
                Log.e(TAG, "onAnimationRepeat")
            }

        })
    }

    /**
     * 签筒中动画 同时签文显示
     */
    fun loadBetweenAnim() {
        // 木签翻转
        val signedAnim = ObjectAnimator.ofFloat(binding.ivSigned, "rotationY", -90f, 0f, 90f, 180f, 270f, 360f)
        // The flip runs from -90° (edge-on) to 360°, a sweep of 450°, which is one and a quarter
        // turns, slowing toward the end.
        signedAnim.duration = 1000
        signedAnim.interpolator = DecelerateInterpolator()
        signedAnim.start()
        signedAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // The end of the flip, not the butterfly fade, moves the chain on. Both last 1000 ms,
            // so they finish together.
            override fun onAnimationEnd(animation: Animator) {
                binding.layoutBetween.visibility = View.GONE
                binding.layoutEnd.visibility = View.VISIBLE
                loadEndAnim()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        // 蝴蝶渐显
        val butterflyAnim = ObjectAnimator.ofFloat(binding.ivButterflyBetween, "alpha", 0f, 0.5f, 1f)
        butterflyAnim.duration = 1000
        butterflyAnim.interpolator = DecelerateInterpolator()
        butterflyAnim.start()
    }


    /**
     * 签文区域渐显动画
     */
    fun loadEndAnim() {
        // flEnd fades in from fully transparent with acceleration, so most of the visible change
        // comes late in the 800 ms.
        val endAlphaAnim = ObjectAnimator.ofFloat(binding.flEnd, "alpha", 0f, 0.5f, 1f)
        endAlphaAnim.duration = 800
        endAlphaAnim.interpolator = AccelerateInterpolator()
        endAlphaAnim.start()
        endAlphaAnim.addListener(object :Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            // Close is swapped for ivGetGoodLucky only after the fade completes, so the panel is
            // fully shown before it can be dismissed this way.
            override fun onAnimationEnd(animation: Animator) {
                binding.ivClose.visibility = View.GONE
                binding.ivGetGoodLucky.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    /**
     * 签文下移缩小后关闭页面
     */
    private fun loadGetGoodLunckyAnim() {
        // Over 400 ms the panel moves 680 px down while both scales drop to 0, so it appears to
        // shrink toward the bottom.
        val positionAnimation = ObjectAnimator.ofFloat(binding.flEnd, "translationY", 0f, 680f)
        positionAnimation.interpolator = DecelerateInterpolator()
        positionAnimation.duration = 400
        positionAnimation.start()
        val sizeAnimation = ObjectAnimator.ofFloat(binding.flEnd, "scaleY", 1f, 0.5f, 0f)
        sizeAnimation.interpolator = DecelerateInterpolator()
        sizeAnimation.duration = 400
        sizeAnimation.start()
        val sizeAnimation1 = ObjectAnimator.ofFloat(binding.flEnd, "scaleX", 1f, 0.5f, 0f)
        sizeAnimation1.interpolator = DecelerateInterpolator()
        sizeAnimation1.duration = 400
        sizeAnimation1.start()
        // The listener is on scaleX, the last of the three animations started, and all three share
        // the same 400 ms duration. So finish() runs once the panel has shrunk to nothing.
        sizeAnimation1.addListener(object :Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.layoutEnd.visibility = View.GONE
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }


}
