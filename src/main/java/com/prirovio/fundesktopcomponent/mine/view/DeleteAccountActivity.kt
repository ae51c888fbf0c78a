/*
 * A screen for account deletion that shows the masked phone number passed in by the caller,
 * requests a verification code for it and counts down before another code may be requested. A
 * successful request starts a java.util.Timer whose task posts the remaining seconds as
 * Message.arg1 to a LocalHandler on the main looper. The handler updates the resend button through
 * a weak reference to the activity. Once a code is typed, the next button passes the phone and
 * code to DeleteAccountCommitActivity.
 */
package com.prirovio.fundesktopcomponent.mine.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityDeleteAccountBinding
import com.prirovio.fundesktopcomponent.util.desensitizePhoneNumber
import com.prirovio.fundesktopcomponent.widget.MyToast
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteAccountActivity : BaseActivity() {

    private lateinit var binding: ActivityDeleteAccountBinding
    private var handler: LocalHandler? = null
    /**
     * Filled from the "userPhone" intent extra and may end up null if that extra is absent.
     */
    private var userPhone: String? = ""
    private var timer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#F3F5F7", true)
        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        userPhone = intent.getStringExtra("userPhone")
        binding.phoneTv.text = desensitizePhoneNumber(userPhone)
        clickListener()
        // Bound to the main looper so handleMessage runs on the UI thread, even though the timer
        // task posts from the timer's own background thread.
        handler = LocalHandler(Looper.getMainLooper(), this)

        binding.editCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Selected and enabled are toggled together, so the next button is only clickable
            // while the code field holds at least one character.
            override fun afterTextChanged(s: Editable?) {
                if (binding.editCode.text.isNotEmpty()) {
                    binding.nextTv.isSelected = true
                    binding.nextTv.isEnabled = true
                } else {
                    binding.nextTv.isSelected = false
                    binding.nextTv.isEnabled = false
                }
            }
        })
    }

    private fun clickListener() {
        binding.backIv.setOnClickListener {
            finish()
        }
        binding.getVerifyCodeTv.setOnClickListener {
            // A null phone gives a null length, which is not 11, so it takes the error branch and
            // the non-null assertion below is reached only with an 11-character string.
            if (userPhone?.length != 11) {
                toastShort("手机号不正确")
            } else {
                getVerifyCode(userPhone!!)
            }
        }

        binding.nextTv.setOnClickListener {
            val verifyCode = binding.editCode.text.toString()
            if (verifyCode.isEmpty()) {
                toastShort("请输入验证码")
                return@setOnClickListener
            }
            // Only a minimum is enforced: "12345" is rejected, while six or more characters go
            // through.
            if (verifyCode.length < 6) {
                toastShort("请输入6位验证码")
                return@setOnClickListener
            }
            startActivity(
                Intent(
                    this,
                    DeleteAccountCommitActivity::class.java
                ).putExtra("mobile", userPhone).putExtra("code", verifyCode)
            )
        }
    }

    private fun getVerifyCode(phone: String) {
        lifecycleScope.launch {
            try {
                // lifecycleScope launches on the main dispatcher, so only the Retrofit call runs
                // on IO, and the result is handled back on the main thread, where touching views
                // is allowed.
                val responseResult = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getVerifyCodeForDeleteAccount(
                        ApiService.GetVerifyCodeBody(phone)
                    )
                }
                // Success requires a non-null response whose code is 200; anything else shows the
                // response's message instead.
                if (responseResult != null && 200 == responseResult.code) {
                    val toast = MyToast(this@DeleteAccountActivity, "验证码已发送")
                    toast.show()

                    startTimer()
                    binding.getVerifyCodeTv.setTextColor(
                        resources.getColor(
                            R.color.black_9,
                            theme
                        )
                    )
                } else {
                    toastShort(responseResult?.message.toString())
                }
            } catch (e: Exception) {
                //ingore
            }
        }
    }

    // Counts down from 60, posting the remaining seconds to the handler once per second
    private fun startTimer() {
        // Cancelling any earlier timer keeps a repeated request from running two countdowns that
        // post to the same handler.
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            // The counter lives in this task instance. With delay 0 and period 1000 it posts 60,
            // 59, …, 0, which is 61 messages, one per second, then cancels after posting 0.
            var second = 60
            override fun run() {
                val message: Message = Message.obtain()
                message.arg1 = second
                handler?.sendMessage(message)
                second--
                if (second < 0) timer?.cancel()
            }
        }, 0, 1000)
    }

    class LocalHandler(looper: Looper, activity: DeleteAccountActivity) :
        Handler(looper) {
        /**
         * The handler can still hold queued messages after the activity finishes; the weak
         * reference keeps it from pinning the activity, and get() may return null, hence the
         * null-checked calls.
         */
        private var weakActivity: WeakReference<DeleteAccountActivity>
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val deleteAccountActivity = weakActivity.get()
            // arg1 0 is the final tick: the button turns green, shows its resend text and is
            // enabled again. Any other value, say 45, shows "45秒后重新发送" and keeps the button
            // disabled.
            if (msg.arg1 == 0) {
                deleteAccountActivity?.let {
                    deleteAccountActivity.binding.getVerifyCodeTv.setTextColor(
                        deleteAccountActivity.resources.getColor(
                            R.color.green,
                            deleteAccountActivity.theme
                        )
                    )
                }
                deleteAccountActivity?.binding?.getVerifyCodeTv?.text = "重新发送"
                deleteAccountActivity?.binding?.getVerifyCodeTv?.isEnabled = true
            } else {
                deleteAccountActivity?.binding?.getVerifyCodeTv?.text =
                    "${msg.arg1}秒后重新发送"
                deleteAccountActivity?.binding?.getVerifyCodeTv?.isEnabled = false
            }
        }

        init {
            weakActivity = WeakReference(activity)
        }
    }
}
