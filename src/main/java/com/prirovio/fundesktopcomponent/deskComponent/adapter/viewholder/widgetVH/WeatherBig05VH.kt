/*
 * Shows a weather widget preview inside the customization activity. It writes one WeatherInfo into
 * the bound views: city, condition, air quality, temperature, today's range, an icon and three
 * later daily forecasts, plus a background chosen from the weather image. bindCustomVH connects
 * the city, font colour, background colour and transparency holders. It registers them in
 * viewHolderList and attaches callbacks that update currentWeatherInfo, widgetCustomBean and the
 * views. When no weather is cached, bind and bindCustomVH fetch data for a fixed city code inside
 * the activity's lifecycleScope. getCityWeatherInfo loads the city list, then opens either the
 * city picker or a permission tips dialog.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.Manifest
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemWeatherBig05WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.CityVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.bean.WeatherInfo
import com.prirovio.fundesktopcomponent.deskComponent.bean.isDay
import com.prirovio.fundesktopcomponent.deskComponent.bean.setWeatherImg
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather05BgMap
import com.prirovio.fundesktopcomponent.deskComponent.bean.weatherImgToResInt
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import com.prirovio.fundesktopcomponent.widget.MyToast
import kotlinx.coroutines.launch

/**
 * widgetType defaults to "035" and is handed to BaseWidgetVH. context is the activity whose
 * lifecycleScope runs the fetches and which hosts the dialogs.
 */
