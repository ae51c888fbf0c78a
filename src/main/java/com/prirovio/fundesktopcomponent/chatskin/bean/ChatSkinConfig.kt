/*
 * Joins target labels with "/" in enum declaration order, whatever the input order.
 */
package com.prirovio.fundesktopcomponent.chatskin.bean

fun Collection<AppTarget>.targetLabelText(): String =
    sortedBy { it.ordinal }.joinToString("/") { it.label }
