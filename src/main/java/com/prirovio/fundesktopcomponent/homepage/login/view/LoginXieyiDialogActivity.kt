/*
 * Dialog-styled screen asking the user to accept the login agreements. Close and cancel just
 * finish it, and the two text links open WebActivity with a title and page address. Confirm posts
 * LOGIN_AGREE_XIEYI on the default EventBus before finishing, so acceptance reaches whichever
 * subscriber listens for that event.
 */
package com.prirovio.fundesktopcomponent.homepage.login.view

import android.content.Intent
import android.os.Bundle
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.DialogLoginXieyiBinding
import com.prirovio.fundesktopcomponent.mine.view.WebActivity
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.EventBusNotifyEvent
import org.greenrobot.eventbus.EventBus

class LoginXieyiDialogActivity : BaseActivity() {

    private lateinit var binding: DialogLoginXieyiBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied after super.onCreate but before the content view is inflated and
        // set.
        setTheme(R.style.VerifyCodeLoginTheme)

        sink(null)
        binding = DialogLoginXieyiBinding.inflate(mLayoutInflater)
        setContentView(binding.root)

        binding.closeIv.setOnClickListener {
            finish()
        }

        binding.cancelTv.setOnClickListener {
            finish()
        }

        binding.userXieyiTv.setOnClickListener {
            startActivity(Intent(this, WebActivity::class.java)
                .putExtra("title", "用户协议")
                .putExtra("url", "https://portal.example/appprotocol/appProtocol.html?id=2088161363445243906"))
        }

        binding.yinsiTv.setOnClickListener {
            startActivity(Intent(this, WebActivity::class.java)
                .putExtra("title", "隐私政策")
                .putExtra("url", "https://portal.example/appprotocol/appProtocol.html?id=2088161247212691458"))
        }

        binding.confirmTv.setOnClickListener {
            // Only confirm posts an event; close and cancel post nothing, so declining is
            // signalled solely by the absence of this event.
            EventBus.getDefault().post(EventBusNotifyEvent(Constant.LOGIN_AGREE_XIEYI))
            finish()
        }
    }


}
