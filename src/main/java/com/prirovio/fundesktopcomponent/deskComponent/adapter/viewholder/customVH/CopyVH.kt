/*
 * Binds a text input row with a live character count and a total of maxLength. bind() installs the
 * input filter and a TextWatcher. The watcher reports each accepted text through copyChange and
 * stores it in nowText, so an over-long edit can be rolled back. Blank text is reported as
 * defaultText, which is also used as the hint.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.prirovio.fundesktopcomponent.databinding.CustomItemCopyBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder

class CopyVH(
    var binding: CustomItemCopyBinding
) : BaseViewHolder(binding.root) {
    private val maxLength = 6
    var defaultText = "功德+1"
    var nowText:String? = null
    var copyChange: ((String) -> Unit)? = null




    // Rejects empty input and a single typed space
    private val filter = InputFilter { source, start, end, dest, dstart, dend ->
        var source = source
        if (source == null || source.isEmpty() || source == " ") {
            source = ""
        }
        source
    }

    override fun bind() {
        binding.edtCopy.filters = arrayOf(filter)
        binding.tvCountAll.text = "/" + maxLength.toString()
        binding.edtCopy.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && !s.isEmpty() && s.isNotBlank()) {
                    binding.tvTextCount.text = s.length.toString()
                    // With maxLength 6, a 7-character string fails this test. The field is reset
                    // to the last accepted nowText, or emptied if there is none, and the cursor
                    // moves to its end. That setText runs this watcher again with the shorter
                    // text.
                    if (s.length < maxLength + 1) {
                        copyChange?.invoke(s.toString())
                        nowText = s.toString()

                    } else {
                        binding.edtCopy.setText(nowText ?: "")
                        binding.edtCopy.setSelection(nowText?.length?:0)
                    }

                } else {
                    copyChange?.invoke(defaultText)
                    binding.tvTextCount.text = null

                }
            }

        })


        binding.edtCopy.hint = defaultText
        // setText notifies the watcher added above, so the owner gets nowText, or defaultText when
        // nowText is null.
        binding.edtCopy.setText(nowText)
    }
}
