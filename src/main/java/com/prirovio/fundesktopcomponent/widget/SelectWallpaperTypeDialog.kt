/*
 * Shows a bottom sheet that applies one wallpaper item to the home screen, the lock screen or
 * both. Each button passes a target code to showXiaomiTipDialog. On Xiaomi or Huawei devices it
 * may first show a tip dialog, and every branch ends in handleSetWallpaper. handleSetWallpaper
 * picks the remote file by resType, reuses the local copy if it exists or downloads it, and then
 * setWallpapers records it in the matching store and applies it. The listener hears only about
 * static wallpapers, and the dialog dismisses itself once a wallpaper is set.
 */
package com.prirovio.fundesktopcomponent.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Environment
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.databinding.DialogSelectWallpaperTypeBinding
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.SharedPreferencesHelper
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperDownloadHelper
import com.prirovio.fundesktopcomponent.wallpaper.util.setStaticLockWallpaper
import com.prirovio.fundesktopcomponent.wallpaper.util.setStaticSystemWallpaper
import com.prirovio.fundesktopcomponent.wallpaper.util.setVideoLiveWallpaper
import com.prirovio.fundesktopcomponent.wallpaper.util.setVideoLiveWallpaperByUrl
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The lifecycleScope runs the Huawei tip request and the downloads, and activity is checked for
 * the detail screen before a live wallpaper is applied.
 */
