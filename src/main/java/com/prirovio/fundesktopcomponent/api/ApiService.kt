/*
 * Declares the app's HTTP API as a Retrofit interface of suspend functions, plus the JSON request
 * and response shapes nested inside it. Most calls resolve to a BaseResult wrapper around the
 * typed payload. insertCode returns nothing, and uploadImage returns the raw Response so the
 * caller can check status and read the body. Several endpoints share one path and differ only in
 * query names or body type: login takes three bodies told apart by channelCode, and resourceList
 * is called with "id"/"pageNo", "styleCode"/"pageNum" or "id"/"pageNum". Default arguments on
 * interface methods and nested bodies read Constant when the call or object is made, so they pick
 * up whatever Constant holds at that moment.
 */
package com.prirovio.fundesktopcomponent.api

import android.os.Build

import com.prirovio.fundesktopcomponent.ad.AdResponse
import com.prirovio.fundesktopcomponent.ad.SelfAdMaterial
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingEffectBean
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingResourcePageResult
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingResourceType
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingSoundBean
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingSoundPackBean
import com.prirovio.fundesktopcomponent.deskComponent.bean.ExplainBean
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsBean
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsResult
import com.prirovio.fundesktopcomponent.homepage.login.bean.LoginInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.splash.bean.BaseConfigBean
import com.prirovio.fundesktopcomponent.homepage.splash.helper.ReportResult
import com.prirovio.fundesktopcomponent.homepage.splash.model.UserExtraInfo
import com.prirovio.fundesktopcomponent.mine.bean.AliOssSign
import com.prirovio.fundesktopcomponent.mine.bean.CollectResult
import com.prirovio.fundesktopcomponent.mine.bean.PayResultData
import com.prirovio.fundesktopcomponent.mine.bean.UserVipOpenType
import com.prirovio.fundesktopcomponent.mine.bean.VersionInfo
import com.prirovio.fundesktopcomponent.mine.bean.VipPriceBean
import com.prirovio.fundesktopcomponent.mine.bean.WxDaikouPreIdData
import com.prirovio.fundesktopcomponent.mine.bean.WxSignInfo
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.wallpaper.bean.ResDetailsBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.SkinTeachVideo
import com.prirovio.fundesktopcomponent.wallpaper.bean.TitleBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperResult
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperTopTab

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 网络框架
 */
interface ApiService {

    /**
     * 获取一些配置信息
     */
    @GET("matrix/app/switch/v1/config/list")
    suspend fun getBaseConfig(
        @Query("appCode") channelId: String? = "aiyongComponent",
        @Query("appVersion") appVersion: String? = Constant.appVersion,
        @Query("sourceChannel") sourceChannel: String? = Constant.sourceChannel,
        @Query("subSourceChannel") subSourceChannel: String? = Constant.subSourceChannel
    ): BaseResult<List<BaseConfigBean>>

    /**
     * 游客登录
     * @param visitorBody 请求参数
     */
    @POST("api/app/v1/login")
    suspend fun guestLogin(@Body visitorBody: GuestLoginBody): BaseResult<LoginInfo>


    /**
     * 同步当前子渠道
     * @param visitorBody 请求参数
     */
    @POST("api/app/v1/syncCurrentSubSourceChannel")
    suspend fun syncCurrentSubSourceChannel(@Body visitorBody: SyncChannelBody): BaseResult<String>


    /**
     * 一键登录
     * @param oneKeyLoginBody 请求参数
     */
    @POST("api/app/v1/login")
    suspend fun oneKeyLogin(@Body oneKeyLoginBody: OneKeyLoginBody): BaseResult<LoginInfo>


    /**
     * 发送验证码
     * @param body 请求参数
     */
    @POST("api/app/v1/sendVerifyCode")
    suspend fun getVerifyCode(@Body body: GetVerifyCodeBody): BaseResult<String>


    /**
     * 获取注销账号验证码
     * @param body 请求参数
     */
    @POST("api/app/v1/sendLoginOutVerifyCode")
    suspend fun getVerifyCodeForDeleteAccount(@Body body: GetVerifyCodeBody): BaseResult<String>


