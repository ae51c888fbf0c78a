/*
 * Shows a horizontal list of background choices and reports the chosen one as a string: "-1", "0",
 * an image path or a hex colour. Image entries come first in the adapter and colours follow, so
 * colour i sits at position imagePathList.size + i. bind preselects from currentBgImagePath, or
 * else from currentBgColor, and reports the match at once. updateImgBg appends a new image path
 * and selects it.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirovio.fundesktopcomponent.databinding.CustomItemBgColorBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.BgColorAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder

class BgColorVH(val context: Context, var binding: CustomItemBgColorBinding) : BaseViewHolder(binding.root) {
  @set:JvmName("currentBgColor") var currentBgColor = -1
  fun setCurrentBgColor(value: Int) {
      currentBgColor = value
  }
  @set:JvmName("onSelectedBg") var onSelectedBg: ((String)->Unit)? = null
  fun setOnSelectedBg(value: ((String) -> Unit)?) {
      onSelectedBg = value
  }
  @set:JvmName("currentBgImagePath") var currentBgImagePath: String? = null
  fun setCurrentBgImagePath(value: String?) {
      currentBgImagePath = value
  }
  // White is "#FFFFFE": "#FFFFFF" parses to -1, the value that means no color is set.
  private val colorsArray = arrayOf("#FFFFFE","#FFF4C8","#FDECCD","#F4E9CC","#E9E3D3","#D6D0AF","#FFD78E","#E6F3EB","#DDF5CE","#CDE6DA","#8CBDB7","#7DA491","#527966","#5B707D","#D9D0BF","#D3AB88","#C4967C","#C19383","#A5796C","#D4D2E7","#AEBCDF","#8DB1E1","#7EB2DA","#678ADF","#7F88AF","#E2929D","#D07F7B","#CA7E98","#DD81A6","#94445F","#89210D","#FF5F41","#242933")


  private val imagePathList = arrayListOf<String>()

  private var bgColorAdapter: BgColorAdapter? = null
  init {
    // The array is reversed once per holder, so the adapter shows the colours in the opposite
    // order, starting with #242933.
    colorsArray.reverse()
    // These fixed entries take positions 0 and 1 and are the random-wallpaper and none choices
    // named in the click handler.
    imagePathList.add("-1")
    imagePathList.add("0")
  }
  override fun bind() {
    Log.e(TAG, "bind: currentBgColor = $currentBgColor", )
    binding.rvBackground.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false)
    bgColorAdapter = BgColorAdapter(context, colorsArray, imagePathList)
    // a match leaves the block early and skips the reset at its end
    run selection@{
      if(!TextUtils.isEmpty(currentBgImagePath)){
        for(i in imagePathList.indices){
          if(currentBgImagePath == imagePathList[i]){
            bgColorAdapter?.selectedPosition = i
            onSelectedBg?.invoke(imagePathList[i])
            return@selection
          }
        }
      }else if(currentBgColor != -1 && currentBgColor != 0){
        for(i in colorsArray.indices){

          if(currentBgColor == Color.parseColor(colorsArray[i])){
            Log.e(TAG, "parseColor: ${Color.parseColor(colorsArray[i])}", )
            bgColorAdapter?.selectedPosition = imagePathList.size + i
            onSelectedBg?.invoke(colorsArray[i])
            return@selection
          }
        }
      }else {
        bgColorAdapter?.selectedPosition = -1
        onSelectedBg?.invoke("-1")
      }
      // This is also reached when a non-empty path or colour matches no entry, and then nothing is
      // reported.
      bgColorAdapter?.selectedPosition = -1
    }

    bgColorAdapter?.onItemClick = {
      if(it == "-1"){ // 随机壁纸
        onSelectedBg?.invoke("-1")
      }else if(it == "0"){ //无
        onSelectedBg?.invoke("0")
      }else{
        onSelectedBg?.invoke(it)
      }
    }
    Log.e(TAG, "selectedPosition: ${bgColorAdapter?.selectedPosition}", )
    binding.rvBackground.adapter = bgColorAdapter
  }

  fun updateImgBg(imgPath: String){
    currentBgImagePath = imgPath
    // A path already in the list is only stored, and the selection stays as it is. A new path is
    // added after the image entries, which shifts the colour positions computed in bind by one.
    if(!imagePathList.contains(imgPath)){
      imagePathList.add(imgPath)
      bgColorAdapter?.selectedPosition = imagePathList.size-1
      bgColorAdapter?.notifyDataSetChanged()
    }
  }
}
