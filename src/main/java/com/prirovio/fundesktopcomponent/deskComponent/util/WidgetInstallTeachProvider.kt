/*
 * Builds the brand-specific content of the widget installation tutorial. It picks a default brand
 * from the device manufacturer, and for any brand returns an overview string and an ordered list
 * of steps. The steps are built through the shared step helper from string resources. Every string
 * is read through the Context passed in at call time, so results follow that Context's resources
 * and nothing is cached between calls. detectDefaultBrand returns a brand that getBrandOverview
 * and getSteps both accept, so the three calls can be chained.
 */
package com.prirovio.fundesktopcomponent.deskComponent.util

import android.content.Context
import android.os.Build
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetInstallTeachBrand
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetInstallTeachStep
import java.util.Locale

/**
 * 小组件安装教学 · 分品牌内容
 */
object WidgetInstallTeachProvider {

    /**
     * Matches substrings of the manufacturer name in the order written, so the first match wins,
     * and any manufacturer that matches none of them falls back to XIAOMI.
     */
    fun detectDefaultBrand(): WidgetInstallTeachBrand {
        // Lowercasing first lets a value such as "Xiaomi" or "XIAOMI" match the lowercase
        // substrings checked below.
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
        return when {
            manufacturer.contains("xiaomi") -> WidgetInstallTeachBrand.XIAOMI
            // Honor devices share the HUAWEI tutorial; for example, a manufacturer of "HONOR"
            // lowercases to "honor" and lands on this branch.
            manufacturer.contains("huawei") || manufacturer.contains("honor") -> WidgetInstallTeachBrand.HUAWEI
            manufacturer.contains("oppo") -> WidgetInstallTeachBrand.OPPO
            manufacturer.contains("vivo") -> WidgetInstallTeachBrand.VIVO
            else -> WidgetInstallTeachBrand.XIAOMI
        }
    }

    /**
     * The when has no else branch, so the compiler requires a case for every brand value, and
     * adding a brand forces a new overview entry here.
     */
    fun getBrandOverview(context: Context, brand: WidgetInstallTeachBrand): String {
        return when (brand) {
            WidgetInstallTeachBrand.XIAOMI -> context.getString(R.string.widget_install_teach_xiaomi_overview)
            WidgetInstallTeachBrand.HUAWEI -> context.getString(R.string.widget_install_teach_huawei_overview)
            WidgetInstallTeachBrand.OPPO -> context.getString(R.string.widget_install_teach_oppo_overview)
            WidgetInstallTeachBrand.VIVO -> context.getString(R.string.widget_install_teach_vivo_overview)
        }
    }

    /**
     * Dispatches to the per-brand builder. Each call builds a new list and resolves every string
     * again, so the caller gets no shared list.
     */
    fun getSteps(context: Context, brand: WidgetInstallTeachBrand): List<WidgetInstallTeachStep> {
        return when (brand) {
            WidgetInstallTeachBrand.XIAOMI -> xiaomiSteps(context)
            WidgetInstallTeachBrand.HUAWEI -> huaweiSteps(context)
            WidgetInstallTeachBrand.OPPO -> oppoSteps(context)
            WidgetInstallTeachBrand.VIVO -> vivoSteps(context)
        }
    }

    /**
     * Six steps are listed in step1 to step6 resource order; steps 2 to 5 pass a tip, while the
     * first and last steps get a null tip.
     */
    private fun xiaomiSteps(context: Context): List<WidgetInstallTeachStep> = listOf(
        step(context, R.string.widget_install_teach_xiaomi_step1_title, R.string.widget_install_teach_xiaomi_step1_desc),
        step(context, R.string.widget_install_teach_xiaomi_step2_title, R.string.widget_install_teach_xiaomi_step2_desc, R.string.widget_install_teach_xiaomi_step2_tip),
        step(context, R.string.widget_install_teach_xiaomi_step3_title, R.string.widget_install_teach_xiaomi_step3_desc, R.string.widget_install_teach_xiaomi_step3_tip),
        step(context, R.string.widget_install_teach_xiaomi_step4_title, R.string.widget_install_teach_xiaomi_step4_desc, R.string.widget_install_teach_xiaomi_step4_tip),
        step(context, R.string.widget_install_teach_xiaomi_step5_title, R.string.widget_install_teach_xiaomi_step5_desc, R.string.widget_install_teach_xiaomi_step5_tip),
        step(context, R.string.widget_install_teach_xiaomi_step6_title, R.string.widget_install_teach_xiaomi_step6_desc)
    )