    /**
     * 删除用户
     * @param deleteUserBody 请求参数
     */
    @POST("api/app/v1/logout/user")
    suspend fun deleteUser(@Body deleteUserBody: DeleteUserBody): BaseResult<String>


    /**
     * 验证码登录
     * @param codeLoginBody 请求参数
     */
    @POST("api/app/v1/login")
    suspend fun codeLogin(@Body codeLoginBody: CodeLoginBody): BaseResult<LoginInfo>


    /**
     * 获取用户信息
     */
    @GET("api/app/v1/getUserInfo")
    suspend fun getUserInfo(): BaseResult<UserInfo>

    /**
     * 获取资源（壁纸/头像）详情
     */
    @GET("matrix/app/catalog/v1/resourceDetail")
    suspend fun getResDetails(
        @Query("resType") resType: Int,
        @Query("resId") resId: String,
    ): BaseResult<WallpaperBean>

    /**
     * 获取用户附加信息
     */
    @GET("api/app/v1/getExtraUserInfo")
    suspend fun getUserExtraInfo(): BaseResult<UserExtraInfo>


    /**
     * 埋点插入
     */
    @POST("insert-code/add")
    suspend fun insertCode(@Body code: Code)

    /**
     * 上报app打开
     */
    @POST("api/app/v1/app-open")
    suspend fun reportAppOpen(): BaseResult<String>

    /**
     * 获取小组件列表
     **/
    @GET("matrix/app/catalog/v1/resourceList")
    suspend fun getWidgetsList(
        @Query("id") id: String,
        @Query("pageNo") pageNo: Int = 1,
        @Query("pageSize") pageSize: Int = 100,
        @Query("appCode") appCode: String = "aiyongComponent",
    ): BaseResult<WidgetsResult>

    /**
     *  获取小组件的顶部的标签列表
     */
    @GET("matrix/app/catalog/v1/list")
    suspend fun getDeskComponentTopList(
        @Query("styleCode") styleCode: String? = "desktopComponentKingKongArea",
        @Query("appCode") appCode: String = "aiyongComponent",
    ): BaseResult<TitleBean>

    /**
     * SKIN页面的标签小标题列表
     */
    @GET("matrix/app/catalog/v1/list")
    suspend fun getSkinCategoryList(
        @Query("styleCode") styleCode: String,
        @Query("appCode") appCode: String = "aiyongComponent"
    ): BaseResult<WallpaperTopTab>

    /**
     * 获取资源列表
     */
    @GET("matrix/app/catalog/v1/resourceList")
    suspend fun getResListByCode(
        @Query("styleCode") styleCode: String?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10,
        @Query("appCode") appCode: String = "aiyongComponent",
    ): BaseResult<WallpaperResult>


    /**
     * 小组件详细信息
     */
    @GET("matrix/app/component/v1/detail")
    suspend fun getComponentDetails(
        @Query("componentType") componentType: Int,
        @Query("componentId") componentId: String,
    ): BaseResult<ResDetailsBean>


    /**
     * 壁纸列表
     */
    @GET("matrix/app/catalog/v1/resourceList")
    suspend fun getWallpaperList(
        @Query("id") id: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 20,
        @Query("appCode") appCode: String = "aiyongComponent",
    ): BaseResult<WallpaperResult>

    /**
     * 获取分类列表
     */
    @GET("matrix/app/catalog/v1/list")
    suspend fun getCatalogList(
        @Query("styleCode") styleCode: String,
        @Query("appCode") appCode: String = "aiyongComponent",
    ): BaseResult<TitleBean>

    /**
     * 获取教程视频列表
     */
    @GET("matrix/app/component/v1/tutorialVideo")
    suspend fun getVideoList(
        @Query("deviceBrand") phoneType: String,
        @Query("appCode") appCode: String = "aiyongComponent",
    ): BaseResult<ExplainBean>


