/*
 * Shows a horizontal row of air-conditioner style images and reports the chosen style as a
 * drawable resource ID. The host sets defaultStyle and onSelectedStyle before bind. bind then
 * builds a new AirConditionStyleAdapter, preselects the position that holds defaultStyle, and
 * passes clicks on as resource IDs.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.CustomItemAirConditionThemeBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.AirConditionStyleAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder

class AirConditionThemeVH(val context: Context, var binding: CustomItemAirConditionThemeBinding) : BaseViewHolder(binding.root) {
  /**
   * Position 0 holds -1 rather than a resource, so clicking it reports -1, the same value
   * defaultStyle uses for no style.
   */
  private val styleArray = intArrayOf(
    -1,
    R.mipmap.air_style_01_close,
    R.mipmap.air_style_02_close,
    R.mipmap.air_style_03_close,
    R.mipmap.air_style_04_close,
    R.mipmap.air_style_05_close,
    R.mipmap.air_style_06_close,
    R.mipmap.air_style_07_close,
    R.mipmap.air_style_08_close
  )
  var defaultStyle: Int = -1
  var onSelectedStyle:((Int)->Unit)? = null
  override fun bind() {
    binding.rvStyle.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
    val styleAdapter = AirConditionStyleAdapter(styleArray)
    if(defaultStyle != -1){
      for(i in styleArray.indices){
        if(defaultStyle == styleArray[i]) {
          styleAdapter.selectedPosition = i
          break
        }
      }
    }
    // This fires on every bind, even when defaultStyle is -1 or matches no entry, so the listener
    // must be set before bind.
    onSelectedStyle?.invoke(defaultStyle)
    styleAdapter.onItemClick = {
      onSelectedStyle?.invoke(styleArray[it])
    }
    binding.rvStyle.adapter = styleAdapter
  }

}
