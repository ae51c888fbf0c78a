package com.prirovio.fundesktopcomponent.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.databinding.ItemMyWidgetsBinding
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean

class MyWidgetsRvAdapter(private val list: MutableList<WidgetCustomBean>) : RecyclerView.Adapter<MyWidgetsRvAdapter.ViewHolder>() {

    /**
     * 对外提供的 Item 点击事件监听接口
     */
    var mListener: OnItemClickChangeListener? = null

    interface OnItemClickChangeListener {
        /**
         * item 中的删除按钮点击事件回调
         */
        fun onDeleteWidget(position: Int)

        /**
         * item 中的添加按钮点击事件回调
         */
        fun onAddWidget(position: Int)

        /**
         * item 点击事件回调
         */
        fun onItemClick(position: Int)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Using the position as the view type stops any ViewHolder from being recycled into another
     * row, so each row gets its own holder and the invalid-state changes never carry over to
     * another position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ViewHolder(val binding: ItemMyWidgetsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMyWidgetsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.binding.apply {

            // The divider line is hidden only on the last row. An empty list never reaches this
            // point.
            line.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE

            // The listeners capture the position from bind time. After a removal, the rows that
            // remain must be rebound, or clicks report stale indices.
            deleteIv.setOnClickListener {
                mListener?.onDeleteWidget(position)
            }

            addTv.setOnClickListener {
                mListener?.onAddWidget(position)
            }

            itemLayout.setOnClickListener {
                mListener?.onItemClick(position)
            }

            // The invalid branch overwrites the name and size texts, and the valid branch never
            // sets them back.
            if (list[position].isInvalid()) {
                viewInvalid.visibility = View.VISIBLE
                widgetNameTv.text = "组件已失效"
                tvSizeType.text = "试试其他组件吧"
                addTv.visibility = View.GONE
            } else {
                viewInvalid.visibility = View.GONE
                addTv.visibility = View.VISIBLE
            }
        }

    }


}
