/*
 * Binds an event-name input whose length cap, default text and change callback can be set before
 * bind(). A TextWatcher reports each accepted name through copyChange and keeps it in nowText. It
 * rolls back edits longer than maxLength and reports defaultText whenever the field is blank. The
 * default also becomes the hint, and a fixed label is used when the default is empty.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.prirovio.fundesktopcomponent.databinding.CustomItemEventNameBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder

class EventNameVH(
    var binding: CustomItemEventNameBinding
) : BaseViewHolder(binding.root) {
    @set:JvmName("maxLength") var maxLength = 6
    fun setMaxLength(value: Int) {
        maxLength = value
    }
    @set:JvmName("defaultText") var defaultText = "结婚纪念日"
    fun setDefaultText(value: String) {
        defaultText = value
    }
    private var nowText: String? = null
    @set:JvmName("copyChange") var copyChange: ((String) -> Unit)? = null
    fun setCopyChange(value: ((String) -> Unit)?) {
        copyChange = value
    }


    // Rejects empty input and a single typed space
    private val filter = InputFilter { source, start, end, dest, dstart, dend ->
        var source = source
        if (source == null || source.isEmpty() || source == " ") {
            source = ""
        }
        source
    }

    override fun bind() {


        binding.edtEventName.filters = arrayOf(filter)
        binding.tvCountAll.text = "/" + maxLength.toString()
        binding.edtEventName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && !s.isEmpty() && s.isNotBlank()) {
                    binding.tvTextCount.text = s.length.toString()
                    // With maxLength 6, a 7th character fails this test. The field reverts to the
                    // previous nowText with the cursor at its end, and that setText runs this
                    // watcher again with the shorter text.
                    if (s.length < maxLength + 1) {
                        copyChange?.invoke(s.toString())
                        nowText = s.toString()
                    } else {
                        binding.edtEventName.setText(nowText ?: "")
                        binding.edtEventName.setSelection(nowText?.length ?: 0)
                    }
                } else {
                    copyChange?.invoke(defaultText)
                    binding.tvTextCount.text = null
                }
            }

        })

        if (defaultText.isNotEmpty()){
            binding.edtEventName.hint = defaultText
        }else{
            binding.edtEventName.hint = "事件名称"
        }

        // defaultText is reported at once. setText(null) then empties the field, which triggers
        // the watcher's blank branch and reports defaultText again.
        copyChange?.invoke(defaultText)
        binding.edtEventName.setText(null)

    }
}
