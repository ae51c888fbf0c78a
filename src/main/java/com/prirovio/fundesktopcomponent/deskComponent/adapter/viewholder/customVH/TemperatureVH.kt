/*
 * Binds a seek bar that restores nowValue as its progress. On every change it updates the label,
 * stores the value in nowValue and reports it as a string.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import android.util.Log
import android.widget.SeekBar
import com.prirovio.fundesktopcomponent.databinding.CustomItemTemperatureBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder

class TemperatureVH(var binding: CustomItemTemperatureBinding) :
    BaseViewHolder(binding.root) {
    var temperatureChange: ((nowValue: String) -> Unit)? = null
    var nowValue: String? = null
    override fun bind() {
        // nowValue must be null or a decimal integer string, because toInt throws otherwise; null
        // starts the bar at 0.
        binding.seekBar.setProgress(nowValue?.toInt() ?: 0, true)
        binding.tvMaxValue.text = "${nowValue}℃"
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so changes set in code are reported the same as drags.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Log.e(TAG, "onProgressChanged: progress = $progress")
                temperatureChange?.invoke(progress.toString())
                binding.tvMaxValue.text = "$progress℃"
                nowValue = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }
}
