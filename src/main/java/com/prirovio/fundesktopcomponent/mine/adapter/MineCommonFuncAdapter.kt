/*
 * Lists function shortcuts as cells with the icon above the text, and passes the tapped Item back
 * through onItemClick. The items are fixed at construction, and defaultItems supplies the standard
 * five.
 */
package com.prirovio.fundesktopcomponent.mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemMineCommonFuncBinding

class MineCommonFuncAdapter(
	private val items: List<Item>,
	private val onItemClick: (Item) -> Unit
) : RecyclerView.Adapter<MineCommonFuncAdapter.ViewHolder>() {

	/**
	 * Tells the click handler which shortcut was tapped; the adapter itself never branches on it.
	 */
	enum class Type {
		WORK,
		WIDGETS,
		COLLECT,
		SKIN,
		PHONE_SERVICE
	}

	/**
	 * Title source: titleRes wins when set, then title, else an empty string.
	 */
	data class Item(
		val type: Type,
		@DrawableRes val iconRes: Int,
		@StringRes val titleRes: Int? = null,
		val title: String? = null
	)

	inner class ViewHolder(val binding: ItemMineCommonFuncBinding) : RecyclerView.ViewHolder(binding.root)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val binding = ItemMineCommonFuncBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return ViewHolder(binding)
	}

	override fun getItemCount(): Int = items.size

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val item = items[position]
		holder.binding.tvFunc.apply {
			// Places the icon in the top slot, above the text, at its intrinsic size.
			setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0)
			val t = item.titleRes?.let { context.getString(it) } ?: item.title ?: ""
			text = t
			setOnClickListener { onItemClick(item) }
		}
	}

	companion object {
		/**
		 * SKIN reuses the widgets icon, and SKIN and PHONE_SERVICE carry literal titles instead of
		 * string resources.
		 */
		fun defaultItems(): List<Item> = listOf(
			Item(Type.WORK, R.mipmap.ic_user_my_work, titleRes = R.string.my_work),
			Item(Type.WIDGETS, R.mipmap.my_widget, titleRes = R.string.my_widgets),
			Item(Type.COLLECT, R.mipmap.my_collection, titleRes = R.string.my_collect),
			Item(Type.SKIN, R.mipmap.my_widget, title = "我的皮肤"),
			Item(Type.PHONE_SERVICE, R.mipmap.ic_user_phone_service, title = "电话客服")
		)
	}
}
