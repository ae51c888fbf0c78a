/*
 * Shows one category's widgets as image tiles and opens an editor when one is tapped. Each bind
 * looks up the widget's size in WidgetConfig.widgetStyleMap. A 2x4 widget fills image2 and
 * connerIv2; every other style goes through setWidgetStyle2, which fills image1 and connerIv1.
 * Each path hides the other pair of views because holders are reused across styles. A tap on a
 * "jiewan" widget opens JiewanCustomActivity; any other tap opens WidgetCustomActivity with this
 * adapter's widgets of the same size, the tapped widget's index among them and titleName.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsBean
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetConfig
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.jiewan.view.JiewanCustomActivity

class WidgetRvAdapter(private val context: Context, private val list: List<WidgetsBean>) :
    RecyclerView.Adapter<WidgetRvAdapter.ViewHolder>() {

    /**
     * Placeholders cycle by position: position 7 gives 7 % 6 = 1, which is list_item_color_02.
     */
    private val placeholderColors =
        arrayOf(
            R.color.list_item_color_01,
            R.color.list_item_color_02,
            R.color.list_item_color_03,
            R.color.list_item_color_04,
            R.color.list_item_color_05,
            R.color.list_item_color_06
        )

    /**
     * Null unless the creator sets it, as WidgetListRvAdapter does right after construction.
     */
    var titleName: String? = null

    inner class ViewHolder(val binding: ItemWidgetBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemWidgetBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val item = list[position]
        binding.nameTv.text = item.name
        val componentStyleCode = item.componentStyleCode
        // 从 widgetStyleMap 查尺寸，查不到则兜底 "2x2"
        val style = WidgetConfig.widgetStyleMap[componentStyleCode] ?: "2x2"
        when (style) {
            "2x2" -> setWidgetStyle2(holder,item,position)
            "2x4" -> {
                // The 2x2 image and its corner badge are hidden so a holder last used for a 2x2
                // tile shows only the wide image.
                binding.image1.visibility = View.GONE
                binding.image2.visibility = View.VISIBLE
                binding.connerIv1.visibility = View.GONE
                // The preview cover is used when present, otherwise coverUrl.
                Glide.with(context)
                    .load(item.coverPreviewUrl ?: item.coverUrl)
                    .placeholder(placeholderColors[position % placeholderColors.size])
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.image2)
                val corner = item.cornerUrl
                // The badge view is hidden when there is no cornerUrl, so a reused holder does not
                // keep the previous widget's badge visible.
                if (corner != null) {
                    binding.connerIv2.visibility = View.VISIBLE
                    Glide.with(context)
                        .load(corner)
                        .into(binding.connerIv2)
                } else {
                    binding.connerIv2.visibility = View.GONE
                }
            }

            else -> setWidgetStyle2(holder,item,position)
        }


        val lp = binding.root.layoutParams
        // The root is forced to MATCH_PARENT so a tile fills its grid cell, including the
        // two-column cell of a 2x4 widget. The params are only reassigned when the width differs.
        if (lp != null && lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.root.layoutParams = lp
        }
        // 点击：jiewan 类型进入街湾编辑页，其余带上同尺寸组件列表进入组件编辑页
        binding.root.setOnClickListener {
            // The raw componentStyleCode is compared here, not the style it maps to.
            if (componentStyleCode == "jiewan") {
                // A null or blank resId falls back to the widget id.
                val jiewanId = item.resId?.takeIf { it.isNotBlank() } ?: item.id
                context.startActivity(JiewanCustomActivity.createIntent(context, jiewanId))
                return@setOnClickListener
            }
            // This local list shadows the adapter's own list and holds only the same-size,
            // non-jiewan widgets.
            val list = filterWidgetsByStyle(componentStyleCode)
            var currentPosition = -1
            // The first widget whose id equals the tapped one gives the index the editor opens at.
            for ((index, widgetsBean) in list.withIndex()) {
                if (widgetsBean.id == item.id) {
                    currentPosition = index
                    break
                }
            }
            // If the tapped widget's code is not in widgetStyleMap, the filter returns an empty
            // list, currentPosition stays -1 and nothing opens.
            if (currentPosition != -1) {
                val intent = Intent(context, WidgetCustomActivity::class.java)
                intent.putExtra("titleName",titleName)
                intent.putExtra("currentPosition",currentPosition)
                // The filtered list is wrapped in an ArrayList because the Intent extra takes an
                // ArrayList of Parcelables.
                intent.putParcelableArrayListExtra("widgetList",ArrayList(list))
                context.startActivity(intent)
            }
        }

    }

    /** 样式 2x2，填充1 */
    private fun setWidgetStyle2(holder: ViewHolder,item: WidgetsBean,position: Int){
        val binding = holder.binding
        binding.image1.visibility = View.VISIBLE
        binding.image2.visibility = View.GONE
        // The 2x4 badge view is hidden here too; connerIv1 is then set by the cornerUrl check
        // below.
        binding.connerIv2.visibility = View.GONE
        Glide.with(context)
            .load(item.coverPreviewUrl ?: item.coverUrl)
            .placeholder(placeholderColors[position % placeholderColors.size])
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.image1)
        val corner = item.cornerUrl
        if (corner != null) {
            binding.connerIv1.visibility = View.VISIBLE
            Glide.with(context)
                .load(corner)
                .into(binding.connerIv1)
        } else {
            binding.connerIv1.visibility = View.GONE
        }
    }

    private fun filterWidgetsByStyle(componentStyleCode: String): List<WidgetsBean> {
        // Example: widgets A(2x2), B(2x4), C(2x2) and a jiewan widget. Tapping C gives [A, C] and
        // currentPosition 1.
        val targetStyle = WidgetConfig.widgetStyleMap[componentStyleCode] ?: return emptyList()
        val result = mutableListOf<WidgetsBean>()
        for (item in list) {
            // Jiewan widgets are left out even when their code maps to the same size, since they
            // open a different editor.
            if (item.componentStyleCode == "jiewan") continue
            // A widget whose code is not in the map gets a null style and never matches, because
            // targetStyle is non-null here.
            val style = WidgetConfig.widgetStyleMap[item.componentStyleCode]
            if (targetStyle == style) {
                result.add(item)
            }
        }
        return result
    }
}