    /**
     * 壁纸换肤的教程视频列表
     */
    @GET("matrix/app/component/v1/wallpaperTutorialVideo")
    suspend fun getSkinTeachVideo(
        @Query("deviceBrand") deviceBrand: String,
        @Query("appCode") appCode: String = "aiyongComponent",
    ): BaseResult<List<SkinTeachVideo>>

    /**
     * 获取失效的小组件列表
     */
    @GET("matrix/app/component/v1/invalidDesktopComponentIds")
    suspend fun getInvalidWidgetList(): BaseResult<List<WidgetsBean>>


    /**
     * 获取用户收藏列表
     */
    @GET("matrix/app/user/component/favorite/v1/list")
    suspend fun getCollectList(
        @Query("componentType") componentType: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 20,
        @Query("appCode") appCode: String = "aiyongComponent"
    ): BaseResult<CollectResult>


    /**
     * 获取用户收藏列表2
     */
    @GET("matrix/app/user/component/favorite/v1/list")
    suspend fun getCollectList2(
        @Query("componentType") componentType: Int,
        @Query("functionType") functionType: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 20,
        @Query("appCode") appCode: String = "aiyongComponent"
    ): BaseResult<CollectResult>


    /**
     * 添加收藏列表
     */
    @POST("matrix/app/user/component/favorite/v1/add")
    suspend fun addCollect(@Body body: AddCollectBody): BaseResult<String>


    /**
     * 取消收藏列表
     */
    @POST("matrix/app/user/component/favorite/v1/remove")
    suspend fun cancelCollect(@Body body: CancelCollectBody): BaseResult<String>


    /**
     * 获取用户VIP开通方式
     * @param mobile 手机号
     */
    @GET("matrix/app/mobile-pay-link/matchStrategyLinkV2")
    suspend fun getUserVipOpenType(
        @Query("mobile") mobile: String,
        @Query("appVersion") appVersion: String? = Constant.appVersion,
        @Query("appCode") appCode: String? = "aiyongComponent",
        @Query("sourceChannel") sourceChannel: String? = Constant.sourceChannel,
        @Query("subSourceChannel") subSourceChannel: String? = Constant.subSourceChannel
    ): BaseResult<UserVipOpenType>

    /**
     * 获取vip 价格列表
     */
    @GET("matrix/app/pay/queryProduct")
    suspend fun vipPriceList(
        @Query("appCode") sourceChannel: String = "aiyongComponent",
    ): BaseResult<List<VipPriceBean>>


    /**
     * 创建订单
     */
    @POST("matrix/app/pay/createAppOrder")
    suspend fun createOrder(@Body body: CreateOrderBody): BaseResult<PayResultData>


    /**
     * 上传图片
     */
    @POST
    suspend fun uploadImage(
        @Url url: String,
        @Body body: RequestBody,
    ): Response<ResponseBody>


    /**
     * 获取阿里云上传签名
     */
    @POST("matrix/app/upload/v1/oss-sign")
    suspend fun getAliOssSign(@Body body: GetAliOssSignBody): BaseResult<AliOssSign>

    /**
     * 提交意见反馈
     */
    @POST("matrix/app/feedback/v1/submit")
    suspend fun feedback(@Body feedbackBody: FeedbackBody): BaseResult<String>


    /**
     * 获取广告信息
     */
    @POST("matrix/app/adAccess/request")
    suspend fun getAdInfo(@Body body: GetAdInfoBody): BaseResult<AdResponse>


    /**
     * 事件上报
     */
    @POST("matrix/app/ad/report")
    suspend fun activeEventReport(@Body body: EventReportBody): BaseResult<ReportResult>


    /**
     * 完成广告访问
     */
    @POST("matrix/app/adAccess/finish")
    suspend fun finishAdAccess(@Body body: AdFinishBody): BaseResult<Any>

    /**
     * 获取自有广告配置
     */
    @POST("matrix/app/selfAd/getAdSelfOwnedConfigByAdPositionId")
    suspend fun getSelfAdInfo(@Body body: GetSelfAdInfoBody): BaseResult<SelfAdMaterial>


