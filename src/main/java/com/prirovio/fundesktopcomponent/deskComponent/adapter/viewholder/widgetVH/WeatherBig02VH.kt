/*
 * Renders a weather widget preview inside the widget customization activity and connects the
 * activity's customization controls to it. bind() shows the cached weather, or fetches weather for
 * a fixed city code when nothing is cached. bindCustomVH seeds each control view holder from
 * widgetCustomBean and registers them in viewHolderList. It also installs callbacks that write
 * each change back to widgetCustomBean and refresh the preview. currentWeatherInfo is shared
 * state: the city callbacks set it, and bind and the background callback read it. The background
 * follows one order of precedence: a custom image path first, then a nonzero bgColor, then a
 * default image chosen by weather02BgMap from the weather's img.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemWeatherBig02WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.CityVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TimeFormatVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.bean.WeatherInfo
import com.prirovio.fundesktopcomponent.deskComponent.bean.setWeatherImg
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather02BgMap
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import com.prirovio.fundesktopcomponent.widget.MyToast
import kotlinx.coroutines.launch

class WeatherBig02VH(
    val context: WidgetCustomActivity,
    widgetType: String = "032",
    val binding: ItemWeatherBig02WidgetBinding
) :
    BaseWidgetVH(widgetType = widgetType, view = binding.root) {

    /**
     * Stays null until bindCustomVH or a city callback sets it. While it is null, each bind starts
     * a new fetch.
     */
    private var currentWeatherInfo: WeatherInfo? = null

    override fun bind() {
        super.bind()
        if (currentWeatherInfo == null) {
            // The fetch runs in the activity's lifecycle scope, so it is cancelled when the
            // activity is destroyed. Its result is displayed but not stored in currentWeatherInfo.
            context.lifecycleScope.launch {
                // 获取天气信息
                val weatherInfo = WeatherUtils.getWeatherInfoByCity(context, "101010100", false)
                // A null result leaves the views as they were.
                weatherInfo?.also {
                    showWeatherInfoToBinding(it)
                }
            }
        } else {
            showWeatherInfoToBinding(currentWeatherInfo!!)
        }
    }


    fun bindCustomVH(
        timeFormatVH: TimeFormatVH,
        cityVH: CityVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // A bgColor of 0 means no color was chosen. If no weather info is cached yet, no default
        // image is set here; showWeatherInfoToBinding sets it once the weather arrives.
        if (widgetCustomBean.bgImagePath == null) {
            if (widgetCustomBean.bgColor == 0) {
                currentWeatherInfo?.also {
                    setBgImageByDefaultImgRes(
                        context,
                        weather02BgMap(it.img),
                        binding.ivBgImg
                    )
                }
            } else {
                setBgSelectedColor(binding.ivBgImg, widgetCustomBean.bgColor)
            }
        } else {
            setBgImage(widgetCustomBean.bgImagePath!!, binding.ivBgImg)
        }
        // Loads the saved configuration into the controls so they open showing the current
        // choices.
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // Clearing the existing list keeps its order stable across repeated calls: time format,
        // city, font color, background color, transparency.
        if (viewHolderList == null) viewHolderList = ArrayList()
        else viewHolderList?.clear()
        viewHolderList?.add(timeFormatVH)
        viewHolderList?.add(cityVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        // A manually selected city takes precedence over the located one. If neither exists,
        // citycode becomes null and the fixed city code is fetched instead.
        currentWeatherInfo = cityVH.currentWeatherInfo ?: cityVH.locationWeatherInfo
        widgetCustomBean.citycode = currentWeatherInfo?.citycode
        if (currentWeatherInfo == null) {
            // 模拟初始化天气信息数据
            context.lifecycleScope.launch {
                // 获取天气信息
                val weatherInfo = WeatherUtils.getWeatherInfoByCity(context, "101010100", false)
                weatherInfo?.also {
                    showWeatherInfoToBinding(it)
                }
            }
        } else {
            showWeatherInfoToBinding(currentWeatherInfo!!)
        }

        //时间格式
        timeFormatVH.defaultTimeFormat = widgetCustomBean.timeFormat
        // Only 12 and 24 change the clock pattern; any other value is stored without changing it.
        // Both the 12-hour and 24-hour patterns get the same string, so the clock looks the same
        // whatever the device's hour setting is.
        timeFormatVH.timeFormatChange = {
            when (it) {
                12 -> {
                    binding.tvTime.setFormat12Hour("hh:mm")
                    binding.tvTime.setFormat24Hour("hh:mm")
                }

                24 -> {
                    binding.tvTime.setFormat12Hour("HH:mm")
                    binding.tvTime.setFormat24Hour("HH:mm")
                }
            }
            widgetCustomBean.timeFormat = it
        }

        //城市选择
        cityVH.selectCityResult = {
            currentWeatherInfo = it
            widgetCustomBean.citycode = it.citycode
            showWeatherInfoToBinding(it)
        }

        // A located city is handled the same way as a manually selected one.
        cityVH.locationCityResult = {
            currentWeatherInfo = it
            widgetCustomBean.citycode = it.citycode
            showWeatherInfoToBinding(it)
        }

        //字体颜色
        fontColorVH.onSelectedTextColor = {
            if (it == -1) {
                // A value of -1 maps to the default dark text color that initDefaultConfig also
                // uses. setTextColor then stores the resolved color, never -1.
                val color = "#242933"
                setTextColor(Color.parseColor(color))
            } else {
                setTextColor(it)
            }
        }

        //背景颜色
        bgColorVH.onSelectedBg = { selectedBg ->
            currentWeatherInfo?.also {
                // Without weather info, the fixed shadow image is used as the default background.
                setSelectedBgByDefaultImage(
                    context,
                    selectedBg,
                    weather02BgMap(it.img),
                    binding.ivBgImg
                )
            } ?: setSelectedBgByDefaultImage(
                context,
                selectedBg,
                R.mipmap.weather_shadow_02,
                binding.ivBgImg
            )
        }

        //背景透明度
        transparentBgVH.transparentBgChange = {
            isTransparentBg(it, binding.ivBgImg)
        }
    }


    //设置字体颜色
    fun setTextColor(colorInt: Int) {
        // All six text views share one color.
        binding.tvCity.setTextColor(colorInt)
        binding.tvDesc.setTextColor(colorInt)
        binding.tvTemperature.setTextColor(colorInt)
        binding.tvTemperatureRange.setTextColor(colorInt)
        binding.tvDate.setTextColor(colorInt)
        binding.tvTime.setTextColor(colorInt)
        // Saving the color here keeps the stored configuration in step with the preview.
        widgetCustomBean.fontColor = colorInt
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // Defaults are dark text, bgColor 0 so the per-weather image shows, and the 12-hour
        // format.
        widgetCustomBean.fontColor = Color.parseColor("#242933")
        widgetCustomBean.bgColor = 0
        widgetCustomBean.timeFormat = 12
    }


    //显示信息
    fun showWeatherInfoToBinding(weatherInfo: WeatherInfo) {
        binding.tvCity.text = weatherInfo.city
        binding.tvDesc.text = weatherInfo.weather
        // Drops everything from the first dot onward, truncating rather than rounding: "23.6"
        // becomes "23", while "-5" stays unchanged.
        val temp = if (weatherInfo.temp.contains(".")) {
            val index = weatherInfo.temp.indexOf(".")
            weatherInfo.temp.substring(0, index)
        } else weatherInfo.temp
        binding.tvTemperature.text = temp + "°"
        binding.tvTemperatureRange.text =
            weatherInfo.templow + '°' + "-" + weatherInfo.temphigh + '°'
        setWeatherImg(binding.ivWeatherImg, weatherInfo.img)
        //未选择自定义图片或背景色时才显示默认背景图
        if ((widgetCustomBean.bgImagePath == null) && (widgetCustomBean.bgColor == 0)) {
            // Error-level logging of the img value on every refresh.
            Log.e(TAG, "showWeatherInfoToBinding: ${weatherInfo.img}")
            setBgImageByDefaultImgRes(
                context,
                weather02BgMap(weatherInfo.img),
                binding.ivBgImg
            )
        }
    }

    /**
     * 选择城市事件处理
     */
    fun getCityWeatherInfo(cityVH: CityVH) {
        context.lifecycleScope.launch {
            val lists = WeatherUtils.getCityListInfo(context)
            // A null or empty city list only shows a toast; no dialog opens.
            if (lists.isNullOrEmpty()) {
                MyToast(context, "无法获取城市信息").show()
            } else {
                val permissions = arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                // With location permission already granted, the city picker opens directly.
                // Otherwise the tips dialog receives both the permissions and the fetched city
                // list.
                if (XXPermissions.isGranted(context, permissions)) {
                    // 如果有了，则直接显示选择城市列表弹窗
                    cityVH.showSelectCityDialog(context, lists)
                } else {
                    //否则，去开启定位权限，最好先出个告示框
                    cityVH.showPermissionTipsDialog(context, permissions, lists)
                }
            }
        }
    }
}
