/*
 * Supplies one digit-text view per string to an AdapterViewFlipper, reusing recycled views through
 * the binding's bind(). A colour passed to setTextColor is stored and applied to every view built
 * afterwards. notifyDataSetChanged makes the flipper request its views again, so the shown one
 * picks up the colour.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prirovio.fundesktopcomponent.databinding.ItemFlipClock2x4WidgetBinding

/**
 * 翻页时钟预览（AdapterViewFlipper）的小时、分钟数据适配器。
 * 同包下的 BaseAdapter 是 RecyclerView 的适配器，所以这里写全名。
 */
class ClockViewFlipperAdapter(
    private val context: Context,
    private val dataList: List<String>
) : android.widget.BaseAdapter() {

    /**
     * Stays null until setTextColor runs; while null, the layout's own text colour is kept.
     */
    private var textColor: Int? = null

    /**
     * 修改字体颜色后刷新当前显示的数字
     */
    fun setTextColor(colorInt: Int) {
        textColor = colorInt
        notifyDataSetChanged()
    }

    override fun getCount(): Int = dataList.size

    override fun getItem(position: Int): Any = dataList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = if (convertView == null) {
            ItemFlipClock2x4WidgetBinding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            ItemFlipClock2x4WidgetBinding.bind(convertView)
        }
        binding.tvFlipText.text = dataList[position]
        textColor?.let { binding.tvFlipText.setTextColor(it) }
        return binding.root
    }
}
