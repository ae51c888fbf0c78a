/*
 * Binds a switch for a transparent background. bind() sets the switch from defaultCheck, reports
 * that value through transparentBgChange, then forwards every later toggle.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import com.prirovio.fundesktopcomponent.databinding.CustomItemTransparentBgBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder

class TransparentBgVH(
    var binding: CustomItemTransparentBgBinding
) : BaseViewHolder(binding.root) {

    @set:JvmName("defaultCheck") var defaultCheck: Boolean = false
    fun setDefaultCheck(value: Boolean) {
        defaultCheck = value
    }

    @set:JvmName("transparentBgChange") var transparentBgChange: ((Boolean) -> Unit)? = null
    fun setTransparentBgChange(value: ((Boolean) -> Unit)?) {
        transparentBgChange = value
    }

    override fun bind() {

        // The switch is set before the listener is attached, so this call does not fire it; the
        // explicit invoke reports the initial value instead.
        binding.switchTransparentBg.isChecked = defaultCheck
        transparentBgChange?.invoke(defaultCheck)

        // Passes each new state straight through; defaultCheck itself is not updated here.
        binding.switchTransparentBg.setOnCheckedChangeListener { _, isChecked ->
            transparentBgChange?.invoke(isChecked)
        }

    }
}
