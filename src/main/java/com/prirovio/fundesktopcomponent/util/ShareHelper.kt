/*
 * Sends share content from the app to QQ, WeChat, Douyin and Kuaishou, checking first that the
 * target app is installed and showing a toast if it is not. WeChat and QQ get a web-page card with
 * a title, a description and the app logo as the thumbnail. WeChat gets the logo as PNG bytes in
 * memory, while QQ gets it as a JPEG written to the cache directory. Douyin always gets a fixed
 * HTML card sent to contacts, and Kuaishou has no direct share: the link is copied to the
 * clipboard and the app is launched after the user confirms a dialog. QQ results arrive later, so
 * shareToQQ stores its listener in a shared volatile field, and the host Activity must forward
 * onActivityResult to handleQQShareResult for that listener to fire.
 */
package com.prirovio.fundesktopcomponent.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.ShareToContact
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseUiListener
import com.prirovio.fundesktopcomponent.homepage.MyApplication
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.TipsDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import org.json.JSONObject

object ShareHelper {

    /**
     * App ID passed to Tencent.createInstance in getTencent; every QQ share goes through an
     * instance created with it.
     */
    private const val QQ_APP_ID = "YOUR_QQ_APP_ID"
    /**
     * openKuaishouApp tries this full-app package before the lite package below.
     */
    private const val KUAI_SHOU_PACKAGE = "com.smile.gifmaker"
    private const val KUAI_SHOU_LITE_PACKAGE = "com.kuaishou.nebula"

    /** 当前进行中的 QQ 分享回调，供 Activity onActivityResult 使用 */
    @Volatile
    private var qqShareListener: IUiListener? = null

    /**
     * Creates a new instance on each call, bound to the application context rather than the
     * Activity; the third argument is the package name followed by ".fileProvider".
     */
    private fun getTencent(context: Context): Tencent {
        return Tencent.createInstance(
            QQ_APP_ID,
            context.applicationContext,
            "${context.packageName}.fileProvider",
        )
    }

