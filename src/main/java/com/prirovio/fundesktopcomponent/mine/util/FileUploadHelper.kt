/*
 * Uploads a local file to Alibaba Cloud OSS in two coroutine steps: it asks the app API for a
 * signed policy, then posts the file as a multipart form to the host that was returned. Both steps
 * run in the given lifecycle scope, do their network work on Dispatchers.IO and report through one
 * stored UploadCallback. Each public uploadFile call replaces that callback, so overlapping
 * uploads report to the latest one. Cancellation is rethrown, so when the lifecycle ends the work
 * stops without a failure callback.
 */
package com.prirovio.fundesktopcomponent.mine.util

import androidx.lifecycle.LifecycleCoroutineScope
import com.prirovio.fundesktopcomponent.api.ApiService
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class FileUploadHelper(
    private val lifecycleScope: LifecycleCoroutineScope,
) {
    /**
     * Kept after an upload finishes; it is only ever replaced, never cleared.
     */
    private var uploadCallback: UploadCallback? = null
    fun uploadFile(path: String, uploadType: String, uploadCallback: UploadCallback) {
        this.uploadCallback = uploadCallback
        getAliOssSign(path, uploadType)
    }

    private fun getAliOssSign(path: String, uploadType: String) {
        lifecycleScope.launch {
            try {
                val file = File(path)
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getAliOssSign(
                        ApiService.GetAliOssSignBody(
                            suffix = FileMediaTypeHelper.ossSuffix(path),
                            mediaType = FileMediaTypeHelper.ossMediaType(path),
                        ),
                    )
                }
                // Only code 0 counts as success. Any other code, or a null response, is reported
                // with the server message, which becomes the text "null" when the response is
                // missing.
                if (response != null && response.code == 0) {
                    val data = response.result
                    data?.let {
                        // This launches a second coroutine in the same scope, so the signing
                        // coroutine ends without waiting for the upload.
                        uploadFile(file, it.host, it.objectKey, it.policy, it.accessId, it.signature, uploadType)
                    }
                } else {
                    uploadCallback?.onFailure(response?.message.toString())
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // If the exception has no message, the callback receives the text "null".
                uploadCallback?.onFailure(e.message.toString())
            }
        }
    }

    // Posts the file to OSS as a signed form upload; the file's URL is host + "/" + object key.
    private fun uploadFile(
        file: File,
        url: String,
        key: String,
        policy: String?,
        accessId: String?,
        signature: String?,
        uploadType: String
    ) {
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {

                    // The file part is added last, after every signing field, which OSS form
                    // uploads expect.
                    val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                        addFormDataPart("key", key)
                        policy?.let {
                            addFormDataPart("policy", it)
                        }
                        accessId?.let {
                            addFormDataPart("OSSAccessKeyId", it)
                        }
                        signature?.let {
                            addFormDataPart("signature", it)
                        }
                        // This asks OSS to answer 200 on success instead of its default empty 204.
                        addFormDataPart("success_action_status", "200")
                        // uploadType becomes the part's content type; a value that cannot be
                        // parsed gives a part with no content type.
                        addFormDataPart("file", file.name, file.asRequestBody(uploadType.toMediaTypeOrNull()))
                    }.build()

                    RetrofitClient.getInstance().apiService.uploadImage(url, requestBody)
                }
                if (response.isSuccessful) {
                    uploadCallback?.onSuccess("$url/$key")
                } else {
                    uploadCallback?.onFailure(response.message())
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                uploadCallback?.onFailure(e.message.toString())
            }
        }
    }

    /**
     * Returns the text after the last dot with a leading dot, e.g. "a/b.jpg" gives ".jpg". A path
     * without a dot gives an empty string.
     */
    fun getFileTypeFromPath(path: String): String {
        var fileType = ""
        if (path.contains(".")) {
            val typeList = path.split(".")
            if (typeList.isNotEmpty()) fileType = "." + typeList[typeList.size - 1]
        }
        return fileType
    }
    /**
     * The methods are called from lifecycleScope, so they run on the main thread after the IO work
     * returns.
     */
    interface UploadCallback {
        fun onSuccess(fileUrl: String)
        fun onFailure(message: String?)
    }
}
