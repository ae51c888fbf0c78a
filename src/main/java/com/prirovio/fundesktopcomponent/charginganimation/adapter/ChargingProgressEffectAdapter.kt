/*
 * Keeps a single-choice list of charging progress effects and marks the row whose id equals
 * selectedId. Taps go to onItemClick with the tapped item, but the adapter does not change the
 * selection itself, so the caller must call select for the tick to move. submitList replaces the
 * data and repairs the selection, appendList adds a page without repeating ids, and select moves
 * the mark; each refreshes the views in its own way.
 */
package com.prirovio.fundesktopcomponent.charginganimation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingProgressEffectItem
import com.prirovio.fundesktopcomponent.databinding.ItemChargingProgressEffectBinding

/**
 * 进度特效列表，单选，当前选中项由 selectedId 标识。
 */
class ChargingProgressEffectAdapter(
    private var selectedId: String,
    private val onItemClick: (ChargingProgressEffectItem) -> Unit,
) : RecyclerView.Adapter<ChargingProgressEffectAdapter.VH>() {

    /**
     * The adapter's own list: submitList and appendList copy items into it rather than keeping the
     * caller's list.
     */
    private val items = mutableListOf<ChargingProgressEffectItem>()

    /**
     * Example: with selectedId "b", the list [a, c] changes the selection to "a". The full refresh
     * is needed because every row's tick may change.
     */
    fun submitList(list: List<ChargingProgressEffectItem>) {
        items.clear()
        items.addAll(list)
        if (items.any { it.id == selectedId }.not()) {
            // 当前选中项不在列表中时取首项；列表为空则置为空字符串。
            selectedId = items.firstOrNull()?.id ?: ""
        }
        notifyDataSetChanged()
    }

    /**
     * 把新一页追加到当前列表末尾并局部刷新，按 id 去重。
     */
    fun appendList(list: List<ChargingProgressEffectItem>) {
        if (list.isEmpty()) return
        // Duplicates are checked only against ids already held; repeated ids within the incoming
        // page itself are all added.
        val existIds = items.mapTo(HashSet()) { it.id }
        val toAdd = list.filter { it.id !in existIds }
        if (toAdd.isEmpty()) return
        // Example: with 10 items and 3 new ones, rows 10 to 12 are inserted and the existing rows
        // are not rebound. The selection is not checked again here.
        val start = items.size
        items.addAll(toAdd)
        notifyItemRangeInserted(start, toAdd.size)
    }

    fun select(id: String) {
        // The same id returns early without a refresh. An id that is in no item still becomes
        // selectedId, which leaves no row ticked.
        if (selectedId == id) return
        selectedId = id
        notifyDataSetChanged()
    }

    fun selectedId(): String = selectedId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemChargingProgressEffectBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The selected flag is worked out again on each bind, so any notify call brings the ticks
        // up to date.
        holder.bind(items[position], items[position].id == selectedId)
    }

    inner class VH(private val binding: ItemChargingProgressEffectBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChargingProgressEffectItem, selected: Boolean) {
            binding.tvName.text = item.name
            // "无特效"项：显示默认封面
            if (item.isNone) {
                // Clearing first stops a cover load left over from an earlier item on this reused
                // view from replacing the default image.
                Glide.with(binding.ivCover).clear(binding.ivCover)
                binding.ivCover.setImageResource(R.mipmap.ic_charging_no_texiao)
                binding.ivFree.visibility = View.GONE
            } else {
                Glide.with(binding.ivCover)
                    .load(item.coverUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ivCover)
                // userRange 为 2 时隐藏角标，其它情况显示
                binding.ivFree.visibility = if (item.userRange == 2) View.GONE else View.VISIBLE
            }
            // 单选角标：选中时显示打钩；"无特效"本身不显示角标
            binding.ivCheck.visibility = if (selected && !item.isNone) View.VISIBLE else View.GONE
            // The click is set on layout_2, not on the root, and it only reports the item; the
            // selection changes only when the caller calls select.
            binding.layout_2.setOnClickListener { onItemClick(item) }
        }
    }
}
