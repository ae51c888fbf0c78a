/*
 * Shows a list of slot labels with one highlighted entry, whose index is kept in selectedIndex.
 * submit replaces the list, clamps the requested selection and rebinds everything, and select
 * moves the highlight by rebinding only the old and new rows. selectedIndex() reads the selection
 * back. When clickEnabled is true, tapping a slot with a non-blank videoUrl first selects it and
 * then calls onSlotClick with its position and item; every other tap is ignored.
 */
package com.prirovio.fundesktopcomponent.wallpaper.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemWallpaperSlotTabBinding

class WallpaperSlotTabAdapter(
    private val clickEnabled: Boolean,
    private val onSlotClick: (position: Int, item: WallpaperSlotTabItem) -> Unit,
) : RecyclerView.Adapter<WallpaperSlotTabAdapter.SlotViewHolder>() {

    /**
     * Filled only by submit, which copies the given elements, so later changes to the caller's
     * list do not reach this adapter.
     */
    private val items = mutableListOf<WallpaperSlotTabItem>()
    private var selectedIndex: Int = 0

    fun submit(newItems: List<WallpaperSlotTabItem>, selected: Int) {
        items.clear()
        items.addAll(newItems)
        // Example: with 3 items, selected 7 becomes 2 and -1 becomes 0; with an empty list the
        // range is 0..0, so selectedIndex is 0 even though there is no item.
        selectedIndex = selected.coerceIn(0, (items.size - 1).coerceAtLeast(0))
        notifyDataSetChanged()
    }

    /**
     * Out-of-range indexes and the already selected index return early; otherwise only two rows
     * are rebound instead of the whole list.
     */
    fun select(index: Int) {
        if (index !in items.indices) return
        if (index == selectedIndex) return
        val old = selectedIndex
        selectedIndex = index
        if (old in items.indices) notifyItemChanged(old)
        notifyItemChanged(selectedIndex)
    }

    fun selectedIndex(): Int = selectedIndex

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val binding = ItemWallpaperSlotTabBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SlotViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        holder.bind(items[position], position == selectedIndex)
    }

    override fun getItemCount(): Int = items.size

    inner class SlotViewHolder(private val binding: ItemWallpaperSlotTabBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is set once per holder rather than on each bind, so it reads
         * bindingAdapterPosition at click time to find the row it currently shows.
         */
        init {
            binding.root.isClickable = clickEnabled
            binding.root.setOnClickListener {
                if (!clickEnabled) return@setOnClickListener
                val pos = bindingAdapterPosition
                // Taps arriving while the holder has no adapter position, for example during
                // removal, are dropped.
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                if (pos !in items.indices) return@setOnClickListener
                val item = items[pos]
                // Slots without a video cannot be selected
                if (item.videoUrl.isBlank()) return@setOnClickListener
                // Selection is applied before the callback, so the highlight already matches when
                // onSlotClick runs.
                select(pos)
                onSlotClick.invoke(pos, item)
            }
        }

        fun bind(item: WallpaperSlotTabItem, selected: Boolean) {
            binding.tvSlot.text = item.label
            if (selected) {
                binding.tvSlot.setBackgroundResource(R.drawable.shape_time_slot_selected)
            } else {
                // Clearing the background is required because a recycled holder may still carry
                // the selected drawable.
                binding.tvSlot.background = null
            }
        }
    }
}
