/*
 * Shows a bottom-anchored dialog where the user picks a rotation frequency from seven preset rows
 * or types a custom number of minutes. A tap on a row stores its type in selectedType and calls
 * refreshSelection, which recolors every title, moves the check mark and shows the custom panel
 * only for the custom type. A preset is reported through onSelected and the dialog closes at once.
 * The custom type instead focuses the minute field, and only confirmCustom reports a value, after
 * checking it against the allowed range. Both paths hide the keyboard before reporting and
 * dismissing.
 */
package com.prirovio.fundesktopcomponent.wallpaper.diy.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.DialogDiyLunboFrequencyBinding
import com.prirovio.fundesktopcomponent.databinding.ItemDiyLunboFrequencyBinding
import com.prirovio.fundesktopcomponent.wallpaper.diy.util.DiyLunboFrequency

/**
 * DIY「轮播频率」选择对话框。
 */
class DiyLunboFrequencyDialog(
    context: Context,
    private val current: DiyLunboFrequency,
    private val onSelected: (DiyLunboFrequency) -> Unit,
) : Dialog(context) {

    /**
     * Starts from the caller's type, so the existing choice is highlighted when the dialog opens.
     * After that, only option clicks change it.
     */
    private var selectedType: Int = current.type
    private val binding = DialogDiyLunboFrequencyBinding.inflate(layoutInflater)
    /**
     * Assigned in init before the first refreshSelection call. Reading it any earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var options: List<OptionRow>

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.apply {
            // The attributes are assigned back so that the window applies them: full width, height
            // of the content, pinned to the bottom edge.
            attributes = attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
        // A transparent window background keeps the default dialog background from showing around
        // the content.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setWindowAnimations(R.style.dialogWindowAnim)
        window?.setDimAmount(0.45f)

        // 类型 6 为自定义时间
        options = listOf(
            OptionRow(DiyLunboFrequency.TYPE_UNLOCK, "每次解锁", binding.optionUnlock),
            OptionRow(DiyLunboFrequency.TYPE_MIN_5, "5分钟", binding.optionMin5),
            OptionRow(DiyLunboFrequency.TYPE_MIN_15, "15分钟", binding.optionMin15),
            OptionRow(DiyLunboFrequency.TYPE_HOUR_1, "1小时", binding.optionHour1),
            OptionRow(DiyLunboFrequency.TYPE_HOUR_3, "3小时", binding.optionHour3),
            OptionRow(DiyLunboFrequency.TYPE_DAY_1, "1天", binding.optionDay1),
            OptionRow(DiyLunboFrequency.TYPE_CUSTOM, "自定义时间", binding.optionCustom),
        )

        options.forEach { row ->
            row.itemBinding.tvTitle.text = row.title
            row.itemBinding.root.setOnClickListener { onOptionClick(row.type) }
        }

        // A saved custom value is clamped before it fills the field, so a stored value above
        // MAX_CUSTOM shows as MAX_CUSTOM. For any preset type the field starts at 90.
        val initialMinutes = if (current.type == DiyLunboFrequency.TYPE_CUSTOM) {
            current.minutes.coerceIn(DiyLunboFrequency.MIN_CUSTOM, DiyLunboFrequency.MAX_CUSTOM)
        } else {
            90
        }
        binding.etCustomMinutes.setText(initialMinutes.toString())
        binding.tvConfirmCustom.setOnClickListener { confirmCustom() }

        // Applies the initial highlight. Without this call no row would look selected until the
        // first click.
        refreshSelection()
    }

    private fun onOptionClick(type: Int) {
        selectedType = type
        refreshSelection()

        // Choosing custom leaves the dialog open; the minutes are reported only when confirmCustom
        // accepts them.
        if (type == DiyLunboFrequency.TYPE_CUSTOM) {
            binding.etCustomMinutes.requestFocus()
            showKeyboard()
        } else {
            hideKeyboard()
            onSelected(DiyLunboFrequency.preset(type))
            dismiss()
        }
    }

    private fun confirmCustom() {
        // Blank or non-numeric text such as "abc" becomes null through toIntOrNull, and a null or
        // out-of-range number shows a toast while the dialog stays open.
        val minutes = binding.etCustomMinutes.text?.toString()
            ?.trim()
            .orEmpty()
            .toIntOrNull()
        if (minutes == null || minutes !in DiyLunboFrequency.MIN_CUSTOM..DiyLunboFrequency.MAX_CUSTOM) {
            Toast.makeText(
                context,
                "请输入1~1440之间的分钟数",
                Toast.LENGTH_SHORT,
            ).show()
            return
        }
        hideKeyboard()
        onSelected(DiyLunboFrequency(DiyLunboFrequency.TYPE_CUSTOM, minutes))
        dismiss()
    }

    private fun refreshSelection() {
        options.forEach { row ->
            val selected = row.type == selectedType
            row.itemBinding.tvTitle.setTextColor(
                ContextCompat.getColor(context, if (selected) R.color.main_color else R.color.main_black),
            )
            row.itemBinding.ivCheck.visibility = if (selected) View.VISIBLE else View.GONE
        }
        // INVISIBLE keeps the panel's space, unlike GONE, so the dialog height stays the same when
        // switching to or from custom.
        binding.customPanel.visibility =
            if (selectedType == DiyLunboFrequency.TYPE_CUSTOM) View.VISIBLE else View.INVISIBLE
    }

    private fun showKeyboard() {
        // Posting defers the request until after the focus change made by requestFocus.
        binding.etCustomMinutes.post {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.etCustomMinutes, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the field's window token, so it hides the keyboard attached to this dialog's
        // window.
        imm.hideSoftInputFromWindow(binding.etCustomMinutes.windowToken, 0)
    }

    /**
     * Links a frequency type and its label to the row's views; refreshSelection compares the type
     * with selectedType.
     */
    private data class OptionRow(
        val type: Int,
        val title: String,
        val itemBinding: ItemDiyLunboFrequencyBinding,
    )
}
