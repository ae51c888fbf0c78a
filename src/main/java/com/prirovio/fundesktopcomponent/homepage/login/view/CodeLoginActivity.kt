/*
 * Runs a phone-number and verification-code login screen, with CodeLoginViewModel doing the
 * requests and reporting back through LiveData. Listeners set up in initClickListeners check the
 * input and call the view model. observeViewModel turns its loading, toast, code-request,
 * countdown and login results into button states, messages and analytics events. The
 * isCountingDown flag is shared by the countdown observer and the phone watcher, so typing cannot
 * re-enable the code button during a countdown. On success the user is cached, and the entryPoint
 * extra decides whether the home page opens or the screen finishes with a result.
 */
package com.prirovio.fundesktopcomponent.homepage.login.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityVerifyCodeBinding
import com.prirovio.fundesktopcomponent.homepage.home.HomePageActivity
import com.prirovio.fundesktopcomponent.homepage.login.CodeLoginViewModel
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.mine.view.WebActivity
import com.prirovio.fundesktopcomponent.util.SpannableStringUtil
import com.prirovio.fundesktopcomponent.widget.LoginXieyiDialog
import org.json.JSONObject

class CodeLoginActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any listener or observer uses it, so every later access finds it
     * initialized.
     */
    private lateinit var binding: ActivityVerifyCodeBinding
    /**
     * Created lazily by viewModels(), scoped to this activity and kept across configuration
     * changes.
     */
    private val viewModel: CodeLoginViewModel by viewModels()

    // 倒计时状态
    private var isCountingDown = false
    /**
     * Replaced in onCreate by the intent extra, which may be null; a null value takes the
     * non-launch-page branch in onLoginSuccess.
     */
    private var entryPoint:String? = ""
    // 用户协议
    private val clickUserAgreement: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            // Opens WebActivity with a title and url extra for the user agreement page.
            val intent = Intent(this@CodeLoginActivity, WebActivity::class.java)
            intent.putExtra("title", "用户协议");
            intent.putExtra("url", "https://portal.example/appprotocol/appProtocol.html?id=2088161363445243906");
            startActivity(intent);
        }

        // Left empty so the span keeps the paint as set elsewhere, without the default link colour
        // and underline.
        override fun updateDrawState(ds: TextPaint) {

        }
    }

    // 隐私政策
    private val clickPrivacyPolicy: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            val intent = Intent(this@CodeLoginActivity, WebActivity::class.java)
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url", "https://portal.example/appprotocol/appProtocol.html?id=2088161247212691458");
            startActivity(intent);
        }

        // Empty for the same reason as the user agreement span, so no link styling is applied.
        override fun updateDrawState(ds: TextPaint) {

        }
    }

    /**
     * Observers are registered here, but LiveData delivers values only once the activity is
     * started, after onCreate returns, so entryPoint is already read when they fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sink(null)
        binding = ActivityVerifyCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initClickListeners()
        initXieyiText()
        observeViewModel()
        entryPoint = intent.getStringExtra("entryPoint")
        var paramMap = JSONObject()
        paramMap.put("method ", "验证码登录")
        paramMap.put("entry_point ", entryPoint)
        // Reports the page view with the login method and entry point as a JSON string.
        insertCodeClickEvent(this@CodeLoginActivity, "auth_page_view", paramMap.toString(), "", "", "");
    }

    /**
     * 初始化点击监听
     */
    private fun initClickListeners() {
        // 返回按钮点击
        binding.ivBack.setOnClickListener {
            finish()
        }

        // 手机号输入监听
        binding.edtPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The login button is updated on every change, but the code button is left alone while
            // a countdown owns its text and state.
            override fun afterTextChanged(s: Editable?) {
                updateLoginBtnState()
                // 倒计时中不修改获取验证码按钮状态
                if (!isCountingDown) {
                    updateGetCodeBtnState(isPhone(binding.edtPhone.text.toString()))
                }
            }
        })

        // 验证码输入监听
        binding.edtVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateLoginBtnState()
            }
        })

        // 获取验证码/重新发送点击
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

            // 触发获取验证码
            viewModel.getVerifyCode(phone)
            // Disabled right after the request so repeated taps cannot send several requests; a
            // failed request re-enables it through getCodeSuccess.
            binding.tvGetVerifyCode.isEnabled = false
        }

        // 验证码登录按钮点击
        binding.tvVerifyCodeLogin.setOnClickListener {
            val phone = binding.edtPhone.text.toString()
            val code = binding.edtVerifyCode.text.toString()

            // 校验输入
            if (!validateInputs(phone, code)) return@setOnClickListener

            // 检查协议是否勾选
            if (binding.ivAgree.isSelected) {
                // 已勾选协议，直接登录
                doLogin(phone, code)
            } else {
                // 未勾选，弹出协议弹窗
                showXieyiDialog(phone, code)
            }
        }

        // 协议勾选点击
        binding.ivAgree.setOnClickListener {
            // The selected state acts as the agreement checkbox; the login click reads it to
            // choose between logging in directly and showing the dialog.
            binding.ivAgree.isSelected = !binding.ivAgree.isSelected
        }
    }

    /**
     * 监听ViewModel状态
     */
    private fun observeViewModel() {
        // 1. 观察加载状态（登录/获取验证码中）
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                // One flag covers both the code request and the login request, so one dialog
                // serves both.
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        // 2. 观察Toast消息
        viewModel.toastMsg.observe(this) { msg ->
            if (!msg.isNullOrEmpty()) {
                // Null or empty messages are ignored, so the view model can clear the value
                // without a blank toast.
                toastShort(msg)
            }
        }

        // 3. 观察获取验证码结果（失败时恢复按钮状态）
        viewModel.getCodeSuccess.observe(this) { isSuccess ->
            if (!isSuccess) {
                // Only failure is handled here; on success the countdown observer takes over the
                // button.
                resetGetCodeBtn()
            }
        }

        // 4. 观察倒计时
        viewModel.countdown.observe(this) { leftSeconds ->
            isCountingDown = leftSeconds > 0
            // Zero ends the countdown: resetGetCodeBtn clears isCountingDown and shows the resend
            // text.
            if (leftSeconds == 0) {
                resetGetCodeBtn()
            } else {
                binding.tvGetVerifyCode.text = "${leftSeconds}秒后重新发送"
                binding.tvGetVerifyCode.setBackgroundResource(R.drawable.shape_bg_gray_get_code)
                binding.tvGetVerifyCode.setTextColor(Color.parseColor("#CCCCCC"))
                binding.tvGetVerifyCode.isEnabled = false
                // Focus moves to the code field only on the tick whose value is 59, so it happens
                // at most once per countdown that passes through 59.
                if (leftSeconds == 59) {
                    binding.edtVerifyCode.requestFocus()
                }
            }
        }

        // 5. 观察登录成功
        viewModel.loginSuccess.observe(this) { userInfo ->
            // 上报登录成功事件
            var paramMap = JSONObject()
            // Sent before onLoginSuccess, because that method finishes the activity.
            paramMap.put("method ", "验证码登录")
            paramMap.put("entry_point ", entryPoint)
            paramMap.put("is_success ", "1")
            insertCodeClickEvent(this@CodeLoginActivity, "auth_result", paramMap.toString(), "", "", "");
            onLoginSuccess(userInfo)
        }

        // Reports the failure's errorCode and errorMessage; the screen stays open so the user can
        // retry.
        viewModel.loginFailure.observe(this){
            var paramMap = JSONObject()
            paramMap.put("method ", "验证码登录")
            paramMap.put("entry_point ", entryPoint)
            paramMap.put("is_success ", "0")
            paramMap.put("error_code ", it.errorCode)
            paramMap.put("error_message ", it.errorMessage)
            insertCodeClickEvent(this@CodeLoginActivity, "auth_result", paramMap.toString(), "", "", "");
        }
    }

    /**
     * 执行登录
     */
    private fun doLogin(phone: String, code: String) {
        viewModel.codeLogin(phone, code)

    }

    /**
     * 登录成功处理
     */
    private fun onLoginSuccess(userInfo: UserInfo) {
        // The user info is cached before routing, so the next screen can read it.
        UserInfoCache.cache(this, userInfo)
        toastShort("登录成功")

        // Closes the one-key login page from the imported SDK, so it does not remain behind this
        // screen.
        OneKeyLoginManager.getInstance().finishAuthActivity()

        // 处理登录成功后的路由
        if(entryPoint == "启动页前置登录"){
            // Only the launch-page entry value opens HomePageActivity; any other value, including
            // null, returns result 1100 to the caller.
            startActivity(Intent(this, HomePageActivity::class.java))
            finish()
        }else{
            setResult(1100, Intent())
            finish()
        }

    }

    /**
     * 显示协议弹窗
     */
    private fun showXieyiDialog(phone: String, code: String) {
        val xieyiDialog = LoginXieyiDialog(this)
        xieyiDialog.show()
        // Confirming the dialog dismisses it and logs in with the phone and code captured at click
        // time.
        xieyiDialog.binding.confirmTv.setOnClickListener {
            xieyiDialog.dismiss()
            doLogin(phone, code)
        }
    }

    /**
     * 更新登录按钮状态
     */
    private fun updateLoginBtnState() {
        // Only the length is checked here, so "12345678901" enables the button; the regex in
        // validateInputs then rejects it on click because the second digit is 2.
        val isEnable = binding.edtPhone.text.length == 11 && binding.edtVerifyCode.text.isNotEmpty()
        binding.tvVerifyCodeLogin.isSelected = isEnable
        binding.tvVerifyCodeLogin.isEnabled = isEnable
    }

    /**
     * 更新获取验证码按钮状态
     */
    private fun updateGetCodeBtnState(isValid: Boolean) {
        // Called only from the phone watcher when no countdown is running, with the result of
        // isPhone.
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
     * 恢复获取验证码按钮
     */
    private fun resetGetCodeBtn() {
        // Restores the same enabled look as updateGetCodeBtnState(true) and sets the resend text.
        isCountingDown = false
        binding.tvGetVerifyCode.text = "重新发送"
        binding.tvGetVerifyCode.setTextColor(Color.parseColor("#FFFFFF"))
        binding.tvGetVerifyCode.setBackgroundResource(R.drawable.shape_bg_main)
        binding.tvGetVerifyCode.isEnabled = true
    }

    /**
     * 输入校验
     */
    private fun validateInputs(phone: String, code: String): Boolean {
        // Checks run in this order and stop at the first failure, so an empty code is reported
        // before a bad phone number.
        if (phone.isEmpty()) {
            toastShort("请输入手机号")
            return false
        }
        if (code.isEmpty()) {
            toastShort("请输入验证码")
            return false
        }
        if (code.length != 6) {
            toastShort("请输入6位验证码")
            return false
        }
        if (!isPhone(phone)) {
            toastShort("请输入正确的手机号")
            return false
        }
        return true
    }

    /**
     * 手机号校验
     */
    private fun isPhone(phone: String): Boolean {
        // Needs a 1, then a digit from 3 to 9, then nine more digits, 11 in all: "13800000000"
        // matches, and "1380000000" (10 digits) does not.
        val phoneRegex = "^1[3456789]\\d{9}\$".toRegex()
        return phoneRegex.matches(phone)
    }

    /**
     * 初始化协议文本
     */
    private fun initXieyiText() {
        val spannableString = SpannableString(getString(R.string.login_xieyi_text))
        val text = spannableString.toString()
        // The resource text must contain a 《 before a 、; otherwise indexOf returns -1 and setSpan
        // rejects the range. The first span runs from the first 《 up to, not including, the first
        // 、, and the second from the last 《 to the end.
        val start1 = text.indexOf("《", 0)
        val end1 = text.indexOf("、", 0)
        val start2 = text.lastIndexOf("《")
        val end2 = spannableString.length

        SpannableStringUtil.spanStrDecorators(spannableString, start1, end1)
        SpannableStringUtil.spanStrDecorators(spannableString, start2, end2)
        spannableString.setSpan(clickUserAgreement, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(clickPrivacyPolicy, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // the two links would not respond.
        binding.tvUserLoginMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.tvUserLoginMessage.text = spannableString
    }
}