    /**
     * 获取当前版本的更新信息
     */
    @GET("matrix/app/version/v1/latest")
    suspend fun getVersionInfo(
        @Query("platform") platform: String? = "android",
        @Query("appCode") appCode: String = "aiyongComponent",
    ): BaseResult<VersionInfo>


    /**
     * 获取微信代扣的签约信息
     */
    @GET("matrix/app/pay/wechat/sign/subscription")
    suspend fun getWxSignInfo(
        @Query("userId") userId: String? = Constant.uid,
        @Query("appCode") appCode: String = "aiyongComponent",
    ): BaseResult<WxSignInfo>


    /**
     * 创建微信代扣订单
     */
    @POST("matrix/app/pay/wechat/sign/create")
    suspend fun createWxDaikouOrder(@Body body: CreateDaiKouOrderBody): BaseResult<WxDaikouPreIdData>


    /**
     * 取消微信代扣
     */
    @POST("matrix/app/pay/wechat/sign/cancel")
    suspend fun cancelWxSign(@Body feedbackBody: CancelWxSignBody): BaseResult<String>


    /**
     * 取消转账单
     */
    @GET("matrix/app/pay/cancelTransferBill")
    suspend fun cancelTransferBill(
        @Query("outBillNo") outBillNo: String,
        @Query("appCode") appCode: String,
        @Query("userId") userId: String = Constant.uid
    ): BaseResult<String>

    /**
     * 获取充电特效资源列表
     */
    @GET("matrix/app/catalog/v1/resourceByType")
    suspend fun getChargingEffectList(
        @Query("resType") resType: Int = ChargingResourceType.EFFECT,
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 10,
        @Query("appCode") appCode: String = "aiyongComponent",
    ): BaseResult<ChargingResourcePageResult<ChargingEffectBean>>

    /**
     * 获取充电音效资源列表
     */
    @GET("matrix/app/catalog/v1/resourceByType")
    suspend fun getChargingSoundList(
        @Query("resType") resType: Int = ChargingResourceType.SOUND,
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 10,
        @Query("appCode") appCode: String = "aiyongComponent",
    ): BaseResult<ChargingResourcePageResult<ChargingSoundBean>>

    /**
     * 获取充电音效包资源列表
     */
    @GET("matrix/app/catalog/v1/resourceByType")
    suspend fun getChargingSoundPackList(
        @Query("resType") resType: Int = ChargingResourceType.SOUND_PACK,
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 10,
        @Query("appCode") appCode: String = "aiyongComponent",
    ): BaseResult<ChargingResourcePageResult<ChargingSoundPackBean>>

    /**
     * 绑定/更新设备推送信息
     */
    @POST("matrix/app/push/v1/device/bind")
    suspend fun bindPushDevice(@Body body: PushDeviceBindBody): BaseResult<String>

    /**
     * 解绑设备推送信息
     */
    @POST("matrix/app/push/v1/device/unbind")
    suspend fun unbindPushDevice(@Body body: PushDeviceUnbindBody): BaseResult<String>

    /**
     * 注册设备推送信息
     */
    @POST("matrix/app/push/v1/device/register")
    suspend fun registerPushDevice(@Body body: PushDeviceRegisterBody): BaseResult<PushDeviceInfo>

    /**
     * 推送事件上报
     */
    @POST("matrix/app/push/v1/event/report")
    suspend fun reportPushEvents(@Body body: PushEventReportBody): BaseResult<Int>


    /**
     * Body shared by getVerifyCode and getVerifyCodeForDeleteAccount, so both endpoints receive
     * the same two fields. Only mobile must be supplied, because appId has a default.
     */
    data class GetVerifyCodeBody(
        val mobile: String,
        val appId: String = "YOUR_APP_ID",
    )

    /**
     * Guest login body sent to api/app/v1/login, the same path as OneKeyLoginBody and
     * CodeLoginBody. Only channelCode "GUEST" tells it apart from them. Unlike those two bodies,
     * it carries no top-level guestId; the guest id travels inside ChannelParams.
     */
    data class GuestLoginBody(
        val channelCode: String = "GUEST",
        val channelParams: ChannelParams,
    )

