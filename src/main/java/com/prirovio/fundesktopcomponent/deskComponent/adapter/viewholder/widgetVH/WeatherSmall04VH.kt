/*
 * Drives a small weather widget preview: it fills the text and image views from a WeatherInfo, and
 * wires the city, font color, background color and transparency editors so that each choice
 * updates both the preview and the shared widgetCustomBean. bind and bindCustomVH both show the
 * cached weather if there is one, and otherwise fetch a default city's weather in the activity's
 * lifecycleScope and render it when it arrives. currentWeatherInfo is the shared state: the city
 * callbacks replace it, and the background callback reads it to derive its fallback color. The
 * weather-based background is applied only while no image path is set and bgColor is 0.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemWeatherSmall04WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.CityVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.bean.WeatherInfo
import com.prirovio.fundesktopcomponent.deskComponent.bean.setWeatherImg
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather04BgColorMap
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather04ImgMap
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import com.prirovio.fundesktopcomponent.widget.MyToast
import kotlinx.coroutines.launch

class WeatherSmall04VH(
    val context: WidgetCustomActivity,
    widgetType: String = "034",
    val binding: ItemWeatherSmall04WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {
    /**
     * Stays null until a city callback or cityVH supplies a value. While it is null, every bind
     * starts a new fetch and the background editor falls back to a fixed color.
     */
    private var currentWeatherInfo: WeatherInfo? = null //当前展示的实时天气

    override fun bind() {
        super.bind()
        if (currentWeatherInfo != null) {
            showWeatherInfoToBinding(currentWeatherInfo!!)
        } else {
            // The fetched result is only rendered, not stored, so currentWeatherInfo stays null
            // and the next bind fetches again. A null result leaves the views as they were.
            context.lifecycleScope.launch {
                //默认获取北京的天气
                WeatherUtils.getWeatherInfoByCity(context, "101010100", false)
                    ?.let { showWeatherInfoToBinding(it) }
            }
        }
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        // 0 is the "no color chosen" marker that showWeatherInfoToBinding checks before it applies
        // the weather-derived background.
        widgetCustomBean.bgColor = 0
    }

    /**
     * 绑定自定义功能组件
     */
    fun bindCustomVH(
        cityVH: CityVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        //获取到该控件数据，实例化当前控件的数据
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        // Seeds each editor with the saved configuration, so it opens showing the widget's current
        // choices.
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        //通过该类的变量存储绑定的自定义功能组件
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // Reusing the list and clearing it keeps a repeated call from adding the four editors
        // twice.
        if (viewHolderList == null) {
            viewHolderList = arrayListOf()
        } else {
            viewHolderList?.clear()
        }
        //对ViewHolder集合添加数据
        viewHolderList?.add(cityVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // A city already chosen in cityVH takes priority over the located one. If both are null,
        // citycode below is set to null as well.
        currentWeatherInfo = if (cityVH.currentWeatherInfo != null) {
            cityVH.currentWeatherInfo
        } else {
            cityVH.locationWeatherInfo
        }
        widgetCustomBean.citycode = currentWeatherInfo?.citycode
        //设置默认状态的天气背景图片
        if (currentWeatherInfo != null) {
            showWeatherInfoToBinding(currentWeatherInfo!!)
        } else {
            context.lifecycleScope.launch {
                //默认获取北京的天气
                WeatherUtils.getWeatherInfoByCity(context, "101010100", false)
                    ?.let { showWeatherInfoToBinding(it) }
            }
        }
        /**
         * -------------------------------------------------------------------------------------------
         * 以下为选择城市方式，及天气预览效果
         * -------------------------------------------------------------------------------------------
         */
        //选择定位常用，选择指定城市页面，关闭选择城市弹窗情况
        cityVH.selectCityResult = {
            //根据用户选择的城市，展示天气数据
            currentWeatherInfo = it
            widgetCustomBean.citycode = it.citycode
            showWeatherInfoToBinding(it)
        }
        // Same handling as selectCityResult, so a located city and a picked city update the state
        // identically.
        cityVH.locationCityResult = {
            currentWeatherInfo = it
            widgetCustomBean.citycode = it.citycode
            showWeatherInfoToBinding(it)
        }
        /**
         * -------------------------------------------------------------------------------------------
         * 以下为各自定义功能回调事件，及对应的样式修改方法回调
         * -------------------------------------------------------------------------------------------
         */
        //对各方法进行事件处理
        fontColorVH.onSelectedTextColor = {
            if (it == -1) {
                // -1 from the font editor means reset, and it maps back to the white default set
                // in initDefaultConfig.
                val parseColor =
                    Color.parseColor("#FFFFFF")
                //设置当前字体颜色
                setFontColor(parseColor)
            } else {
                //设置当前字体颜色
                setFontColor(it)
            }
        }
        // The choice arrives as a string, and "-1" means restore the default.
        bgColorVH.onSelectedBg = {
            if (currentWeatherInfo == null) {
                //未获取到天气时默认给一个颜色
                setSelectedBgByDefaultColor(context, it, "#87D5FF", binding.ivBgImg)
            } else {
                // Restores the weather-derived color: weather04ImgMap turns the img code into a
                // drawable id, weather04BgColorMap turns that id into a color string, and
                // Color.parseColor converts the string.
                if (it == "-1") {
                    //恢复默认状态
                    setBgSelectedColor(
                        binding.ivBgImg,
                        Color.parseColor(weather04BgColorMap(weather04ImgMap(currentWeatherInfo!!.img)))
                    )
                } else {
                    // The weather-derived color string is passed as the fallback, in place of the
                    // fixed color used when no weather is loaded.
                    setSelectedBgByDefaultColor(
                        context,
                        it,
                        weather04BgColorMap(weather04ImgMap(currentWeatherInfo!!.img)),
                        binding.ivBgImg
                    )
                }
            }
        }
        //是否需要透明背景
        transparentBgVH.transparentBgChange = {
            isTransparentBg(it, binding.ivBgImg)
        }
        /**
         * -------------------------------------------------------------------------------------------
         * 上方为各自定义功能回调事件
         * -------------------------------------------------------------------------------------------
         */
    }

    /**
     * 展示当前城市的天气信息
     */
    fun showWeatherInfoToBinding(weatherInfo: WeatherInfo) {
        binding.tvCity.text = weatherInfo.city
        binding.tvWeather.text = weatherInfo.weather
        // Keeps only the text before the decimal point, so "23.7" shows as 23° and "-3.5" as -3°.
        // A value with no point, such as "25", is shown unchanged.
        if (weatherInfo.temp.contains(".")) {
            val indexOf = weatherInfo.temp.indexOf(".")
            val substring = weatherInfo.temp.substring(0, indexOf)
            binding.tvTemperature.text = "$substring\u00B0"
        } else {
            binding.tvTemperature.text = "${weatherInfo.temp}\u00B0"
        }

        // For example, templow "18" and temphigh "26" produce "18°-26°". No truncation is applied
        // here, unlike the current temperature.
        val tempRange = "${weatherInfo.templow}\u00B0-${weatherInfo.temphigh}\u00B0"
        binding.tvTemperatureRange.text = tempRange
        setWeatherImg(binding.ivWeatherImg, weatherInfo.img)
        //默认图片(雨的情况独立显示)
        binding.ivDefaultImg.setImageResource(weather04ImgMap(weatherInfo.img))
        // The rain overlay appears only when the mapped image is weather_04_img_02 and the weather
        // text also contains the rain character. Every other case hides it, which clears it left
        // over from a previous city.
        if (weather04ImgMap(weatherInfo.img) == R.mipmap.weather_04_img_02 && weatherInfo.weather.contains(
                "雨"
            )
        ) {
            binding.ivRain.visibility = View.VISIBLE
        } else {
            binding.ivRain.visibility = View.GONE
        }
        //需要判断是否已经选择了外部图片或纯色，不满足则显示默认背景
        if (widgetCustomBean.bgImagePath == null && widgetCustomBean.bgColor == 0) {
            setBgSelectedColor(
                binding.ivBgImg,
                Color.parseColor(weather04BgColorMap(weather04ImgMap(weatherInfo.img)))
            )
        }
    }


    /**
     * 获取城市列表，并弹出选择城市或权限提示弹窗
     */
    fun getCityWeatherInfo(cityVH: CityVH) {
        context.lifecycleScope.launch {
            val cityList = WeatherUtils.getCityListInfo(context)
            if (!cityList.isNullOrEmpty()) {
                //判断是否具有定位权限
                val permission =
                    arrayOf(
                        Permission.ACCESS_FINE_LOCATION,
                        Permission.ACCESS_COARSE_LOCATION
                    )
                // Both branches receive the already-loaded city list, so the permission tips
                // dialog can go on to city selection without loading it again.
                if (XXPermissions.isGranted(context, permission)) {
                    cityVH.showSelectCityDialog(context, cityList)
                } else {
                    cityVH.showPermissionTipsDialog(context, permission, cityList)
                }
            } else {
                // This covers both a null and an empty list, and no dialog is shown.
                MyToast(context, "无法获取城市信息").show()
            }
        }
    }

    fun setFontColor(color: Int) {
        binding.tvCity.setTextColor(color)
        binding.tvWeather.setTextColor(color)
        binding.tvTemperature.setTextColor(color)
        binding.tvTemperatureRange.setTextColor(color)
        // tvDate is recolored here even though showWeatherInfoToBinding never fills it.
        binding.tvDate.setTextColor(color)
        // Stored in the config so the chosen color is saved with the widget along with the preview
        // change.
        widgetCustomBean.fontColor = color
    }
}
