/*
 * Sends WeChat OpenSDK requests through the shared MyApplication.wxApi for customer-service chat,
 * login, merchant transfer, a signing webview and mini-program launch. The first three functions
 * check that WeChat is installed, and two of them also check a minimum API level. On failure they
 * show a MyToast and return, and any exception becomes a generic failure toast. The last two skip
 * those checks, so a null wxApi makes them quietly do nothing. No function returns the SDK's
 * result.
 */
package com.prirovio.fundesktopcomponent.util

import android.content.Context
import com.prirovio.fundesktopcomponent.homepage.MyApplication
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendAuth

object WxApiUtils {

    fun openWxServiceChat(context: Context){
        try {
            // !! throws when wxApi is null, and the catch turns that into the failure toast.
            if (!MyApplication.wxApi!!.isWXAppInstalled()) {
                MyToast(context, "您还未安装微信").show()
                return
            }
            // Compares the client's supported API level with a fixed minimum; a lower level gets a
            // toast instead of a request.
            if (MyApplication.wxApi!!.getWXAppSupportAPI() >= 671090490) {
                val req = WXOpenCustomerServiceChat.Req()
                req.corpId = "YOUR_CORP_ID"
                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                MyApplication.wxApi?.sendReq(req)
            } else {
                MyToast(context,"当前微信版本不支持").show()
            }
        }catch (e: Exception) {
            MyToast(context,"操作失败，请重试").show()
        }
    }

    fun wxLogin(context: Context) {
        try {
            if (!MyApplication.wxApi!!.isWXAppInstalled()) {
                MyToast(context, "您还未安装微信").show()
                return
            }
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            // state is the same fixed value on every login request.
            req.state = "wechat_sdk_login"
            MyApplication.wxApi?.sendReq(req)
        } catch (e: Exception) {
            MyToast(context,"操作失败，请重试").show()
        }
    }

    fun requestMerchantTransfer(context: Context, query: String) {
        try {
            if (!MyApplication.wxApi!!.isWXAppInstalled()) {
                MyToast(context, "您还未安装微信").show()
                return
            }
            if (MyApplication.wxApi!!.getWXAppSupportAPI() >= 620889344) {
                val req = WXOpenBusinessView.Req()
                req.businessType = "requestMerchantTransfer"
                req.query = query
                MyApplication.wxApi?.sendReq(req)
            } else {
                // This toast uses MyApplication.context, not the context the caller passed in.
                MyToast(MyApplication.context,"当前微信版本过低，请升级到最新版本").show()
            }
        } catch (e: Exception) {
            MyToast(context,"操作失败，请重试").show()
        }
    }

    fun wxDaikouSign(pre_entrustweb_id: String) {
        // Runs without an install check, a version check or a try block.
        val req = WXOpenBusinessWebview.Req()
        req.businessType = 12
        val requestData = HashMap<String, String>()
        requestData["pre_entrustweb_id"] = pre_entrustweb_id
        req.queryInfo = requestData
        MyApplication.wxApi?.sendReq(req)
    }

    fun launchWxMiniProgram(userName: String,path: String, uid: String,productId: String, payType: String, amount: String){
        L.e("TAG", "uid:$uid,productId:$productId,payType:$payType,amount:$amount")
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        req.path =
            path + "?userId=" + uid + "&productId=" + productId + "&payType=" + payType + "&amount=" + amount + "&appCode=aiyongComponent"
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        MyApplication.wxApi?.sendReq(req)
    }

}
