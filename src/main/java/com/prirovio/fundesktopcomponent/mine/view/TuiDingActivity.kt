/*
 * Shows the user's masked phone number and the current wx sign record, and lets the user cancel
 * that sign. onCreate fills the phone number from the cache, refreshes user info only when logged
 * in, and always requests sign info. getSignInfo stores wxSignOrderId, which the close dialog's
 * confirm button needs before closeXufe can run. Each request runs on Dispatchers.IO inside
 * lifecycleScope and updates views back on the main thread. Exceptions from the two loading calls
 * are caught without changing the UI.
 */
package com.prirovio.fundesktopcomponent.mine.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityTuidingBinding
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.util.desensitizePhoneNumber
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.TipsDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TuiDingActivity : BaseActivity() {
    private lateinit var binding: ActivityTuidingBinding
    /**
     * Set only by getSignInfo when the response has a result; while it stays null, confirming the
     * close dialog shows a failure toast instead of calling closeXufe.
     */
    var wxSignOrderId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#F3F5F7", true)
        binding = ActivityTuidingBinding.inflate(
            layoutInflater
        )
        setContentView(
            binding.root
        )

        val userInfo = UserInfoCache.getCache(this)
        // With no cached user, the phone text keeps its layout default.
        userInfo?.let {
            binding.phoneTv.text = desensitizePhoneNumber(it.mobile)
        }

        binding.backIv.setOnClickListener {
            finish()
        }

        binding.closeTv.setOnClickListener {
            var tipsDialog = TipsDialog(this, "提示", "关闭后服务到期后将不再自动续费，如有疑问请联系客服")
            tipsDialog.show()
            // The title is set after show(), so it replaces the title given to the constructor.
            tipsDialog.binding.title.text = "关闭自动续费"
            tipsDialog.binding.confirmTv.setOnClickListener {
                tipsDialog.dismiss()
                // closeXufe returns Unit, which is non-null, so the elvis branch runs only when
                // wxSignOrderId is null.
                wxSignOrderId?.run {
                    closeXufe()
                } ?: let {
                    MyToast(this@TuiDingActivity, "请求失败，请稍后重试").show()
                }
            }
        }

        if (UserInfoCache.isLogin()) {
            getUserInfo()
        }

        getSignInfo()
    }

    private fun getUserInfo() {
        lifecycleScope.launch {
            try {
                val it = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getUserInfo()
                }
                if (it.success) {
                    UserInfoCache.cache(this@TuiDingActivity, it.result)
                    // The VIP icon needs memberStatus 2, and infoLayout also needs
                    // currentMemberType "3"; for example, status 2 with type "1" shows only the
                    // icon.
                    if (it.result.memberStatus == 2) {
                        binding.vipStateIv.visibility = View.VISIBLE
                        if (it.result.currentMemberType == "3") {
                            binding.infoLayout.visibility = View.VISIBLE
                        }
                    }
                }


            } catch (e: Exception) {

            }
        }
    }

    private fun getSignInfo() {
        lifecycleScope.launch {
            try {
                val it = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getWxSignInfo()
                }
                if (it.success) {
                    // A successful response with a null result leaves the title, dates and status
                    // at their layout defaults.
                    if (it.result != null) {
                        wxSignOrderId = it.result.signOrderId
                        binding.titleTv.text = it.result.productName
                        binding.text2.text = "有效期：${it.result.membershipExpireTime}"
                        binding.text3.text = "下次自动续费日期：${it.result.nextDeductTime}"
                        binding.statusTv.text = "已开启"
                    }
                }

            } catch (e: Exception) {

            }
        }
    }

    private fun closeXufe() {
        // The loading dialog opens before launch and is dismissed in finally, so it closes after
        // success, an error response or an exception.
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                val it = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.cancelWxSign(
                        ApiService.CancelWxSignBody(wxSignOrderId ?: "")
                    )
                }
                if (it.success) {
                    toast("关闭成功")
                    // The screen finishes only on success, so after a failure the user stays here
                    // and can try again.
                    finish()
                } else {
                    toast("请求失败，请稍后重试")
                }
            } catch (e: Exception) {
                toast("请求失败，请稍后重试")
            } finally {
                dismissLoadingDialog()
            }
        }
    }
}
