/*
 * Immutable holder for six OSS signing values, from access id to object key.
 */
package com.prirovio.fundesktopcomponent.mine.bean

data class AliOssSign(
    val accessId: String,
    val dir: String,
    val host: String,
    val policy: String,
    val signature: String,
    val objectKey: String
)
