/*
 * Shows a color picker sheet anchored to the bottom of the screen at full width, with a close icon
 * that dismisses it. Each color change reported by the picker view is logged and then passed to
 * pickColor; while pickColor is null, changes are only logged.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import com.prirovio.fundesktopcomponent.databinding.DialogColorPickerBinding

class ColorPickerDialog (context: Context) : Dialog(context){

    private val binding: DialogColorPickerBinding
    /**
     * The listener reads this on each change, so assigning it after construction, or reassigning
     * it later, takes effect for the next color.
     */
    var pickColor:((color:Int)->Unit)? = null
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogColorPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window!!.apply {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            attributes = params
        }
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.ivClose.setOnClickListener {
            this@ColorPickerDialog.dismiss()
        }

        binding.colorPicker.setOnColorChangeListener { color ->
            Log.e("TAG","color:$color ")
            pickColor?.invoke(color)
        }
    }
}
