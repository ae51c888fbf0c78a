/*
 * Deletes the signed-in account and then signs the device back in as a guest. The mobile number
 * and verification code come from the launching intent. Tapping confirm calls commitVerifyCode,
 * which sends the delete request on the IO dispatcher. On a 200 reply it clears the cached user,
 * resets the device fingerprint, requests a guest login and stores its token and uid. It then
 * opens the home page. The loading dialog is shown before the request and closed whatever the
 * outcome.
 */
package com.prirovio.fundesktopcomponent.mine.view

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.DeviceFingerprint
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityDeleteAccountCommitBinding
import com.prirovio.fundesktopcomponent.homepage.home.HomePageActivity
import com.prirovio.fundesktopcomponent.homepage.login.bean.LoginInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.util.Constant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteAccountCommitActivity : BaseActivity() {


    private lateinit var binding: ActivityDeleteAccountCommitBinding

    /**
     * mobile and code are set from intent extras in onCreate, falling back to an empty string when
     * an extra is absent, and are sent unchanged as the deletion request's channel params.
     */
    var mobile = ""
    var code = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#F3F5F7", true)
        binding = ActivityDeleteAccountCommitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mobile = intent.getStringExtra("mobile") ?: ""
        code = intent.getStringExtra("code") ?: ""


        clickListener()
    }

    private fun clickListener() {

        binding.backIv.setOnClickListener {
            finish()
        }
        binding.confirmTv.setOnClickListener {
            // The reason text is read at the moment of the tap and handed to commitVerifyCode.
            commitVerifyCode(binding.editReason.text.toString())
        }

    }

    private fun commitVerifyCode(reason: String) {
        showLoadingDialog()

        // lifecycleScope runs this block on the main thread, so the toasts and startActivity after
        // each withContext touch the UI safely, and the block is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.deleteUser(
                        ApiService.DeleteUserBody(
                            channelParams = ApiService.DeleteUserChannelParams(
                                mobile = mobile,
                                verifyCode = code
                            )
                        )
                    )
                }

                // Both a null response and any code other than 200 fall into the else branch,
                // which toasts the server message.
                if (response?.code == 200) {
                    // Logout
                    val uid = Constant.uid
                    UserInfoCache.clear(this@DeleteAccountCommitActivity)

                    // Reset deviceId
                    DeviceFingerprint.clearCache()

                    //guest login again
                    var loginInfo = withContext(Dispatchers.IO) {
                        // guestId and deviceId each come from their own
                        // DeviceFingerprint.generate() call, made after clearCache, so the guest
                        // login no longer uses the cached fingerprint.
                        RetrofitClient.getInstance().apiService.guestLogin(
                            ApiService.GuestLoginBody(
                                channelParams = ApiService.ChannelParams(
                                    guestId = DeviceFingerprint.generate(),
                                    deviceId = DeviceFingerprint.generate()
                                )
                            )
                        )
                    }

                    // When the guest login reports failure, nothing is cached and Constant keeps
                    // its values, yet the success toast and the navigation to the home page below
                    // still run.
                    if (loginInfo.success) {
                        LoginInfoCache.cache(this@DeleteAccountCommitActivity, loginInfo.result)

                        // Both fields are forced non-null. A success result without a token or
                        // user id throws here, the catch shows the error, and neither the toast nor
                        // the navigation happens.
                        Constant.token = loginInfo.result?.accessToken!!
                        Constant.uid = loginInfo.result?.userId!!
                    }

                    toastShort("注销成功")
                    startActivity(
                        Intent(
                            this@DeleteAccountCommitActivity,
                            HomePageActivity::class.java
                        )
                    )
                }else{
                    toastShort(response?.message.toString())
                }
            } catch (e: Exception) {
                // errors are shown to the user; the loading dialog is closed below
                toastShort(e.message ?: e.toString())
            } finally {
                // This runs after the success path, the else branch and a caught exception alike.
                dismissLoadingDialog()
            }
        }
    }

}
