/*
 * Shows a bottom-anchored, non-cancelable dialog that loads VIP price plans, lets the user pick a
 * plan and a payment channel, and starts a payment or a signing flow for that plan. On view
 * creation it wires click handlers, fetches plans asynchronously, reports a visit event and
 * preselects the channel from Constant.defaultPayType; the fetched plans fill a horizontal list
 * whose selection drives vipPriceBean and the price summary. The open button checks the agreement
 * box, logs an event and creates an order through RetrofitClient, handing the result to Alipay
 * with mHandler or to WxPay. Payment outcomes come in through mHandler or onMessageEvent. The
 * dialog registers with EventBus in onCreateView, unregisters in onDestroy, and reports a finish
 * event at most once from onDismiss or onDestroy.
 */
package com.prirovio.fundesktopcomponent.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmelio.vrbt.utils.alipay.PayResult
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseDialogFragment
import com.prirovio.fundesktopcomponent.databinding.DialogOpenVipBinding
import com.prirovio.fundesktopcomponent.mine.adapter.DialogVipPriceRvAdapter
import com.prirovio.fundesktopcomponent.mine.bean.VipPriceBean
import com.prirovio.fundesktopcomponent.mine.view.WebActivity
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.util.EventBusNotifyEvent
import com.prirovio.fundesktopcomponent.util.L
import com.prirovio.fundesktopcomponent.util.WxApiUtils
import com.prirovio.fundesktopcomponent.util.alipay.Alipay
import com.prirovio.fundesktopcomponent.util.wxpay.WxPay
import com.prirovio.fundesktopcomponent.widget.DaikouSuccessDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.TipsRedDialog
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 底部 开通会员弹窗
 */
class OpenVipDialog(private val sourceFeature: String) : BaseDialogFragment() {

    /**
     * Assigned only in onCreateView; because it is lateinit, reading it before the view is created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogOpenVipBinding
        private set
    /**
     * Set once the finish event has been sent, so the second of the two callers (onDismiss,
     * onDestroy) returns early instead of reporting again.
     */
    private var hasReportedPageFinish = false
    /**
     * Passed to TipsRedDialog when the agreement box is unchecked; nothing in this class sets it
     * to true.
     */
    private var isShowXuFeiXeiYi = false  //是否展示自动续费协议

    /**
     * Invoked only by the cancel button, just before dismiss; payment success and other closing
     * paths do not call it.
     */
    var onDialogCloseListener: (() -> Unit)? = null
    /**
     * Called on an Alipay result of 9000 or a WX_PAY_SUCCESS event, before the delayed dismiss; a
     * withholding-sign success does not call it.
     */
    var onPaySuccessListener: (() -> Unit)? = null
    /**
     * Currently chosen plan; it stays null until the price list loads with at least one item, and
     * confirmCreateOrder treats null as no plan chosen.
     */
    var vipPriceBean:VipPriceBean?=null
    /**
     * Holds "alipay" or "wechat"; createOrder sends it as the channel, and withholding products
     * proceed only when it is "wechat".
     */
    var payway = "alipay" // 默认支付宝
    /**
     * Same list instance that the adapter receives, so the adapter's click positions index
     * correctly into it.
     */
    private var priceList = emptyList<VipPriceBean>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater and does not attach to container; the root
        // becomes the dialog content.
        binding = DialogOpenVipBinding.inflate(layoutInflater)
        // Paired with the unregister in onDestroy; onMessageEvent receives events only while
        // registered.
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Full width, wrap height, bottom gravity and a transparent window background, so only the
        // layout's own drawing shows.
        dialog?.window?.let {
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            it.setBackgroundDrawableResource(android.R.color.transparent)
         }
        // Back presses and outside taps do not close the dialog; it closes through the cancel
        // button or after a payment or signing result.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        initClickListener()
        // Runs asynchronously, so vipPriceBean is still null right after this and a quick tap on
        // open shows the choose-a-plan toast.
        getPriceList()
        
        // 进入该页面即上传访问该支付弹窗的页面埋点
        insertPageVisitCode()

