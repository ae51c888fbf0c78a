/*
 * Keeps its own list of charging-sound UI items and shows each one as a combo row or a single row,
 * picked by the item's subtype. submitList replaces the whole list, while appendList adds only
 * items whose id is not already present. Both view holders set text, the set-button style and the
 * play/stop icons from the item's fields, and share two helpers for this. Taps go to the
 * constructor callbacks without changing any state here, so a row only changes when the caller
 * submits or appends new item objects.
 */
package com.prirovio.fundesktopcomponent.charginganimation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingSoundUiItem
import com.prirovio.fundesktopcomponent.databinding.ItemChargingSoundComboBinding
import com.prirovio.fundesktopcomponent.databinding.ItemChargingSoundSingleBinding

/**
 * 充电提示音列表适配器：组合类型（标题+描述+充电/拔掉/满电预览）与单个类型（标题+播放icon）。
 *
 * - TYPE_COMBO：标题、描述、设置(一键设置/取消设置)、充电预览/拔掉预览/满电预览
 * - TYPE_SINGLE：标题、设置/取消、播放icon
 */
class ChargingSoundListAdapter(
    private val onSetClick: (ChargingSoundUiItem) -> Unit,
    private val onPreviewClick: (item: ChargingSoundUiItem.Combo, type: ChargingSoundUiItem.PreviewType) -> Unit,
    private val onPlayClick: (ChargingSoundUiItem.Single) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view-type codes only need to differ from each other; onCreateViewHolder checks for
     * TYPE_COMBO and treats any other value as single.
     */
    companion object {
        private const val TYPE_COMBO = 1
        private const val TYPE_SINGLE = 2
    }

    /**
     * Only submitList and appendList change this list, and both tell the RecyclerView afterwards,
     * so the positions it uses stay in step with the list.
     */
    private val items: MutableList<ChargingSoundUiItem> = mutableListOf()

    /**
     * Every position may change after a full replace, so all rows are redrawn; the annotation only
     * silences the lint warning.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<ChargingSoundUiItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 追加数据（去重：按 id）
     */
    fun appendList(list: List<ChargingSoundUiItem>) {
        // Returns early on empty input so no id set is built and no insert is announced.
        if (list.isEmpty()) return
        // Example: existing ids [1, 2] and incoming ids [2, 3] leave only the item with id 3 to
        // append.
        val existIds = items.map { it.id }.toHashSet()
        val appendList = list.filter { !existIds.contains(it.id) }
        if (appendList.isEmpty()) return
        // This is read before addAll so it marks the first new position; in the example it is 2
        // and the insert count is 1.
        val start = items.size
        items.addAll(appendList)
        notifyItemRangeInserted(start, appendList.size)
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so the code compiles only if Combo and Single are the only
        // item kinds.
        return when (items[position]) {
            is ChargingSoundUiItem.Combo -> TYPE_COMBO
            is ChargingSoundUiItem.Single -> TYPE_SINGLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_COMBO) {
            val binding = ItemChargingSoundComboBinding.inflate(inflater, parent, false)
            ComboVH(binding)
        } else {
            val binding = ItemChargingSoundSingleBinding.inflate(inflater, parent, false)
            SingleVH(binding)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because the holder was created from getItemViewType for the same item
        // class.
        when (val item = items[position]) {
            is ChargingSoundUiItem.Combo -> (holder as ComboVH).bind(item)
            is ChargingSoundUiItem.Single -> (holder as SingleVH).bind(item)
        }
    }

    inner class ComboVH(private val binding: ItemChargingSoundComboBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChargingSoundUiItem.Combo) {
            binding.tvTitle.text = item.title
            binding.tvDesc.text = item.desc

            // 未设置显示“一键设置(白字主色)”，已设置显示“取消设置(主色描边)”
            bindSetButton(
                button = binding.tvSet,
                selected = item.selected,
                isCombo = true
            )

            // Only the preview that matches playingPreview shows the play icon; if it matches
            // none, all three show stop.
            bindPreviewIcon(
                imageView = binding.ivPreviewCharge,
                playing = item.playingPreview == ChargingSoundUiItem.PreviewType.CHARGE
            )
            bindPreviewIcon(
                imageView = binding.ivPreviewDisconnect,
                playing = item.playingPreview == ChargingSoundUiItem.PreviewType.DISCONNECT
            )
            bindPreviewIcon(
                imageView = binding.ivPreviewFull,
                playing = item.playingPreview == ChargingSoundUiItem.PreviewType.FULL
            )

            // Holders are reused, so listeners are set again on each bind to capture the current
            // item, not an earlier one.
            binding.tvSet.setOnClickListener { onSetClick(item) }
            binding.llPreviewCharge.setOnClickListener { onPreviewClick(item, ChargingSoundUiItem.PreviewType.CHARGE) }
            binding.llPreviewDisconnect.setOnClickListener { onPreviewClick(item, ChargingSoundUiItem.PreviewType.DISCONNECT) }
            binding.llPreviewFull.setOnClickListener { onPreviewClick(item, ChargingSoundUiItem.PreviewType.FULL) }

            // The free badge is hidden only when userRange is exactly 2 and shown for any other
            // value.
            binding.ivFree.visibility = if (item.userRange == 2) View.GONE else View.VISIBLE
        }
    }

    inner class SingleVH(private val binding: ItemChargingSoundSingleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChargingSoundUiItem.Single) {
            binding.tvTitle.text = item.title

            bindSetButton(
                button = binding.tvSet,
                selected = item.selected,
                isCombo = false
            )
            // A single row has one icon, driven directly by the item's playing flag.
            bindPreviewIcon(binding.ivPlay, item.playing)

            binding.tvSet.setOnClickListener { onSetClick(item) }
            binding.ivPlay.setOnClickListener { onPlayClick(item) }

            binding.ivFree.visibility = if (item.userRange == 2) View.GONE else View.VISIBLE
        }
    }

    /**
     * 设置按钮样式：
     * - 未设置：一键设置/设置，白字主色
     * - 已设置：取消设置/取消，主色描边，主色文字
     */
    private fun bindSetButton(button: TextView, selected: Boolean, isCombo: Boolean) {
        // isCombo changes only the label; both row types get the same background and text colour
        // for a given state.
        if (selected) {
            button.text = if (isCombo) "取消设置" else "取消"
            button.setBackgroundResource(R.drawable.shape_bg_main_stroke)
            button.setTextColor(button.context.getColor(R.color.main_color))
        } else {
            button.text = if (isCombo) "一键设置" else "设置"
            button.setBackgroundResource(R.drawable.shape_bg_main)
            button.setTextColor(button.context.getColor(R.color.white))
        }
    }

    /**
     * 预览按钮图标：正在播放用 ic_charging_sound_play，否则用 ic_charging_sound_stop
     */
    private fun bindPreviewIcon(imageView: ImageView, playing: Boolean) {
        // Both holder types call this, so the play and stop icons are chosen in this one place.
        imageView.setImageResource(
            if (playing) R.mipmap.ic_charging_sound_play
            else R.mipmap.ic_charging_sound_stop
        )
    }

}