    /**
     * One-key login body for the shared login path. guestId defaults to Constant.uid as read when
     * the body is constructed, so a body built before Constant.uid changes keeps the old value.
     * The device and channel fields sit in OneKeyChannelParams next to the token.
     */
    data class OneKeyLoginBody(
        val channelCode: String = "CHUANG_LAN_FAST_LOGIN",
        val guestId: String = Constant.uid,
        val channelParams: OneKeyChannelParams,
    )

    /**
     * SMS login body for the shared login path, with the same layout as OneKeyLoginBody.
     * channelCode is "SMS", and channelParams holds the mobile number and verify code instead of a
     * token.
     */
    data class CodeLoginBody(
        val channelCode: String = "SMS",
        val guestId: String = Constant.uid,
        val channelParams: CodeLoginChannelParams,
    )

    /**
     * Device and channel fields for guest login. Each default is evaluated whenever a
     * ChannelParams is built without that argument. So ChannelParams() calls
     * DeviceFingerprint.generate() anew for guestId and copies the current Constant values for the
     * other fields. deviceId takes Constant.androidId, while oaId takes Constant.oaId.
     */
    data class ChannelParams(
        val guestId: String = DeviceFingerprint.generate(),
        val appVersion: String = Constant.appVersion,
        val deviceType: String = "android",
        val deviceInfo: String = Constant.deviceInfo,
        val oaId: String = Constant.oaId,
        val deviceId: String = Constant.androidId,
        val sourceChannel: String = Constant.sourceChannel,
        val subSourceChannel: String = Constant.subSourceChannel,
    )

    /**
     * Body for deleteUser. The mobile number and verify code sit one level down in channelParams
     * rather than at the top level, with appId next to them.
     */
    data class DeleteUserBody(
        val channelParams: DeleteUserChannelParams,
        val appId: String = "YOUR_APP_ID",
    )

    /**
     * Both fields have no default, so a caller must supply mobile and verifyCode every time to
     * build a DeleteUserBody.
     */
    data class DeleteUserChannelParams(
        val mobile: String,
        val verifyCode: String,
    )

    /**
     * Same device and channel defaults as ChannelParams, but without guestId and with a required
     * token. The guest id goes in OneKeyLoginBody.guestId instead.
     */
    data class OneKeyChannelParams(
        val token: String,
        val appVersion: String = Constant.appVersion,
        val deviceType: String = "android",
        val deviceInfo: String = Constant.deviceInfo,
        val oaId: String = Constant.oaId,
        val deviceId: String = Constant.androidId,
        val sourceChannel: String = Constant.sourceChannel,
        val subSourceChannel: String = Constant.subSourceChannel,
    )

    /**
     * Same device and channel defaults as OneKeyChannelParams, with mobile and verifyCode in place
     * of token. The two values are required and are sent to the server as given.
     */
    data class CodeLoginChannelParams(
        val mobile: String,
        val verifyCode: String,
        val appVersion: String = Constant.appVersion,
        val deviceType: String = "android",
        val deviceInfo: String = Constant.deviceInfo,
        val oaId: String = Constant.oaId,
        val deviceId: String = Constant.androidId,
        val sourceChannel: String = Constant.sourceChannel,
        val subSourceChannel: String = Constant.subSourceChannel,
    )

    /**
     * Tracking record posted by insertCode. Nullable fields without defaults are still constructor
     * parameters a caller must pass, even if only as null. Only originType, originName,
     * userDeviceType, deviceId and oaid are filled in automatically. deviceId and oaid are read
     * from Constant when the record is built.
     */
    data class Code(
        val mobile: String?,
        val userId: String?,
        val originType: String = "2",
        val originName: String = "爱用小组件APP",
        val channel: String?,
        val subChannel: String?,
        val pageName: String?,
        val source: String?,
        val eventName: String?,
        val eventChildCode: String?,
        val provinceName: String?,
        val trigger: String?,
        val prevPage: String?,
        val nextPage: String?,
        val subStatus: String?,
        val isLogin: String?,
        val ip: String?,
        val isp: String?,
        val appVersion: String?,
        val userDeviceType: String = "安卓",
        val deviceId: String = Constant.androidId,
        val oaid: String = Constant.oaId,
    )

