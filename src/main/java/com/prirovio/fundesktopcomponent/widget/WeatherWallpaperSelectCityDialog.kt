/*
 * Shows a bottom-anchored dialog where the user picks a city by device location, hot-city buttons
 * or a text search, then hands the chosen city code to onConfirmSetWallpaper. All three paths end
 * in selectCity, the only writer of the selected code and name, which also refreshes the selection
 * label. The location path runs in order: getLocationToLoadWeather checks the GPS provider and
 * permission and takes one fix, then getLocationWeatherInfo loads weather for those coordinates in
 * the activity's lifecycleScope. The search results list is shared by reference with the adapter,
 * and dismiss stops any pending location request.
 */
package com.prirovio.fundesktopcomponent.widget

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.DialogSelectCityWeatherWallpaperBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.CityInfo
import com.prirovio.fundesktopcomponent.deskComponent.bean.WeatherInfo
import com.prirovio.fundesktopcomponent.util.ApplyPermissionHelper
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import io.nlopez.smartlocation.SmartLocation
import kotlinx.coroutines.launch

/**
 * allCityList is the search source, a non-null locationWeatherInfo skips the startup location
 * lookup and preselects its city, and showVipBadge only toggles the badge view.
 */
class WeatherWallpaperSelectCityDialog(
    private val activity: BaseActivity,
    private val allCityList: ArrayList<CityInfo>,
    private var locationWeatherInfo: WeatherInfo?,
    private val showVipBadge: Boolean = false
) : Dialog(activity) {

    /**
     * Inflated in a property initializer declared above init, so it exists when init calls
     * setContentView(binding.root).
     */
    private val binding: DialogSelectCityWeatherWallpaperBinding =
        DialogSelectCityWeatherWallpaperBinding.inflate(layoutInflater)
    /**
     * Created once on first use and reused by later relocation attempts.
     */
    private var locationControl: SmartLocation.LocationControl? = null
    /**
     * Kept from the last fix so a relocate tap can reload weather without a new fix.
     */
    private var latitude: String? = null
    private var longitude: String? = null
    /**
     * Stays null until a city is chosen, and confirming requires it to be non-blank.
     */
    private var selectedCityCode: String? = null
    private var selectedCityName: String? = null
    /**
     * The adapter holds this same instance, so search refills it in place and then notifies the
     * adapter.
     */
    private var cityInfoList: ArrayList<CityInfo> = ArrayList()
    private var selectCityAdapter: SelectCityAdapter? = null

    /**
     * Receives only the city code and is called before the dialog dismisses.
     */
    var onConfirmSetWallpaper: ((String) -> Unit)? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        // Full width and wrap-content height with bottom gravity make the dialog sit at the bottom
        // of the screen.
        val windowStyle = window!!.attributes
        windowStyle.width = WindowManager.LayoutParams.MATCH_PARENT
        windowStyle.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowStyle.gravity = Gravity.BOTTOM
        window!!.attributes = windowStyle
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(true)
        binding.ivVip.visibility = if (showVipBadge) View.VISIBLE else View.GONE
        // Shows the not-selected placeholder until a city is chosen.
        updateSelectedCityUi()

        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.llSetWallpaper.setOnClickListener {
            val cityCode = selectedCityCode
            // A null or blank code shows a toast and keeps the dialog open.
            if (cityCode.isNullOrBlank()) {
                MyToast(activity, "请选择城市").show()
                return@setOnClickListener
            }
            onConfirmSetWallpaper?.invoke(cityCode)
            dismiss()
        }

        // With caller-supplied weather info the located city is selected immediately, otherwise
        // locating starts and may preselect a city later.
        if (locationWeatherInfo == null) {
            getLocationToLoadWeather()
        } else {
            binding.tvCurrentLocation.text = "当前定位：${locationWeatherInfo?.city}"
            selectCity(locationWeatherInfo!!.citycode, locationWeatherInfo!!.city)
        }

        // Reuses stored coordinates when a fix exists and only asks for a new fix when none was
        // taken.
        binding.tvReLocation.setOnClickListener {
            val locationLatitude = latitude
            val locationLongitude = longitude
            if (locationLatitude != null && locationLongitude != null) {
                getLocationWeatherInfo(locationLatitude, locationLongitude)
            } else {
                getLocationToLoadWeather()
            }
        }

        // Lets the user return to the located city after picking another one.
        binding.tvCurrentLocation.setOnClickListener {
            val currentLocationWeatherInfo = locationWeatherInfo
            if (currentLocationWeatherInfo == null) {
                MyToast(activity, "当前定位失败").show()
            } else {
                selectCity(currentLocationWeatherInfo.citycode, currentLocationWeatherInfo.city)
            }
        }

        binding.edtCity.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val searchText = s.toString()
                // Empty text only hides the list and leaves cityInfoList's old contents in place.
                if (searchText.isNotEmpty()) {
                    cityInfoList.clear()
                    // Each matching city also brings in its parent (if not top level) and its districts
                    allCityList.forEach { cityInfo ->
                        if (cityInfo.city.contains(searchText)) {
                            cityInfoList.add(cityInfo)
                            allCityList.forEach { district ->
                                if (cityInfo.parentid == district.cityid) {
                                    // The matched city's parent is added only if that parent is
                                    // not top level, meaning its parentid is non-zero.
                                    if (district.parentid != 0) {
                                        cityInfoList.add(district)
                                    }
                                }
                                if (cityInfo.cityid == district.parentid) {
                                    // A copy is added so allCityList keeps its names. For example,
                                    // a match X with cityid 5 and an entry Y with parentid 5 adds
                                    // "X Y".
                                    val districtCopy = district.copy(city = cityInfo.city + " " + district.city)
                                    cityInfoList.add(districtCopy)
                                }
                            }
                        }
                    }
                    binding.rvSearchCityList.visibility = if (cityInfoList.isNotEmpty()) View.VISIBLE else View.GONE
                    selectCityAdapter?.notifyDataSetChanged()
                } else {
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
        // Clearing the text also fires afterTextChanged with an empty string, which hides the
        // list.
        selectCityAdapter?.onItemClickListener = { cityInfo ->
            selectCity(cityInfo.citycode, cityInfo.city)
            binding.edtCity.setText("")
            binding.rvSearchCityList.visibility = View.GONE
        }
        binding.rvSearchCityList.adapter = selectCityAdapter
        binding.rvSearchCityList.addItemDecoration(SelectCityRVItemDecoration())

        // Hot-city buttons use fixed code and name pairs and never consult allCityList.
        bindHotCity(binding.tvBeijing, "101010100", "北京")
        bindHotCity(binding.tvShanghai, "101020100", "上海")
        bindHotCity(binding.tvShenzhen, "101280601", "深圳")
        bindHotCity(binding.tvGuangzhou, "101280101", "广州")
        bindHotCity(binding.tvChengdu, "101270101", "成都")
        bindHotCity(binding.tvHangzhou, "101210101", "杭州")
        bindHotCity(binding.tvWuhan, "101200101", "武汉")
        bindHotCity(binding.tvSuzhou, "101190401", "苏州")
        bindHotCity(binding.tvNanjing, "101190101", "南京")
    }

    private fun bindHotCity(view: View, cityCode: String, cityName: String) {
        view.setOnClickListener {
            selectCity(cityCode, cityName)
        }
    }

    private fun selectCity(cityCode: String, cityName: String) {
        selectedCityCode = cityCode
        selectedCityName = cityName
        updateSelectedCityUi()
    }

    private fun updateSelectedCityUi() {
        binding.tvSelectedCity.text = if (selectedCityName.isNullOrBlank()) {
            "已选择城市：未选择"
        } else {
            "已选择城市：${selectedCityName}"
        }
    }

    /**
     * Only the GPS provider is checked, so a device with GPS off reports failure even if other
     * providers are on.
     */
    private fun getLocationToLoadWeather() {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!gps) {
            binding.tvCurrentLocation.text = "定位失败"
            return
        }

        // Locating goes ahead if either fine or coarse permission is granted.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            binding.tvCurrentLocation.text = "定位失败"
            val applyPermissionHelper = ApplyPermissionHelper()
            // This method returns without waiting for the permission result, so a later relocate
            // tap has to run the checks again.
            applyPermissionHelper.checkPermission(activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), null)
            return
        }

        if (locationControl == null) {
            // oneFix requests a single location update.
            locationControl = SmartLocation.with(activity).location().oneFix()
        }

        locationControl?.start {
            latitude = it.latitude.toString()
            longitude = it.longitude.toString()
            Log.e("TAG", "latitude: $latitude    longitude: $longitude")
            // Local copies let the mutable properties be smart-cast to non-null.
            val locationLatitude = latitude
            val locationLongitude = longitude
            if (locationLatitude != null && locationLongitude != null) {
                getLocationWeatherInfo(locationLatitude, locationLongitude)
            }
        }
    }

    /**
     * The relocate label doubles as a busy flag. While it shows the in-progress text set below, a
     * second request only shows a toast.
     */
    private fun getLocationWeatherInfo(latitude: String, longitude: String) {
        val locatingText = binding.tvReLocation.text
        if (locatingText == "定位中...") {
            MyToast(activity, "正在定位中...").show()
            return
        }
        binding.tvReLocation.text = "定位中..."
        activity.lifecycleScope.launch {
            try {
                val weatherInfo = WeatherUtils.loadWeatherInfoByLocation(activity, latitude, longitude)
                // The label is restored on success, on a null result and in the catch block, so
                // the busy flag always clears.
                binding.tvReLocation.text = "重新定位"
                if (weatherInfo != null) {
                    binding.tvCurrentLocation.text = "当前定位：${weatherInfo.city}"
                    locationWeatherInfo = weatherInfo
                    // A city the user already picked is not overwritten by the located one.
                    if (selectedCityCode.isNullOrBlank()) {
                        selectCity(weatherInfo.citycode, weatherInfo.city)
                    }
                } else {
                    binding.tvCurrentLocation.text = "定位失败"
                }
            } catch (e: Throwable) {
                binding.tvReLocation.text = "重新定位"
                binding.tvCurrentLocation.text = "定位失败"
            }
        }
    }

    /**
     * Stops a pending fix so its callback does not start a weather load after the dialog closes.
     * The cancel and confirm buttons and outside-touch cancel all pass through here.
     */
    override fun dismiss() {
        locationControl?.stop()
        super.dismiss()
    }
}
