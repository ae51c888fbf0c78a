/*
 * Shared base for dialog fragments: it shows toasts and one loading dialog at a time, and sends
 * analytics records through the code instance of RetrofitClient. On creation it reports a page
 * view for itself. Subclasses call insertCodeClickEvent for click records that are tied to this
 * fragment's lifecycle, or insertCodeClickEventGuaranteed for records that must outlive it. Each
 * record is an ApiService.Code built from the cached user's mobile, the Constant ids and channels,
 * the app version and a carrier label from getIspName.
 */
package com.prirovio.fundesktopcomponent.base

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.util.AppVersionUtil
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.widget.LoadingDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseDialogFragment : DialogFragment() {
    /**
     * Holds only the newest click-report job. Each call to insertCodeClickEvent overwrites it, so
     * onDestroyView cancels just that one, and earlier jobs end only with lifecycleScope.
     */
    private var jobClickEvent: Job? = null
    private var jobPageVisit: Job? = null
    /**
     * Null until the first show. dismissLoadingDialog keeps the reference, so the next show call
     * dismisses that same dialog again before replacing it.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Uses requireContext, so calling this while the fragment is not attached throws
     * IllegalStateException.
     */
    fun toast(text: String) {
        MyToast(requireContext(), text).show()
    }


    fun toastShort(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    fun showLoadingDialog() {
        // Each call builds a new LoadingDialog and replaces the reference, so an earlier one that is
        // still showing is dismissed first.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(requireContext(), "加载中")
        loadingDialog?.show()
    }

    /**
     * Works like the no-argument overload but shows the caller's text instead of the fixed default
     * label.
     */
    fun showLoadingDialog(content: String) {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(requireContext(), content)
        loadingDialog?.show()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this makes the reported names come from the runtime subclass. For example, a
        // subclass named PayDialog is reported as PayDialog, not as BaseDialogFragment.
        insertCodePageVisit(requireContext(), this)
    }

    /**
     * t is used only for its runtime class names, and a null t sends nothing. The cache, carrier
     * and version lookups run on Dispatchers.IO, and an exception thrown while getting the client
     * or sending the request is swallowed.
     */
    fun <T> insertCodePageVisit(context: Context, t: T) {
        jobPageVisit = lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val userInfo = UserInfoCache.getCache(context)
                val ispName = getIspName(context)
                val appVersion = AppVersionUtil.getAppVersionName(context)
                try {
                    if (t != null) {
                        val page = RetrofitClient.getCodeInstance().apiService
                        page.insertCode(
                            ApiService.Code(
                                userInfo?.mobile ?: "",
                                Constant.uid,
                                channel = Constant.sourceChannel,
                                subChannel = Constant.subSourceChannel,
                                pageName = t!!::class.simpleName!!,
                                source = t!!::class.qualifiedName!!,
                                eventName = "view_page",
                                eventChildCode = "",
                                trigger = "用户打开APP页面算一次正常访问曝光",
                                provinceName = "",
                                prevPage = "",
                                nextPage = "",
                                subStatus = "",
                                isLogin = "",
                                ip = "",
                                isp = ispName,
                                appVersion = appVersion
                            )
                        )
                    }

                } catch (e: Exception) {
                    // a failed report is ignored
                }
            }
        }
    }

    /**
     * idJson is sent as eventChildCode, and prevPage and nextPage are passed through unchanged.
     * Unlike insertCodePageVisit, the three lookups run on the lifecycleScope dispatcher before
     * the switch to Dispatchers.IO for the request.
     */
    fun <T> insertCodeClickEvent(
        context: Context,
        t: T,
        eventName: String,
        idJson: String,
        trigger: String,
        prevPage: String,
        nextPage: String
    ) {
        // Reassigning this field keeps only the newest job, so cancelling it in onDestroyView can
        // drop a click record that has not been sent yet.
        jobClickEvent = lifecycleScope.launch {
            val ispName = getIspName(context)
            val userInfo = UserInfoCache.getCache(context)
            val appVersion = AppVersionUtil.getAppVersionName(context)
            withContext(Dispatchers.IO) {
                try {
                    if (t != null) {
                        val page = RetrofitClient.getCodeInstance().apiService
                        page.insertCode(
                            ApiService.Code(
                                userInfo?.mobile ?: "",
                                Constant.uid,
                                channel = Constant.sourceChannel,
                                subChannel = Constant.subSourceChannel,
                                pageName = t!!::class.simpleName!!,
                                source = t!!::class.qualifiedName!!,
                                eventName = eventName,
                                eventChildCode = idJson,
                                trigger = trigger,
                                provinceName = "",
                                prevPage = prevPage,
                                nextPage = nextPage,
                                subStatus = "",
                                isLogin = "",
                                isp = ispName,
                                ip = "",
                                appVersion = appVersion
                            )
                        )
                    }

                } catch (e: Exception) {
                    // a failed report is ignored
                }
            }
        }
    }

    /**
     * Reports the event on GlobalScope, so the request is not cancelled together with this fragment.
     */
    fun insertCodeClickEventGuaranteed(
        context: Context,
        pageName: String,
        pageSource: String,
        eventName: String,
        detailsJson: String,
        trigger: String,
        prevPage: String = "",
        nextPage: String = ""
    ) {
        // Switching to the application context keeps the fragment's or activity's context out of a
        // coroutine that can outlive them.
        val appContext = context.applicationContext

        // The job is not stored, so onDestroyView never cancels it. Here the lookups sit inside
        // try, so their failures are caught as well.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val ispName = getIspName(appContext)
                val userInfo = UserInfoCache.getCache(appContext)
                val appVersion = AppVersionUtil.getAppVersionName(appContext)

                RetrofitClient.getCodeInstance().apiService.insertCode(
                    ApiService.Code(
                        pageName = pageName,
                        source = pageSource,
                        mobile = userInfo?.mobile ?: "",
                        userId = Constant.uid,
                        channel = Constant.sourceChannel,
                        subChannel = Constant.subSourceChannel,
                        eventName = eventName,
                        eventChildCode = detailsJson,
                        trigger = trigger,
                        provinceName = "",
                        prevPage = prevPage,
                        nextPage = nextPage,
                        subStatus = "",
                        isLogin = "",
                        isp = ispName,
                        appVersion = appVersion,
                        ip = ""
                    )
                )
            } catch (e: Exception) {
                // A failure is printed, not rethrown, and no retry is made.
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the operator code that TelephonyManager.simOperator returns and maps known codes to a
     * fixed carrier label. For example, "46001" takes the second branch, while an empty or
     * unlisted code gives the empty string.
     */
    private fun getIspName(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simOperator = telephonyManager.simOperator

        var network: String
        network = when (simOperator) {
            "46000", "46002", "46004", "46007", "46008" -> "Mobile \u79FB\u52A8"
            "46001", "46006", "46009" -> "Unicom \u8054\u901A"
            "46003", "46005", "46011" -> "Telecom \u7535\u4FE1"
            "46020" -> "Tietong \u94C1\u901A"
            else -> ""
        }

        return network
    }


    /**
     * This cancels the stored jobs when the view is destroyed, which is earlier than
     * lifecycleScope's own cancellation at onDestroy. A page-view record that is still pending at
     * that point is never sent.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        jobPageVisit?.cancel()
        jobClickEvent?.cancel()
    }




}
