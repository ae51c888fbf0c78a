/*
 * Describes an image file by name, size, content type and URL.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageInfoData(
    val fileName: String,
    val fileSize: String,
    val contentType: String,
    val fileUrl: String
) : Parcelable
