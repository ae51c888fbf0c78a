/*
 * Fetches user info through the API service from RetrofitClient.getInstance() and returns the
 * BaseResult as received.
 */
package com.prirovio.fundesktopcomponent.homepage.mine

import com.prirovio.fundesktopcomponent.api.BaseResult
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo

class MineRepository {

  suspend fun getUserInfo(): BaseResult<UserInfo> =
    RetrofitClient.getInstance().apiService.getUserInfo()
}
