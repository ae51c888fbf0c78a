/*
 * Binds a settings row with a single switch: bind() shows defaultCheck and forwards each later
 * toggle to clickAudioChange, if set.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import com.prirovio.fundesktopcomponent.databinding.CustomItemClickAudioBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder

class ClickAudioVH(
    var binding: CustomItemClickAudioBinding
) : BaseViewHolder(binding.root) {

    /**
     * Read only inside bind(), so a change after binding shows up only when bind() runs again.
     */
    var defaultCheck: Boolean = false
    var clickAudioChange: ((Boolean) -> Unit)? = null
    override fun bind() {
        binding.switchClickAudio.isChecked = defaultCheck
        binding.switchClickAudio.setOnCheckedChangeListener { buttonView, isChecked ->
            clickAudioChange?.invoke(isChecked)
        }
    }
}