        // 根据全局配置设置默认支付方式
        val defaultPayType = Constant.defaultPayType
        // A value of 1 selects alipay; any other value, including 0, selects wechat.
        if (defaultPayType == 1) {
            payway = "alipay"
            binding.alipayCheckIv.isSelected = true
            binding.wxCheckIv.isSelected = false
        } else {
            // 默认为微信
            payway = "wechat"
            binding.wxCheckIv.isSelected = true
            binding.alipayCheckIv.isSelected = false
        }

        // Pre-checked, so confirmCreateOrder skips the tips dialog unless the user unchecks the
        // box.
        binding.xieyiCheckIv.isSelected = true

    }


    private fun initClickListener() {
        // dismiss triggers onDismiss, which sends the finish event.
        binding.cancelTv.setOnClickListener {
            onDialogCloseListener?.invoke()
            dismiss()
        }
        // This and the next handler open WebActivity with a title and url extra for the two
        // agreements.
        binding.userServiceXieyiTv.setOnClickListener {
            startActivity(
                Intent(requireContext(), WebActivity::class.java)
                    .putExtra("title", "会员服务协议")
                    .putExtra("url", "https://docs.example/appprotocol/appProtocol.html?id=2088161486371905537")
            )
        }
        binding.xufeiXieyiTv.setOnClickListener {
            startActivity(
                Intent(requireContext(), WebActivity::class.java)
                    .putExtra("title", "自动续费协议")
                    .putExtra("url", "https://pages.example/app_embed_common/?id=1978638864044072961&channelId=wallpaperHouse")
            )
        }
        // The two check icons mirror payway; payway is the value order creation actually reads.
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
        // confirmCreateOrder reads this selected state as the agreement acceptance.
        binding.xieyiCheckIv.setOnClickListener {
            binding.xieyiCheckIv.isSelected = !binding.xieyiCheckIv.isSelected
        }

        // Switches between the single-plan summary and the full horizontal list; the arrow icon
        // and label follow the state.
        binding.llAllPrice.setOnClickListener {
            if (binding.onePriceLayout.isVisible) {
                binding.onePriceLayout.isVisible = false
                binding.recyclerView.isVisible = true
                binding.ivDownUp.setImageResource(R.mipmap.ic_pay_dialog_up)
                binding.switchTv.text = "收起套餐"
            } else {
                binding.onePriceLayout.isVisible = true
                binding.recyclerView.isVisible = false
                binding.ivDownUp.setImageResource(R.mipmap.ic_pay_dialog_down)
                binding.switchTv.text = "查看全部套餐"
            }
        }

        binding.openTv.setOnClickListener {
            // Type 0 has no explicit eventCode or eventName case, so insertCodePay logs it with
            // the defaults plus pay_position "开通按钮".
            confirmCreateOrder(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 上报页面退出埋点
     */
    override fun onDismiss(dialog: DialogInterface) {
        // Reports before the default dismiss handling; the flag makes the later call from
        // onDestroy a no-op.
        reportPageFinishCode()
        super.onDismiss(dialog)
    }
    
    /**
     * 上报页面退出埋点（确保在任意退出路径都被调用，只上报一次）
     */
    private fun reportPageFinishCode() {
        // Second and later calls return here, so at most one finish event goes out.
        if (hasReportedPageFinish) {
            return
        }

        // context 为空时不上报
        val ctx = context ?: return

        // The flag is set only after a context is found, so a call made without a context leaves a
        // later call free to report.
        hasReportedPageFinish = true
        
        // 构建埋点数据
        val extra = JSONObject()
        extra.put("source_feature", sourceFeature)
        extra.put("event_time", System.currentTimeMillis())
        
        // Passes the class simple name and full class name as identifiers alongside the finish
        // event code.
        insertCodeClickEventGuaranteed(
            ctx,
            "OpenVipDialog",
            OpenVipDialog::class.java.name,
            "pay_wall_finish_window",
            extra.toString(),
            "退出三方支付弹窗页面"
        )
    }

    //上传页面访问埋点
    private fun insertPageVisitCode() {
        // Called from onViewCreated, while the fragment is attached, so requireContext below does
        // not throw.
        val extra = JSONObject()
        extra.put("source_feature", sourceFeature)  //所属功能
        extra.put("event_time", System.currentTimeMillis())     //事件时间戳(毫秒)
    
        // 上报存储
        insertCodeClickEvent(
            requireContext(),
            this,
            "pay_wall_view_window",
            extra.toString(),
            "访问三方支付弹窗页面","","")
    }




    /**
     * With no plan it shows a toast; with the box checked it proceeds directly; otherwise
     * TipsRedDialog's confirm checks the box and then proceeds, and closing it any other way does
     * nothing.
     */
    private fun confirmCreateOrder(type: Int) {
        vipPriceBean?.let {
            if (binding.xieyiCheckIv.isSelected) {
                toCreateOrder(type)
            } else {
                val tipsDialog = TipsRedDialog(requireContext(), isShowXuFeiXeiYi)
                tipsDialog.show()
                tipsDialog.binding.confirmTv.setOnClickListener {
                    tipsDialog.dismiss()
                    binding.xieyiCheckIv.isSelected = true
                    toCreateOrder(type)
                }
            }
        } ?: run {
            toastShort("请选择套餐")
        }
    }

    private fun toCreateOrder(type: Int) {
        // Logs before creating the order, so the click is recorded even if order creation later
        // fails.
        insertCodePay(type)
        createOrder()
    }

    private fun getPriceList() {
        // Tied to the fragment lifecycle; the network call runs on IO and the result is handled on
        // the main thread. A failed response or exception is swallowed, leaving the list empty and
        // vipPriceBean null.
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.vipPriceList()
                }
                try {
                    if (response.success) {
                        setPriceAdapter(response.result)
                    }
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun setPriceAdapter(list: List<VipPriceBean>) {
        // Unless membershipProductSignSwitch is 1, productType 3 plans are dropped; e.g. types
        // [1,3,2] become [1,2]. Type 3 is the kind createOrder routes to createWxDaikouOrder.
        val filtered = if (Constant.membershipProductSignSwitch != 1) list.filter { it.productType != 3 } else list
        val priceArray = filtered.toMutableList()
        val targetId = Constant.membershipProductId

        // With a configured target id, every plan with that id is flagged selected and the last
        // match becomes vipPriceBean, since the loop does not break; with no match, or no target
        // id, the first plan is chosen.
        var foundVipSign = false
        if (!targetId.isNullOrEmpty()) {
            for (i in priceArray.indices) {
                if (priceArray[i].id == Constant.membershipProductId) {
                    vipPriceBean = priceArray[i]
                    priceArray[i].isSelected = true
                    foundVipSign = true
                }
            }
            if (!foundVipSign && priceArray.isNotEmpty()) {
                vipPriceBean = priceArray[0]
                priceArray[0].isSelected = true
            }
        } else if (priceArray.isNotEmpty()) {
            vipPriceBean = priceArray[0]
            priceArray[0].isSelected = true
        }

        // 将选中的套餐移到数组第一个位置
        vipPriceBean?.let { targetPrice ->
            targetPrice.isRec = true
            // Moves the chosen plan to the front; e.g. [A,B,C] with B chosen gives index 1 and
            // becomes [B,A,C]. Index 0 or -1 leaves the order unchanged. isRec is set only on this
            // initially chosen plan.
            val selectedIndex = priceArray.indexOfFirst { it.id == targetPrice.id }
            if (selectedIndex > 0) {
                val selectedItem = priceArray.removeAt(selectedIndex)
                priceArray.add(0, selectedItem)
            }
        }

        priceList = priceArray
        vipPriceBean?.let { setRecPrice(it) }

        // Horizontal list of plan cards.
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerView.layoutManager = layoutManager
        val adapter = DialogVipPriceRvAdapter(requireContext(), priceArray)
        binding.recyclerView.adapter = adapter

        // Clears every flag, selects the tapped plan, refreshes the summary and redraws the whole
        // list, then logs type 7 (click_pay_price_window, no pay_position). recIv stays visible
        // only when the initially chosen plan is reselected, since no other plan has isRec.
        adapter.listener = object : DialogVipPriceRvAdapter.OnItemClickChangeListener {
            override fun onItemClickChange(position: Int) {
                for (i in priceList.indices) {
                    priceList[i].isSelected = false
                }
                priceList[position].isSelected = true
                vipPriceBean = priceList[position]
                setRecPrice(vipPriceBean!!)
                adapter.notifyDataSetChanged()
                insertCodePay(7)
            }
        }
    }

    /**
     * 设置套餐名角标文本，并在布局完成后调整其位置
     */
    private fun updatePriceNameTag(name: String?) {
        // Positions immediately if the view already has a valid layout; otherwise a one-shot
        // listener removes itself after the next layout and positions then, so the text size used
        // is the measured one.
        val tv = binding.tvPriceName
        tv.text = name ?: ""
        if (tv.isLaidOut && !tv.isLayoutRequested) {
            applyPriceNameTagPosition()
        } else {
            tv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    applyPriceNameTagPosition()
                }
            })
        }
    }

    /**
     * 将角标文字旋转 -45°，并使其中心位于 (dx, dy)；dx 越大越靠右，dy 越大越靠下。
     */
    private fun applyPriceNameTagPosition() {
        // An empty label returns early and leaves the previous rotation and position as they were.
        val tv = binding.tvPriceName
        val label = tv.text?.toString().orEmpty()
        if (label.isEmpty()) return
        // Converts the dp offsets to pixels; at density 3 the center target is (84, 96) px.
        val density = resources.displayMetrics.density
        val dx = TAG_TEXT_CENTER_OFFSET_X_DP * density
        val dy = TAG_TEXT_CENTER_OFFSET_Y_DP * density
        // 旋转前文字中心相对 view 原点，有 layout 时优先用 layout
        val px: Float
        val py: Float
        val layout = tv.layout
        // Text center in view coordinates: the first line's horizontal midpoint and vertical
        // midpoint plus padding. Without a layout it falls back to paint metrics, e.g. a measured
        // width of 60 gives px = 30.
        if (layout != null && layout.lineCount > 0) {
            val lineCenterX = (layout.getLineLeft(0) + layout.getLineRight(0)) / 2f
            val vTop = (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f
            px = tv.totalPaddingLeft + lineCenterX
            py = tv.totalPaddingTop + vTop
        } else {
            val paint = tv.paint
            val adv = paint.measureText(label)
            val fm = paint.fontMetrics
            px = adv / 2f
            py = (-fm.ascent + fm.descent) / 2f
        }
        // Rotating about the text center keeps that center fixed, so moving the view by the pivot
        // offset puts the center at (dx, dy); e.g. px = 30, dx = 84 gives x = 54.
        tv.pivotX = px
        tv.pivotY = py
        tv.rotation = -45f
        // 令旋转后文字中心 = (dx, dy)
        tv.x = dx - px
        tv.y = dy - py
    }

    /** 居中偏移（dp）：正值 X 向右、Y 向下 */
    companion object {
        /**
         * The offsets in dp are scaled by density in applyPriceNameTagPosition.
         */
        private const val TAG_TEXT_CENTER_OFFSET_X_DP = 28f
        private const val TAG_TEXT_CENTER_OFFSET_Y_DP = 32f
    }

    private fun setRecPrice(vipPriceBean: VipPriceBean) {
        // 计算日均价格：价格/天数
        val decimal = BigDecimal(vipPriceBean.price).divide(BigDecimal(vipPriceBean.quantity), 2, RoundingMode.DOWN)
        // A very small result such as 0.01 over 30 truncates to 0.00, so the display uses 0.01 as
        // a floor.
        if (decimal.toString() == "0.00") {
            binding.dayPriceTv.text = "0.01"
        } else {
            binding.dayPriceTv.text = decimal.toString()
        }
        
        // 显示原价
        val originalPrice = vipPriceBean.originalPrice
        // A null or "0" original price clears the text; "99.00" shows as "原价￥99", while "99.50"
        // keeps its decimals.
        if (originalPrice != null && originalPrice != "0") {
            // 如果原价以.00结尾，去掉.00
            val displayText = if (originalPrice.endsWith(".00")) {
                originalPrice.substring(0, originalPrice.length - 3)
            } else {
                originalPrice
            }
            binding.originalPriceTv.text = "原价￥$displayText"
        } else {
            binding.originalPriceTv.text = ""
        }
        // OR-ing the flag keeps the other paint flags, and repeated calls leave the strike-through
        // set.
        binding.originalPriceTv.paintFlags = binding.originalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        
        // 显示当前价格
        if (vipPriceBean.showPriceFlag == 1) {
            binding.priceTv.text = "现价￥${vipPriceBean.price}"
            binding.priceTv.visibility = View.VISIBLE
        } else {
            binding.priceTv.visibility = View.GONE
        }
        
        // 套餐名角标
        updatePriceNameTag(vipPriceBean.displayName)
        
        // recIv follows isRec, which setPriceAdapter sets only on the initially chosen plan.
        if (vipPriceBean.isRec) {
            binding.recIv.visibility = View.VISIBLE
        } else {
            binding.recIv.visibility = View.GONE
        }
    }


    /**
     * Withholding products (type 3) go to the signing flow only with wechat; with alipay it shows
     * a toast and returns before any loading dialog. All other types create a normal order, and a
     * non-empty alipayOrderInfo takes precedence over wxPayInfo.
     */
    private fun createOrder() {
        // 代扣产品走微信签约流程，支付宝暂不支持
        if (vipPriceBean?.productType == 3) {
            if (payway == "wechat") {
                createWxDaikouOrder()
            } else {
                toastShort("暂不支持支付宝")
            }
            return
        }
        // Shown before launching; the finally block hides it on every outcome, including
        // exceptions.
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                val userId = Constant.uid
                // A null plan makes these !! throw inside the try, so control reaches the catch
                // and the failure toast.
                val productId = vipPriceBean?.id!!
                val amount = vipPriceBean?.price!!
                val channel = payway
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.createOrder(
                        ApiService.CreateOrderBody(userId, productId, amount, channel)
                    )
                }
                if (response.success) {
                    val result = response.result
                    val alipayOrderInfo = result.alipayOrderInfo
                    if (!alipayOrderInfo.isNullOrEmpty()) {
                        // mHandler receives the result; its handleMessage acts only on messages
                        // whose what is Constant.ALIPAY_FLAG.
                        Alipay(activity as Activity, alipayOrderInfo, mHandler).pay()
                    } else {
                        val wxPayInfo = result.wxPayInfo
                        if (wxPayInfo != null) {
                            WxPay(activity as Activity, wxPayInfo).pay()
                        } else {
                            toastShort("支付参数异常，请重试")
                        }
                    }
                } else {
                    toastShort("订单创建失败，请重试")
                }
            } catch (e: Exception) {
                toastShort("订单创建失败，请重试")
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * 代扣产品 - 创建微信签约订单
     */
    private fun createWxDaikouOrder() {
        // Creates a withholding-sign order, then either opens a mini program with the jump data
        // and order details when signMiniJumpEnabled is set, or starts signing with
        // preEntrustwebId. A WX_PAY_DAIKOU_SUCCESS event in onMessageEvent completes the flow.
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                val userId = Constant.uid
                val productId = vipPriceBean?.id!!
                val amount = vipPriceBean?.price!!
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.createWxDaikouOrder(
                        ApiService.CreateDaiKouOrderBody(userId, productId, amount)
                    )
                }
                dismissLoadingDialog()
                if (response.success) {
                    val result = response.result
                    if (result.signMiniJumpEnabled) {
                        // 微信小程序签约跳转
                        WxApiUtils.launchWxMiniProgram(
                            result.miniOriginalId,
                            result.signJumpUrl,
                            userId,
                            productId,
                            payway,
                            amount
                        )
                    } else {
                        WxApiUtils.wxDaikouSign(result.preEntrustwebId)
                    }
                } else {
                    toastShort("订单创建失败，请重试")
                }
            } catch (e: Exception) {
                toastShort("订单创建失败，请重试")
            } finally {
                dismissLoadingDialog()
            }
        }
    }


    /**
     * Builds one analytics event from the plan and channel. Types 0–2 add pay_position and 5/6 add
     * is_success; eventCode and eventName come from the type, e.g. 7 gives click_pay_price_window
     * with no pay_position. With a null plan the !! throws, the exception is printed, and no event
     * is sent.
     */
    private fun insertCodePay(type: Int) {
        try {
            val extra = JSONObject()
            extra.put("source_feature", sourceFeature)  //所属功能
            extra.put("payWay", if (payway == "wechat") "微信" else "支付宝")
            extra.put("productId", vipPriceBean?.id!!)
            extra.put("payMoney", vipPriceBean?.price!!)
            extra.put("productType", vipPriceBean?.productType)
            when (type) {
                //打点：开通按钮
                0 -> {
                    extra.put("pay_position", "开通按钮")
                }
                //打点：退出挽留弹窗
                1 -> {
                    extra.put("pay_position", "退出挽留弹窗")
                }
                //打点：取消支付弹窗
                2 -> {
                    extra.put("pay_position", "取消支付弹窗")
                }

                5 -> {
                    extra.put("is_success", "1")
                }

                6 -> {
                    extra.put("is_success", "0")
                }

            }
            // Types without a case, such as 0, fall to order_create_window and the open-button
            // event name.
            val eventCode: String = when (type) {
                1, 2 -> "order_create"
                3 -> "view_order_sanfang_exit_retention"
                4 -> "view_order_sanfang_retention"
                5, 6 -> "pay_result_window"
                7 -> "click_pay_price_window"
                else -> "order_create_window"
            }
            val eventName: String = when (type) {
                //打点：页面退出挽留点击
                1 -> "三方支付-页面退出挽留点击"

                //打点：支付调起后退出挽留点击
                2 -> "三方支付-支付调起后退出挽留点击"

                //打点：页面退出挽留弹窗
                3 -> "三方支付-页面退出挽留弹窗访问"

                //打点：支付调起后退出挽留弹窗
                4 -> "三方支付-支付调起后退出挽留弹窗访问"

                //打点：支付成功
                5 -> "三方支付开通成功"

                //打点：支付失败
                6 -> "三方支付开通失败"

                //打点：点击三方支付套餐窗口
                7 -> "三方支付套餐点击"

                else -> "点击三方支付-立即开通按钮"

            }
            insertCodeClickEvent(
                requireContext(),
                this,
                eventCode,
                extra.toString(),
                eventName,"","")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Created when the fragment is constructed and bound to that thread's looper; messages with
     * any other what are ignored.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == Constant.ALIPAY_FLAG) {
                // obj must be a map of result fields; any other type throws ClassCastException
                // here.
                val result = msg.obj as Map<String?, String?>
                val payResult = PayResult(result)
                L.e("支付结果：$payResult")
                val resultStatus = payResult.resultStatus
                //判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // requireContext throws if the fragment is already detached when the message
                    // arrives.
                    MyToast(requireContext(), "支付成功").show()
                    insertCodePay(5)
                    onPaySuccessListener?.invoke()
                    //延迟0.5秒执行dismiss
                    Handler().postDelayed({ this@OpenVipDialog.dismiss() }, 500)
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    //取消支付
                    insertCodePay(6)
                    MyToast(requireContext(), "取消支付").show()
                } else {
                    //支付失败
                    insertCodePay(6)
                    MyToast(requireContext(), "支付失败").show()
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusNotifyEvent) {
        // Runs on the main thread. Plain success reports, notifies the listener and dismisses 500
        // ms later; cancel only reports and shows a toast; a signing success shows its own dialog
        // instead. Any other result is ignored.
        if (event.result == Constant.WX_PAY_SUCCESS) {
            insertCodePay(5)
            MyToast(requireContext(), "支付成功").show()
            onPaySuccessListener?.invoke()
            //延迟0.5秒执行dismiss
            Handler().postDelayed({ this@OpenVipDialog.dismiss() }, 500)
        } else if (event.result == Constant.WX_PAY_CANCEL) {
            //取消支付
            insertCodePay(6)
            MyToast(requireContext(), "取消支付").show()
        } else if (event.result == Constant.WX_PAY_DAIKOU_SUCCESS) {
            // 代扣签约成功
            insertCodePay(5)
            showDaikouSuccessDialog()
        }
    }

    /**
     * 显示代扣签约成功弹窗
     */
    private fun showDaikouSuccessDialog() {
        // Its confirm button closes it and then closes this dialog 500 ms later, which triggers
        // the finish report in onDismiss.
        val dialog = DaikouSuccessDialog(requireContext())
        dialog.show()
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            Handler().postDelayed({ dismiss() }, 500)
        }
    }

    /**
     * Reports the finish event in case the dialog is destroyed without onDismiss, then unregisters
     * only if still registered, before the default teardown.
     */
    override fun onDestroy() {
        // 确保在对话框销毁时上报页面退出埋点
        reportPageFinishCode()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

}
