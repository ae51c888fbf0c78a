package com.prirovio.fundesktopcomponent.homepage.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.prirovio.fundesktopcomponent.ad.csj.CsjExpressFeedLoader
import com.prirovio.fundesktopcomponent.ad.csj.MineBottomAdStore
import com.prirovio.fundesktopcomponent.base.BaseFragment
import com.prirovio.fundesktopcomponent.base.SourceFeature
import com.prirovio.fundesktopcomponent.databinding.FragmentMineBinding
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.mine.OpenVipDialog
import com.prirovio.fundesktopcomponent.mine.OpenVipTypeHelper
import com.prirovio.fundesktopcomponent.mine.adapter.MineCommonFuncAdapter
import com.prirovio.fundesktopcomponent.mine.view.FeedbackActivity
import com.prirovio.fundesktopcomponent.mine.view.H5HelpRefundActivity
import com.prirovio.fundesktopcomponent.mine.view.SettingActivity
import com.prirovio.fundesktopcomponent.mine.view.TuiDingActivity
import com.prirovio.fundesktopcomponent.mine.view.commonfunction.MyCollectActivity
import com.prirovio.fundesktopcomponent.mine.view.commonfunction.MySkinActivity
import com.prirovio.fundesktopcomponent.mine.view.commonfunction.MyWidgetsActivity
import com.prirovio.fundesktopcomponent.mine.view.commonfunction.MyWorkActivity
import com.prirovio.fundesktopcomponent.mine.view.functionsetting.FunctionSettingActivity
import com.prirovio.fundesktopcomponent.mine.view.functionsetting.WidgetStabilitySettingActivity
import com.prirovio.fundesktopcomponent.util.WxApiUtils
import com.prirovio.fundesktopcomponent.util.desensitizePhoneNumber
import com.prirovio.fundesktopcomponent.widget.EdgeSnapDraggableHelper
import com.prirovio.fundesktopcomponent.widget.PhoneServiceDialog
import kotlinx.coroutines.launch

/**
 * 首页“我的”页：用户与会员信息、常用功能、设置与帮助入口、底部信息流广告
 */
class MineFragment : BaseFragment() {

    /**
     * 切换首页 Tab：0 组件，1 壁纸
     */
    interface OnMineClickChangeListener {
        fun onMineClick(type: Int)
    }

    private lateinit var binding: FragmentMineBinding
    private val viewModel: MineViewModel by viewModels()
    private var mineListener: OnMineClickChangeListener? = null

    // 底部广告位就绪后加载广告
    private val bottomAdReadyListener: () -> Unit = { loadBottomAd() }

    fun setMineListener(listener: OnMineClickChangeListener) {
        mineListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMineBinding.inflate(inflater, container, false)
        initCommonFunc()
        initClickListeners()
        observeViewModel()
        // 在线客服悬浮按钮：可拖动，松手吸边，点击打开微信客服
        EdgeSnapDraggableHelper(binding.ivOnlineServiceFloat) {
            WxApiUtils.openWxServiceChat(requireContext())
        }.attach()
        binding.refreshLayout.setOnRefreshListener {
            if (UserInfoCache.isLogin()) {
                viewModel.getUserInfo()
            } else {
                binding.refreshLayout.isRefreshing = false
            }
        }
        MineBottomAdStore.addOnReadyListener(bottomAdReadyListener)
        lifecycleScope.launch { MineBottomAdStore.fetchPlacementIfNeeded() }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // 首页登录成功后也会直接调用，此时页面可能还未创建
        if (!::binding.isInitialized) return
        refreshUserView(UserInfoCache.getCache(requireContext()))
        if (UserInfoCache.isLogin()) {
            viewModel.getUserInfo()
        }
    }

    override fun onDestroyView() {
        MineBottomAdStore.removeOnReadyListener(bottomAdReadyListener)
        super.onDestroyView()
    }

