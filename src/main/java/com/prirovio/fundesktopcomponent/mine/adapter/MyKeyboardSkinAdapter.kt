/*
 * Shows the user's keyboard skins as cover images and forwards taps to onItemClickFunction. How
 * transparency is applied depends on the kind of skin. Like the chat skin adapter, it reads the
 * ArrayList handed to its constructor and rewrites it through submitList. Each bind resolves an
 * image source and loads it with Glide. It then sets both the overlay's visibility and the alpha
 * values, so a recycled holder carries nothing over from its previous skin.
 */
package com.prirovio.fundesktopcomponent.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemKeyboardSkinBinding
import com.prirovio.fundesktopcomponent.keyboardskin.bean.KeyboardSkinConfig
import com.prirovio.fundesktopcomponent.mine.bean.MySkinRecord
import java.io.File

/**
 * 「我的皮肤」— 键盘皮肤列表适配器
 *
 * 视觉规范：
 *   • Mini 皮肤：imgView 整图应用 alpha，ivSkinOverlay 隐藏
 *   • 全屏皮肤：ivSkinOverlay 遮罩层应用 alpha，imgView 保持不透明
 *   • 全屏皮肤会重置 imgView 的透明度，防止复用导致透明度残留
 */
class MyKeyboardSkinAdapter(
    private val context: Context,
    private val skinList: ArrayList<MySkinRecord>
) : RecyclerView.Adapter<MyKeyboardSkinAdapter.KeyboardSkinVH>() {

    var onItemClickFunction: ((MySkinRecord) -> Unit)? = null

    /**
     * Placeholder colour resources are cycled by position. Position 7 gives 7 % 6 = 1, the second
     * colour, so neighbouring cards differ while their images load.
     */
    private val placeholderColors = intArrayOf(
        R.color.list_item_color_01, R.color.list_item_color_02,
        R.color.list_item_color_03, R.color.list_item_color_04,
        R.color.list_item_color_05, R.color.list_item_color_06
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyboardSkinVH =
        KeyboardSkinVH(
            ItemKeyboardSkinBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun getItemCount(): Int = skinList.size

    override fun onBindViewHolder(holder: KeyboardSkinVH, position: Int) =
        holder.bind(skinList[position], position)

    fun submitList(newList: List<MySkinRecord>) {
        // Empties and refills the shared ArrayList, then rebinds every row through
        // notifyDataSetChanged.
        skinList.clear()
        skinList.addAll(newList)
        notifyDataSetChanged()
    }

    /** 封面图优先级：本地缓存 > 封面预览图 > 壁纸原图 */
    private fun resolvePreviewModel(record: MySkinRecord): Any? =
        when {
            // A stored local path counts only if the file still exists. Otherwise the URLs are
            // tried in turn. When all are empty the result is null, and Glide shows the gray error
            // colour.
            record.wallpaperPath.isNotEmpty() &&
                File(record.wallpaperPath).exists() -> record.wallpaperPath
            record.coverUrl.isNotEmpty()       -> record.coverUrl
            record.wallpaperUrl.isNotEmpty()   -> record.wallpaperUrl
            else                               -> null
        }

    // =========================================================================
    // ViewHolder
    // =========================================================================

    inner class KeyboardSkinVH(
        private val binding: ItemKeyboardSkinBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(record: MySkinRecord, position: Int) {
            // 加载封面图（与 MyChatSkinAdapter 保持一致使用 imgView）
            val previewModel = resolvePreviewModel(record)
            Glide.with(context)
                .load(previewModel)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderColors[position % placeholderColors.size])
                .error(R.color.gray_c)
                .into(binding.imgView)

            // isMiniSkin decides where record.alpha lands. Mini skins pass it through
            // KeyboardSkinConfig.toOverlayViewAlpha onto the whole image. Full-screen skins put
            // the raw value on the overlay view.
            if (record.isMiniSkin) {
                // Mini 皮肤：隐藏遮罩层，对整图应用 alpha
                binding.ivSkinOverlay.visibility = View.GONE
                binding.imgView.alpha =
                    KeyboardSkinConfig.toOverlayViewAlpha(record.alpha)
            } else {
                // 全屏皮肤：显示遮罩层，直接应用 record.alpha
                binding.ivSkinOverlay.visibility = View.VISIBLE
                binding.ivSkinOverlay.alpha = record.alpha
                // Restores full opacity in case this holder last showed a mini skin with a lowered
                // alpha.
                binding.imgView.alpha       = 1.0f
            }

            binding.root.setOnClickListener {
                onItemClickFunction?.invoke(record)
            }
        }
    }
}
