/*
 * Renders the VIP price options of a purchase dialog as rows whose layout and colours follow each
 * VipPriceBean. Each bind reads the bean at its position and fills the title, current price,
 * per-day price and struck-through original price. It also widens recommended rows and styles the
 * row by isSelected. Taps only forward the row position to listener; no selection flag in list
 * changes here, so the owner must update list and notify before any row restyles.
 */
package com.prirovio.fundesktopcomponent.mine.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemDialogVipPriceBinding
import com.prirovio.fundesktopcomponent.mine.bean.VipPriceBean
import com.prirovio.fundesktopcomponent.util.Constant
import java.math.BigDecimal
import java.math.RoundingMode

class DialogVipPriceRvAdapter(
    private val context: Context, private val list: MutableList<VipPriceBean>
): RecyclerView.Adapter<DialogVipPriceRvAdapter.ViewHolder>() {
    /**
     * Optional; while it is null, row taps do nothing.
     */
    var listener: OnItemClickChangeListener? = null
    /*如果是指定渠道或价格显示标志为1，则显示最新价格*/
    fun isShowNowPrice(vipPriceBean: VipPriceBean):Boolean{
        /*指定渠道 需要显示 最新价格*/
        var showHwChannelList = arrayOf("xiaomi","huawei","honor","oppo","vivo","baidu")
        // The channel check wins: for any listed Constant.sourceChannel every row shows its
        // current price, whatever its flag. On other channels only beans with showPriceFlag 1 show
        // it.
        if(Constant.sourceChannel in showHwChannelList){
            return true;
        }else{
            if(vipPriceBean.showPriceFlag == 1){
                return true
            }
            return false
        }
    }
    inner class ViewHolder(val binding: ItemDialogVipPriceBinding): RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            // Only the final row shows lastView instead of otherView.
            if(position == list.size-1){
                binding.lastView.visibility = View.VISIBLE
                binding.otherView.visibility = View.GONE
            } else {
                binding.lastView.visibility = View.GONE
                binding.otherView.visibility = View.VISIBLE
            }
            val data = list[position]
            var density = context.resources.displayMetrics.density
            binding.titleTv.text = data.displayName
            binding.priceTv.text = "现价"+data.price
            if (data.isRec){
                binding.recIv.visibility = View.VISIBLE
                // Converts dp to pixels, rounding to nearest: at density 2.75, 154 dp gives 423.5
                // + 0.5 = 424, and 121 dp gives 333.25, truncated to 333.
                binding.layout_2.layoutParams.width = (154 * density+0.5f).toInt()
            }else{
                binding.recIv.visibility = View.GONE
                binding.layout_2.layoutParams.width = (121 * density+0.5f).toInt()
            }
            data.price?.let{
                val price = BigDecimal(it)
                // The per-day price is price divided by quantity, cut to two decimals, so "30"
                // over 31 gives 0.96. Price must parse as a decimal and quantity must be nonzero,
                // or this throws.
                val quantity = price.divide(BigDecimal(data.quantity), 2, RoundingMode.DOWN)
                // The result has scale 2, so zero prints as "0.00". A tiny price such as 0.1 over
                // 31 (0.0032) is therefore shown as 0.01.
                if (quantity.toString() == "0.00") {
                    binding.dayPriceTv.text = "0.01"
                }else {
                    binding.dayPriceTv.text = quantity.toString()
                }
            }
            //划线价格处理
            data.originalPrice.let {
                // Null or "0" clears the text, and a trailing ".00" is dropped, so "99.00" shows
                // "99" while "99.90" stays as is.
                if (it != null && it != "0") {
                    if (it.endsWith(".00")) {
                        binding.originalPriceTv.text = it.substring(0, it.length-3)
                    } else {
                        binding.originalPriceTv.text = it
                    }
                } else {
                    binding.originalPriceTv.text = ""
                }
                // Applied on every bind, even when the text is empty; or-ing keeps the flag set on
                // a recycled view.
                binding.originalPriceTv.paintFlags = binding.originalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            /**
             * 设置选择项样式
             */
            if(data.isSelected){
                binding.layout_2.setBackgroundResource(R.mipmap.bg_pay_dialog_item)
                binding.titleTv.setTextColor(context.resources.getColor(R.color.main_color))
                binding.yuanTv.setTextColor(context.resources.getColor(R.color.main_color))
                binding.dayTv.setTextColor(context.resources.getColor(R.color.main_color))
                binding.dayPriceTv.setTextColor(context.resources.getColor(R.color.main_color))
                binding.priceTv.setTextColor(context.resources.getColor(R.color.main_color))
                binding.originalPriceTv.setTextColor(context.resources.getColor(R.color.main_color))
            }else{
                binding.layout_2.setBackgroundResource(R.drawable.shape_bg_pay_dialog_price)
                binding.titleTv.setTextColor(context.resources.getColor(R.color.main_black))
                binding.yuanTv.setTextColor(context.resources.getColor(R.color.main_black))
                binding.dayTv.setTextColor(context.resources.getColor(R.color.main_black))
                binding.dayPriceTv.setTextColor(context.resources.getColor(R.color.main_black))
                // Unselected rows keep the price and original price gray while the other texts
                // turn black.
                binding.priceTv.setTextColor(context.resources.getColor(R.color.gray_9a))
                binding.originalPriceTv.setTextColor(context.resources.getColor(R.color.gray_9a))
            }
            /*指定渠道 需要显示 最新价格*/
            if (isShowNowPrice(data)){
                binding.priceTv.visibility = View.VISIBLE
            }else{
                binding.priceTv.visibility = View.GONE
            }
            // Captures the position at bind time; a recycled holder gets a fresh value on its next
            // bind.
            binding.layout_2.setOnClickListener {
                listener?.onItemClickChange(position)
            }
        }
    }
    /**
     * Inflates with the adapter's stored context rather than the parent's, without attaching to
     * parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDialogVipPriceBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Receives the bound position of the tapped row.
     */
    interface OnItemClickChangeListener {
        fun onItemClickChange(position: Int)
    }
}
