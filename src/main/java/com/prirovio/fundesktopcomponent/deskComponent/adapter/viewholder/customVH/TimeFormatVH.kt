/*
 * Drives a two-option toggle between 12- and 24-hour time formats. The selected label is bolded,
 * and viewChoice slides along X under it. bind() applies defaultTimeFormat, reports it once
 * through timeFormatChange, then attaches click listeners that switch state and notify. Set both
 * fields before calling bind(), since it reads them immediately.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.view.animation.DecelerateInterpolator
import com.prirovio.fundesktopcomponent.databinding.CustomItemTimeFormatBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder

class TimeFormatVH(
    var binding: CustomItemTimeFormatBinding
) : BaseViewHolder(binding.root) {

    /**
     * Only 12 is checked explicitly; bind() renders any other value as the 24-hour choice.
     */
    var defaultTimeFormat = 12

    var timeFormatChange: ((Int) -> Unit)? = null

    override fun bind() {

        if (defaultTimeFormat == 12) {
            binding.tvFormat12.typeface = Typeface.DEFAULT_BOLD
            binding.tvFormat24.typeface = Typeface.DEFAULT
        } else {
            binding.tvFormat12.typeface = Typeface.DEFAULT
            binding.tvFormat24.typeface = Typeface.DEFAULT_BOLD
            // Worked example: if tvFormat24 is 100 px wide, viewChoice moves from 0 to 96 px. This
            // 100 ms move is quicker than the 300 ms used on clicks.
            val moveAnim24 = ObjectAnimator.ofFloat(
                binding.viewChoice, "translationX", 0f, binding.tvFormat24.width.toFloat() - 4
            )
            moveAnim24.interpolator = DecelerateInterpolator()
            moveAnim24.duration = 100
            moveAnim24.start()
        }
        // Fires on every bind with the current value, so the receiver learns the starting format
        // without a click.
        timeFormatChange?.invoke(defaultTimeFormat)

        binding.tvFormat12.setOnClickListener {
            // A click on the option that is already selected does nothing, so there is no repeated
            // animation or duplicate callback.
            if (defaultTimeFormat == 24) {
                // Slides viewChoice back to translationX 0, the 12-hour position.
                val moveAnim = ObjectAnimator.ofFloat(
                    binding.viewChoice, "translationX", binding.tvFormat12.width.toFloat(), 0f
                )
                moveAnim.interpolator = DecelerateInterpolator()
                moveAnim.duration = 300
                moveAnim.start()

                binding.tvFormat12.typeface = Typeface.DEFAULT_BOLD
                binding.tvFormat24.typeface = Typeface.DEFAULT
                // State changes before the callback, so the receiver and later clicks both see 12.
                defaultTimeFormat = 12
                timeFormatChange?.invoke(12)
            }
        }
        binding.tvFormat24.setOnClickListener {
            if (defaultTimeFormat == 12) {

                val moveAnim = ObjectAnimator.ofFloat(
                    binding.viewChoice, "translationX", 0f, binding.tvFormat24.width.toFloat() - 4
                )
                moveAnim.interpolator = DecelerateInterpolator()
                moveAnim.duration = 300
                moveAnim.start()

                binding.tvFormat12.typeface = Typeface.DEFAULT
                binding.tvFormat24.typeface = Typeface.DEFAULT_BOLD
                // Stored before notifying, so the next tap on tvFormat24 is ignored until 12 is
                // chosen again.
                defaultTimeFormat = 24
                timeFormatChange?.invoke(24)
            }
        }

    }
}
