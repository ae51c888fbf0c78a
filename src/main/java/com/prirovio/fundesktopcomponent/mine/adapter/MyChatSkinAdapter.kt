/*
 * Shows the user's chat background skins in a RecyclerView as cover images, each dimmed by its
 * stored alpha, and passes taps to onItemClickFunction. The adapter keeps no copy of the data. It
 * reads the ArrayList passed to its constructor and rewrites that same list in submitList.
 * onBindViewHolder gives each record and its position to the holder. The holder asks
 * resolvePreviewModel for an image source, loads it with Glide, sets the alpha and wires the
 * click.
 */
package com.prirovio.fundesktopcomponent.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.chatskin.bean.ChatBackgroundConfig
import com.prirovio.fundesktopcomponent.databinding.ItemMyChatSkinBinding
import com.prirovio.fundesktopcomponent.mine.bean.MySkinRecord
import java.io.File

/**
 * 「我的皮肤」— 聊天背景皮肤列表适配器
 *
 *   • 封面图优先级：本地壁纸 > 封面图 > 壁纸原图
 *   • 透明度映射到 imgView.alpha
 *   • 点击触发 onItemClickFunction 回调
 */
class MyChatSkinAdapter(
    private val context: Context,
    private val skinList: ArrayList<MySkinRecord>
) : RecyclerView.Adapter<MyChatSkinAdapter.ChatSkinVH>() {

    /**
     * Set by the host. While it is null, tapping a row does nothing.
     */
    var onItemClickFunction: ((MySkinRecord) -> Unit)? = null

    /** 6 色占位图，按 position 循环（与 MyKeyboardSkinAdapter 保持一致） */
    private val placeholderColors = intArrayOf(
        R.color.list_item_color_01, R.color.list_item_color_02,
        R.color.list_item_color_03, R.color.list_item_color_04,
        R.color.list_item_color_05, R.color.list_item_color_06
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatSkinVH =
        ChatSkinVH(
            ItemMyChatSkinBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun getItemCount(): Int = skinList.size

    override fun onBindViewHolder(holder: ChatSkinVH, position: Int) =
        holder.bind(skinList[position], position)

    /** 外部调用：整批替换列表数据 */
    fun submitList(newList: List<MySkinRecord>) {
        // Clears and refills the constructor's ArrayList in place, so anyone holding that list
        // sees the new contents too. notifyDataSetChanged then rebinds every row.
        skinList.clear()
        skinList.addAll(newList)
        notifyDataSetChanged()
    }
    /**
     * A non-empty local path counts only if the file is still on disk. For example, a path whose
     * file was deleted falls through to coverUrl. When all three fields are empty the result is
     * null, and Glide then fails the load and shows the gray error colour.
     */
    private fun resolvePreviewModel(record: MySkinRecord): Any? =
        when {
            record.wallpaperPath.isNotEmpty() &&
                File(record.wallpaperPath).exists() -> record.wallpaperPath
            record.coverUrl.isNotEmpty()       -> record.coverUrl
            record.wallpaperUrl.isNotEmpty()   -> record.wallpaperUrl
            else                               -> null
        }



    // =========================================================================
    // ViewHolder
    // =========================================================================

    inner class ChatSkinVH(
        private val binding: ItemMyChatSkinBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(record: MySkinRecord, position: Int) {
            val previewModel = resolvePreviewModel(record)
            // 加载封面图（与 MyKeyboardSkinAdapter 保持一致）
            Glide.with(context)
                .load(previewModel)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderColors[position % placeholderColors.size])
                .error(R.color.gray_c)
                .into(binding.imgView)

            // 透明度：应用到 imgView（整张图）
            binding.imgView.alpha =
                ChatBackgroundConfig.toOverlayViewAlpha(record.alpha)

            binding.root.setOnClickListener {
                onItemClickFunction?.invoke(record)
            }
        }
    }
}
