/*
 * Styles a character range of a SpannableString in place with bold and a fixed foreground color,
 * and returns the same object so calls can be chained. The two functions differ only in color,
 * pink versus black. Because the flag is EXCLUSIVE_EXCLUSIVE, text inserted later at either edge
 * of the range does not pick up the style.
 */
package com.prirovio.fundesktopcomponent.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/**
 * SpannableString 通用设置工具类
 */
object SpannableStringUtil {
    /**
     * 设置字符串的字体样式和颜色
     *
     * @param spannableStr  要设置样式的SpannableString
     * @param start         需要设置样式的起始位置
     * @param end           需要设置样式的结束位置
     * @return 修改后的SpannableString
     */
    fun spanStrDecorators(
        spannableStr: SpannableString,
        start: Int,
        end: Int
    ): SpannableString {
        // end is exclusive and the range must lie within the text or setSpan throws; for "Hello
        // world", start 6 and end 11 style "world".
        spannableStr.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStr.setSpan(
            ForegroundColorSpan(Color.parseColor("#F43AA9")),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableStr
    }

    fun spanStrDecoratorsXiYi(
        spannableStr: SpannableString,
        start: Int,
        end: Int
    ): SpannableString {
        spannableStr.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStr.setSpan(
            ForegroundColorSpan(Color.parseColor("#000000")),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableStr
    }

}
