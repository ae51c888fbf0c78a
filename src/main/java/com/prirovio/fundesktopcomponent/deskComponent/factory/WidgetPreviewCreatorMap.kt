package com.prirovio.fundesktopcomponent.deskComponent.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import com.prirovio.fundesktopcomponent.databinding.ItemClock2x4WidgetBinding
import com.prirovio.fundesktopcomponent.databinding.ItemClockFlipPageBigWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ClockBigVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH.ClockFlipPageBigVH
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * Builds the lookup from style code to preview creator; each call builds a fresh list and map, so
 * callers should cache the result rather than invoke it repeatedly.
 */
internal object WidgetPreviewCreatorMap : () -> Map<String, WidgetPreviewCreator> {
    override fun invoke(): Map<String, WidgetPreviewCreator> =
        listOf<WidgetPreviewCreator>(
            WidgetPreviewCreatorStyle1(),
            WidgetPreviewCreatorStyle2(),
            WidgetPreviewCreatorStyle3(),
            WidgetPreviewCreatorStyle4(),
            WidgetPreviewCreatorStyle5(),
            WidgetPreviewCreatorStyle6(),
            WidgetPreviewCreatorStyle7(),
            object : WidgetPreviewCreator {
                // Style codes are map keys; associateBy keeps the last entry for a duplicate code,
                // so a repeated code silently replaces the earlier creator.
                override val styleCode: String = "004"
                override val defaultSaveName: String = "时钟-大号"
                // Inflates with attachToParent false so the returned holder's root view is not yet
                // attached; the caller decides where it goes.
                override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
                    val binding = ItemClock2x4WidgetBinding.inflate(
                        LayoutInflater.from(activity),
                        parent,
                        false
                    )
                    return ClockBigVH(activity, binding = binding)
                }

                // Typed Nothing? so this style never supplies an action tip.
                override val actionTip: Nothing? = null
            },
            object : WidgetPreviewCreator {
                // Registered inline between Style7 and Style10; the list order has no effect on
                // lookup because entries are keyed by code.
                override val styleCode: String = "009"
                override val defaultSaveName: String = "翻页时钟-大号"
                override fun create(activity: WidgetCustomActivity, parent: ViewGroup): BaseWidgetVH {
                    val binding = ItemClockFlipPageBigWidgetBinding.inflate(
                        LayoutInflater.from(activity),
                        parent,
                        false
                    )
                    // Uses the flip-page big binding, distinct from the plain big clock above,
                    // though both are big variants.
                    return ClockFlipPageBigVH(activity, binding = binding)
                }

                override val actionTip: Nothing? = null
            },
            WidgetPreviewCreatorStyle10(),
            WidgetPreviewCreatorStyle11(),
            WidgetPreviewCreatorStyle12(),
            WidgetPreviewCreatorStyle13(),
            WidgetPreviewCreatorStyle14(),
            WidgetPreviewCreatorStyle15(),
            WidgetPreviewCreatorStyle16(),
            WidgetPreviewCreatorStyle17(),
            WidgetPreviewCreatorStyle18(),
            WidgetPreviewCreatorStyle19(),
            WidgetPreviewCreatorStyle20(),
            WidgetPreviewCreatorStyle21(),
            WidgetPreviewCreatorStyle22(),
            WidgetPreviewCreatorStyle23(),
            WidgetPreviewCreatorStyle24(),
            WidgetPreviewCreatorStyle25(),
            WidgetPreviewCreatorStyle26(),
            WidgetPreviewCreatorStyle27(),
            WidgetPreviewCreatorStyle28(),
            WidgetPreviewCreatorStyle29(),
            WidgetPreviewCreatorStyle30(),
            WidgetPreviewCreatorStyle31(),
            WidgetPreviewCreatorStyle32(),
            WidgetPreviewCreatorStyle33(),
            WidgetPreviewCreatorStyle34(),
            WidgetPreviewCreatorStyle35(),
            WidgetPreviewCreatorStyle36(),
            WidgetPreviewCreatorStyle37(),
            WidgetPreviewCreatorStyle38(),
            WidgetPreviewCreatorStyle39(),
            WidgetPreviewCreatorStyle40(),
            WidgetPreviewCreatorStyle41(),
            WidgetPreviewCreatorStyle42(),
            WidgetPreviewCreatorStyle43(),
            WidgetPreviewCreatorStyle44(),
            WidgetPreviewCreatorStyle45(),
            WidgetPreviewCreatorStyle46(),
            WidgetPreviewCreatorStyle47(),
            WidgetPreviewCreatorStyle48(),
            WidgetPreviewCreatorStyle49(),
            WidgetPreviewCreatorStyle50(),
            WidgetPreviewCreatorStyle51()
        ).associateBy { it.styleCode }
}
