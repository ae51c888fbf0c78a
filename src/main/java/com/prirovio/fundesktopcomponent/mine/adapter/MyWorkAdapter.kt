/*
 * Lists saved works as cards with a type tag, title and cover. Card taps and delete taps go to two
 * separate callbacks that carry the record. The backing ArrayList defaults to an empty one, and
 * submitList rewrites it in place. Covers load with both Glide caches turned off and a signature
 * built from the record's id and savedAt, so every bind reads the cover source again.
 */
package com.prirovio.fundesktopcomponent.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemMyWorkBinding
import com.prirovio.fundesktopcomponent.mine.bean.MyWorkRecord
import java.io.File

/**
 * 已保存作品 RecyclerView 适配器
 *
 * 每项显示：类型标签、封面图、标题、删除图标
 *
 * 封面图来源（cover_path）：本地文件路径或 http 开头的网络地址
 *
 * 点击行为：
 *   · 点击卡片 → onItemClick(record)
 *   · 点击 [×] → onDeleteClick(record)
 */
class MyWorkAdapter(
    private val context: Context,
    private val workList: ArrayList<MyWorkRecord> = arrayListOf()
) : RecyclerView.Adapter<MyWorkAdapter.WorkVH>() {

    /** 删除按钮点击回调 */
    var onDeleteClick: ((MyWorkRecord) -> Unit)? = null

    /** 卡片点击回调 */
    var onItemClick: ((MyWorkRecord) -> Unit)? = null

    /** 6 色占位图，按 position 循环（与 MyKeyboardSkinAdapter 保持一致） */
    private val placeholderColors = intArrayOf(
        R.color.list_item_color_01, R.color.list_item_color_02,
        R.color.list_item_color_03, R.color.list_item_color_04,
        R.color.list_item_color_05, R.color.list_item_color_06
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkVH =
        WorkVH(
            ItemMyWorkBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun getItemCount(): Int = workList.size

    override fun onBindViewHolder(holder: WorkVH, position: Int) =
        holder.bind(workList[position], position)

    /** 外部调用：整批替换列表数据 */
    fun submitList(newList: List<MyWorkRecord>) {
        // The whole list is replaced and every row is rebound. No item-level change notifications
        // are sent.
        workList.clear()
        workList.addAll(newList)
        notifyDataSetChanged()
    }

    /** 封面图优先级：本地缓存路径 > 网络封面 URL */
    private fun resolveCover(record: MyWorkRecord): Any? =
        when {
            // An existing local file wins. A path starting with http is used as a URL, because no
            // file by that name exists. Anything else, such as an empty string or a deleted local
            // file, gives null, and Glide then shows the gray error colour.
            record.coverPath.isNotEmpty() &&
                    File(record.coverPath).exists()  -> record.coverPath
            record.coverPath.startsWith("http")      -> record.coverPath
            else                                     -> null
        }

    // =========================================================================
    // ViewHolder
    // =========================================================================

    inner class WorkVH(
        private val binding: ItemMyWorkBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Sets every view on each call, including fresh click listeners, so nothing from the
         * holder's previous record survives. The placeholder colour cycles by position modulo 6:
         * for example, position 12 uses the first colour.
         */
        fun bind(record: MyWorkRecord, position: Int) {
            // ── 类型标签文字 ──────────────────────────────────────
            binding.tvTag.text = record.type.tag

            // ── 标题文字 ──────────────────────────────────────────
            binding.tvTitle.text = record.title

            // ── 封面图加载 ────────────────────────────────────────
            Glide.with(context)
                .load(resolveCover(record))
                // 按 record.id + savedAt 生成签名，保存后封面随之刷新
                .signature(
                    ObjectKey("${record.id}_${record.savedAt}")
                )
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true) // 禁用内存缓存
                .placeholder(placeholderColors[position % placeholderColors.size])
                .error(R.color.gray_c)
                .centerCrop()
                .into(binding.imgCover)

            // ── 卡片点击 ──────────────────────────────────────────
            binding.root.setOnClickListener {
                // Both callbacks get the record object itself rather than a position, so the host
                // can still find the right item after the list has changed.
                onItemClick?.invoke(record)
            }

            // ── 删除按钮点击 ──────────────────────────────────────
            binding.ivDelete.setOnClickListener {
                onDeleteClick?.invoke(record)
            }
        }
    }
}
