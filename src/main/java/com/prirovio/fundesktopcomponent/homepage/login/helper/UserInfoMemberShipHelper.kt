/*
 * Checks whether the signed-in user is a member. getMemberShip stores the caller's context and
 * callback, shows a loading dialog, and fetches user info on the IO dispatcher inside the given
 * lifecycle scope. The result is handled back on the scope's own dispatcher, where it is cached
 * and the membership flag is reported. An invalid token instead starts one-key login, which falls
 * back to the code-login screen. The dialog is dismissed in the finally block whatever the
 * outcome.
 */
package com.prirovio.fundesktopcomponent.homepage.login.helper

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.LifecycleCoroutineScope
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserInfoMemberShipHelper(
    private val lifecycleScope: LifecycleCoroutineScope
) {
    /**
     * Must be set before showLoadingDialog runs, which is why getMemberShip assigns it first; with
     * a null context no dialog is created.
     */
    private var context: Context? = null
    private var memberShipCallback: MemberShipCallback? = null

    /**
     * Created per call in showLoadingDialog and dismissed in the coroutine's finally block.
     */
    private var loadingDialog: LoadingDialog? = null

    interface MemberShipCallback {
        fun isVip(vip: Boolean)
    }

    fun getMemberShip(context: Context, memberShipCallback: MemberShipCallback) {
        this.context = context
        this.memberShipCallback = memberShipCallback

        showLoadingDialog()
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getUserInfo()
                }

                // A failure whose code is not an invalid token fires no callback at all.
                if (result.success) {
                    UserInfoCache.cache(context, result.result)

                    // Only a memberStatus of exactly 2 counts as VIP; any other value, e.g. 1,
                    // reports false.
                    if (result.result.memberStatus == 2) {
                        memberShipCallback.isVip(true)
                    } else {
                        memberShipCallback.isVip(false)
                    }
                } else if (result.isTokenInvalid(result.code)) {
                    // 用户身份过期 提示重新登录
                    Toast.makeText(context, "登录信息已过期，请重新登录", Toast.LENGTH_SHORT).show()

                    // Re-login uses a fresh LoginHelper bound to the same scope; success does
                    // nothing here, so the caller's callback is not fired for this request.
                    LoginHelper(lifecycleScope).startOneKeyLogin(
                        context,
                        "",
                        object : LoginHelper.LoginCallback {
                            override fun onSuccess(userInfo: UserInfo) {
                            }

                            // If one-key login fails, the code-login dialog activity is opened
                            // instead.
                            override fun onOneKeyLoginFailure(entryPoint: String) {
                                context.startActivity(Intent(context, CodeLoginDialogActivity::class.java))
                            }
                        })
                }
            } catch (e: Exception) {
                // Request failures are ignored; the dialog is closed in finally
            } finally {
                // Runs after success, token expiry or a caught exception, so the dialog closes in
                // each of these cases.
                dismissLoadingDialog()
            }
        }
    }

    private fun showLoadingDialog() {
        loadingDialog = context?.let { LoadingDialog(it, "加载中") }
        loadingDialog?.show()
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }
}
