/*
 * Gives fragments shared helpers for toasts, a single loading dialog and analytics reporting. On
 * creation the fragment reports a page visit, and subclasses can report clicks. Both kinds build
 * an ApiService.Code record from the cached user, Constant's ids and channels, the SIM operator
 * label and the app version. They send it through RetrofitClient on the IO dispatcher and ignore
 * upload errors. Both run in lifecycleScope, and onDestroyView cancels the latest job of each
 * kind.
 */
package com.prirovio.fundesktopcomponent.base

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.util.AppVersionUtil
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.widget.LoadingDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseFragment : Fragment() {

    /**
     * Holds only the most recent page-visit job; each launch replaces it, so onDestroyView can
     * cancel only this one.
     */
    private var jobPageVisit: Job? = null
    private var jobClickEvent: Job? = null
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per creation and passes the fragment itself, so its own class names become the
        // page name and source.
        insertCodePageVisit(requireContext(), this)
    }

    fun toast(text: String) {
        // requireContext throws when the fragment is not attached, so call this only while
        // attached.
        MyToast(requireContext(), text).show()
    }

    fun showLoadingDialog() {
        // The old dialog is dismissed first so at most one loading dialog stays on screen.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(requireContext(), "加载中")
        loadingDialog?.show()
    }

    fun showLoadingDialog(content: String) {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(requireContext(), content)
        loadingDialog?.show()
    }

    fun dismissLoadingDialog() {
        // Keeps the reference; a later show call dismisses it again before replacing it.
        loadingDialog?.dismiss()
    }

    /**
     * The simple class name of any becomes pageName and its qualified name becomes source; a null
     * any sends nothing.
     */
    fun <T : Any?> insertCodePageVisit(context: Context, any: T) {
        jobPageVisit = lifecycleScope.launch {
            // The cache, operator and version lookups run here on the IO dispatcher, unlike
            // insertCodeClickEvent, which reads them before switching.
            withContext(Dispatchers.IO) {
                val userInfo: UserInfo? = UserInfoCache.getCache(context)
                val ispName = getIspName(context)
                val appVersionName: String = AppVersionUtil.getAppVersionName(context)
                // The try covers building and sending the record, so a null class name making !!
                // throw is caught like any upload error.
                try {
                    any?.let {
                        RetrofitClient.getCodeInstance().apiService.insertCode(
                            ApiService.Code(
                                mobile = userInfo?.mobile ?: "",
                                userId = Constant.uid,
                                pageName = any::class.simpleName!!,
                                source = any::class.qualifiedName!!,
                                channel = Constant.sourceChannel,
                                subChannel = Constant.subSourceChannel,
                                eventName = "view_page",
                                eventChildCode = "",
                                provinceName = "",
                                ip = "",
                                trigger = "用户打开APP页面算一次正常访问曝光",
                                prevPage = "",
                                nextPage = "",
                                subStatus = "",
                                isLogin = "",
                                isp = ispName,
                                appVersion = appVersionName
                            )
                        )
                    }
                } catch (e: java.lang.Exception) {
                    // reporting failures are ignored
                }
            }
        }
    }

    /**
     * Sends one record with the caller's eventName, trigger and neighbouring pages, with idJson
     * placed in eventChildCode; the other fields match the page-visit record.
     */
    fun <T : Any?> insertCodeClickEvent(
        context: Context,
        any: T,
        eventName: String,
        idJson: String,
        trigger: String,
        prevPage: String,
        nextPage: String,
    ) {
        jobClickEvent = lifecycleScope.launch {
            // These reads run on lifecycleScope's main dispatcher before the IO switch and outside
            // the try.
            val ispName = getIspName(context)
            val userInfo: UserInfo? = UserInfoCache.getCache(context)
            val appVersionName: String = AppVersionUtil.getAppVersionName(context)
            withContext(Dispatchers.IO) {
                try {
                    any?.let {
                        RetrofitClient.getCodeInstance().apiService.insertCode(
                            ApiService.Code(
                                mobile = userInfo?.mobile ?: "",
                                userId = Constant.uid,
                                pageName = any::class.simpleName!!,
                                source = any::class.qualifiedName!!,
                                channel = Constant.sourceChannel,
                                subChannel = Constant.subSourceChannel,
                                eventName = eventName,
                                eventChildCode = idJson,
                                provinceName = "",
                                ip = "",
                                trigger = trigger,
                                prevPage = prevPage,
                                nextPage = nextPage,
                                subStatus = "",
                                isLogin = "",
                                isp = ispName,
                                appVersion = appVersionName
                            )
                        )
                    }
                } catch (e: java.lang.Exception) {
                    // reporting failures are ignored
                }
            }
        }
    }

    /**
     * Maps the SIM operator code to a fixed label; any code outside the table, including an empty
     * one, gives an empty string. For example, "46001" returns "Unicom 联通".
     */
    private fun getIspName(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simOperatorName = when (telephonyManager.simOperator) {
            "46000", "46002", "46004", "46007", "46008" -> "Mobile 移动"
            "46001", "46006", "46009" -> "Unicom 联通"
            "46003", "46005", "46011" -> "Telecom 电信"
            "46020" -> "Tietong 铁通"
            else -> ""
        }
        return simOperatorName
    }



    override fun onDestroyView() {
        super.onDestroyView()
        jobPageVisit?.cancel()
        jobClickEvent?.cancel()
    }
}
