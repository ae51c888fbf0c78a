/*
 * Generic server response wrapper; isTokenInvalid tests its argument, not the code field, against
 * 511.
 */
package com.prirovio.fundesktopcomponent.api

data class BaseResult<T>(
    val success: Boolean,
    val message: String,
    val token: String,
    val code: Int,
    val result: T,
    val timestamp: Long,
    val status: Int,
    val ok: Boolean
){
    fun isTokenInvalid(code: Int): Boolean {
        return code == 511
    }
}
