/*
 * Drives the small live-weather widget preview on the customization screen: it writes a
 * WeatherInfo into the binding's text and image views and links four customization view holders so
 * that their choices update both the preview and the shared widgetCustomBean. bind() and
 * bindCustomVH() both draw the cached currentWeatherInfo if there is one, and otherwise fetch a
 * fixed city's weather in the activity's lifecycle coroutine scope. The city holder's selection
 * and location callbacks replace the cached info and the bean's citycode. getCityWeatherInfo loads
 * the city list, then opens either a city picker or a location-permission prompt.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.databinding.ItemWeatherSmall01WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.CityVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.bean.WeatherInfo
import com.prirovio.fundesktopcomponent.deskComponent.bean.setWeatherImg
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import com.prirovio.fundesktopcomponent.widget.MyToast
import kotlinx.coroutines.launch

//实时天气 基础版小组件
class WeatherSmall01VH (val context: WidgetCustomActivity, widgetType: String = "031", val binding: ItemWeatherSmall01WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    /**
     * Stays null until bindCustomVH or a city callback sets it, so until then every bind() starts
     * a new fetch.
     */
    private var currentWeatherInfo : WeatherInfo? = null
    override fun bind() {
        super.bind()

        if (currentWeatherInfo != null) {
            showWeatherInfoToBinding(currentWeatherInfo!!)
        }else {
            //当前默认城市：北京  北京城市id -- 101010100
            context.lifecycleScope.launch {
                // The fetched result is drawn but not cached, and a null result leaves the views
                // unchanged.
                val weatherInfo = WeatherUtils.getWeatherInfoByCity(context, "101010100", false)
                if (weatherInfo != null) {
                    showWeatherInfoToBinding(weatherInfo)
                }
            }
        }

    }

    /**
     * Seeds each customization holder with the bean's current values, then records the holders and
     * installs listeners that write each choice back to the preview and the bean.
     */
    fun bindCustomVH(cityVH: CityVH, fontColorVH: FontColorVH, bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH){
        //初始化公共VH的默认值
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        //将VH赋值为公共VH
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // Clearing a reused list keeps repeated calls from piling up duplicate holders.
        if (viewHolderList == null){
            viewHolderList = ArrayList()
        }else{
            viewHolderList?.clear()
        }
        viewHolderList?.add(cityVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        //优先使用当前已选城市的天气信息
        currentWeatherInfo = if (cityVH.currentWeatherInfo != null){
            cityVH.currentWeatherInfo
        }else{
            //默认显示定位城市
            cityVH.locationWeatherInfo
        }
        // If both the selected and the location info are null, citycode is set to null here.
        widgetCustomBean.citycode = currentWeatherInfo?.citycode


        if (currentWeatherInfo != null) {
            showWeatherInfoToBinding(currentWeatherInfo!!)
        }else {
            //当前默认城市：北京  北京城市id -- 101010100
            context.lifecycleScope.launch {
                val weatherInfo = WeatherUtils.getWeatherInfoByCity(context, "101010100", false)
                if (weatherInfo != null) {
                    showWeatherInfoToBinding(weatherInfo)
                }
            }
        }


        // Assigning these properties replaces any callbacks that were set before on the same
        // cityVH.
        cityVH.selectCityResult = { cityWeatherInfo ->
            currentWeatherInfo = cityWeatherInfo
            widgetCustomBean.citycode = currentWeatherInfo!!.citycode
            showWeatherInfoToBinding(currentWeatherInfo!!)
        }

        cityVH.locationCityResult = { weatherInfo ->
            currentWeatherInfo = weatherInfo
            widgetCustomBean.citycode = currentWeatherInfo!!.citycode
            showWeatherInfoToBinding(currentWeatherInfo!!)
        }

        // The value -1 is handled as "use the default" and maps to white.
        fontColorVH.setOnSelectedTextColor { color ->
            if (color == -1){
                //默认白色
                val defaultColor = Color.parseColor("#FFFFFF")
                setTextColor(defaultColor)
            }else{
                setTextColor(color)
            }
        }

        // The chosen color goes to a base-class helper together with a fallback color string and
        // the background image view.
        bgColorVH.setOnSelectedBg { color ->
            //根据预置颜色设置当前组件的背景
            setSelectedBgByDefaultColor(context, color, "#455BC1", binding.ivBgImg)
        }

        transparentBgVH.setTransparentBgChange { isTransparent ->
            isTransparentBg(isTransparent, binding.ivBgImg)
        }
    }


    /**
     * Recolors the five text views and stores the color in the bean, so the font choice stays in
     * the widget's configuration.
     */
    fun setTextColor(textColor : Int){
        binding.apply {
            tvCity.setTextColor(textColor)
            tvDesc.setTextColor(textColor)
            tvTemperature.setTextColor(textColor)
            tvTemperatureRange.setTextColor(textColor)
            tvWeek.setTextColor(textColor)
        }
        widgetCustomBean.fontColor = textColor
    }


    //每个组件自定义初始化默认的配置
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        // The base defaults are applied first, and then this widget overrides the font and
        // background color.
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = 0
    }

    fun showWeatherInfoToBinding(weatherInfo: WeatherInfo){
        binding.tvCity.text = weatherInfo.city

        // Strings longer than two characters are shown as they are, and shorter ones get the "空气-"
        // prefix.
        if (weatherInfo.aqi.quality.length> 2){
            binding.tvAirQuality.text = weatherInfo.aqi.quality
        }else{
            binding.tvAirQuality.text = "空气-${weatherInfo.aqi.quality}"
        }

        binding.tvDesc.text = weatherInfo.weather

        // The fraction is cut off, not rounded: "23.6" becomes "23°" and "-1.5" becomes "-1°". A
        // value without a dot only gets the degree sign.
        if (weatherInfo.temp.contains(".")){
            val dot = weatherInfo.temp.indexOf(".")
            binding.tvTemperature.text = "${weatherInfo.temp.substring(0, dot)}°"
        }else{
            binding.tvTemperature.text = "${weatherInfo.temp}°"
        }

        // Formats the range as low then high, for example templow "18" and temphigh "27" give
        // "18°-27°".
        binding.tvTemperatureRange.text = "${weatherInfo.templow}°-${weatherInfo.temphigh}°"
        setWeatherImg(binding.ivWeatherImg, weatherInfo.img)
    }

    /**
     * Only a non-null, non-empty city list leads to a dialog; otherwise a toast is shown.
     */
    fun getCityWeatherInfo(cityVH: CityVH){
        context.lifecycleScope.launch {
            // 获取城市信息
            val cityList = WeatherUtils.getCityListInfo(context)
            if (cityList != null && cityList.isNotEmpty()){
                // 判断是否有定位权限
                val permission = arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                // A picker is shown when XXPermissions reports the location permissions granted;
                // otherwise a prompt is shown, and it also receives the city list.
                if (XXPermissions.isGranted(context, permission)){
                    //有定位权限则： 显示城市选择对话框
                    cityVH.showSelectCityDialog(context, cityList)
                }else{
                    //没有定位权限则： 显示获取定位权限提示框
                    cityVH.showPermissionTipsDialog(context, permission, cityList)
                }
            }else{
                MyToast(context,"无法获取城市信息").show()
            }
        }

    }

}
