package com.prirovio.fundesktopcomponent.wallpaper

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.base.SourceFeature
import com.prirovio.fundesktopcomponent.databinding.ActivityWallpaperDetailBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.CityInfo
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.mine.OpenVipDialog
import com.prirovio.fundesktopcomponent.mine.OpenVipTypeHelper
import com.prirovio.fundesktopcomponent.wallpaper.adapter.WallpaperItemAdapter
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.WeatherWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperDownloadHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.setWeatherLiveWallpaper
import com.prirovio.fundesktopcomponent.widget.LocationPremissionDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.PermissionTipsDialog
import com.prirovio.fundesktopcomponent.widget.SelectWallpaperTypeDialog
import com.prirovio.fundesktopcomponent.widget.WeatherWallpaperSelectCityDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityWallpaperDetailBinding

    /**
     * 关联的 adapter
     */
    private var wallpaperItemAdapter: WallpaperItemAdapter? = null

    /**
     * 预览index，通过该index记录进入预览的position
     */
    private var previewPosition = 0

    private var wallpaperBeanToLogin: WallpaperBean? = null

    /**
     * 退出预览模式，再次刷新recycler
     */
    private lateinit var previewFunction: (Int, Boolean) -> Unit

    lateinit var activityLogin1ResultLauncher: ActivityResultLauncher<Intent>

    /**
     * 天气壁纸：先拉取城市列表；已有定位权限时直接选择城市，否则先展示权限说明
     */
    private fun requestCityThenApplyWeatherWallpaper(wallpaperBean: WallpaperBean) {
        if (!WeatherWallpaperUiHelper.isConfigValid(wallpaperBean)) {
            MyToast(mContext, "天气壁纸配置错误").show()
            return
        }
        lifecycleScope.launch {
            // The city list is loaded on the IO dispatcher and the result is handled back on the
            // lifecycle scope's main thread, so dialogs and toasts are shown safely; the coroutine
            // is cancelled if the activity is destroyed first.
            val locations = withContext(Dispatchers.IO) { loadCityList() }
            // A null or empty list stops the flow before any permission prompt, because the city
            // dialog needs at least one city to choose from.
            if (locations.isNullOrEmpty()) {
                MyToast(mContext, "无法获取城市信息").show()
                return@launch
            }
            val locationPermissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            // With either location permission already granted, the explanation dialog is skipped
            // and the city picker opens at once.
            if (XXPermissions.isGranted(mContext, locationPermissions)) {
                showWeatherCitySelectDialog(wallpaperBean, locations)
                return@launch
            }
            showWeatherLocationPermissionTips(wallpaperBean, locations, locationPermissions)
        }
    }

    private fun showWeatherLocationPermissionTips(
        wallpaperBean: WallpaperBean,
        locations: ArrayList<CityInfo>,
        locationPermissions: Array<String>
    ) {
        val tipsDialog = PermissionTipsDialog(
            this,
            "“爱用小组件”想获取您的位置信息",
            "爱用小组件需要您开启定位权限以定位你所在的城市"
        )
        tipsDialog.show()
        // The permission request is made only after the user confirms the explanation dialog;
        // dismissing it any other way never asks for permission.
        tipsDialog.binding.confirmTv.setOnClickListener {
            tipsDialog.dismiss()
            XXPermissions.with(this)
                .permission(locationPermissions)
                .request(
                    weatherLocationPermissionCallback(
                        this,
                        wallpaperBean,
                        locations
                    )
                )
        }
    }

    internal fun showWeatherLocationSettingsDialog() {
        val locationPremissionTipsDialog = LocationPremissionDialog(
            this, "开启位置权限", "请允许应用获取定位的权限"
        )
        locationPremissionTipsDialog.binding.confirmTv.text = "去设置"
        locationPremissionTipsDialog.binding.confirmTv.setOnClickListener {
            locationPremissionTipsDialog.dismiss()
            // Any failure to open the app details settings page is ignored, so the dialog simply
            // closes.
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.parse("package:$packageName")
                intent.data = uri
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
        locationPremissionTipsDialog.show()
    }

    internal fun showWeatherCitySelectDialog(
        wallpaperBean: WallpaperBean,
        locations: ArrayList<CityInfo>
    ) {
        val dialog = WeatherWallpaperSelectCityDialog(
            this, locations, null,
            wallpaperBean.userRange == 2
        )
        dialog.setOnConfirmSetWallpaper { selectCid ->
            applyWeatherWallpaper(wallpaperBean, selectCid)
        }
        dialog.show()
    }

    private fun applyWeatherWallpaper(wallpaperBean: WallpaperBean, selectCid: String) {
        val weatherWallpaperConfig = wallpaperBean.weatherWallpaperConfig
        // The config is checked again here because this runs later, from the city dialog's
        // callback, and the earlier check does not cover a null weatherWallpaperConfig.
        if (weatherWallpaperConfig == null ||
            !WeatherWallpaperUiHelper.isConfigValid(wallpaperBean)
        ) {
            MyToast(mContext, "天气壁纸配置错误").show()
            return
        }
        // A blank city id is rejected before any loading dialog is shown.
        if (selectCid.isBlank()) {
            MyToast(mContext, "请选择城市").show()
            return
        }
        lifecycleScope.launch {
            showLoadingDialog()
            val ok = withContext(Dispatchers.IO) {
                loadCachedWeatherWallpaper(wallpaperBean, weatherWallpaperConfig, selectCid)
            }
            // The loading dialog is dismissed before the result branch, so it closes on both
            // success and failure.
            dismissLoadingDialog()
            if (ok) {
                // The desktop tip is marked before the live wallpaper is set, so the mark is
                // already recorded when control passes to the system wallpaper flow.
                markPendingLiveWallpaperDesktopTip()
                setWeatherLiveWallpaper(this@WallpaperDetailActivity)
            } else {
                MyToast(mContext, "资源下载失败，请稍后重试").show()
            }
        }
    }

    private fun showSetWallpaperDialog(wallpaperBean: WallpaperBean) {
        // functionType 4 goes to the gravity wallpaper flow and takes priority over the resType
        // checks below.
        if (wallpaperBean.functionType == 4) {
            showSetGravityWallpaperFlow(wallpaperBean)
            return
        }
        // resType 4 shows the Xiaomi tip dialog instead of the normal type picker, so no success
        // listener or click event is attached on this path.
        if (wallpaperBean.resType == 4) {
            SelectWallpaperTypeDialog(this, mContext, lifecycleScope, wallpaperBean)
                .showXiaomiTipDialog(mContext, 2, wallpaperBean, lifecycleScope)
        } else {
            val dialog = SelectWallpaperTypeDialog(this, mContext, lifecycleScope, wallpaperBean)
            dialog.show()
            dialog.setListener(object : SelectWallpaperTypeDialog.OnSetWallpaperListener {
                override fun onSetWallpaperSuccess(type: String) {
                    val detailsJson = getDetailsJson(wallpaperBean)
                    detailsJson.put("setType", type)
                    insertCodeClickEvent(
                        this,
                        "set_wallpaper_success",
                        detailsJson.toString(),
                        "壁纸设置成功",
                        TAG,
                        TAG
                    )
                }
            })
        }
    }

    private fun insertCodeShareClick(wallpaper: WallpaperBean, shareType: String) {
        val detailsJson = getDetailsJson(wallpaper)
        detailsJson.put("shareType", shareType)
        insertCodeClickEvent(
            this, "click_share_wallpaper", detailsJson.toString(), "分享壁纸", TAG, TAG
        )
    }

    /**
     * 取消收藏
     */
    private fun cancelCollectWallpaper(wallpaper: WallpaperBean, position: Int) {
        // The loading dialog is shown before launching; dismissing it is left to the request
        // function.
        showLoadingDialog()
        lifecycleScope.launch {
            cancelCollectWallpaperRequest(wallpaper, this@WallpaperDetailActivity, position)
        }
    }

    /**
     * 添加收藏
     */
    private fun collectWallpaper(wallpaper: WallpaperBean, position: Int) {
        showLoadingDialog()
        lifecycleScope.launch {
            collectWallpaperRequest(wallpaper, this@WallpaperDetailActivity, position)
        }
    }

    internal fun downloadWallpaper(wallpaperBean: WallpaperBean) {
        val wb = wallpaperBeanForExport(wallpaperBean)
        // resType 3 downloads the cover image; every other type downloads the video.
        val fileInfo = if (wb.resType == 3) {
            extractFileInfo(wb.coverUrl, "图片地址为空")
        } else {
            extractFileInfo(wb.videoUrl, "视频地址为空")
        }
        // A null result means a toast has already been shown, so the method just returns.
        val (fileUrl, fileName) = fileInfo ?: return
        val context = this
        val savePath = getSavePath(context) + "/" + fileName
        val helper = WallpaperDownloadHelper(lifecycleScope)

        helper.downloadFile(context, fileUrl, savePath, downloadWallpaperCallback())
    }

    // 辅助方法
    private fun extractFileInfo(url: String?, errorMsg: String): Pair<String, String>? {
        return if (!url.isNullOrEmpty()) {
            try {
                val fileName = url.substring(url.lastIndexOf("/") + 1)
                url to fileName
            } catch (e: Exception) {
                MyToast(this, "文件名解析失败").show()
                e.printStackTrace()
                null
            }
        } else {
            MyToast(this, errorMsg).show()
            null
        }
    }

    private fun getSavePath(context: Context): String {
        // getExternalFilesDir can return null when external storage is unavailable; the non-null
        // assertion turns that into a NullPointerException.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath
    }

    /**
     * 退出预览模式
     */
    private fun exitPreviewMode() {
        // The preview callback runs first, and the adapter update is posted to the RecyclerView so
        // it happens after the current layout pass rather than during it.
        previewFunction(previewPosition, false)
        binding.recyclerview.post {
            wallpaperItemAdapter?.notifyPreviewChanged(previewPosition, false)
        }
    }

    private fun viewGone(vararg view: View) {
        view.forEach {
            it.visibility = GONE
        }
    }

    private fun viewVisible(vararg view: View) {
        view.forEach {
            it.visibility = VISIBLE
        }
    }

    private fun startLogin(wallpaperBean: WallpaperBean) {
        // The bean is remembered so the action can continue with the same wallpaper after login
        // returns.
        wallpaperBeanToLogin = wallpaperBean
        val loginHelper = LoginHelper(lifecycleScope)
        loginHelper.startOneKeyLogin(this, "壁纸详情页", loginCallback(wallpaperBean, this))
    }

    internal fun jumpToVipOpenActivity() {
        OpenVipTypeHelper(lifecycleScope).jumpToOpenVipActivity(
            this,
            SourceFeature.VIP_WALLPAPER.value,
            object : OpenVipTypeHelper.OnOpenVipCallBack {
                override fun onStartActivity() {
                    super.onStartActivity()
                }

                // When a dialog is chosen instead of an activity, OpenVipDialog is shown with the
                // same source feature value, tagged "OpenVipDialog" in the fragment manager.
                override fun onOpenVipDialog() {
                    super.onOpenVipDialog()
                    OpenVipDialog(SourceFeature.VIP_WALLPAPER.value).show(
                        supportFragmentManager,
                        "OpenVipDialog"
                    )
                }
            })
    }

}
