/*
 * Common RecyclerView holder base: subclasses implement bind, and TAG holds the simple name of the
 * runtime subclass.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val TAG = this::class.java.simpleName
    abstract fun bind()
}
