/*
 * Runs a settings screen that shows the app version, opens agreement pages and other screens,
 * checks the server for a newer build, and logs the user out. onCreate inflates the view binding,
 * wires the click listeners, and draws the login-dependent rows from the cached user. onResume
 * then refreshes that user from the server, or hides those rows when logged out, so the cached
 * state shows first and the fetched state replaces it. Both the cache read and the network refresh
 * feed initLoginState. The network calls run on the IO dispatcher inside lifecycleScope, so they
 * are cancelled when the activity is destroyed.
 */
package com.prirovio.fundesktopcomponent.mine.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivitySettingBinding
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.mine.bean.VersionInfo
import com.prirovio.fundesktopcomponent.util.AppVersionUtil
import com.prirovio.fundesktopcomponent.util.UpdateVersionHelper
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.TipsDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener or initLoginState call reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#F3F5F7", true)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.versionNameTv.text = AppVersionUtil.getAppVersionName(this)

        clickListener()

        // Drawing from the cache here gives the rows a state before the network refresh started in
        // onResume completes.
        val userInfo = UserInfoCache.getCache(this)
        initLoginState(userInfo)
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs when the user returns from the account or renewal screens, so the
        // login state is checked again each time this screen comes back to the foreground.
        if (UserInfoCache.isLogin()) {
            getUserInfo()
        } else {
            initLoginState(null)
        }
    }

    /**
     * Fetches the user off the main thread and, on success, writes it to the cache before
     * redrawing, so later cache reads match the screen. An unsuccessful response or an exception
     * leaves the current rows unchanged.
     */
    private fun getUserInfo() {
        lifecycleScope.launch {
            try {
                val userInfoRes = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getUserInfo()
                }
                if (userInfoRes.success) {
                    UserInfoCache.cache(this@SettingActivity, userInfoRes.result)
                    initLoginState(userInfoRes.result)
                }
            } catch (e: Exception) {
                // Refresh failures are ignored
            }
        }
    }

    /**
     * When logged in, the account, log-out and member-agreement rows show, and the renewal row
     * with its divider line2 shows only when contractSigned equals 1. For example, 0 or any other
     * value keeps them gone. A null user hides every one of these rows.
     */
    private fun initLoginState(userInfo: UserInfo?) {
        if (userInfo != null) {
            binding.loginOutTv.visibility = View.VISIBLE
            binding.accountManageTv.visibility = View.VISIBLE
            binding.line.visibility = View.VISIBLE
            binding.memberAgreementTv.visibility = View.VISIBLE
            binding.memberAgreementLine.visibility = View.VISIBLE
            // These are reset to GONE first so that a refresh hides the renewal row when
            // contractSigned is no longer 1.
            binding.xufeiManageTv.visibility = View.GONE
            binding.line2.visibility = View.GONE
            if (userInfo.contractSigned == 1) {
                binding.xufeiManageTv.visibility = View.VISIBLE
                binding.line2.visibility = View.VISIBLE
            }
        } else {
            binding.loginOutTv.visibility = View.GONE
            binding.accountManageTv.visibility = View.GONE
            binding.line.visibility = View.GONE
            binding.memberAgreementTv.visibility = View.GONE
            binding.memberAgreementLine.visibility = View.GONE
            binding.xufeiManageTv.visibility = View.GONE
            binding.line2.visibility = View.GONE
        }
    }

    private fun clickListener() {
        binding.backIv.setOnClickListener {
            finish()
        }

        binding.versionLayout.setOnClickListener {
            getVersionInfo()
        }

        binding.accountManageTv.setOnClickListener {
            val intent = Intent(this, AccountManageActivity::class.java)
            startActivity(intent)
        }

        binding.xufeiManageTv.setOnClickListener {
            val intent = Intent(this, TuiDingActivity::class.java)
            startActivity(intent)
        }

        binding.userXieyiTv.setOnClickListener {
            startToWeb("用户协议", "https://portal.example/appprotocol/appProtocol.html?id=2088161363445243906")
        }

        binding.privacyXieyiTv.setOnClickListener {
            startToWeb("隐私政策", "https://portal.example/appprotocol/appProtocol.html?id=2088161247212691458")
        }

        binding.personalInfoTv.setOnClickListener {
            startToWeb("个人信息收集清单", "https://portal.example/appprotocol/appProtocol.html?id=2088161540243058689")
        }

        binding.thirdShareListTv.setOnClickListener {
            startToWeb("第三方个人信息收集清单", "https://portal.example/appprotocol/appProtocol.html?id=2088161435692130306")
        }

        binding.memberAgreementTv.setOnClickListener {
            startToWeb("会员服务协议", "https://portal.example/appprotocol/appProtocol.html?id=2088161486371905537")
        }

        binding.beianTv.setOnClickListener {
            val intentShare = Intent().apply {
                action = Intent.ACTION_VIEW
                val uri = Uri.parse("https://beian.miit.gov.cn")
                data = uri
            }
            startActivity(intentShare)
        }

        binding.loginOutTv.setOnClickListener {
            showLoginOutTipsDialog()
        }
    }

    /**
     * Passes the page title and address to WebActivity under the extra keys "title" and "url".
     */
    private fun startToWeb(title: String, url: String) {
        val intent = Intent(this, WebActivity::class.java)
            .putExtra("title", title)
            .putExtra("url", url)
        startActivity(intent)
    }

    /**
     * Shows the loading dialog before launching the request; the finally block dismisses it after
     * success, an unsuccessful response, or an exception.
     */
    private fun getVersionInfo() {
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                val currentVersion = AppVersionUtil.getAppVersionCode(mContext)
                val res = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getVersionInfo()
                }
                if (res.success) {
                    // appSort is compared with the installed version code. For example, a server
                    // value of 12 against an installed 11 starts an update, while 11 or 10 shows
                    // the up-to-date toast. An unsuccessful response shows nothing.
                    if (res.result.appSort > currentVersion) {
                        updateVersion(res.result)
                    } else {
                        MyToast(this@SettingActivity, "当前已是最新版本").show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * A null upgradeStrategy throws NullPointerException at the !!, which the catch in
     * getVersionInfo absorbs, since this runs inside its try block.
     */
    private fun updateVersion(versionInfo: VersionInfo) {
        UpdateVersionHelper(this) {

        }.toUpdate(versionInfo.apkUrl, versionInfo.upgradeStrategy!!, versionInfo.upgradeCopywriting)
    }

    private fun showLoginOutTipsDialog() {
        // Only the confirm button gets a listener here. Confirming dismisses the dialog, clears
        // the cached user and closes the screen, so the next visit starts with the rows hidden.
        val dialog = TipsDialog(this, "退出登录", "退出登录后不会删除任何历史数据，确认退出登录？")
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            UserInfoCache.clear(this)
            finish()
        }
        dialog.show()
    }

}