    /**
     * Five steps; only steps 2 to 4 pass a tip, and the first and last steps get a null tip.
     */
    private fun huaweiSteps(context: Context): List<WidgetInstallTeachStep> = listOf(
        step(context, R.string.widget_install_teach_huawei_step1_title, R.string.widget_install_teach_huawei_step1_desc),
        step(context, R.string.widget_install_teach_huawei_step2_title, R.string.widget_install_teach_huawei_step2_desc, R.string.widget_install_teach_huawei_step2_tip),
        step(context, R.string.widget_install_teach_huawei_step3_title, R.string.widget_install_teach_huawei_step3_desc, R.string.widget_install_teach_huawei_step3_tip),
        step(context, R.string.widget_install_teach_huawei_step4_title, R.string.widget_install_teach_huawei_step4_desc, R.string.widget_install_teach_huawei_step4_tip),
        step(context, R.string.widget_install_teach_huawei_step5_title, R.string.widget_install_teach_huawei_step5_desc)
    )

    /**
     * This uses the same layout as the HUAWEI list: five steps, with tips on steps 2 to 4 only.
     */
    private fun oppoSteps(context: Context): List<WidgetInstallTeachStep> = listOf(
        step(context, R.string.widget_install_teach_oppo_step1_title, R.string.widget_install_teach_oppo_step1_desc),
        step(context, R.string.widget_install_teach_oppo_step2_title, R.string.widget_install_teach_oppo_step2_desc, R.string.widget_install_teach_oppo_step2_tip),
        step(context, R.string.widget_install_teach_oppo_step3_title, R.string.widget_install_teach_oppo_step3_desc, R.string.widget_install_teach_oppo_step3_tip),
        step(context, R.string.widget_install_teach_oppo_step4_title, R.string.widget_install_teach_oppo_step4_desc, R.string.widget_install_teach_oppo_step4_tip),
        step(context, R.string.widget_install_teach_oppo_step5_title, R.string.widget_install_teach_oppo_step5_desc)
    )

    /**
     * Six steps, with tips on steps 2 to 5, which is the same shape as the XIAOMI list.
     */
    private fun vivoSteps(context: Context): List<WidgetInstallTeachStep> = listOf(
        step(context, R.string.widget_install_teach_vivo_step1_title, R.string.widget_install_teach_vivo_step1_desc),
        step(context, R.string.widget_install_teach_vivo_step2_title, R.string.widget_install_teach_vivo_step2_desc, R.string.widget_install_teach_vivo_step2_tip),
        step(context, R.string.widget_install_teach_vivo_step3_title, R.string.widget_install_teach_vivo_step3_desc, R.string.widget_install_teach_vivo_step3_tip),
        step(context, R.string.widget_install_teach_vivo_step4_title, R.string.widget_install_teach_vivo_step4_desc, R.string.widget_install_teach_vivo_step4_tip),
        step(context, R.string.widget_install_teach_vivo_step5_title, R.string.widget_install_teach_vivo_step5_desc, R.string.widget_install_teach_vivo_step5_tip),
        step(context, R.string.widget_install_teach_vivo_step6_title, R.string.widget_install_teach_vivo_step6_desc)
    )

    /**
     * Turns resource ids into one step. tipRes defaults to null, so the two-id calls above produce
     * a step whose tip is null, not an empty string.
     */
    private fun step(
        context: Context,
        titleRes: Int,
        descRes: Int,
        tipRes: Int? = null
    ): WidgetInstallTeachStep {
        // context.getString throws Resources.NotFoundException for an id that does not resolve to
        // a string, so every id passed in must be a real string resource.
        return WidgetInstallTeachStep(
            title = context.getString(titleRes),
            description = context.getString(descRes),
            tip = tipRes?.let { context.getString(it) }
        )
    }
}
