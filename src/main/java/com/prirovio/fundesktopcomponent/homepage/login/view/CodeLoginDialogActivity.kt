/*
 * Runs a phone-number and SMS-code login screen that behaves like a dialog: tapping outside the
 * window closes it, and the content is lifted above the soft keyboard. Input listeners keep the
 * two buttons enabled or disabled, and button taps validate the input before calling the
 * CodeLoginViewModel. The ViewModel's LiveData then drives the loading dialog, toasts, the resend
 * countdown and the login outcome. Analytics events bracket the flow: a page view in onCreate and
 * a result event on success or failure. A successful login caches the user, closes the one-key
 * login auth screen and returns result 1100 with the entry point.
 */
package com.prirovio.fundesktopcomponent.homepage.login.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityVerifyCodeDialogBinding
import com.prirovio.fundesktopcomponent.homepage.login.CodeLoginViewModel
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.mine.view.WebActivity
import com.prirovio.fundesktopcomponent.util.SpannableStringUtil
import com.prirovio.fundesktopcomponent.widget.LoginXieyiDialog
import org.json.JSONObject

class CodeLoginDialogActivity() : BaseActivity() {
    /**
     * Scoped to this activity through viewModels(), so the countdown and login state it exposes
     * survive configuration changes and are re-delivered to the observers registered in
     * observeViewModel.
     */
    private val viewModel: CodeLoginViewModel by viewModels()
    /**
     * The gap between the visible frame's bottom and the decor view's bottom while the keyboard is
     * hidden, such as a navigation bar. It is subtracted so the bottom margin covers only the
     * keyboard itself.
     */
    private var contentToBottomHeight = 0
    /**
     * Set from the countdown observer and read by the phone watcher, so that editing the number
     * during a countdown cannot re-enable the get-code button early.
     */
    private var isCountingDown = false
    private lateinit var binding: ActivityVerifyCodeDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.VerifyCodeLoginTheme)
        sink(null)
        binding = ActivityVerifyCodeDialogBinding.inflate(layoutInflater)
        initClickListeners()
        initXieyiText()
        // The listeners and spans are attached to the inflated binding before it becomes the
        // content view, and the observers are attached after it, so any LiveData value delivered
        // on start already has the views set up.
        setContentView(binding.root)
        observeViewModel()

        // This may be null if the extra is absent, replacing the "" default. It is sent in every
        // analytics payload and passed back in the success result.
        entryPoint = intent.getStringExtra("entryPoint")

        val properties = JSONObject()
        properties.put("method ", "验证码登录")
        properties.put("entry_point ", entryPoint)
        insertCodeClickEvent(this, "auth_page_view", properties.toString(), "", "", "")
        // Lift the content above the soft keyboard while it is shown
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = window.decorView.height
            val keyboardHeight = screenHeight - rect.bottom


            // Anything above 15% of the decor height counts as the keyboard. With a height of 2400
            // the threshold is 360, so a 900 gap with a 120 baseline gives a margin of 780. A 120
            // gap stays under the threshold and becomes the new baseline.
            if (keyboardHeight > screenHeight * 0.15) {
                val layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.bottomMargin = keyboardHeight - contentToBottomHeight
                binding.llContent.layoutParams = layoutParams
            } else {
                contentToBottomHeight = keyboardHeight
                val layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.bottomMargin = 0
                binding.llContent.layoutParams = layoutParams
            }
        }
    }

    /**
     * The window is styled as a dialog, so touches outside it reach this method with coordinates
     * beyond the decor view. Those touches close the screen and are consumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && isOutOfBounds(mContext, event)) {
            finish()
            return true
        }
        return super.onTouchEvent(event)
    }

    private fun isOutOfBounds(context: Context, event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        // The window touch slop widens the bounds, so a touch just past the edge is not treated as
        // an outside tap.
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        val decorView = window.decorView
        return x < -slop || y < -slop || x > decorView.width + slop || y > decorView.height + slop
    }

    private fun initClickListeners() {
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.edtPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateLoginBtnState()
                if (!isCountingDown) {
                    // The enabled state is only recalculated while no countdown is running.
                    // Otherwise a valid number would turn the "n seconds" button back into an
                    // active one.
                    updateGetCodeBtnState(isPhone(binding.edtPhone.text.toString()))
                }
            }
        })

        binding.edtVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateLoginBtnState()
            }
        })

        binding.tvGetVerifyCode.setOnClickListener {
            val phone = binding.edtPhone.text.toString()
            if (phone.isEmpty()) {
                toast("请输入手机号")
                return@setOnClickListener
            }
            if (!isPhone(phone)) {
                toast("请输入正确的手机号")
                return@setOnClickListener
            }
            viewModel.getVerifyCode(phone)
            // Disabled at once to block repeat requests. It is re-enabled only through
            // resetGetCodeBtn, when getCodeSuccess reports false or the countdown reaches 0, or by
            // the phone watcher when no countdown is running.
            binding.tvGetVerifyCode.isEnabled = false
        }

        binding.tvVerifyCodeLogin.setOnClickListener {
            val phone = binding.edtPhone.text.toString()
            val verifyCode = binding.edtVerifyCode.text.toString()
            if (!validateInputs(phone, verifyCode)) {
                return@setOnClickListener
            }
            // The selected state of the agreement icon is the only record of consent. Without it,
            // the agreement dialog is shown first and login runs only after it is confirmed.
            if (binding.ivAgree.isSelected) {
                doLogin(phone, verifyCode)
            } else {
                showXieyiDialog(phone, verifyCode)
            }
        }

        binding.ivAgree.setOnClickListener {
            binding.ivAgree.isSelected = !binding.ivAgree.isSelected
        }
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this) { loading ->
            if (loading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        viewModel.toastMsg.observe(this) { msg ->
            if (!msg.isNullOrEmpty()) {
                toastShort(msg)
            }
        }

        viewModel.getCodeSuccess.observe(this) { success ->
            if (!success) {
                resetGetCodeBtn()
            }
        }

        viewModel.countdown.observe(this) { count ->
            isCountingDown = count > 0
            if (count == 0) {
                resetGetCodeBtn()
            } else {
                binding.tvGetVerifyCode.text = "${count}秒后重新发送"
                binding.tvGetVerifyCode.setBackgroundResource(R.drawable.shape_bg_gray_get_code)
                binding.tvGetVerifyCode.setTextColor(Color.parseColor("#CCCCCC"))
                binding.tvGetVerifyCode.isEnabled = false
                // Focus moves to the code field only on the tick whose value is 59, not on every
                // tick.
                if (count == 59) {
                    binding.edtVerifyCode.requestFocus()
                }
            }
        }

        // The success event is sent before onLoginSuccess, because that method finishes the
        // activity.
        viewModel.loginSuccess.observe(this) { userInfo ->
            val properties = JSONObject()
            properties.put("method ", "验证码登录")
            properties.put("entry_point ", entryPoint)
            properties.put("is_success ", "1")
            insertCodeClickEvent(this, "auth_result", properties.toString(), "", "", "")
            onLoginSuccess(userInfo)
        }

        // Failures are only reported to analytics here. Any message for the user arrives through
        // toastMsg.
        viewModel.loginFailure.observe(this) { failure ->
            val properties = JSONObject()
            properties.put("method ", "验证码登录")
            properties.put("entry_point ", entryPoint)
            properties.put("is_success ", "0")
            properties.put("error_code ", failure.errorCode)
            properties.put("error_message ", failure.errorMessage)
            insertCodeClickEvent(this, "auth_result", properties.toString(), "", "", "")
        }
    }

    private fun doLogin(phone: String, verifyCode: String) {
        viewModel.codeLogin(phone, verifyCode)
    }

    private var entryPoint: String? = ""
    private fun onLoginSuccess(userInfo: UserInfo) {
        // The user is cached before the screen finishes, so the caller receiving result 1100 can
        // read the cached login at once. The auth activity of the one-key login manager is closed
        // too, so both login screens go away together.
        UserInfoCache.cache(this, userInfo)
        toastShort("登录成功")
        OneKeyLoginManager.getInstance().finishAuthActivity()
        val intent = Intent() // 创建 Intent
        intent.putExtra("entryPoint", entryPoint)
        setResult(1100, intent)
        finish()
    }

    private fun showXieyiDialog(phone: String, verifyCode: String) {
        val loginXieyiDialog = LoginXieyiDialog(this)
        loginXieyiDialog.show()
        loginXieyiDialog.binding.confirmTv.setOnClickListener {
            // Confirming does not tick the agreement icon, so a later login tap on this screen
            // shows the dialog again.
            loginXieyiDialog.dismiss()
            doLogin(phone, verifyCode)
        }
    }

    private fun updateLoginBtnState() {
        // This only checks the length as a quick gate. Emptiness, the six-digit code and the
        // number pattern are checked again by validateInputs on tap.
        val enable = binding.edtPhone.text.length == 11 && binding.edtVerifyCode.text.isNotEmpty()
        binding.tvVerifyCodeLogin.isSelected = enable
        binding.tvVerifyCodeLogin.isEnabled = enable
    }

    private fun updateGetCodeBtnState(isValid: Boolean) {
        if (isValid) {
            binding.tvGetVerifyCode.setBackgroundResource(R.drawable.shape_bg_main)
            binding.tvGetVerifyCode.setTextColor(Color.parseColor("#FFFFFF"))
            binding.tvGetVerifyCode.isEnabled = true
        } else {
            binding.tvGetVerifyCode.setBackgroundResource(R.drawable.shape_bg_gray_get_code)
            binding.tvGetVerifyCode.setTextColor(Color.parseColor("#cccccc"))
            binding.tvGetVerifyCode.isEnabled = false
        }
    }

    /**
     * Also clears isCountingDown, so the phone watcher manages the button state again after a
     * failed request or a finished countdown.
     */
    private fun resetGetCodeBtn() {
        isCountingDown = false
        binding.tvGetVerifyCode.text = "重新发送"
        binding.tvGetVerifyCode.setTextColor(Color.parseColor("#FFFFFF"))
        binding.tvGetVerifyCode.setBackgroundResource(R.drawable.shape_bg_main)
        binding.tvGetVerifyCode.isEnabled = true
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted. With phone "123" and code
     * "12345", the code-length message is shown, not the phone-format one.
     */
    private fun validateInputs(phone: String, verifyCode: String): Boolean {
        when {
            phone.isEmpty() -> {
                toastShort("请输入手机号")
                return false
            }

            verifyCode.isEmpty() -> {
                toastShort("请输入验证码")
                return false
            }

            verifyCode.length != 6 -> {
                toastShort("请输入6位验证码")
                return false
            }

            !isPhone(phone) -> {
                toastShort("请输入正确的手机号")
                return false
            }

            else -> return true
        }
    }

    /**
     * Requires exactly 11 digits starting with 1, with a second digit from 3 to 9. So
     * "13800000000" matches, while "12800000000" and a 10-digit number do not.
     */
    private fun isPhone(phone: String): Boolean {
        val regex = "^1[3456789]\\d{9}$"
        return phone.matches(Regex(regex))
    }

    private val clickUserAgreement = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(this@CodeLoginDialogActivity, WebActivity::class.java)
                .putExtra("title", "用户协议")
                .putExtra("url", "https://portal.example/appprotocol/appProtocol.html?id=2088161363445243906")
            startActivity(intent)
        }

        // Left empty so the span does not apply the default link colour and underline. The look
        // comes from SpannableStringUtil.spanStrDecorators instead.
        override fun updateDrawState(ds: TextPaint) {}
    }

    private val clickPrivacyPolicy = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(this@CodeLoginDialogActivity, WebActivity::class.java)
                .putExtra("title", "隐私政策")
                .putExtra("url", "https://portal.example/appprotocol/appProtocol.html?id=2088161247212691458")
            startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {}
    }

    /**
     * The first link runs from the first 《 up to but not including the first 、, and the second
     * from the last 《 to the end. The string resource must contain both markers, because an index
     * of -1 makes setSpan throw.
     */
    private fun initXieyiText() {
        val ss = SpannableString(getString(R.string.login_xieyi_text))
        val i1 = ss.indexOf("《")
        val j1 = ss.indexOf("、")
        val i2 = ss.lastIndexOf("《")
        val j2 = ss.length

        SpannableStringUtil.spanStrDecorators(ss, i1, j1)
        SpannableStringUtil.spanStrDecorators(ss, i2, j2)

        ss.setSpan(clickUserAgreement, i1, j1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(clickPrivacyPolicy, i2, j2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // neither agreement page would open.
        binding.tvUserLoginMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.tvUserLoginMessage.text = ss
    }
}
