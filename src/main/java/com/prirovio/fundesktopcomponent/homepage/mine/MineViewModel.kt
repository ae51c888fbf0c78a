/*
 * Loads user info in viewModelScope through MineRepository and publishes it, plus a
 * refresh-finished signal, as LiveData. Callers invoke getUserInfo and observe both userInfo and
 * refreshEnd.
 */
package com.prirovio.fundesktopcomponent.homepage.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import kotlinx.coroutines.launch

class MineViewModel : ViewModel() {
  val repository = MineRepository()

  private val _userInfo = MutableLiveData<UserInfo?>()
  val userInfo: LiveData<UserInfo?> = _userInfo

  private val _refreshEnd = MutableLiveData<Boolean>()
  val refreshEnd: LiveData<Boolean> = _refreshEnd

  fun getUserInfo() {
    viewModelScope.launch {
      try {
        val result = repository.getUserInfo()
        // A failed result or a thrown exception leaves userInfo at its previous value.
        if (result.success) {
          _userInfo.value = result.result
        }
      } catch (_: Exception) {
        // ignore
      } finally {
        // Set in finally so refreshEnd emits true whether the call succeeded, failed or threw.
        _refreshEnd.value = true
      }
    }
  }
}
