/*
 * Drives the air-conditioner widget preview inside WidgetCustomActivity. bind draws the face and
 * foot images for the stored style and shows the temperature. It also makes a tap on
 * llAirCondition toggle the wind and open views and play the click sound. bindCustomVH wires five
 * customization view holders so that edits in them update both the preview and widgetCustomBean,
 * which bind reads back later. initDefaultConfig seeds that bean with a temperature, the default
 * style and a background color. Every started MediaPlayer goes into the list shared through
 * WidgetData.instance.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemAirConditionWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.AirConditionThemeVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.ClickAudioVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TemperatureVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.bean.releaseFinishedPlayers
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetData
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class AirConditionVH(
    val context: WidgetCustomActivity,
    widgetType: String = "001",
    val binding: ItemAirConditionWidgetBinding
)
    : BaseBigWidgetVH(widgetType, binding.root) {

    /**
     * Starts false, so the first accepted tap shows llWind and ivAirOpen and may play the sound.
     * bind does not reset it, so after a rebind the next tap continues from the last toggled
     * state.
     */
    var isOpen = false

    override fun bind() {
        super.bind()

        // Keys are the "_close" style ids. The default style hides both images. Styles 01 and 02
        // show a face and a foot image. Styles 03 to 08 show only a face image, with the foot
        // gone. Any other value matches no branch and leaves both views as they were.
        when(widgetCustomBean.airConditionStyleRes){
            R.mipmap.air_style_default_close-> {
                binding.ivFace.visibility = View.GONE
                binding.ivFoot.visibility = View.GONE
            }
            R.mipmap.air_style_01_close-> {
                binding.ivFace.visibility = View.VISIBLE
                binding.ivFoot.visibility = View.VISIBLE
                binding.ivFace.setImageResource(R.mipmap.air_style_01_face)
                binding.ivFoot.setImageResource(R.mipmap.air_style_01_foot)
            }
            R.mipmap.air_style_02_close-> {
                binding.ivFace.visibility = View.VISIBLE
                binding.ivFoot.visibility = View.VISIBLE
                binding.ivFace.setImageResource(R.mipmap.air_style_02_face)
                binding.ivFoot.setImageResource(R.mipmap.air_style_02_foot)
            }
            R.mipmap.air_style_03_close-> {
                binding.ivFace.visibility = View.VISIBLE
                binding.ivFoot.visibility = View.GONE
                binding.ivFace.setImageResource(R.mipmap.air_style_03_face)
            }
            R.mipmap.air_style_04_close-> {
                binding.ivFace.visibility = View.VISIBLE
                binding.ivFoot.visibility = View.GONE
                binding.ivFace.setImageResource(R.mipmap.air_style_04_face)
            }
            R.mipmap.air_style_05_close-> {
                binding.ivFace.visibility = View.VISIBLE
                binding.ivFoot.visibility = View.GONE
                binding.ivFace.setImageResource(R.mipmap.air_style_05_face)
            }
            R.mipmap.air_style_06_close-> {
                binding.ivFace.visibility = View.VISIBLE
                binding.ivFoot.visibility = View.GONE
                binding.ivFace.setImageResource(R.mipmap.air_style_06_face)
            }
            R.mipmap.air_style_07_close-> {
                binding.ivFace.visibility = View.VISIBLE
                binding.ivFoot.visibility = View.GONE
                binding.ivFace.setImageResource(R.mipmap.air_style_07_face)
            }
            R.mipmap.air_style_08_close-> {
                binding.ivFace.visibility = View.VISIBLE
                binding.ivFoot.visibility = View.GONE
                binding.ivFace.setImageResource(R.mipmap.air_style_08_face)
            }
        }

        // For example, a temperature of "23" shows as "❄23℃ ", with a trailing space.
        // temperatureChange below builds the same text.
        binding.tvTemperature.text = "❄"+widgetCustomBean.temperature + "℃ "

        binding.llAirCondition.setOnClickListener {
            // The check is on the type of the activity's current holder, not on identity. Taps are
            // ignored while another kind of widget is being edited.
            if (context.currentWidgetVH !is AirConditionVH) return@setOnClickListener
            if (isOpen) {
                // INVISIBLE rather than GONE keeps the space of these views, so closing does not
                // shift the layout.
                binding.llWind.visibility = View.INVISIBLE
                binding.ivAirOpen.visibility = View.INVISIBLE
            } else {
                binding.llWind.visibility = View.VISIBLE
                binding.ivAirOpen.visibility = View.VISIBLE


                //音频播放
                if (widgetCustomBean.audioResInt!=-1){
                    try {
                        //释放其他组件已播放完的播放器
                        // Only players that have stopped are released and taken out of the
                        // shared list; one still playing for another widget keeps playing.
                        WidgetData.instance.mediaPlayerList.releaseFinishedPlayers()
                        // If MediaPlayer.create fails it returns null, so start throws. The catch
                        // then logs the error, and nothing is added to the list.
                        val mediaPlayer = MediaPlayer.create(context, widgetCustomBean.audioResInt)
                        mediaPlayer.start()
                        // Kept in the shared list so that a later tap can release it through
                        // releaseFinishedPlayers once it has stopped.
                        WidgetData.instance.mediaPlayerList.add(mediaPlayer)
                    }catch (e: Exception){
                        Log.e(TAG, "bind: 音频播放出错" )
                    }
                }


            }

            // Toggled after either branch, so the sound plays only on a change from closed to
            // open.
            isOpen = !isOpen
        }
    }

    /**
     * Each holder is first given the bean's current value and then its callback. The callbacks
     * write changes back to widgetCustomBean, so a later bind shows the edited state.
     */
    fun bindCustomVH(
        airConditionThemeVH: AirConditionThemeVH,
        temperatureVH: TemperatureVH,
        bgColorVH: BgColorVH,
        clickAudioVH: ClickAudioVH,
        transparentBgVH: TransparentBgVH
    ) {
        //背景
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        setBgColorVH(bgColorVH)

        //选择主题样式
        airConditionThemeVH.defaultStyle = widgetCustomBean.airConditionStyleRes
        // Uses the same mapping as bind, except that "none" arrives as -1 and not as the default
        // style id. The value is stored as given. bind has no -1 branch, so after that choice it
        // leaves both images as they are.
        airConditionThemeVH.onSelectedStyle = {

            when(it){
                -1 -> {
                    //无
                    binding.ivFace.visibility = View.GONE
                    binding.ivFoot.visibility = View.GONE
                }
                R.mipmap.air_style_01_close-> {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.ivFoot.visibility = View.VISIBLE
                    binding.ivFace.setImageResource(R.mipmap.air_style_01_face)
                    binding.ivFoot.setImageResource(R.mipmap.air_style_01_foot)
                }
                R.mipmap.air_style_02_close-> {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.ivFoot.visibility = View.VISIBLE
                    binding.ivFace.setImageResource(R.mipmap.air_style_02_face)
                    binding.ivFoot.setImageResource(R.mipmap.air_style_02_foot)
                }
                R.mipmap.air_style_03_close-> {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.ivFoot.visibility = View.GONE
                    binding.ivFace.setImageResource(R.mipmap.air_style_03_face)
                }
                R.mipmap.air_style_04_close-> {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.ivFoot.visibility = View.GONE
                    binding.ivFace.setImageResource(R.mipmap.air_style_04_face)
                }
                R.mipmap.air_style_05_close-> {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.ivFoot.visibility = View.GONE
                    binding.ivFace.setImageResource(R.mipmap.air_style_05_face)
                }
                R.mipmap.air_style_06_close-> {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.ivFoot.visibility = View.GONE
                    binding.ivFace.setImageResource(R.mipmap.air_style_06_face)
                }
                R.mipmap.air_style_07_close-> {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.ivFoot.visibility = View.GONE
                    binding.ivFace.setImageResource(R.mipmap.air_style_07_face)
                }
                R.mipmap.air_style_08_close-> {
                    binding.ivFace.visibility = View.VISIBLE
                    binding.ivFoot.visibility = View.GONE
                    binding.ivFace.setImageResource(R.mipmap.air_style_08_face)
                }
            }
            widgetCustomBean.airConditionStyleRes = it
        }

        //温度
        temperatureVH.nowValue = widgetCustomBean.temperature
        // Updates the preview text and the bean together, so the label and the saved temperature
        // stay in step.
        temperatureVH.temperatureChange = {
            binding.tvTemperature.text = "❄"+it + "℃ "
            widgetCustomBean.temperature = it
        }

        //透明背景
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        setTransparentBgVH(transparentBgVH)

        //开关点击音效
        clickAudioVH.clickAudioChange = {
            if (it){
                // This resource is what the click listener plays on an opening tap.
                widgetCustomBean.audioResInt = R.raw.air_condition_audio
            }else{
                // Matches the -1 check in bind's click listener, which then skips playback.
                widgetCustomBean.audioResInt = -1
            }
        }

        //设置选择背景回调
        bgColorVH.setOnSelectedBg {
            // "#D2DAF7" is the same color that initDefaultConfig stores as the default bgColor.
            setSelectedBgByDefaultColor(context,it,"#D2DAF7",binding.ivBgImg)
        }
        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it,binding.ivBgImg)
        }
        //存储选中的viewHolder
        if (viewHolderList == null) {
            // Created on the first call and cleared on later ones, so repeated calls do not add
            // duplicate holders. The list then holds these five holders in a fixed order.
            viewHolderList = arrayListOf()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(airConditionThemeVH)
        viewHolderList?.add(temperatureVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(clickAudioVH)
        viewHolderList?.add(transparentBgVH)
    }

    /**
     * Sets only these three fields and leaves the rest of the bean untouched. Color.parseColor
     * reads a six-digit "#RRGGBB" string as a fully opaque color.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.apply {
            temperature = "23"
            airConditionStyleRes = R.mipmap.air_style_default_close
            bgColor = Color.parseColor("#D2DAF7")
        }
    }
}
