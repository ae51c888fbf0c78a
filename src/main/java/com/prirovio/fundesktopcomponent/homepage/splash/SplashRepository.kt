/*
 * Wraps API service calls for guest login, syncing a sub-source channel, and fetching user extra
 * info and base config. Each suspend method builds any request body, calls
 * RetrofitClient.getInstance().apiService and returns the BaseResult without checking it, so
 * callers handle success flags and exceptions.
 */
package com.prirovio.fundesktopcomponent.homepage.splash

import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.BaseResult
import com.prirovio.fundesktopcomponent.api.DeviceFingerprint
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.homepage.login.bean.LoginInfo
import com.prirovio.fundesktopcomponent.homepage.splash.bean.BaseConfigBean
import com.prirovio.fundesktopcomponent.homepage.splash.model.UserExtraInfo

class SplashRepository {

  suspend fun guestLogin(): BaseResult<LoginInfo> {
    // The body carries a device identifier from DeviceFingerprint.generate(), called again on each
    // guest login.
    val body = ApiService.GuestLoginBody(
      channelParams = ApiService.ChannelParams(deviceId = DeviceFingerprint.generate())
    )
    return RetrofitClient.getInstance().apiService.guestLogin(body)
  }

  /**
   * The channel string is sent as given, wrapped in SyncChannelBody.
   */
  suspend fun syncCurrentSubSourceChannel(currentSubSourceChannel: String): BaseResult<String> =
    RetrofitClient.getInstance().apiService.syncCurrentSubSourceChannel(
      ApiService.SyncChannelBody(currentSubSourceChannel)
    )

  suspend fun getUserExtraInfo(): BaseResult<UserExtraInfo> =
    RetrofitClient.getInstance().apiService.getUserExtraInfo()

  suspend fun getBaseConfig(): BaseResult<List<BaseConfigBean>> =
    RetrofitClient.getInstance().apiService.getBaseConfig()
}