    /**
     * 在 Activity.onActivityResult 中调用，才能收到 QQ 分享的成功/失败/取消回调。
     */
    fun handleQQShareResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Does nothing until shareToQQ has stored a listener; the listener is never cleared, so
        // any later result also goes to the most recent one.
        val listener = qqShareListener ?: return
        Tencent.onActivityResultData(requestCode, resultCode, data, listener)
    }

    /**
     * 构建带有壁纸参数的分享落地链接。
     */
    fun buildWallpaperShareUrl(shareUrl: String, id: String, resType: Int, type: String): String {
        // For shareUrl "s", id "7", resType 2 and type "w", the result is
        // s?url=qutuwallpaper%3A%2F%2Fhome&type=w&id=7&resType=2, because appendQueryParameter
        // encodes each value; any query already on shareUrl stays ahead of the new parameters.
        return Uri.parse(shareUrl)
            .buildUpon()
            .appendQueryParameter("url", "qutuwallpaper://home")
            .appendQueryParameter("type", type)
            .appendQueryParameter("id", id)
            .appendQueryParameter("resType", resType.toString())
            .build()
            .toString()
    }

    /**
     * The link is copied before the dialog appears, so it stays on the clipboard even if Kuaishou
     * is never opened; back presses and outside taps can't close the dialog.
     */
    fun shareToKuaishou(context: Context, url: String) {
        val clipMgr = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipMgr.setPrimaryClip(ClipData.newPlainText("share", url))

        val tipsDialog = TipsDialog(context, "提示", "分享链接已复制，前往快手分享给好友吧~")
        tipsDialog.setCancelable(false)
        tipsDialog.setCanceledOnTouchOutside(false)
        tipsDialog.binding.confirmTv.setOnClickListener {
            tipsDialog.dismiss()
            openKuaishouApp(context)
        }
        tipsDialog.show()
    }

    private fun openKuaishouApp(context: Context) {
        val packageManager = context.packageManager
        val kuaishouPackageNames = listOf(KUAI_SHOU_PACKAGE, KUAI_SHOU_LITE_PACKAGE)
        // A package with no launch intent is skipped, and a failed start moves on to the next
        // package, so the toast shows only when neither app could be started.
        for (pkg in kuaishouPackageNames) {
            val intent = packageManager.getLaunchIntentForPackage(pkg) ?: continue
            // NEW_TASK is required because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
                return
            } catch (_: Exception) {
            }
        }
        MyToast(context, "您还未安装快手或快手极速版").show()
    }

    /**
     * Shares the same fixed card every time and takes no link argument; if the installed app
     * doesn't report contact-share support, the method returns without sending or showing
     * anything.
     */
    fun shareToDouyin(activity: Activity) {
        val douYinApi = DouYinOpenApiFactory.create(activity)
        if (!douYinApi.isAppInstalled) {
            MyToast(activity, "您还未安装抖音或抖音极速版").show()
            return
        }
        val contactHtmlObject = ContactHtmlObject()
        contactHtmlObject.setHtml("https://wallpaper.example/share")
        contactHtmlObject.setDiscription("discription")
        contactHtmlObject.setTitle("我的壁纸组件都是在这里做的。与众不同的你也来试试哇~")
        val request: ShareToContact.Request = ShareToContact.Request()
        request.htmlObject = contactHtmlObject
        if (douYinApi.isAppSupportShareToContacts) {
            douYinApi.shareToContacts(request)
        }
    }

    /**
     * 分享到微信
     * @param type 1 分享微信好友; 其他 分享微信朋友圈
     */
    fun shareUrlToWX(context: Context, url: String, title: String, description: String, type: Int) {
        // Uses the WeChat API held by MyApplication; the same instance sends the request at the
        // end.
        if (!(MyApplication.wxApi?.isWXAppInstalled)!!) {
            MyToast(context, "您还未安装微信").show()
            return
        }

        val urlWebPage = WXWebpageObject()
        urlWebPage.webpageUrl = url
        val msgtp: WXMediaMessage = WXMediaMessage(urlWebPage)
        msgtp.title = title
        msgtp.description = description

        // The logo is scaled to a 150×150 thumbnail and the full-size bitmap is recycled right
        // away, since only the scaled copy is sent.
        val bmp = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_logo)
        val thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true)
        bmp.recycle()

        // PNG ignores the quality value, so the byte size depends only on the 150×150 image.
        msgtp.thumbData = bmpToByteArray(thumbBmp)

        val req: SendMessageToWX.Req = SendMessageToWX.Req()
        req.transaction = "1"
        req.message = msgtp

        // Only 1 selects a friend chat; every other value, including 0 and negatives, posts to
        // Moments.
        if (type == 1) req.scene = SendMessageToWX.Req.WXSceneSession
        else req.scene = SendMessageToWX.Req.WXSceneTimeline

        MyApplication.wxApi?.sendReq(req)
    }

    /**
     * Encodes the whole bitmap into memory; the bitmap passed in is not recycled here.
     */
    private fun bmpToByteArray(bm: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return baos.toByteArray()
    }

    /**
     * 分享到 QQ
     * @param activity 当前 Activity
     * @param url 分享链接
     * @param title 标题
     * @param description 描述
     * @param listener 可选，不传则使用 [BaseUiListener] 并在成功时 Toast
     */
    fun shareToQQ(
        activity: Activity,
        url: String,
        title: String,
        description: String,
        listener: IUiListener? = null,
    ) {
        val context = activity
        if (!isQQInstalled(context)) {
            MyToast(context, "您还未安装QQ").show()
            return
        }
        // A new instance per share; the listener passed to it is also kept in qqShareListener so
        // that handleQQShareResult can route the Activity result back to it.
        val mTencent = getTencent(context)

        val params = Bundle()
        // 图文分享
        params.putInt("req_type", 1)
        params.putString("title", title)
        params.putString("summary", description)
        params.putString("targetUrl", url)
        // imageLocalUrl takes a file path, so the logo is written to disk first; if writing fails,
        // the share goes ahead without an image.
        val thumbPath = saveDrawableToCache(context, R.mipmap.ic_logo)
        if (thumbPath != null) {
            params.putString("imageLocalUrl", thumbPath)
        }
        params.putString("appName", activity.getString(R.string.app_name))

        // Overwrites any listener from an earlier share, so only the latest share receives
        // results.
        qqShareListener = listener ?: createDefaultQQShareListener(activity)
        mTencent.shareToQQ(activity, params, qqShareListener)
    }

    /**
     * Toasts only when the response parses to ret 0; no failure or cancel handler is supplied
     * here.
     */
    private fun createDefaultQQShareListener(activity: Activity): IUiListener =
        BaseUiListener(
            onSuccess = { response ->
                if (isQQShareSuccess(response)) {
                    MyToast(activity, "分享成功").show()
                }
            },
        )

    /**
     * QQ SDK ret=0 表示成功；部分版本可能返回 JSONObject 或 String，统一解析 ret 判断。
     */
    internal fun isQQShareSuccess(response: Any?): Boolean {
        // A JSONObject or String such as {"ret":0} returns true; a missing ret reads as -1 and
        // gives false; a null response becomes "null", which fails to parse and also gives false.
        return try {
            val json = when (response) {
                is JSONObject -> response
                is String -> JSONObject(response)
                else -> JSONObject(response.toString())
            }
            json.optInt("ret", -1) == 0
        } catch (_: Exception) {
            false
        }
    }

    private fun isQQInstalled(context: Context): Boolean {
        return try {
            // getPackageInfo throws when the package is not installed or not visible to this app,
            // and both cases map to false.
            context.packageManager.getPackageInfo("com.tencent.mobileqq", 0)
            true
        } catch (_: Exception) {
            false
        }
    }

    private fun saveDrawableToCache(context: Context, resId: Int): String? {
        return try {
            // One fixed file name, so each share overwrites the previous thumbnail; use closes the
            // stream even if compress throws, and any exception returns null.
            val file = File(context.cacheDir, "qq_share_thumb.jpg")
            val bitmap = BitmapFactory.decodeResource(context.resources, resId) ?: return null
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            bitmap.recycle()
            file.absolutePath
        } catch (_: Exception) {
            null
        }
    }
}
