/*
 * Adapts the QQ SDK listener interface to optional lambdas: each callback logs through L.e and
 * then forwards to its lambda if one was given. onWarning only logs, so warnings never reach the
 * caller.
 */
package com.prirovio.fundesktopcomponent.base

import com.prirovio.fundesktopcomponent.util.L
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

/**
 * QQ SDK 回调监听器
 */
open class BaseUiListener(
    private val onSuccess: ((Any?) -> Unit)? = null,
    private val onFailed: ((UiError?) -> Unit)? = null,
    private val onUserCancel: (() -> Unit)? = null,
) : IUiListener {

    /**
     * Taken from the runtime class, so subclasses log under their own name.
     */
    private val tag = this::class.java.simpleName

    override fun onComplete(response: Any?) {
        L.e(tag, "onComplete: $response")
        onSuccess?.invoke(response)
    }

    override fun onError(error: UiError?) {
        val errorCode = error?.errorCode
        val errorMessage = error?.errorMessage
        val errorDetail = error?.errorDetail
        L.e(tag, "onError: code=${errorCode}, msg=${errorMessage}, detail=${errorDetail}")
        onFailed?.invoke(error)
    }

    override fun onCancel() {
        L.e(tag, "onCancel")
        onUserCancel?.invoke()
    }

    override fun onWarning(code: Int) {
        L.e(tag, "onWarning: $code")
    }
}
