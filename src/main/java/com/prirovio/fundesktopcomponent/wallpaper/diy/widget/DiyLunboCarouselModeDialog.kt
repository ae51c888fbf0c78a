/*
 * Shows a bottom-anchored sheet for choosing between the double-tap and auto carousel modes, with
 * the current mode marked when it opens. Tapping an option stores it in selectedMode, restyles
 * both rows, passes the mode to onSelected and dismisses. Closing the sheet any other way never
 * calls onSelected.
 */
package com.prirovio.fundesktopcomponent.wallpaper.diy.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.DialogDiyLunboCarouselModeBinding
import com.prirovio.fundesktopcomponent.wallpaper.diy.util.DiyLunboCarouselMode

class DiyLunboCarouselModeDialog(
    context: Context,
    private val currentMode: DiyLunboCarouselMode,
    private val onSelected: (DiyLunboCarouselMode) -> Unit,
) : Dialog(context) {

    /**
     * Seeded from currentMode so the existing choice shows as checked on open.
     */
    private var selectedMode: DiyLunboCarouselMode = currentMode
    private val binding = DialogDiyLunboCarouselModeBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        window?.let { window ->
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            window.attributes = params
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setWindowAnimations(R.style.dialogWindowAnim)
            window.setDimAmount(0.45f)
        }

        // Tapping the mode that is already selected still calls onSelected.
        binding.optionDoubleTap.setOnClickListener { selectAndDismiss(DiyLunboCarouselMode.DOUBLE_TAP) }
        binding.optionAuto.setOnClickListener { selectAndDismiss(DiyLunboCarouselMode.AUTO) }
        refreshSelection()
    }

    private fun selectAndDismiss(mode: DiyLunboCarouselMode) {
        selectedMode = mode
        // Restyles before the callback and dismissal, so the change is visible as the sheet
        // closes.
        refreshSelection()
        onSelected(mode)
        dismiss()
    }

    private fun refreshSelection() {
        // Each row is styled from its own comparison; a mode equal to neither value leaves both
        // rows unselected.
        bindOption(
            selectedMode == DiyLunboCarouselMode.DOUBLE_TAP,
            binding.tvDoubleTapTitle,
            binding.tvDoubleTapDesc,
            binding.ivDoubleTapCheck
        )
        bindOption(
            selectedMode == DiyLunboCarouselMode.AUTO,
            binding.tvAutoTitle,
            binding.tvAutoDesc,
            binding.ivAutoCheck
        )
    }

    private fun bindOption(
        selected: Boolean,
        titleView: TextView,
        descView: TextView,
        checkView: ImageView,
    ) {
        // Selected titles use main_color and unselected titles use main_black.
        val titleColor = if (selected) R.color.main_color else R.color.main_black
        titleView.setTextColor(ContextCompat.getColor(context, titleColor))
        if (selected) {
            descView.setTextColor(ContextCompat.getColor(context, R.color.main_color))
        } else {
            // The unselected description color is a fixed ARGB literal, not a color resource.
            descView.setTextColor(0xFF9090A0.toInt())
        }
        // GONE removes the check mark from layout instead of leaving blank space.
        checkView.visibility = if (selected) View.VISIBLE else View.GONE
    }
}
