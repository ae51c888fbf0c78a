/*
 * A list row lets the user pick the city whose weather the widget shows. bind() labels the row
 * from the chosen or located weather, reloads the city list on tap, and checks location permission
 * before opening the city picker. Without permission it shows an explanation dialog, then a
 * runtime request, and a refusal can lead to a dialog that opens the app's settings page. Weather
 * fetched for a picked or preset city is stored and passed to selectCityResult, while a located
 * city is stored and passed to locationCityResult.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.databinding.CustomItemCityBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.prirovio.fundesktopcomponent.deskComponent.bean.CityInfo
import com.prirovio.fundesktopcomponent.deskComponent.bean.WeatherInfo
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.WeatherUtils
import com.prirovio.fundesktopcomponent.widget.LocationPremissionDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.PermissionTipsDialog
import com.prirovio.fundesktopcomponent.widget.SelectCityDialog
import kotlinx.coroutines.launch

class CityVH(val context: WidgetCustomActivity, var binding: CustomItemCityBinding) : BaseViewHolder(binding.root) {
    /**
     * Weather for the chosen city; the label prefers its city name over the located one.
     */
    var currentWeatherInfo: WeatherInfo? = null
    /**
     * Passed into SelectCityDialog and replaced when that dialog reports a located city.
     */
    var locationWeatherInfo: WeatherInfo? = null
    private var allCityInfoList: ArrayList<CityInfo>? = null
    var selectCityResult: ((WeatherInfo) -> Unit)? = null
    var locationCityResult: ((WeatherInfo) -> Unit)? = null
    /**
     * When set before bind(), this city's weather is fetched at once and reported like a user
     * choice.
     */
    var cityCode: String? = null
    override fun bind() {
        // Label order is chosen city, then located city, then the placeholder text.
        binding.tvSelectRegion.text = currentWeatherInfo?.city ?: locationWeatherInfo?.city ?: "选择地区"
        binding.tvSelectRegion.setOnClickListener {
            context.lifecycleScope.launch {
                // The list is loaded again on every tap, in the activity's lifecycle scope.
                allCityInfoList = WeatherUtils.getCityListInfo(context)
                // A null or empty list ends here with a toast, so the `!!` in showSelectCityDialog
                // is only reached with a non-empty list from this path.
                if (!allCityInfoList.isNullOrEmpty()) {
                    val permissions: Array<String> = arrayOf(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                    if (XXPermissions.isGranted(context, permissions)) {
                        //有定位权限
                        showSelectCityDialog(context, allCityInfoList)
                    } else {
                        showPermissionTipsDialog(context, permissions, allCityInfoList)
                    }
                } else {
                    MyToast(context, "无法获取城市信息").show()
                }
            }
        }

        // This runs on every bind, so binding again with the same cityCode fetches again and calls
        // selectCityResult again.
        if (cityCode != null) {
            context.lifecycleScope.launch {
                // A null result only shows a toast, and the label and currentWeatherInfo keep
                // their old values.
                WeatherUtils.getWeatherInfoByCity(context, cityCode!!, true)?.let { weatherInfo ->
                    binding.tvSelectRegion.text = weatherInfo.city
                    selectCityResult?.invoke(weatherInfo)
                    currentWeatherInfo = weatherInfo
                } ?: MyToast(context, "获取天气信息失败").show()
            }
        }
    }


    fun showSelectCityDialog(
        context: WidgetCustomActivity,
        allCityInfoList: ArrayList<CityInfo>?
    ) {
        SelectCityDialog(
            context,
            allCityInfoList!!,
            locationWeatherInfo
        )
            .apply {
                // this@CityVH makes sure the row's binding and fields are used, not a member of
                // the dialog receiver with the same name.
                setSelectHotCity { cityCode ->
                    context.lifecycleScope.launch {
                        WeatherUtils.getWeatherInfoByCity(context, cityCode, true)
                            ?.let {
                                this@CityVH.binding.tvSelectRegion.text = it.city
                                this@CityVH.selectCityResult?.invoke(it)
                                this@CityVH.currentWeatherInfo = it
                            } ?: MyToast(context, "获取天气信息失败").show()
                    }
                }
                // The located weather is used as delivered, with no fetch. It changes the label
                // but not currentWeatherInfo, so a later bind still shows an earlier chosen city
                // first.
                setLocationCityWeather { weatherInfo ->
                    this@CityVH.binding.tvSelectRegion.text = weatherInfo.city
                    this@CityVH.locationWeatherInfo = weatherInfo
                    this@CityVH.locationCityResult?.invoke(weatherInfo)

                }
            }.show()
    }

    fun showPermissionTipsDialog(
        context: WidgetCustomActivity,
        permissions: Array<String>,
        allCityInfoList: ArrayList<CityInfo>?
    ) {
        PermissionTipsDialog(
            context,
            "“爱用小组件”想获取您的位置信息",
            "爱用小组件需要您开启定位权限以定位你所在的城市"
        ).apply {
            show()
            binding.confirmTv.setOnClickListener {
                // The dialog is dismissed before the request, so the system permission prompt does
                // not show over it.
                dismiss()
                XXPermissions.with(context)
                    .permission(permissions)
                    .request(object : OnPermissionCallback {

                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            // allGranted is false when only one of the two permissions was
                            // granted, for example coarse but not fine; the picker stays closed
                            // and the settings dialog is shown.
                            if (!allGranted) {
                                Toast.makeText(context, "部分权限未正常授予", Toast.LENGTH_SHORT).show()
                                showLocationPremissionDialog(context)
                                return
                            }
                            //申请定位权限成功
                            showSelectCityDialog(context, allCityInfoList)
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            // A plain denial without doNotAskAgain does nothing here, so the next
                            // tap shows the tips dialog again.
                            if (doNotAskAgain) {
                                Toast.makeText(context, "该组件需授权位置权限", Toast.LENGTH_SHORT).show()
                                showLocationPremissionDialog(context)
                            }
                        }

                    })
            }

        }
    }

    fun showLocationPremissionDialog(context: WidgetCustomActivity) {
        LocationPremissionDialog(context, "开启位置权限", "请允许应用获取定位的权限").apply {
            binding.confirmTv.text = "去设置"
            binding.confirmTv.setOnClickListener {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package" URI with this app's package name opens the app's own details page,
                // where location can be granted by hand.
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                context.startActivity(intent)
                dismiss()
            }

        }.show()
    }


}
