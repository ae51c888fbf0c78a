/*
 * Bottom-sheet dialog for choosing a weather city in three ways: tapping one of nine hot-city
 * views, searching allCityList by substring, or tapping the current-location line. The first two
 * report a city code through selectHotCity. The last reports the WeatherInfo in
 * locationWeatherInfo, which comes from the constructor or from getLocationToLoadWeather. Locating
 * runs through SmartLocation, and a coroutine on the activity's lifecycleScope then fetches the
 * weather and updates the labels. Every closing path goes through dismiss, which stops location
 * updates.
 */
package com.prirovio.fundesktopcomponent.widget

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirovio.fundesktopcomponent.databinding.DialogSelectCityBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.CityInfo
import com.prirovio.fundesktopcomponent.deskComponent.bean.WeatherInfo
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import io.nlopez.smartlocation.SmartLocation
import kotlinx.coroutines.launch

/**
 * 天气组件选择城市弹窗：热门城市、搜索全部城市、当前定位城市。
 * 选中热门城市或搜索结果回调城市编码，点击定位城市回调定位到的天气。
 */
class SelectCityDialog(
    private val activity: Context,
    private val allCityList: ArrayList<CityInfo>,
    private var locationWeatherInfo: WeatherInfo?
) : Dialog(activity) {

    private val binding: DialogSelectCityBinding = DialogSelectCityBinding.inflate(layoutInflater)
    private var locationControl: SmartLocation.LocationControl? = null
    private var cityInfoList: ArrayList<CityInfo> = ArrayList()
    private var selectCityAdapter: SelectCityAdapter? = null
    /**
     * Set after construction through setSelectHotCity. If it is still null, a tap dismisses the
     * dialog without reporting anything.
     */
    private var selectHotCity: ((String) -> Unit)? = null
    private var locationCityWeather: ((WeatherInfo) -> Unit)? = null

    init {
        // requestWindowFeature has to be called before setContentView, hence the order.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        // 底部弹出
        val windowStyle = window!!.attributes
        windowStyle.width = WindowManager.LayoutParams.MATCH_PARENT
        windowStyle.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowStyle.gravity = Gravity.BOTTOM
        window!!.attributes = windowStyle
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(true)

        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        // When no weather is passed in, locating starts as soon as the dialog is constructed.
        if (locationWeatherInfo == null) {
            getLocationToLoadWeather()
        } else {
            binding.tvCurrentLocation.text = "当前定位：${locationWeatherInfo?.city}"
        }

        binding.tvReLocation.setOnClickListener {
            getLocationToLoadWeather()
        }

        binding.tvCurrentLocation.setOnClickListener {
            // The field is read at tap time, so a location fetched after the dialog opened is the
            // one reported.
            val currentLocationWeatherInfo = locationWeatherInfo
            if (currentLocationWeatherInfo == null) {
                MyToast(activity, "当前定位失败").show()
            } else {
                locationCityWeather?.invoke(currentLocationWeatherInfo)
                dismiss()
            }
        }

        binding.edtCity.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val searchText = s.toString()
                // Empty text leaves the last results in cityInfoList but hides the list and shows
                // the hot cities again.
                if (searchText.isNotEmpty()) {
                    // 适配器持有同一个列表，原地清空后重新填充
                    cityInfoList.clear()
                    allCityList.forEach { cityInfo ->
                        if (cityInfo.city.contains(searchText)) {
                            cityInfoList.add(cityInfo)
                        }
                    }
                    binding.llHotCity.visibility = View.GONE
                    // With no match, both the hot cities and the result list are hidden.
                    binding.rvSearchCityList.visibility = if (cityInfoList.isNotEmpty()) View.VISIBLE else View.GONE
                    selectCityAdapter?.notifyDataSetChanged()
                } else {
                    binding.llHotCity.visibility = View.VISIBLE
                    binding.rvSearchCityList.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.rvSearchCityList.layoutManager = LinearLayoutManager(activity)
        selectCityAdapter = SelectCityAdapter(cityInfoList)
        // Search results report citycode through the same callback as the hot cities.
        selectCityAdapter?.onItemClickListener = { cityInfo ->
            selectHotCity?.invoke(cityInfo.citycode)
            dismiss()
        }
        binding.rvSearchCityList.adapter = selectCityAdapter

        bindHotCity(binding.tvBeijing, "101010100")
        bindHotCity(binding.tvShanghai, "101020100")
        bindHotCity(binding.tvShenzhen, "101280601")
        bindHotCity(binding.tvGuangzhou, "101280101")
        bindHotCity(binding.tvChengdu, "101270101")
        bindHotCity(binding.tvHangzhou, "101210101")
        bindHotCity(binding.tvWuhan, "101200101")
        bindHotCity(binding.tvSuzhou, "101190401")
        bindHotCity(binding.tvNanjing, "101190101")
    }

    /**
     * 选中热门城市或搜索结果，回调城市编码
     */
    fun setSelectHotCity(selectHotCity: (String) -> Unit) {
        this.selectHotCity = selectHotCity
    }

    /**
     * 选中当前定位城市，回调定位到的天气
     */
    fun setLocationCityWeather(locationCityWeather: (WeatherInfo) -> Unit) {
        this.locationCityWeather = locationCityWeather
    }

    private fun bindHotCity(view: View, cityCode: String) {
        view.setOnClickListener {
            selectHotCity?.invoke(cityCode)
            dismiss()
        }
    }

    private fun getLocationToLoadWeather() {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Without an enabled GPS provider it shows the failure text and never asks for a location.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            binding.tvCurrentLocation.text = "定位失败"
            return
        }
        // Either fine or coarse permission is enough. With neither, it fails without requesting
        // permission.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            binding.tvCurrentLocation.text = "定位失败"
            return
        }
        // Created once and reused, so re-locating restarts the same control and dismiss can stop
        // it.
        if (locationControl == null) {
            locationControl = SmartLocation.with(activity).location()
        }
        binding.tvReLocation.text = "定位中..."
        locationControl?.start { location ->
            val lifecycleOwner = activity as? AppCompatActivity ?: return@start
            lifecycleOwner.lifecycleScope.launch {
                val weatherInfo = try {
                    // A thrown exception or a null result both end in the failure text.
                    WeatherUtils.loadWeatherInfoByLocation(
                        activity,
                        location.latitude.toString(),
                        location.longitude.toString()
                    )
                } catch (e: Throwable) {
                    null
                }
                binding.tvReLocation.text = "重新定位"
                if (weatherInfo != null) {
                    // Stored so that a later tap on the current-location line reports this result.
                    locationWeatherInfo = weatherInfo
                    binding.tvCurrentLocation.text = "当前定位：${weatherInfo.city}"
                } else {
                    binding.tvCurrentLocation.text = "定位失败"
                }
            }
        }
    }

    /**
     * 关闭前停止定位，避免回调落到已关闭的弹窗
     */
    override fun dismiss() {
        locationControl?.stop()
        super.dismiss()
    }
}
