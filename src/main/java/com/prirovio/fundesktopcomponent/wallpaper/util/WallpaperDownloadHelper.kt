package com.prirovio.fundesktopcomponent.wallpaper.util

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.util.ApplyPermissionHelper
import com.prirovio.fundesktopcomponent.util.FileCopyUtil
import com.prirovio.fundesktopcomponent.wallpaper.store.WallpaperFileHelper
import com.prirovio.fundesktopcomponent.widget.LoadingDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.PermissionTipsDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The download coroutine is launched in this scope, so it is cancelled along with its lifecycle
 * owner.
 */
class WallpaperDownloadHelper(
    private val lifecycleScope: LifecycleCoroutineScope
) {
    /**
     * Created on first use with the Context of that call, then reused by later downloads on this
     * helper.
     */
    private var loadingDialog: LoadingDialog? = null
    private var downloadCallback:DownloadCallback? = null
    fun downloadFile(mContext : Context,fileUrl : String,filePath : String,downloadCallback: DownloadCallback){
        this.downloadCallback = downloadCallback
        // An empty URL ends here with a toast; the callback is never called.
        if (fileUrl.isEmpty()) {
            MyToast(mContext,"数据错误，无法下载").show()
            return
        }

        val permissions = arrayOf(
            Permission.WRITE_EXTERNAL_STORAGE,
            Permission.READ_MEDIA_IMAGES,
            Permission.READ_MEDIA_VIDEO
        )

        if (XXPermissions.isGranted(mContext, permissions)) {
            toDownloadFile( mContext,filePath,fileUrl,downloadCallback)
        } else {
            showPermissionTipsDialog(mContext,permissions,filePath,fileUrl,downloadCallback)
        }
    }

    private fun toDownloadFile(mContext: Context, filePath: String, fileUrl: String,downloadCallback: DownloadCallback) {
        if(loadingDialog ==null){
            loadingDialog = LoadingDialog(mContext,"正在设置")
        }
        loadingDialog?.show()

        lifecycleScope.launch {
            try {
                val file = File(filePath)
                // Both the network download and the gallery copy run off the main thread. The copy
                // runs only after a successful download, and its outcome does not change success.
                val success = withContext(Dispatchers.IO) {
                    val result = WallpaperFileHelper.downloadFile(mContext,fileUrl,filePath)
                    if (result) {
                        FileCopyUtil.putFileToGallery(mContext, file)
                    }
                    result
                }

                // Back on the scope's own dispatcher, so the dialog, toast and callback run on the
                // main thread.
                loadingDialog?.dismiss()

                if(success){
                    downloadCallback.onSuccess(filePath)
                }else{
                    MyToast(mContext,"文件保存失败").show()
                }
            } catch (e: Exception) {
                MyToast(mContext,"文件保存失败\r\n${e.message}").show()
                loadingDialog?.dismiss()
            }
        }
    }

    private fun showPermissionTipsDialog(
        mContext: Context,
        permissions : Array<String>,
        filePath: String,
        fileUrl: String,
        downloadCallback: DownloadCallback
    ){
        val permissionTipsDialog = PermissionTipsDialog(
            mContext,"“爱用小组件”想访问您的存储权限",
            "爱用小组件需要您开启存储权限来完成壁纸文件保存或设置壁纸功能"
        )
        permissionTipsDialog.show()
        // Permissions are requested only after confirm is tapped. Without that tap, nothing is
        // downloaded and nothing is reported.
        permissionTipsDialog.binding.confirmTv.setOnClickListener {
            permissionTipsDialog.dismiss()
            ApplyPermissionHelper().checkPermission(mContext, permissions){
                toDownloadFile( mContext,filePath,fileUrl,downloadCallback)
            }
        }
    }
    /**
     * Only success is reported; every failure path shows a toast instead.
     */
    interface DownloadCallback{
        fun onSuccess(filePath : String)
    }
}
