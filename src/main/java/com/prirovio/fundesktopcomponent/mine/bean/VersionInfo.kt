/*
 * Plain class, not a data class, so equals compares identity; only upgradeStrategy may be null.
 */
package com.prirovio.fundesktopcomponent.mine.bean

class VersionInfo(val upgradeCopywriting: String,
                  val upgradeStrategy: Int?,
                  val apkUrl: String,
                  val appReleaseVersion: String,
                  val appSort : Int)