class SelectWallpaperTypeDialog(val activity: Activity, context: Context, lifecycleScope: LifecycleCoroutineScope, private val wallpaperBean: WallpaperBean) :
    Dialog(context) {
    val binding: DialogSelectWallpaperTypeBinding
    /**
     * Receives "桌面", "锁屏" or "all" after a static wallpaper is applied.
     */
    var listener: OnSetWallpaperListener? = null

    init {
        // Android requires window features to be requested before setContentView, so this comes
        // before the binding is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSelectWallpaperTypeBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        val window = window
        val layoutParams = window?.getAttributes()
        // Full width, content height and bottom gravity make the window act as a bottom sheet.
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.BOTTOM
        window?.setAttributes(layoutParams)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setWindowAnimations(R.style.dialogWindowAnim)
        window?.setDimAmount(0.1f)
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvDeskWallpaper.setOnClickListener {
            // Target codes are 0 for home screen, 1 for lock screen and 2 for both, and
            // setStaticWallpapers reads them.
            showXiaomiTipDialog(context, 0, wallpaperBean, lifecycleScope)
        }
        binding.tvLockWallpaper.setOnClickListener {
            showXiaomiTipDialog(context, 1, wallpaperBean, lifecycleScope)
        }
        binding.tvAllWallpaper.setOnClickListener {
            showXiaomiTipDialog(context, 2, wallpaperBean, lifecycleScope)
        }
    }

    /**
     * 显示小米系统壁纸提示对话框
     */
    fun showXiaomiTipDialog(context: Context, type: Int, wallpaperBean: WallpaperBean, lifecycleScope: LifecycleCoroutineScope) {
        // This matches on the manufacturer string only, so any device that reports Xiaomi takes
        // this path.
        if (isMIUI()) {
            // 如果是动态壁纸，需要检查 IS_IGNORE_LIVE_WALLPAPERS_TIP_DIALOG
            if (wallpaperBean.resType == 4) {
                // 获取保存的状态
                val sharedPreferencesHelper = SharedPreferencesHelper(context)
                // With the default false, the tip shows until the stored flag becomes true.
                val isIgnore = sharedPreferencesHelper.getBoolean("IS_IGNORE_LIVE_WALLPAPERS_TIP_DIALOG", false)
                if (isIgnore) {
                    // 如果已经勾选不再提示，直接执行设置壁纸操作
                    handleSetWallpaper(context, type, wallpaperBean, lifecycleScope)
                } else {
                    // 显示小米系统动态壁纸提示对话框
                    val dialog = SetLiveWallpapersServiceTipDialog(context)
                    dialog.show()
                    // The listener is attached after show(), and the wallpaper is set only from
                    // this confirm click.
                    val confirmBtn = dialog.binding.confirmTv
                    confirmBtn.setOnClickListener {
                        dialog.dismiss()
                        handleSetWallpaper(context, type, wallpaperBean, lifecycleScope)
                    }
                }
            } else {
                handleSetWallpaper(context, type, wallpaperBean, lifecycleScope)
            }
        } else if (isHUAWEI()) {
            // 华为设备需要检查 IS_IGNORE_HUAWEI_LIVE_WALLPAPERS_TIP_DIALOG
            if(SharedPreferencesHelper(context).getBoolean("IS_IGNORE_HUAWEI_LIVE_WALLPAPERS_TIP_DIALOG", false)){
                handleSetWallpaper(context, type, wallpaperBean, lifecycleScope)
                return
            }
            // 请求教学视频，有视频地址时先显示提示框
            lifecycleScope.launch {
                try {
                    val response = withContext(Dispatchers.IO) {
                        val apiService = RetrofitClient.getInstance().apiService
                        apiService.getSkinTeachVideo(android.os.Build.BRAND)
                    }
                    if (response.success) {
                        // Takes the first result entry whose code is "huawei_wallpaper" and
                        // ignores the rest.
                        val data = response.result?.find { it.code == "huawei_wallpaper" }
                        val videoUrl = data?.videoUrl
                        if(!videoUrl.isNullOrEmpty()){
                            val dialog = HuaweiLiveWallpapersTipDialog(context, videoUrl)
                            dialog.show()
                            val confirmBtn = dialog.binding.confirmTv
                            confirmBtn.setOnClickListener {
                                dialog.dismiss()
                                handleSetWallpaper(context, type, wallpaperBean, lifecycleScope)
                            }
                            return@launch
                        }
                    }
                    // Reached when the response fails or has no video URL, so a missing tutorial
                    // never blocks setting the wallpaper.
                    handleSetWallpaper(context, type, wallpaperBean, lifecycleScope)
                } catch (e: Exception) {
                    // Any exception from the request also goes straight to setting the wallpaper.
                    handleSetWallpaper(context, type, wallpaperBean, lifecycleScope)
                }
            }
        } else {
            handleSetWallpaper(context, type, wallpaperBean, lifecycleScope)
        }
    }

    /**
     * 是否MIUI
     */
    private fun isMIUI(): Boolean {
        return Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
    }

    /**
     * 是否是华为设备
     */
    private fun isHUAWEI(): Boolean {
        return Build.MANUFACTURER.equals("Huawei", ignoreCase = true)
    }


    private fun handleSetWallpaper(context: Context, type: Int, wallpaperBean: WallpaperBean, lifecycleScope: LifecycleCoroutineScope) {
        // Yields a URL and file-name pair for resType 3 (cover image) or 4 (video). Other types
        // show a toast and return. A null from extractFileInfo, which has already shown its own
        // toast, stops here as well.
        val fileInfo = when (wallpaperBean.resType) {
            3 -> extractFileInfo(wallpaperBean.coverUrl, "图片地址为空") // 静态壁纸使用图片地址
            4 -> extractFileInfo(wallpaperBean.videoUrl, "视频地址为空") // 动态壁纸使用视频地址
            else -> {
                MyToast(context, "壁纸类型不存在").show()
                return
            }
        } ?: return

        val (fileUrl, fileName) = fileInfo
        val savePath = when (wallpaperBean.resType) {
            3 -> com.prirovio.fundesktopcomponent.wallpaper.store.StaticWallpaperStore.buildSavePath(context, fileName)
            4 -> com.prirovio.fundesktopcomponent.wallpaper.store.LiveWallpaperStore.buildSavePath(context, fileName)
            else -> getSavePath(context) + "/" + fileName
        }

        // The file name is the last URL segment, so a file already at this path is reused without
        // being downloaded again.
        val file = File(savePath)

        if (file.exists()) {
            setWallpapers(wallpaperBean.resType, type, context, savePath, fileUrl)
        } else {
            WallpaperDownloadHelper(lifecycleScope).downloadFile(
                context,
                fileUrl,
                savePath,
                object : WallpaperDownloadHelper.DownloadCallback {
                    // The path reported by the helper is used here, not savePath, together with
                    // the original URL.
                    override fun onSuccess(filePath: String) {
                        setWallpapers(wallpaperBean.resType, type, context, filePath, fileUrl)
                    }
                })
        }
    }

    private fun extractFileInfo(url: String?, emptyMessage: String): Pair<String, String>? {
        return if (!url.isNullOrEmpty()) {
            try {
                // For "a/b/c.mp4", lastIndexOf gives 3 and the name is "c.mp4". A URL with no
                // slash gives -1 + 1 = 0, so the whole string becomes the name.
                val fileName = url.substring(url.lastIndexOf("/") + 1)
                url to fileName
            } catch (e: Exception) {
                // Returning null makes handleSetWallpaper stop after this toast.
                MyToast(context, "文件名解析失败").show()
                e.printStackTrace()
                null
            }
        } else {
            MyToast(context, emptyMessage).show()
            null
        }
    }

    /**
     * The local path and the remote URL are saved to the store before the wallpaper is applied. A
     * resType other than 3 or 4 does nothing.
     */
    private fun setWallpapers(resType: Int, type: Int, context: Context, filePath: String, remoteUrl: String) {
        if (resType == 3) {
            com.prirovio.fundesktopcomponent.wallpaper.store.StaticWallpaperStore.save(context, filePath, remoteUrl)
            setStaticWallpapers(context, type, filePath)
        } else if (resType == 4) {
            com.prirovio.fundesktopcomponent.wallpaper.store.LiveWallpaperStore.save(context, filePath, remoteUrl)
            setLiveWallpaper(filePath)
        }
    }

    private fun setStaticWallpapers(context: Context, type: Int, filePath: String) {
        when (type) {
            // The also block runs as soon as the setter call returns, not inside its completion
            // lambda, so the listener fires before the success toast.
            0 -> context.setStaticSystemWallpaper(filePath) {
                MyToast(context, "设置桌面壁纸成功").show()
                dismiss()
            }.also { listener?.onSetWallpaperSuccess("桌面") }

            1 -> context.setStaticLockWallpaper(filePath) {
                MyToast(context, "设置锁屏壁纸成功").show()
                dismiss()
            }.also { listener?.onSetWallpaperSuccess("锁屏") }

            // The home screen is set first and then the lock screen, each with its own callback.
            // Only the lock callback shows a toast, but both dismiss the dialog.
            2 -> {
                context.setStaticSystemWallpaper(filePath) {
                    dismiss()
                }
                context.setStaticLockWallpaper(filePath) {
                    MyToast(context, "设置桌面和锁屏成功").show()
                    dismiss()
                }
                listener?.onSetWallpaperSuccess("all")
            }
        }
    }


    /**
     * The target code is not passed here, so a live wallpaper is applied the same way for every
     * button.
     */
    private fun setLiveWallpaper(filePath: String) {
        // 仅在壁纸详情页中标记待显示的动态壁纸桌面提示
        val activity = activity
        // The pending desktop tip is marked only when the host is WallpaperDetailActivity.
        if (activity is com.prirovio.fundesktopcomponent.wallpaper.WallpaperDetailActivity) {
            activity.markPendingLiveWallpaperDesktopTip()
        }
        context.setVideoLiveWallpaper(filePath)
        dismiss()
    }

    private fun setLiveWallpaperByUrl(videoUrl: String) {
        // The video URL is stored in Constant, and the store records it with an empty file path.
        Constant.setLiveWallpaperVideoUrl(videoUrl)
        com.prirovio.fundesktopcomponent.wallpaper.store.LiveWallpaperStore.save(context, "", videoUrl)
        // 仅在壁纸详情页中标记待显示的动态壁纸桌面提示
        val activity = activity
        if (activity is com.prirovio.fundesktopcomponent.wallpaper.WallpaperDetailActivity) {
            activity.markPendingLiveWallpaperDesktopTip()
        }
        context.setVideoLiveWallpaperByUrl()
        dismiss()
    }

    private fun getSavePath(context: Context): String {
        // The path is the app-specific Downloads folder under external storage. The value is
        // non-null asserted.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath
    }

    /**
     * The type string is "桌面", "锁屏" or "all", matching the target code that was chosen.
     */
    interface OnSetWallpaperListener {
        fun onSetWallpaperSuccess(type: String)
    }
}
