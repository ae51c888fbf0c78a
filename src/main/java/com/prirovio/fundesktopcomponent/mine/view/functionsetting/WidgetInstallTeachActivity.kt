/*
 * Shows a per-brand guide for adding the home-screen widget, with four brand tabs above a list of
 * steps. onCreate asks WidgetInstallTeachProvider for the default brand and passes it to
 * selectBrand, and the tab listeners call the same method. selectBrand stores the brand in
 * currentBrand, syncs the tab selection, sets the brand note text and rebuilds the step list, all
 * from provider data for that brand. Each step is inflated from the item layout, its title gets
 * the recommend label coloured red, and its tip row appears only when the tip has text.
 */
package com.prirovio.fundesktopcomponent.mine.view.functionsetting

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityWidgetInstallTeachBinding
import com.prirovio.fundesktopcomponent.databinding.ItemWidgetInstallTeachStepBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetInstallTeachBrand
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetInstallTeachStep
import com.prirovio.fundesktopcomponent.deskComponent.util.WidgetInstallTeachProvider

/**
 * 手机小组件安装教程页
 *
 * 提供小米/华为/OPPO/VIVO 四个品牌的安装步骤。
 */
class WidgetInstallTeachActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener is attached, so every click handler and render call
     * can read it.
     */
    private lateinit var binding: ActivityWidgetInstallTeachBinding

    // 当前选中的品牌，用于驱动步骤列表渲染
    private var currentBrand = WidgetInstallTeachBrand.XIAOMI

    /**
     * Activity 入口，负责初始化页面、点击监听和默认渲染。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityWidgetInstallTeachBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 返回按钮点击关闭当前页面
        binding.backIv.setOnClickListener { finish() }

        // 初始化四个品牌 Tab 的点击事件
        setupBrandTabs()

        // 根据当前机型默认选中对应品牌
        // 初始渲染传入 animated=false，保证即使与默认品牌相同也会渲染
        selectBrand(WidgetInstallTeachProvider.detectDefaultBrand(), animated = false)
    }

    /**
     * 为四个品牌 Tab 绑定点击事件，点击后切换步骤内容。
     */
    private fun setupBrandTabs() {
        binding.tabXiaomi.setOnClickListener { selectBrand(WidgetInstallTeachBrand.XIAOMI, animated = true) }
        binding.tabHuawei.setOnClickListener { selectBrand(WidgetInstallTeachBrand.HUAWEI, animated = true) }
        binding.tabOppo.setOnClickListener { selectBrand(WidgetInstallTeachBrand.OPPO, animated = true) }
        binding.tabVivo.setOnClickListener { selectBrand(WidgetInstallTeachBrand.VIVO, animated = true) }
    }

    /**
     * 切换当前品牌：更新 Tab 选中态并重新渲染对应步骤列表。
     *
     * @param brand 目标品牌
     * @param animated 是否来自 Tab 点击；为 true 且品牌未变化时不做任何处理
     */
    private fun selectBrand(brand: WidgetInstallTeachBrand, animated: Boolean) {
        // Only repeated taps are ignored: tapping XIAOMI while XIAOMI is current returns here, so
        // the step list is not rebuilt.
        if (currentBrand == brand && animated) return
        currentBrand = brand
        updateTabState()
        // The note and the steps come from the provider for the same brand, so both always change
        // together with the selected tab.
        binding.brandNoteTv.text = WidgetInstallTeachProvider.getBrandOverview(this, brand)
        renderSteps(WidgetInstallTeachProvider.getSteps(this, brand))
    }

    /** 更新四个 Tab 的选中状态（Tab 之间互斥，只允许选中一个）。 */
    private fun updateTabState() {
        binding.tabXiaomi.isSelected = currentBrand == WidgetInstallTeachBrand.XIAOMI
        binding.tabHuawei.isSelected = currentBrand == WidgetInstallTeachBrand.HUAWEI
        binding.tabOppo.isSelected = currentBrand == WidgetInstallTeachBrand.OPPO
        binding.tabVivo.isSelected = currentBrand == WidgetInstallTeachBrand.VIVO
    }

    /**
     * 把步骤数据渲染到步骤容器中。
     * 每个步骤使用 [ItemWidgetInstallTeachStepBinding] 展示标题、说明及可选提示。
     */
    private fun renderSteps(steps: List<WidgetInstallTeachStep>) {
        // 清空后重新拼装，这样 Tab 切换时步骤区域整体重新渲染
        binding.stepsLayout.removeAllViews()
        // Steps are added in list order, so the first step in the list is shown at the top of the
        // container.
        steps.forEach { step ->
            val stepBinding = ItemWidgetInstallTeachStepBinding.inflate(
                layoutInflater,
                binding.stepsLayout,
                false
            )
            // The item is inflated with attachToRoot false so it takes its layout params from
            // stepsLayout, and it is then added once by the addView call at the end of the loop.
            stepBinding.stepTitleTv.text = formatStepTitle(step.title)
            stepBinding.stepDescTv.text = step.description
            // A null tip, an empty tip and a tip of only spaces all count as no tip and hide the
            // row with GONE, so it takes no space.
            if (!step.tip.isNullOrBlank()) {
                stepBinding.stepTipTv.visibility = View.VISIBLE
                stepBinding.stepTipTv.text = step.tip
            } else {
                stepBinding.stepTipTv.visibility = View.GONE
            }
            binding.stepsLayout.addView(stepBinding.root)
        }
    }

    /**
     * 将步骤标题中的推荐标签高亮为红色。
     */
    private fun formatStepTitle(title: String): CharSequence {
        val recommendLabel = getString(R.string.widget_install_teach_recommend_label)
        // Only the first occurrence is coloured. For example, if the label is 2 characters long
        // and starts at index 4, characters 4 and 5 become red.
        val start = title.indexOf(recommendLabel)
        // Titles without the label are returned as the plain String, with no span.
        if (start < 0) return title

        val spannable = SpannableString(title)
        val recommendColor = getColor(R.color.red)
        spannable.setSpan(
            ForegroundColorSpan(recommendColor),
            start,
            start + recommendLabel.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
}
