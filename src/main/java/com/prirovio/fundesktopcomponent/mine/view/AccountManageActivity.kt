/*
 * Shows the cached user's phone number through desensitizePhoneNumber and opens
 * DeleteAccountActivity with the unformatted number in the "userPhone" extra, while the toolbar's
 * left action closes the screen.
 */
package com.prirovio.fundesktopcomponent.mine.view

import android.content.Intent
import android.os.Bundle
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityAccountManageBinding
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.util.desensitizePhoneNumber

/**
 * 账号管理
 */
class AccountManageActivity : BaseActivity() {
    private lateinit var binding: ActivityAccountManageBinding
    private var userPhone: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#F3F5F7", true)
        binding = ActivityAccountManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // If the cache or its mobile is null, userPhone becomes null, and that null is both
        // formatted and forwarded to DeleteAccountActivity.
        userPhone = UserInfoCache.getCache(this)?.mobile
        binding.phoneTv.text = desensitizePhoneNumber(userPhone)

        binding.deleteLayout.setOnClickListener {
            startActivity(Intent(this,DeleteAccountActivity::class.java).putExtra("userPhone",userPhone))
        }

        binding.toolbar.onLeftClick = {
            finish()
        }
    }
}