    private fun observeViewModel() {
        viewModel.userInfo.observe(viewLifecycleOwner) { userInfo ->
            if (userInfo != null) {
                UserInfoCache.cache(requireContext(), userInfo)
                refreshUserView(userInfo)
            }
        }
        viewModel.refreshEnd.observe(viewLifecycleOwner) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    private fun initCommonFunc() {
        binding.rvCommonFunc.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rvCommonFunc.adapter = MineCommonFuncAdapter(MineCommonFuncAdapter.defaultItems()) { item ->
            when (item.type) {
                MineCommonFuncAdapter.Type.WORK ->
                    startActivity(Intent(requireContext(), MyWorkActivity::class.java))
                // 结果码（1101/1102/1103）由首页处理，用来切换 Tab，所以由 Activity 启动
                MineCommonFuncAdapter.Type.WIDGETS ->
                    requireActivity().startActivityForResult(Intent(requireContext(), MyWidgetsActivity::class.java), REQUEST_MINE_FUNC)
                MineCommonFuncAdapter.Type.COLLECT ->
                    requireActivity().startActivityForResult(Intent(requireContext(), MyCollectActivity::class.java), REQUEST_MINE_FUNC)
                MineCommonFuncAdapter.Type.SKIN ->
                    requireActivity().startActivityForResult(Intent(requireContext(), MySkinActivity::class.java), REQUEST_MINE_FUNC)
                MineCommonFuncAdapter.Type.PHONE_SERVICE ->
                    PhoneServiceDialog(requireContext()).show()
            }
        }
    }

    private fun initClickListeners() {
        binding.toLoginIv.setOnClickListener { startLogin() }
        binding.toLoginTipsTv.setOnClickListener { startLogin() }
        binding.openVipTv.setOnClickListener { toOpenVip() }
        binding.getVipLayout.setOnClickListener { toOpenVip() }
        binding.xufeiButton.setOnClickListener { toOpenVip() }
        binding.xufeiButton2.setOnClickListener { toOpenVip() }
        binding.tuidingIv.setOnClickListener {
            startActivity(Intent(requireContext(), TuiDingActivity::class.java))
        }
        binding.vipWidgetLayout.setOnClickListener { mineListener?.onMineClick(0) }
        binding.vipWallpaperLayout.setOnClickListener { mineListener?.onMineClick(1) }
        binding.settingLayout.setOnClickListener {
            startActivity(Intent(requireContext(), SettingActivity::class.java))
        }
        binding.feedbackLayout.setOnClickListener {
            startActivity(Intent(requireContext(), FeedbackActivity::class.java))
        }
        binding.helpRefundLayout.setOnClickListener {
            startActivity(Intent(requireContext(), H5HelpRefundActivity::class.java))
        }
        binding.problemLayout.setOnClickListener {
            startActivity(Intent(requireContext(), FunctionSettingActivity::class.java))
        }
        binding.widgetStabilityLayout.setOnClickListener {
            startActivity(Intent(requireContext(), WidgetStabilitySettingActivity::class.java))
        }
    }

    /**
     * 未登录：登录入口；已登录：手机号；会员：到期时间与续费；非会员：开通会员
     */
    private fun refreshUserView(userInfo: UserInfo?) {
        if (userInfo == null) {
            binding.toLoginIv.visibility = View.VISIBLE
            binding.toLoginTipsTv.visibility = View.VISIBLE
            binding.phoneTv.visibility = View.GONE
            binding.phoneBottomTv.visibility = View.GONE
            binding.tuidingIv.visibility = View.GONE
        } else {
            binding.toLoginIv.visibility = View.GONE
            binding.toLoginTipsTv.visibility = View.GONE
            binding.phoneTv.visibility = View.VISIBLE
            binding.phoneTv.text = desensitizePhoneNumber(userInfo.mobile)
            binding.phoneBottomTv.visibility = View.VISIBLE
            binding.phoneBottomTv.text = desensitizePhoneNumber(userInfo.mobile)
            binding.tuidingIv.visibility = if (userInfo.contractSigned == 1) View.VISIBLE else View.GONE
        }
        if (userInfo != null && userInfo.memberStatus == 2) {
            binding.vipYesLayout.visibility = View.VISIBLE
            binding.vipNoLayout.visibility = View.GONE
            binding.vipIv.visibility = View.VISIBLE
            binding.vipEndLayout.visibility = View.VISIBLE
            binding.vipEndTimeTv.text = "会员到期时间：${userInfo.memberExpireTime ?: ""}"
        } else {
            binding.vipYesLayout.visibility = View.GONE
            binding.vipNoLayout.visibility = View.VISIBLE
            binding.vipIv.visibility = View.GONE
            binding.vipEndLayout.visibility = View.GONE
        }
        // 其他渠道的会员不展示开通/续费入口
        UserInfoCache.dealViewVisibilityByMembershipType(binding.openVipTv, binding.xufeiButton, binding.xufeiButton2)
    }

    private fun startLogin() {
        LoginHelper(lifecycleScope).startOneKeyLogin(
            requireActivity(),
            SourceFeature.MINE_CENTER.value,
            object : LoginHelper.LoginCallback {
                override fun onSuccess(userInfo: UserInfo) {
                    refreshUserView(userInfo)
                }

                override fun onOneKeyLoginFailure(entryPoint: String) {
                    startActivity(
                        Intent(requireContext(), CodeLoginDialogActivity::class.java)
                            .putExtra("entryPoint", entryPoint)
                    )
                }
            })
    }

    private fun toOpenVip() {
        if (!UserInfoCache.isLogin()) {
            startLogin()
            return
        }
        val sourceFeature = SourceFeature.MINE_CENTER.value
        OpenVipTypeHelper(lifecycleScope).jumpToOpenVipActivity(
            requireContext(),
            sourceFeature,
            object : OpenVipTypeHelper.OnOpenVipCallBack {
                override fun onOpenVipDialog() {
                    OpenVipDialog(sourceFeature).show(childFragmentManager, "OpenVipDialog")
                }
            })
    }

    private fun loadBottomAd() {
        val codeId = MineBottomAdStore.codeId ?: return
        if (!isAdded || !::binding.isInitialized) return
        CsjExpressFeedLoader(requireActivity()).load(
            codeId,
            resources.displayMetrics.widthPixels / resources.displayMetrics.density,
            0f,
            1,
            onResult = { ads ->
                val adView = ads.firstOrNull()?.expressAdView ?: return@load
                binding.mineBottomAdContainer.removeAllViews()
                binding.mineBottomAdContainer.addView(adView)
                binding.mineBottomAdContainer.visibility = View.VISIBLE
            },
            onAdClosed = {
                binding.mineBottomAdContainer.removeAllViews()
                binding.mineBottomAdContainer.visibility = View.GONE
            },
            placementAdId = MineBottomAdStore.adResponse?.placementAdId
        )
    }

    companion object {
        private const val REQUEST_MINE_FUNC = 1001
    }
}
