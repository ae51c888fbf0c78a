package com.prirovio.fundesktopcomponent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
@RunWith(RobolectricTestRunner::class)
class SmokeTest { @Test fun res() { println(RuntimeEnvironment.getApplication().getString(R.string.app_name)) } }
