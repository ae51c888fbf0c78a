/*
 * Binds a horizontal palette for picking a text color and reports the choice through
 * onSelectedTextColor. Each bind builds a new FontColorAdapter over the fixed colorsArray. It then
 * preselects the entry equal to defaultColor, reports defaultColor once and forwards the adapter's
 * clicks. Set both the callback and defaultColor before bind, because bind reads them right away.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.databinding.CustomItemFontColorBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.FontColorAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder

class FontColorVH(val context: Context, var binding: CustomItemFontColorBinding) :
    BaseViewHolder(binding.root) {
    /**
     * JvmName renames the generated setter so it does not clash on the JVM with the explicit
     * setOnSelectedTextColor function, which has the same signature.
     */
    @set:JvmName("onSelectedTextColor") var onSelectedTextColor: ((Int) -> Unit)? = null
    fun setOnSelectedTextColor(value: ((Int) -> Unit)?) {
        onSelectedTextColor = value
    }
    /**
     * Color.WHITE is the ARGB int 0xFFFFFFFF, which as a signed Int is -1, so keeping this default
     * makes bind skip the palette lookup.
     */
    @set:JvmName("defaultColor") var defaultColor = Color.WHITE
    fun setDefaultColor(value: Int) {
        defaultColor = value
    }
    private val colorsArray = intArrayOf(
        Color.parseColor("#FFFFFE"), Color.parseColor("#FFF4C8"),
        Color.parseColor("#FDECCD"), Color.parseColor("#F4E9CC"),
        Color.parseColor("#E9E3D3"), Color.parseColor("#D6D0AF"),
        Color.parseColor("#FFD78E"), Color.parseColor("#E6F3EB"),
        Color.parseColor("#DDF5CE"), Color.parseColor("#CDE6DA"),
        Color.parseColor("#8CBDB7"), Color.parseColor("#7DA491"),
        Color.parseColor("#527966"), Color.parseColor("#5B707D"),
        Color.parseColor("#D9D0BF"), Color.parseColor("#D3AB88"),
        Color.parseColor("#C4967C"), Color.parseColor("#C19383"),
        Color.parseColor("#A5796C"), Color.parseColor("#D4D2E7"),
        Color.parseColor("#AEBCDF"), Color.parseColor("#8DB1E1"),
        Color.parseColor("#7EB2DA"), Color.parseColor("#678ADF"),
        Color.parseColor("#7F88AF"), Color.parseColor("#E2929D"),
        Color.parseColor("#D07F7B"), Color.parseColor("#CA7E98"),
        Color.parseColor("#DD81A6"), Color.parseColor("#94445F"),
        Color.parseColor("#89210D"), Color.parseColor("#FF5F41"),
        Color.parseColor("#242933")
    )

    override fun bind() {
        binding.rvFontColor.run {
            layoutManager = LinearLayoutManager(this@FontColorVH.context, RecyclerView.HORIZONTAL, false)
            val fontColorAdapter = FontColorAdapter(this@FontColorVH.context, colorsArray)
            if (defaultColor != -1) {
                for (i in colorsArray.indices) {
                    if (defaultColor == colorsArray[i]) {
                        // The adapter's selected index is the palette index plus 2: a match at
                        // colorsArray[0] sets selectedPosition to 2.
                        fontColorAdapter.selectedPosition = i + 2
                        break
                    }
                }
            }
            // This fires on every bind, even without a click, so the listener always gets the
            // current default first.
            onSelectedTextColor?.invoke(defaultColor)
            fontColorAdapter.onItemClick = { position ->
                onSelectedTextColor?.invoke(position)
            }
            adapter = fontColorAdapter
        }
    }
}
