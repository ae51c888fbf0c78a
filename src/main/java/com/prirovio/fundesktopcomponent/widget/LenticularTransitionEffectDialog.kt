/*
 * Lets the user pick a transition type for the lenticular wallpaper in a bottom-anchored dialog,
 * starting from the type LenticularWallpaperStore returns. Each option row is paired with its type
 * in a list built once in init. Tapping an enabled row changes selectedType, and refreshSelection
 * then redraws every row. Nothing is saved here: confirm passes the type to onConfirm and then
 * dismisses, while cancel dismisses without calling it.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.core.view.isVisible
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.DialogLenticularTransitionEffectBinding
import com.prirovio.fundesktopcomponent.databinding.ItemLenticularTransitionEffectBinding
import com.prirovio.fundesktopcomponent.wallpaper.lenticular.LenticularTransitionType
import com.prirovio.fundesktopcomponent.wallpaper.store.LenticularWallpaperStore

class LenticularTransitionEffectDialog(
    context: Context,
    private val onConfirm: (LenticularTransitionType) -> Unit
) : Dialog(context) {

    /**
     * Pairs a row's binding with its type so click handling and highlighting can loop over one
     * list.
     */
    private data class OptionView(
        val type: LenticularTransitionType,
        val itemBinding: ItemLenticularTransitionEffectBinding
    )

    private val binding = DialogLenticularTransitionEffectBinding.inflate(layoutInflater)
    private var selectedType = LenticularWallpaperStore.getTransitionType(context)
    private val options: List<OptionView>

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setWindowAnimations(R.style.dialogWindowAnim)
        window?.setDimAmount(0.10f)

        options = listOf(
            OptionView(LenticularTransitionType.CROSSFADE, binding.optionCrossfade),
            OptionView(LenticularTransitionType.VERTICAL_GLASS, binding.optionVerticalGlass),
            OptionView(LenticularTransitionType.SLIDE, binding.optionSlide),
            OptionView(LenticularTransitionType.LENTICULAR_LENS, binding.optionScale)
        )

        options.forEach { option ->
            option.itemBinding.run {
                tvName.setText(option.type.titleResId)
                // Disabled types show their hint and are drawn at 55% opacity, yet stay clickable,
                // so a tap shows the coming-soon toast instead of doing nothing.
                tvHint.isVisible = !option.type.enabled
                root.alpha = if (option.type.enabled) 1f else 0.55f
                root.setOnClickListener {
                    if (!option.type.enabled) {
                        MyToast(
                            context,
                            context.getString(R.string.lenticular_transition_coming_soon)
                        ).show()
                        return@setOnClickListener
                    }
                    selectedType = option.type
                    refreshSelection()
                }
            }
        }

        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvConfirm.setOnClickListener {
            onConfirm(selectedType)
            dismiss()
        }
        /**
         * Runs once after setup so the stored type is highlighted and the summary text is filled
         * before the first show.
         */
        refreshSelection()
    }

    private fun refreshSelection() {
        binding.tvSelectedEffect.text = context.getString(
            R.string.lenticular_transition_selected,
            context.getString(selectedType.titleResId)
        )
        // Every row is updated, not just the tapped one, so the previously selected row is cleared
        // and exactly one row, the one matching selectedType, stays marked.
        options.forEach { option ->
            val selected = option.type == selectedType
            option.itemBinding.root.isSelected = selected
            option.itemBinding.tvName.isSelected = selected
            option.itemBinding.ivSelected.isVisible = selected
        }
    }
}