    /**
     * Body for syncCurrentSubSourceChannel. The caller passes the new sub-channel, and userId
     * defaults to Constant.uid at construction time.
     */
    data class SyncChannelBody(
        val currentSubSourceChannel: String,
        val userId: String = Constant.uid,
    )

    /**
     * Body for cancelCollect, with exactly the same fields as AddCollectBody. Removing a favorite
     * therefore names the same uid, componentId and componentType that adding it did, and appCode
     * defaults to "aiyongComponent".
     */
    data class CancelCollectBody(
        val uid: String,
        val componentId: String,
        val componentType: Int,
        val appCode: String = "aiyongComponent",
    )

    /**
     * Body for addCollect. componentType is an Int here, and the same Int is used as a query
     * parameter by getCollectList and getCollectList2 to read favorites back.
     */
    data class AddCollectBody(
        val uid: String,
        val componentId: String,
        val componentType: Int,
        val appCode: String = "aiyongComponent",
    )

    /**
     * Body for createOrder, whose reply is PayResultData. amount is a String, so the caller
     * formats the price; this class does not convert it. payType is required, while
     * CreateDaiKouOrderBody has no payType at all.
     */
    data class CreateOrderBody(
        val userId: String,
        val productId: String,
        val amount: String,
        val payType: String,
        val appCode: String = "aiyongComponent",
        val appVersion: String = Constant.appVersion,
    )

    /**
     * Body for feedback. systemVersion is built when the body is made by prefixing "Android " to
     * Build.VERSION.RELEASE, so a release string of "13" becomes "Android 13". mobileDeviceInfo
     * comes from Build.MODEL. imageUrls is required, and an empty list is a valid value.
     */
    data class FeedbackBody(
        val uid: String,
        val contact: String,
        val content: String,
        val imageUrls: List<String>,
        val systemVersion: String = "Android ${Build.VERSION.RELEASE}",
        val mobileDeviceInfo: String = Build.MODEL,
        val deviceType: String = "android",
        val feedbackType: Int = 4,
        val appVersion: String = Constant.appVersion,
        val appCode: String = "aiyongComponent",
    )

    /**
     * Body for getAliOssSign, which replies with an AliOssSign. Every field has a default, so
     * GetAliOssSignBody() asks for a png image signature. The uploadImage method posts to a full
     * URL passed by the caller and returns the raw Response.
     */
    data class GetAliOssSignBody(
        val suffix: String = "png",
        val mediaType: String = "image",
        val appCode: String = "aiyongComponent",
    )


    /**
     * Body for getAdInfo, whose reply is AdResponse. uid, adScene, adType and userScope are
     * required Strings, while clientType and appCode have defaults. userScope is a String here,
     * unlike the Int userScopeMask in GetSelfAdInfoBody.
     */
    data class GetAdInfoBody(
        val uid: String,
        val adScene: String,
        val adType: String,
        val userScope: String,
        val clientType: String = "Android",
        val appCode: String = "aiyongComponent",
    )


    /**
     * Body for finishAdAccess, whose reply type is BaseResult<Any>. Only placementAdId is
     * required. uid defaults to Constant.uid at construction, and timestamp, transId and ext stay
     * null unless the caller sets them.
     */
    data class AdFinishBody(
        val placementAdId: String,
        val uid: String = Constant.uid,
        val timestamp: Long? = null,
        val transId: String? = null,
        val ext: Map<String, String>? = null,
    )


    /**
     * Body for getSelfAdInfo, whose reply is SelfAdMaterial. The audience is sent as an Int mask,
     * and the channel fields default to Constant's source and sub-source channel values at
     * construction.
     */
    data class GetSelfAdInfoBody(
        val uid: String,
        val positionId: String,
        val userScopeMask: Int,
        val sourceChannel: String = Constant.sourceChannel,
        val subSourceChannel: String = Constant.subSourceChannel,
    )


