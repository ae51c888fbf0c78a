/*
 * Renders a list of widget categories, each row showing the category name over a nested grid of
 * that category's widgets. For each row the holder builds its own 3-column GridLayoutManager whose
 * span lookup reads that category's childrenList. It then hands the same list to a new
 * WidgetRvAdapter, together with the category name. spanSizeFor is the single place that turns a
 * widget's style into a column count, so a row holds three 2x2 widgets or one 2x4 plus one 2x2.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.databinding.ItemWidgetListBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsBean
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetConfig
import com.prirovio.fundesktopcomponent.wallpaper.bean.TitleItem

class WidgetListRvAdapter(
    private val context: Context,
    private val list: List<TitleItem>
) : RecyclerView.Adapter<WidgetListRvAdapter.CategoryVH>() {

    // 每行 3 列，2x2 占 1 列，2x4 占 2 列
    companion object {
        private const val SPAN_COUNT = 3

        // 单个组件占几列：由 componentStyleCode 查表得到 "2x2"/"2x4"，2x4→2列，其余→1列
        fun spanSizeFor(item: WidgetsBean?): Int {
            // A null item, as from getOrNull past the end of the list, counts as one column.
            if (item == null) return 1
            // Codes missing from widgetStyleMap are treated as "2x2", so only a code mapped to
            // exactly "2x4" gets two of the three columns.
            val style = WidgetConfig.widgetStyleMap[item.componentStyleCode] ?: "2x2"
            return if (style == "2x4") 2 else 1
        }
    }

    inner class CategoryVH(val binding: ItemWidgetListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(categoryIndex: Int) {
            // An index past the end returns without touching the title or the nested grid.
            val category = list.getOrNull(categoryIndex) ?: return
            binding.titleTv.text = category.name

            val children = category.childrenList
            if (children.isNullOrEmpty()) {
                // Clearing the adapter keeps a recycled row from still showing the grid of the
                // category it was last bound to.
                binding.recyclerView.adapter = null
                return
            }

            // 每个分类单独给自己的 childrenList 创建 GridLayoutManager，SpanSizeLookup 闭包锁存当前列表
            val gridLayoutManager = GridLayoutManager(context, SPAN_COUNT).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return spanSizeFor(children.getOrNull(position))
                    }
                }
            }
            // A fresh manager is set on every bind because its span lookup captures this bind's
            // children list.
            binding.recyclerView.layoutManager = gridLayoutManager

            // titleName is set after construction; the inner adapter sends it as the "titleName"
            // extra when an item is clicked.
            binding.recyclerView.adapter = WidgetRvAdapter(context, children).apply {
                this.titleName = category.name
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryVH {
        val binding = ItemWidgetListBinding.inflate(LayoutInflater.from(context), parent, false)
        return CategoryVH(binding)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: CategoryVH, position: Int) {
        holder.bind(position)
    }
}