class WeatherBig05VH (val context: WidgetCustomActivity, widgetType : String = "035", val binding: ItemWeatherBig05WidgetBinding ) : BaseWidgetVH(
    widgetType, binding.root
) {

    /**
     * Set by bindCustomVH and by the city callbacks. The fallback fetch in bind only displays its
     * result and does not store it here, so each bind with no city chosen fetches again.
     */
    private var currentWeatherInfo : WeatherInfo? = null

    /**
     * A cached value is shown at once. Otherwise the fetch runs asynchronously, and a null result
     * leaves the views unchanged.
     */
    override fun bind() {
        super.bind()
        if (currentWeatherInfo!= null){
            showWeatherInfoToBinding(currentWeatherInfo!!)
        }else{
            context.lifecycleScope.launch {
                val weatherInfo = WeatherUtils.getWeatherInfoByCity(context,"101010100",false)
                if (weatherInfo !=null){
                    showWeatherInfoToBinding(weatherInfo)
                }
            }
        }
    }

    /**
     * A bgColor of 0 means no colour was chosen. showWeatherInfoToBinding and bindCustomVH read
     * that as "use the weather-based default background".
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = 0
    }

    fun bindCustomVH(cityVH: CityVH,fontColorVH: FontColorVH,bgColorVH: BgColorVH,transparentBgVH: TransparentBgVH){
        //初始化背景
        if (widgetCustomBean.bgImagePath==null){
            if(widgetCustomBean.bgColor==0){
                if (currentWeatherInfo!= null){
                    val bgRes = weather05BgMap(currentWeatherInfo!!.img)
                    setBgImageByDefaultImgRes(context,bgRes,binding.ivBgImg)
                }
            }else{
                setBgSelectedColor(binding.ivBgImg,widgetCustomBean.bgColor)
            }
        }else{
            setBgImage(widgetCustomBean.bgImagePath!!,binding.ivBgImg)
        }

        //赋值
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        super.setBgColorVH(bgColorVH)
        super.setTransparentBgVH(transparentBgVH)

        //存入到队列
        if (viewHolderList == null){
            viewHolderList  = ArrayList()
        }else{
            viewHolderList?.clear()
        }
        viewHolderList?.add(cityVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // The selected city wins over the located one. If both are null, citycode is set to null
        // and the fixed-code fetch below fills the preview.
        currentWeatherInfo = cityVH.currentWeatherInfo ?: cityVH.locationWeatherInfo
        widgetCustomBean.citycode = currentWeatherInfo?.citycode
        if (currentWeatherInfo!= null){
            showWeatherInfoToBinding(currentWeatherInfo!!)
        }else{
            context.lifecycleScope.launch {
                val weatherInfo = WeatherUtils.getWeatherInfoByCity(context,"101010100",false)
                if (weatherInfo !=null){
                    showWeatherInfoToBinding(weatherInfo)
                }
            }
        }

        //设置点击监听
        cityVH.selectCityResult = {
            currentWeatherInfo = it
            widgetCustomBean.citycode = it.citycode
            showWeatherInfoToBinding(it)
        }
        // Like selectCityResult above, this keeps currentWeatherInfo and citycode in step with
        // what is displayed, so later background choices use the new weather image.
        cityVH.locationCityResult = {
            currentWeatherInfo = it
            widgetCustomBean.citycode = it.citycode
            showWeatherInfoToBinding(it)
        }

        // The holder reports -1 for the default choice, which this widget maps to the same white
        // used in initDefaultConfig.
        fontColorVH.setOnSelectedTextColor {
            // -1 表示默认颜色，使用白色
            if (it == -1){
                setFontColor(Color.parseColor("#FFFFFF"))
            }else{
                setFontColor(it)
            }
        }

        // The default background option needs an image resource. It uses the one mapped from the
        // current weather, or weather_05_bg_01 when no weather is cached yet.
        bgColorVH.setOnSelectedBg {
            if (currentWeatherInfo!= null){
                val bgRes = weather05BgMap(currentWeatherInfo!!.img)
                setSelectedBgByDefaultImage(context,it,bgRes,binding.ivBgImg)
            }else{
                setSelectedBgByDefaultImage(context,it,R.drawable.weather_05_bg_01,binding.ivBgImg)
            }

        }

        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it,binding.ivBgImg)
        }

    }

    fun showWeatherInfoToBinding(weatherInfo: WeatherInfo){
        //设置位置
        binding.tvCity.text = weatherInfo.city
        //天气
        binding.tvWeather.text = weatherInfo.weather
        //设置空气质量
        if(weatherInfo.aqi.quality.length>2){
            // A quality string longer than two characters is shown unchanged. Shorter ones, such
            // as a two-character value, get the fixed prefix.
            binding.tvAirQuality.text = weatherInfo.aqi.quality
        }else{
            binding.tvAirQuality.text = "空气-"+ weatherInfo.aqi.quality
        }
        //设置当前温度
        if (weatherInfo.temp.contains(".")) {
            // Truncates rather than rounds: "23.6" becomes "23°" and "-0.5" becomes "-0°".
            val index = weatherInfo.temp.indexOf(".")
            binding.tvTemperature.text = "${weatherInfo.temp.substring(0, index)}°"
        } else {
            binding.tvTemperature.text = "${weatherInfo.temp}°"
        }

        // For example, templow "18" and temphigh "27" give the fixed prefix followed by "18°-27°".
        binding.tvTemperatureRange.text = "今日/${weatherInfo.templow}°-${weatherInfo.temphigh}°"
        //设置当前天气图标
        setWeatherImg(binding.ivWeatherImg, weatherInfo.img)
        //设置未来3天tvWeek、ivWeatherImg01
        if (weatherInfo.daily.size>3){
            // Indices 1..3 skip entry 0 and fill the three forecast slots. The size>3 check means
            // at least four entries are needed; otherwise the forecast views keep their previous
            // content.
            for (i in 1..3){
                val dailyInfo = weatherInfo.daily[i]
                // Evaluated per forecast day to choose between that day's day icon and its night
                // icon.
                val isDay = isDay(dailyInfo)
                when(i){
                    1->{
                        binding.tvWeek01.text = dailyInfo.week
                        binding.ivWeatherImg01.setImageResource(
                            weatherImgToResInt(
                                if (isDay) dailyInfo.day.img else dailyInfo.night.img
                            )
                        )
                        // Combines the night's low with the day's high, with no degree sign. For
                        // example, "16" and "25" give "16-25".
                        binding.tvTemperatureRange01.text = dailyInfo.night.templow + "-" + dailyInfo.day.temphigh
                    }
                    2->{
                        binding.tvWeek02.text = dailyInfo.week
                        binding.ivWeatherImg02.setImageResource(
                            weatherImgToResInt(
                                if (isDay) dailyInfo.day.img else dailyInfo.night.img
                            )
                        )
                        binding.tvTemperatureRange02.text = dailyInfo.night.templow + "-" + dailyInfo.day.temphigh
                    }
                    3->{
                        binding.tvWeek03.text = dailyInfo.week
                        binding.ivWeatherImg03.setImageResource(
                            weatherImgToResInt(
                                if (isDay) dailyInfo.day.img else dailyInfo.night.img
                            )
                        )
                        binding.tvTemperatureRange03.text = dailyInfo.night.templow + "-" + dailyInfo.day.temphigh
                    }
                }

            }
        }

        //背景图片
        if (widgetCustomBean.bgImagePath==null && widgetCustomBean.bgColor == 0){
            // Runs only while no custom image or colour is set, so a user's background is not
            // overwritten when new weather arrives.
            val bgRes = weather05BgMap(weatherInfo.img)
            setBgImageByDefaultDrawable(bgRes,binding.ivBgImg)
        }
    }

    /**
     * 设置字体颜色
     */
    fun setFontColor(@ColorInt color: Int){
        // Only text views change; the weather icons and background keep their own colours. The
        // colour is also stored in widgetCustomBean.fontColor.
        binding.tvCity.setTextColor(color)
        binding.tvWeather.setTextColor(color)
        binding.tvAirQuality.setTextColor(color)
        binding.tvTemperature.setTextColor(color)
        binding.tvTemperatureRange.setTextColor(color)
        binding.tvWeek01.setTextColor(color)
        binding.tvTemperatureRange01.setTextColor(color)
        binding.tvWeek02.setTextColor(color)
        binding.tvTemperatureRange02.setTextColor(color)
        binding.tvWeek03.setTextColor(color)
        binding.tvTemperatureRange03.setTextColor(color)

        widgetCustomBean.fontColor = color
    }

    /**
     * 获取城市列表并弹出城市选择
     */
    fun getCityWeatherInfo(cityVH: CityVH){
        // A null or empty city list shows a toast and opens no dialog.
        context.lifecycleScope.launch {
            val cityListInfo = WeatherUtils.getCityListInfo(context)
            if (!cityListInfo.isNullOrEmpty()){
                val permissions = arrayOf<String>(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
                // With location permission already granted, the city picker opens directly.
                // Otherwise the tips dialog receives the same permissions and city list so it can
                // continue to the picker.
                if (XXPermissions.isGranted(
                        context,
                        permissions
                    )
                ) {
                    cityVH.showSelectCityDialog(context, cityListInfo)
                }else{
                    cityVH.showPermissionTipsDialog(
                        context,
                        permissions,
                        cityListInfo
                    )
                }
            }else{
                MyToast(context, "无法获取城市信息").show()
            }
        }
    }

}
