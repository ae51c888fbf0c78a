/*
 * Shows the city selection screen by calling customColorMode with #F3F5F7 and true, then setting
 * activity_city_select as its layout.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import android.os.Bundle
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.base.BaseActivity

class CitySelectActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    customColorMode(this,"#F3F5F7", true)
    setContentView(R.layout.activity_city_select)
  }
}