    /**
     * Body for createWxDaikouOrder, whose reply is WxDaikouPreIdData. It has the same fields as
     * CreateOrderBody except that payType is missing.
     */
    data class CreateDaiKouOrderBody(
        val userId: String,
        val productId: String,
        val amount: String,
        val appCode: String = "aiyongComponent",
        val appVersion: String = Constant.appVersion,
    )


    /**
     * Body for cancelWxSign. Only signOrderId must be given; userId defaults to Constant.uid, the
     * same source getWxSignInfo uses for its userId query.
     */
    data class CancelWxSignBody(
        val signOrderId: String,
        val userId: String = Constant.uid,
        val appCode: String = "aiyongComponent",
    )


    /**
     * Body for bindPushDevice. Unlike PushDeviceRegisterBody, userId and permissionStatus are
     * required here, and platform, deviceId and appCode are filled in by default.
     */
    data class PushDeviceBindBody(
        val userId: String,
        val registrationId: String,
        val permissionStatus: Int,
        val platform: String = "android",
        val deviceId: String = Constant.androidId,
        val appCode: String = "aiyongComponent",
    )


    /**
     * Body for unbindPushDevice. userId and registrationId are both nullable and default to null,
     * so PushDeviceUnbindBody() is valid and sends only deviceId and appCode.
     */
    data class PushDeviceUnbindBody(
        val userId: String? = null,
        val registrationId: String? = null,
        val deviceId: String = Constant.androidId,
        val appCode: String = "aiyongComponent",
    )


    /**
     * Body for registerPushDevice. Only registrationId is required, permissionStatus defaults to
     * 1, and the server reply is mapped into PushDeviceInfo.
     */
    data class PushDeviceRegisterBody(
        val registrationId: String,
        val permissionStatus: Int = 1,
        val deviceId: String = Constant.androidId,
        val appCode: String = "aiyongComponent",
        val platform: String = "android",
    )

    /**
     * Payload of registerPushDevice. Every field is nullable and defaults to null, so an instance
     * can be built with no arguments. Callers must check each field for null before using it.
     */
    data class PushDeviceInfo(
        val id: String? = null,
        val appCode: String? = null,
        val deviceId: String? = null,
        val registrationId: String? = null,
        val platform: String? = null,
        val permissionStatus: Int? = null,
        val validStatus: Int? = null,
        val lastActiveAt: String? = null,
        val createTime: String? = null,
    )


    /**
     * Wrapper for reportPushEvents, which sends the list under "events" and returns
     * BaseResult<Int>. An empty list still makes a valid body.
     */
    data class PushEventReportBody(
        val events: List<PushEventItem>,
    )


    /**
     * One push event inside PushEventReportBody. eventId, eventName, userId and taskId are
     * required, while eventTime, strategyId, variantId and properties may stay null. deviceId and
     * appCode are filled in for each item, so a batch repeats them on every entry.
     */
    data class PushEventItem(
        val eventId: String,
        val eventName: String,
        val eventTime: String? = null,
        val userId: String,
        val strategyId: String? = null,
        val taskId: String,
        val variantId: String? = null,
        val properties: Map<String, String>? = null,
        val deviceId: String = Constant.androidId,
        val appCode: String = "aiyongComponent",
    )


    /**
     * Body for activeEventReport, whose reply is ReportResult. oaid, packageName, ip, ipv4, ipv6
     * and ua must be passed in, and the rest default at construction. sourceChannel takes
     * Constant.sourceChannel, while the field named channel takes Constant.subSourceChannel.
     * eventType defaults to "active".
     */
    data class EventReportBody(
        val oaid: String,
        val packageName: String,
        val ip: String,
        val ipv4: String,
        val ipv6: String,
        val ua: String,
        val userId: String = Constant.uid,
        val platform: String = "android",
        val deviceId: String = Constant.androidId,
        val sourceChannel: String = Constant.sourceChannel,
        val channel: String = Constant.subSourceChannel,
        val eventType: String = "active",
        val terminalType: String = "APP",
    )
}
