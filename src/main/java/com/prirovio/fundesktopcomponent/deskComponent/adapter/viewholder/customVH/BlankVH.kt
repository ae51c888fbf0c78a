/*
 * Wraps the blank item binding as a BaseViewHolder whose root is the item view; bind() leaves it
 * unchanged on every rebind.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH

import com.prirovio.fundesktopcomponent.databinding.CustomItemBlankBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder

/**
 * 自定义面板列表底部的空白占位行，不绑定任何数据
 */
class BlankVH(var binding: CustomItemBlankBinding) : BaseViewHolder(binding.root) {
    override fun bind() {
    }
}
