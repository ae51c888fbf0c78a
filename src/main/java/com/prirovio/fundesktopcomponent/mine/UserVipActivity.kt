/*
 * Runs the membership purchase page. It loads the plan list, lets the user pick a plan and a
 * payment method, creates an order on the server, and then hands off to Alipay, WeChat Pay or
 * WeChat auto-debit signing. Payment results come back on two paths: Alipay results arrive through
 * mHandler, and WeChat results arrive as EventBus events. The current plan (vipPriceBean), the
 * payment method (payway), the previous selection (selectPriceId) and the last orderNo are shared
 * by every step. An order is only created after the agreement box is checked and the user is
 * logged in.
 */
package com.prirovio.fundesktopcomponent.mine

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityUserVipBinding
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.mine.adapter.VipPriceRvAdapter
import com.prirovio.fundesktopcomponent.mine.bean.VipPriceBean
import com.prirovio.fundesktopcomponent.mine.bean.VipPurchaseNoticeData
import com.prirovio.fundesktopcomponent.mine.view.WebActivity
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.EventBusNotifyEvent
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.util.WxApiUtils
import com.prirovio.fundesktopcomponent.util.alipay.Alipay
import com.prirovio.fundesktopcomponent.util.wxpay.WxPay
import com.prirovio.fundesktopcomponent.widget.DaikouSuccessDialog
import com.prirovio.fundesktopcomponent.widget.TipsRedDialog
import com.prirovio.fundesktopcomponent.widget.VipPayBackDialog
import com.prirovio.fundesktopcomponent.widget.VipPaySuccessDialog
import com.telmelio.vrbt.utils.alipay.PayResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class UserVipActivity : BaseActivity() {

    private lateinit var binding: ActivityUserVipBinding

    private var isShowXuFeiXeiYi = false
    private var isShowBack = false
    /**
     * The currently selected plan, or null until setPriceAdapter picks one. confirmCreateOrder
     * refuses to continue while it is null, and the order and analytics code read its id and price
     * with !!.
     */
    internal var vipPriceBean: VipPriceBean? = null
    /**
     * Holds either "alipay" or "wechat". It is sent as-is in the normal order body, and
     * insertCodePay turns it into a display label.
     */
    internal var payway = "alipay"
    /**
     * These three launch extras are copied into every analytics payload built by this class.
     */
    private var isH5OpenFailure = false
    private var isH5OpenClose = false
    private var sourceFeature: String? = null

    /**
     * Kept so that toCreateOrder can dismiss it when the user retries payment from inside the
     * dialog.
     */
    private var vipPayCancelDialog: VipPayBackDialog? = null
    /**
     * The filtered list that was handed to the adapter. The click listener indexes it by adapter
     * position, so it must stay the same list the adapter shows.
     */
    private var priceList = listOf<VipPriceBean>()
    /**
     * The id of the plan that was selected before the latest click. It is used to detect a second
     * tap on the same auto-debit plan.
     */
    private var selectPriceId = ""
    /**
     * Set from a successful createOrder response and later passed to H5HongBaoActivity after a
     * WeChat payment succeeds.
     */
    private var orderNo = ""
    /**
     * Both onStop (when finishing) and onDestroy call reportPageFinishCode, and this flag makes
     * the exit event go out only once.
     */
    private var hasReportedPageFinish = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sink(null)
        binding = ActivityUserVipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The matching unregister is in onDestroy. Without this registration, WeChat payment
        // results would never reach onMessageEvent.
        EventBus.getDefault().register(this)
        clickListener()
        initPurchaseNotice()
        initDaikouIcons()
        getPriceList()
        isH5OpenFailure = intent.getBooleanExtra("isH5OpenFailure", false)
        isH5OpenClose = intent.getBooleanExtra("isH5OpenClose", false)
        sourceFeature = intent.getStringExtra("sourceFeature")
        // Runs after the three extras are read, so the visit event carries their values.
        insertPageVisitCode()
        // A defaultPayType of 1 starts on Alipay, and any other value starts on WeChat.
        // setPriceAdapter may later force WeChat when the selected plan is type 3.
        if (Constant.defaultPayType == 1) {
            payway = "alipay"
            binding.alipayCheckIv.isSelected = true
            binding.wxCheckIv.isSelected = false
        } else {
            payway = "wechat"
            binding.wxCheckIv.isSelected = true
            binding.alipayCheckIv.isSelected = false
        }
        // The agreement box starts checked, so confirmCreateOrder goes straight to toCreateOrder
        // unless the user unchecks it.
        binding.xieyiCheckIv.isSelected = true
    }

    /**
     * 记录访问支付页面
     */
    private fun insertPageVisitCode() {
        val extrasJson = JSONObject().apply {
            put("source_feature", sourceFeature)
            put("is_h5_open_failure", isH5OpenFailure)
            put("is_h5_open_close", isH5OpenClose)
            put("event_time", System.currentTimeMillis())
        }.toString()
        insertCodeClickEvent(this, "pay_wall_view", extrasJson, "访问三方支付页面", "", "")
    }

    /**
     * 一键登录
     */
    private fun startOneKeyLogin() {
        // After a successful one-key login, only the plan list is reloaded, so the user must tap
        // pay again. If one-key login fails, the code falls back to the code-login screen through
        // activityResultLauncher.
        LoginHelper(lifecycleScope).startOneKeyLogin(this, "会员中心", object : LoginHelper.LoginCallback {
            override fun onSuccess(userInfo: UserInfo) {
                getPriceList()
            }

            override fun onOneKeyLoginFailure(entryPoint: String) {
                val intent = Intent(this@UserVipActivity, CodeLoginDialogActivity::class.java).putExtra("entryPoint", "会员中心")
                activityResultLauncher.launch(intent)
            }
        })
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity starts. A result code of 1100 is treated as a completed login and
     * reloads the plans.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == 1100) {
            getPriceList()
        }
    }

    /**
     * Fetches the plans on the IO dispatcher and builds the list on the main thread. If the
     * response has success false or the call throws, nothing changes and no message is shown. The
     * loading dialog is dismissed in every case.
     */
    private fun getPriceList() {
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.vipPriceList()
                }.let { result1 ->
                    if (result1.success) {
                        setPriceAdapter(result1.result)
                    }
                }
            } catch (_: Exception) {
            } finally {
                dismissLoadingDialog()
            }

        }
    }

    private fun initPurchaseNotice() {
        binding.noticeMarqueeView.setNotices(VipPurchaseNoticeData.buildMockList())
    }

    private fun initDaikouIcons() {
        val logos = ArrayList<Int>()
        // The range 0..10 runs 11 times, and each pass adds 26 icons, so the marquee receives 286
        // entries.
        for (i in 0..10) {
            logos.add(R.mipmap.icon1)
            logos.add(R.mipmap.icon2)
            logos.add(R.mipmap.icon3)
            logos.add(R.mipmap.icon4)
            logos.add(R.mipmap.icon5)
            logos.add(R.mipmap.icon6)
            logos.add(R.mipmap.icon7)
            logos.add(R.mipmap.icon8)
            logos.add(R.mipmap.icon9)
            logos.add(R.mipmap.icon10)
            logos.add(R.mipmap.icon11)
            logos.add(R.mipmap.icon12)
            logos.add(R.mipmap.icon13)
            logos.add(R.mipmap.icon14)
            logos.add(R.mipmap.icon15)
            logos.add(R.mipmap.icon16)
            logos.add(R.mipmap.icon17)
            logos.add(R.mipmap.icon18)
            logos.add(R.mipmap.icon19)
            logos.add(R.mipmap.icon20)
            logos.add(R.mipmap.icon21)
            logos.add(R.mipmap.icon22)
            logos.add(R.mipmap.icon23)
            logos.add(R.mipmap.icon24)
            logos.add(R.mipmap.icon25)
            logos.add(R.mipmap.icon26)
        }
        binding.daikouMarqueeView.setLogoList(logos)
    }

    private fun setPriceAdapter(list: List<VipPriceBean>) {
        // Plans with productType 3 (the auto-debit kind) are shown only when
        // membershipProductSignSwitch is 1; otherwise they are filtered out.
        val displayList = if (Constant.membershipProductSignSwitch == 1) {
            list
        } else {
            list.filter { it.productType != 3 }
        }

        // 无匹配的默认选中ID时，默认选第一个
        if (!Constant.membershipProductId.isNullOrEmpty()) {
            var hasMatch = false
            displayList.forEach { item ->
                if (item.id == Constant.membershipProductId) {
                    vipPriceBean = item
                    item.isSelected = true
                    hasMatch = true
                }
            }
            if (!hasMatch && displayList.isNotEmpty()) {
                vipPriceBean = displayList[0]
                displayList[0].isSelected = true
            }
        } else if (displayList.isNotEmpty()) {
            vipPriceBean = displayList[0]
            displayList[0].isSelected = true
        }

        // 给selectPriceId赋值初始选中ID
        selectPriceId = vipPriceBean?.id ?: ""

        // For an initial auto-debit plan, Alipay is hidden and callOnClick runs the wxPayLayout
        // listener, which switches payway to "wechat".
        if (vipPriceBean != null && vipPriceBean!!.productType == 3) {
            binding.daikouLayout.visibility = View.VISIBLE
            binding.daikouMarqueeView.start()
            binding.layoutXuFeiXieYi.visibility = View.VISIBLE
            binding.alipayLayout.visibility = View.GONE
            binding.wxPayLayout.callOnClick()
            binding.payButtonTagIv.visibility = View.VISIBLE
        }
        // Assigned before the adapter is created so that the listener indexes the same list the
        // adapter displays.
        this.priceList = displayList
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerView.layoutManager = linearLayoutManager
        val vipPriceRvAdapter = VipPriceRvAdapter(this, displayList)
        binding.recyclerView.adapter = vipPriceRvAdapter
        vipPriceRvAdapter.listener = object : VipPriceRvAdapter.OnItemClickChangeListener {
            // Clears every selection, marks the tapped plan, and redraws the whole list. The
            // type-3 check then shows or hides the auto-debit views and the Alipay option.
            override fun onItemClickChange(position: Int) {
                // 重置所有选中
                priceList.forEach {
                    it.isSelected = false
                }
                // 选中当前点击项
                priceList[position].isSelected = true
                vipPriceBean = priceList[position]
                isShowBack = false
                vipPriceRvAdapter.notifyDataSetChanged()

                if (vipPriceBean != null && vipPriceBean?.productType == 3) {
                    binding.daikouLayout.visibility = View.VISIBLE
                    binding.daikouMarqueeView.start()
                    binding.layoutXuFeiXieYi.visibility = View.VISIBLE
                    binding.alipayLayout.visibility = View.GONE
                    binding.wxPayLayout.callOnClick()
                    binding.payButtonTagIv.visibility = View.VISIBLE
                } else {
                    binding.daikouLayout.visibility = View.GONE
                    binding.daikouMarqueeView.stop()
                    binding.layoutXuFeiXieYi.visibility = View.GONE
                    binding.alipayLayout.visibility = View.VISIBLE
                    binding.payButtonTagIv.visibility = View.GONE
                }
                // State 7 logs the click_pay_price event for the newly chosen plan.
                insertCodePay(7)

                // Tapping an already-selected auto-debit plan starts payment as if the open button
                // were pressed. Example: with selectPriceId "x", tapping plan x again triggers
                // confirmTv, while tapping plan y only selects y and sets selectPriceId to y.
                if (vipPriceBean != null && vipPriceBean?.productType == 3 && vipPriceBean?.id == selectPriceId) {
                    binding.confirmTv.callOnClick()
                }
                selectPriceId = vipPriceBean?.id ?: ""
            }
        }
    }

    private fun clickListener() {
        binding.backIv.setOnClickListener {
            finishActivity()
        }
        binding.userServiceXieyiTv.setOnClickListener {
            startActivity(
                Intent(this, WebActivity::class.java)
                    .putExtra("title", "会员服务协议")
                    .putExtra("url", "https://protocol.example/appprotocol/appProtocol.html?id=2088161486371905537")
            )
        }
        binding.xufeiXieyiTv.setOnClickListener {
            startActivity(
                Intent(this, WebActivity::class.java)
                    .putExtra("title", "自动续费服务协议")
                    .putExtra("url", "https://embed.example/app_embed_common/?id=1978638864044072961&channelId=wallpaperHouse")
            )
        }

        // The two payment-method listeners keep both check icons and payway in step.
        // setPriceAdapter reuses this listener through callOnClick.
        binding.wxPayLayout.setOnClickListener {
            binding.wxCheckIv.isSelected = true
            binding.alipayCheckIv.isSelected = false
            payway = "wechat"
        }
        binding.alipayLayout.setOnClickListener {
            binding.wxCheckIv.isSelected = false
            binding.alipayCheckIv.isSelected = true
            payway = "alipay"
        }
        binding.xieyiCheckIv.setOnClickListener {
            binding.xieyiCheckIv.isSelected = !binding.xieyiCheckIv.isSelected
        }
        // State 0 marks the order as started from the open button.
        binding.confirmTv.setOnClickListener {
            confirmCreateOrder(0)
        }
    }

    /**
     * Scales the view 0.96 → 1.0 → 0.96 over 800 ms and restarts endlessly; the animator is not
     * stored by this class.
     */
    fun startBreathAnimation(view: View) {
        val animator = ValueAnimator.ofFloat(0.96f, 1.0f, 0.96f)
        animator.duration = 800
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.addUpdateListener { animation: ValueAnimator ->
            val scale = animation.animatedValue as Float
            view.scaleX = scale
            view.scaleY = scale
        }
        animator.start()
    }

    /**
     * The state value is passed through to the analytics pay_position field. When the agreement is
     * unchecked, confirming the tips dialog checks the box and continues with the same state.
     */
    private fun confirmCreateOrder(state: Int) {
        if (vipPriceBean != null) {
            if (binding.xieyiCheckIv.isSelected) {
                toCreateOrder(state)
            } else {
                val tipsRedDialog = TipsRedDialog(this, isShowXuFeiXeiYi)
                tipsRedDialog.show()
                tipsRedDialog.binding.confirmTv.setOnClickListener {
                    tipsRedDialog.dismiss()
                    binding.xieyiCheckIv.isSelected = true
                    toCreateOrder(state)
                }
            }
        } else {
            toastShort("请选择套餐")
        }
    }

    /**
     * Closes the cancel-payment dialog first so a retry started from it does not leave it on
     * screen. If the user is not logged in, no order is created and login starts instead.
     */
    private fun toCreateOrder(state: Int) {
        if (vipPayCancelDialog != null) {
            vipPayCancelDialog!!.dismiss()
        }
        if (UserInfoCache.isLogin()) {
            insertCodePay(state)
            createOrder()
        } else {
            startOneKeyLogin()
        }
    }

    /**
     * The state codes are: 0 open button, 1 exit-retention click, 2 cancel-dialog click, 3
     * exit-retention view, 4 post-payment retention view, 5 success, 6 failure and 7 plan click.
     * States 0, 1 and 2 all use order_create. With no plan selected, the !! throws, the catch
     * swallows it, and no event is sent.
     */
    private fun insertCodePay(state: Int) {
        try {
            val extrasJson = JSONObject()
            extrasJson.put("source_feature", sourceFeature)
            extrasJson.put("is_h5_open_failure", isH5OpenFailure)
            extrasJson.put("is_h5_open_close", isH5OpenClose)
            extrasJson.put("payWay", if (payway == "wechat") "微信" else "支付宝")
            extrasJson.put("productId", vipPriceBean?.id!!)
            extrasJson.put("payMoney", vipPriceBean?.price!!)
            extrasJson.put("productType", vipPriceBean?.productType)
            when (state) {
                0 -> extrasJson.put("pay_position", "开通按钮")
                1 -> extrasJson.put("pay_position", "退出挽留弹窗")
                2 -> extrasJson.put("pay_position", "取消支付弹窗")
                5 -> extrasJson.put("is_success", "1")
                6 -> extrasJson.put("is_success", "0")
            }

            val channelCode = when (state) {
                3 -> "view_order_sanfang_exit_retention"
                4 -> "view_order_sanfang_retention"
                5, 6 -> "pay_result"
                7 -> "click_pay_price"
                else -> "order_create"
            }

            val channelTitle = when (state) {
                1 -> "三方支付-页面退出挽留点击"
                2 -> "三方支付-支付调起后退出挽留点击"
                3 -> "三方支付-页面退出挽留弹窗访问"
                4 -> "三方支付-支付调起后退出挽留弹窗访问"
                5 -> "三方支付开通成功"
                6 -> "三方支付开通失败"
                7 -> "三方支付套餐点击"
                else -> "点击三方支付-立即开通按钮"
            }

            insertCodeClickEvent(this, channelCode, extrasJson.toString(), channelTitle, "", "")
        } catch (_: Exception) {
        }
    }

    /**
     * Auto-debit plans can only be paid through WeChat. Choosing Alipay for them shows a toast and
     * returns before any request is made.
     */
    private fun createOrder() {
        // 判断是否为微信代扣会员
        if (vipPriceBean != null && vipPriceBean?.productType == 3) {
            if (payway == "wechat") {
                createWxDaikouOrder()
            } else {
                toastShort("暂不支持支付宝")
            }
            return
        }

        // 普通订单逻辑
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val param = ApiService.CreateOrderBody(
                        Constant.uid,
                        vipPriceBean?.id!!,
                        vipPriceBean?.price!!, payway
                    )
                    RetrofitClient.getInstance().apiService.createOrder(param)
                }.let { result ->
                    if (result.success) {
                        // orderNo is stored before payment begins so a later WeChat success can
                        // pass it on.
                        orderNo = result.result.orderNo
                        // The server response decides the channel: a non-empty alipayOrderInfo
                        // goes to Alipay, whose result comes back through mHandler, and otherwise
                        // wxPayInfo goes to WeChat, whose result comes back through EventBus.
                        if (!result.result.alipayOrderInfo.isNullOrEmpty()) {
                            Alipay(this@UserVipActivity, result.result.alipayOrderInfo, mHandler).pay()
                        } else if (result.result.wxPayInfo != null) {
                            WxPay(this@UserVipActivity, result.result.wxPayInfo!!).pay()
                        } else {
                            toastShort("支付参数异常，请重试")
                        }
                    } else {
                        toastShort("订单创建失败，请重试")
                    }
                }
            } catch (_: Exception) {
                toastShort("订单创建失败，请重试")
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Creates an auto-debit order and then either opens a WeChat mini program (when
     * signMiniJumpEnabled is true) or starts signing with preEntrustwebId. A successful signing is
     * handled later as WX_PAY_DAIKOU_SUCCESS.
     */
    private fun createWxDaikouOrder() {
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val param = ApiService.CreateDaiKouOrderBody(
                        Constant.uid,
                        vipPriceBean?.id!!,
                        vipPriceBean?.price!!
                    )
                    RetrofitClient.getInstance().apiService.createWxDaikouOrder(param)
                }.let { result ->
                    if (result.success) {
                        val data = result.result
                        if (data.signMiniJumpEnabled) {
                            WxApiUtils.launchWxMiniProgram(
                                data.miniOriginalId,
                                data.signJumpUrl,
                                Constant.uid,
                                vipPriceBean?.id!!,
                                payway,
                                vipPriceBean?.price!!
                            )
                        } else {
                            WxApiUtils.wxDaikouSign(data.preEntrustwebId)
                        }
                    } else {
                        toastShort("订单创建失败，请重试")
                    }
                }
            } catch (_: Exception) {
                toastShort("订单创建失败，请重试")
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Receives the Alipay result as a map. Status "9000" is handled as success, "6001" as a user
     * cancel that opens the retention dialog, and any other status as failure.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == Constant.ALIPAY_FLAG) {
                val result = PayResult(msg.obj as Map<String, String>)
                L.e("支付结果：$result")
                when (result.resultStatus) {
                    "9000" -> {
                        insertCodePay(5)
                        showPaySuccessDialog()
                    }

                    "6001" -> {
                        insertCodePay(6)
                        handelCancelPay()
                    }

                    else -> {
                        insertCodePay(6)
                        toast("支付失败")
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread. A WeChat payment success logs the event, shows the success dialog
     * and opens H5HongBaoActivity with orderNo. A cancel opens the retention dialog. Other result
     * values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusNotifyEvent) {
        when (event.result) {
            Constant.WX_PAY_SUCCESS -> {
                insertCodePay(5)
                showPaySuccessDialog()
                jumpToH5HongBaoActivity()
            }

            Constant.WX_PAY_CANCEL -> {
                insertCodePay(6)
                handelCancelPay()
            }

            Constant.WX_PAY_DAIKOU_SUCCESS -> {
                insertCodePay(5)
                showDaikouSuccessDialog()
            }
        }
    }

    private fun jumpToH5HongBaoActivity() {
        startActivity(Intent(this, H5HongBaoActivity::class.java).putExtra("orderNo", orderNo))
    }

    private fun showDaikouSuccessDialog() {
        val daikouSuccessDialog = DaikouSuccessDialog(this)
        daikouSuccessDialog.show()
        daikouSuccessDialog.binding.confirmTv.setOnClickListener {
            daikouSuccessDialog.dismiss()
            finishActivity()
        }
    }

    private fun showPaySuccessDialog() {
        val vipPaySuccessDialog = VipPaySuccessDialog(this)
        vipPaySuccessDialog.show()
        vipPaySuccessDialog.binding.confirmTv.setOnClickListener {
            vipPaySuccessDialog.dismiss()
            finishActivity()
        }
    }

    /**
     * The plan check is needed because showPayCancelDialog passes vipPriceBean to the dialog with
     * !!.
     */
    private fun handelCancelPay() {
        if (vipPriceBean != null) {
            showPayCancelDialog(2)
        }
    }

    /**
     * This always logs state 4 when the dialog appears. The passed state (2 from a cancel) is used
     * only when the dialog's confirm button calls confirmCreateOrder.
     */
    private fun showPayCancelDialog(state: Int) {
        insertCodePay(4)
        vipPayCancelDialog = VipPayBackDialog(this, vipPriceBean!!)
        vipPayCancelDialog!!.show()
        vipPayCancelDialog?.binding?.confirmTv?.setOnClickListener {
            confirmCreateOrder(state)
        }
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * The notice marquee runs only while the page is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        binding.noticeMarqueeView.start()
    }

    override fun onPause() {
        super.onPause()
        binding.noticeMarqueeView.stop()
    }

    /**
     * Reports the exit as soon as the page is finishing, without waiting for onDestroy.
     * hasReportedPageFinish stops the second call from sending a duplicate.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishing) {
            reportPageFinishCode()
        }
    }

    override fun onDestroy() {
        binding.noticeMarqueeView.stop()
        reportPageFinishCode()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun reportPageFinishCode() {
        if (hasReportedPageFinish) return
        hasReportedPageFinish = true
        val extrasJson = JSONObject().apply {
            put("source_feature", sourceFeature)
            put("is_h5_open_failure", isH5OpenFailure)
            put("is_h5_open_close", isH5OpenClose)
            put("event_time", System.currentTimeMillis())
        }.toString()
        insertCodeClickEventGuaranteed(
            "UserVipActivity",
            UserVipActivity::class.java.name,
            "pay_wall_finish",
            extrasJson,
            "退出三方支付页面"
        )
    }

    /**
     * The back key goes through backIv's click, so the key and the on-screen back button leave the
     * page the same way.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            binding.backIv.callOnClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
