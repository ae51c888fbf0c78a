/*
 * Renders a large weather widget preview and wires it to the customisation panels of a widget
 * editor activity. Weather data comes from a cached WeatherInfo, from the city holder's selection
 * or location, or from an async fetch with a fixed city code, and showWeatherInfoToBinding renders
 * the current reading plus the next four hourly slots. bindCustomVH must run before the editor
 * callbacks fire: it seeds the panel holders with the bean's stored colours, background and time
 * format, then installs lambdas that update both the views and widgetCustomBean.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.databinding.ItemWeatherBig03WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.CityVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TimeFormatVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.bean.HourBean
import com.prirovio.fundesktopcomponent.deskComponent.bean.WeatherInfo
import com.prirovio.fundesktopcomponent.deskComponent.bean.weather02BgMap
import com.prirovio.fundesktopcomponent.deskComponent.bean.weatherImgToResInt
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import com.prirovio.fundesktopcomponent.widget.MyToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

/**
 * The activity doubles as the coroutine scope owner, so fetches launched on its lifecycleScope are
 * cancelled when it is destroyed; widgetType defaults to "033" and is passed with the root view to
 * BaseWidgetVH.
 */
class WeatherBig03VH(val context: WidgetCustomActivity, widgetType: String = "033", val binding: ItemWeatherBig03WidgetBinding)
    :BaseWidgetVH(widgetType,binding.root){
    /**
     * Shared by bind, the background choice, the time-format callback and the city callbacks; only
     * bindCustomVH and the city results assign it.
     */
    private var currentWeatherInfo: WeatherInfo? = null

    override fun bind() {
        super.bind()
        if (currentWeatherInfo != null) {
            showWeatherInfoToBinding(currentWeatherInfo!!, widgetCustomBean.timeFormat)
        } else {
            // The fetched result is only displayed, not stored in currentWeatherInfo, so a later
            // bind fetches again.
            context.lifecycleScope.launch{
                val weatherInfo = WeatherUtils.getWeatherInfoByCity(
                    context,
                    "101010100",
                    false
                )
                if (weatherInfo != null) {
                    showWeatherInfoToBinding(weatherInfo, widgetCustomBean.timeFormat)
                }
            }
        }
    }

    //绑定custom对应的VH
    fun bindCustomVH(timeFormatVH:TimeFormatVH, cityVH: CityVH, fontColorVH: FontColorVH, bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH){
        // A chosen background image wins over a colour; a bgColor of 0 means no colour, so the
        // weather-based default image is used instead. At this point currentWeatherInfo still
        // holds whatever it had before this call, since it is refreshed from cityVH further down.
        if (widgetCustomBean.bgImagePath == null) {
            if (widgetCustomBean.bgColor == 0) {
                if (currentWeatherInfo != null) {
                    val bgResId = weather02BgMap(currentWeatherInfo!!.img)
                    setBgImageByDefaultImgRes(context, bgResId, binding.ivBgImg)
                }
            }else{
                setBgSelectedColor(binding.ivBgImg, widgetCustomBean.bgColor)
            }
        }else{
            setBgImage(widgetCustomBean.bgImagePath!!, binding.ivBgImg)
        }


        //默认颜色状态变量赋值
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        fontColorVH.defaultColor=widgetCustomBean.fontColor
        transparentBgVH.defaultCheck=widgetCustomBean.isBgTransparent

        this.bgColorVH=bgColorVH
        this.transparentBgVH=transparentBgVH

        //将VH加入到列表中
        if (viewHolderList==null){
            viewHolderList =ArrayList<BaseViewHolder>()
        }else{
            viewHolderList?.clear()
        }
        viewHolderList?.add(cityVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        //默认显示
        currentWeatherInfo = cityVH.currentWeatherInfo?:cityVH.locationWeatherInfo
        widgetCustomBean.citycode = currentWeatherInfo?.citycode
        if (currentWeatherInfo != null) {
            showWeatherInfoToBinding(currentWeatherInfo!!, widgetCustomBean.timeFormat)
        } else {
            context.lifecycleScope.launch{
                val weatherInfo = WeatherUtils.getWeatherInfoByCity(
                    context,
                    "101010100",
                    false
                )
                if (weatherInfo != null) {
                    showWeatherInfoToBinding(weatherInfo, widgetCustomBean.timeFormat)
                }
            }
        }

        //时间格式回调
        timeFormatVH.defaultTimeFormat=widgetCustomBean.timeFormat
        // The display is re-rendered with the new format before it is written to the bean, and
        // nothing is redrawn while no weather info is held.
        timeFormatVH.timeFormatChange = { timeFormat->
            currentWeatherInfo?.let {
                showWeatherInfoToBinding(it, timeFormat)
            }
            widgetCustomBean.timeFormat=timeFormat
        }


        //执行VH回调
        cityVH.selectCityResult = { weatherInfo ->
            //修改binding界面以及缓存
            currentWeatherInfo = weatherInfo
            widgetCustomBean.citycode = weatherInfo.citycode

            showWeatherInfoToBinding(weatherInfo, widgetCustomBean.timeFormat)
        }
        cityVH.locationCityResult = { weatherInfo ->
            currentWeatherInfo = weatherInfo
            widgetCustomBean.citycode = weatherInfo.citycode

            showWeatherInfoToBinding(weatherInfo, widgetCustomBean.timeFormat)
        }
        // A value of -1 is treated as "no choice" and falls back to the same default font colour
        // set in initDefaultConfig.
        fontColorVH.setOnSelectedTextColor { colorInt ->
            if (colorInt == -1) {
                val fontColor=Color.parseColor("#3E567E")
                setFontColor(fontColor)
            }else{
                setFontColor(colorInt)
            }
        }
        // The fallback colour passed here matches the default bgColor from initDefaultConfig.
        bgColorVH.setOnSelectedBg { selectedBg ->
            setSelectedBgByDefaultColor(context, selectedBg, "#99D9FD", binding.ivBgImg)
        }
        transparentBgVH.setTransparentBgChange { isTransparent ->
            isTransparentBg(isTransparent, binding.ivBgImg)
        }
    }


    /**
     * super runs first so the font colour, background colour and 12-hour format set here override
     * the base defaults.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.fontColor= Color.parseColor("#3E567E")//默认字体颜色，需要单独设置
        widgetCustomBean.bgColor= Color.parseColor("#99D9FD")//默认背景颜色，需要单独设置
        widgetCustomBean.timeFormat=12
    }


    /**
     * Only the text views are recoloured, not the weather icons; the colour is also written to the
     * bean so the saved configuration matches the preview.
     */
    private fun setFontColor(colorInt:Int) {
        binding.tvDateWeek.setTextColor(colorInt)
        binding.tvWeather.setTextColor(colorInt)
        binding.tvTemperature.setTextColor(colorInt)

        binding.tvTime01.setTextColor(colorInt)
        binding.tvTemperature01.setTextColor(colorInt)

        binding.tvTime02.setTextColor(colorInt)
        binding.tvTemperature02.setTextColor(colorInt)

        binding.tvTime03.setTextColor(colorInt)
        binding.tvTemperature03.setTextColor(colorInt)

        binding.tvTime04.setTextColor(colorInt)
        binding.tvTemperature04.setTextColor(colorInt)

        binding.tvCity.setTextColor(colorInt)



        widgetCustomBean.fontColor=colorInt
    }

    /**
     * Callers in this class always pass the bean's timeFormat, so the default of 24 only applies
     * to outside callers that omit it.
     */
    fun showWeatherInfoToBinding(weatherInfo: WeatherInfo, timeFormat:Int=24){
        binding.tvCity.text = weatherInfo.city
        // Only the hour is needed: for example, "14:30" splits into ["14","30"] and gives hour 14.
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        format.timeZone = TimeZone.getDefault()
        val dateStr = format.format(Date(System.currentTimeMillis()))

        val split = dateStr.split(":")

        // Any parse failure, such as a non-numeric hour, skips the hourly slots only; the weather
        // text and temperature below are still set.
        try{
            val hourBeans = ArrayList<HourBean>()
            if(split.size == 2){
                val hour = split[0].toInt()
                // Hourly data is used only when it has exactly 24 entries. Entries are taken in
                // list order, keeping the first four whose hour is later than now: at 14:30 those
                // would be 15, 16, 17 and 18.
                if (weatherInfo.hourly.size == 24){
                    for (hourBean in weatherInfo.hourly) {
                        val hourStr = hourBean.time.split(":")
                        if (hourStr.size == 2){
                            if (hourStr[0].toInt() > hour && hourBeans.size < 4){
                                Log.e(TAG, "showWeatherInfoToBinding: $hourBean")
                                hourBeans.add(hourBean)
                            }
                            // Stops scanning once four slots are collected.
                            if (hourBeans.size > 3){
                                break
                            }
                        }
                    }
                }
            }
            // Fewer than four later hours (for example at 21:xx only 22 and 23 remain) leaves all
            // four slots showing their previous content.
            if (hourBeans.size == 4){
                for (index in hourBeans.indices) {
                    val bean = hourBeans[index]
                    Log.e(TAG, "showWeatherInfoToBinding: ${bean.time}")
                    var intHour = bean.time.split(":")[0].toInt()
                    val originalTime = bean.time
                    // In 12-hour mode "15:00" becomes "3点", "09:00" becomes "9点", and an hour of
                    // 24 reduces to 12 and is shown as "00点"; in 24-hour mode "15:00" becomes
                    // "15点".
                    when(timeFormat){
                        12 ->{
                            if (intHour > 12){
                                intHour -= 12
                                // This reassigns the time on the HourBean held in
                                // weatherInfo.hourly for display; the original value is put
                                // back once the slot has been filled.
                                bean.time = when (intHour) {
                                    12 -> {
                                        "00点"
                                    }
                                    else -> {
                                        "$intHour"+"点"
                                    }
                                }
                            }else{
                                bean.time = "$intHour"+"点"
                            }
                        }
                        else ->{
                            bean.time = "$intHour"+"点"
                        }
                    }
                    // The index picks which of the four fixed view groups receives the slot's
                    // time, icon and temperature.
                    when(index) {
                        0 -> {
                            binding.tvTime01.text = bean.time
                            val weatherImgToResInt = weatherImgToResInt(bean.img)
                            binding.ivImage01.setImageResource(weatherImgToResInt)
                            binding.tvTemperature01.text = bean.temp + "\u00b0"
                        }
                        1 -> {
                            binding.tvTime02.text = bean.time
                            val weatherImgToResInt = weatherImgToResInt(bean.img)
                            binding.ivImage02.setImageResource(weatherImgToResInt)
                            binding.tvTemperature02.text = bean.temp + "\u00b0"
                        }
                        2 -> {
                            binding.tvTime03.text = bean.time
                            val weatherImgToResInt = weatherImgToResInt(bean.img)
                            binding.ivImage03.setImageResource(weatherImgToResInt)
                            binding.tvTemperature03.text = bean.temp + "\u00b0"
                        }
                        3 -> {
                            binding.tvTime04.text = bean.time
                            val weatherImgToResInt = weatherImgToResInt(bean.img)
                            binding.ivImage04.setImageResource(weatherImgToResInt)
                            binding.tvTemperature04.text = bean.temp + "\u00b0"
                        }
                    }
                    bean.time = originalTime
                }
            }
        }catch (e:Exception){

        }

        // A one-character weather description is padded with two leading spaces.
        if (weatherInfo.weather.length == 1){
            binding.tvWeather.text = "  " + weatherInfo.weather
        } else {
            binding.tvWeather.text = weatherInfo.weather
        }
        // Decimal temperatures are truncated, not rounded: "23.6" shows as "23°".
        if (weatherInfo.temp.contains(".")){
            val indexOf = weatherInfo.temp.indexOf(".")
            binding.tvTemperature.text = weatherInfo.temp.substring(0, indexOf) + "\u00b0"
        } else {
            binding.tvTemperature.text = weatherInfo.temp + "\u00b0"
        }
    }

    /**
     * Loads the city list on the activity's scope; a null or empty list only shows a toast.
     * Otherwise the selection dialog opens directly when XXPermissions reports the location
     * permissions as granted, and a permission tips dialog, given the same list, is shown first
     * when they are not.
     */
    fun getCityWeatherInfo(cityVH: CityVH){
        context.lifecycleScope.launch {
            val cityList = WeatherUtils.getCityListInfo(context)
            if (cityList != null && cityList.isNotEmpty()) {
                val permissionArray =
                    arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                val permissionState =
                    XXPermissions.isGranted(context, permissionArray)
                if (permissionState) {
                    cityVH.showSelectCityDialog(context, cityList)
                } else {
                    cityVH.showPermissionTipsDialog(context, permissionArray, cityList)
                }
            } else {
                MyToast(context, "无法获取城市信息").show()
            }
        }
    }
}
