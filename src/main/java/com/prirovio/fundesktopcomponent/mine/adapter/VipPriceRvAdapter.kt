/*
 * Shows VIP price options in a RecyclerView, one row per VipPriceBean. onCreateViewHolder inflates
 * ItemVipPriceBinding, and onBindViewHolder passes the position to ViewHolder.bind. bind computes
 * a per-unit price, picks a layout by productType (3 or any other) and priceDisplayMode (2 or any
 * other), then sets colors by isSelected. A tap only reports the row's position to the optional
 * listener; the adapter reads selection from the beans but never writes it.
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
import com.prirovio.fundesktopcomponent.databinding.ItemVipPriceBinding
import com.prirovio.fundesktopcomponent.mine.bean.VipPriceBean
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Both constructor values are kept for the adapter's life: context inflates rows and resolves
 * colors, and list is read by index in bind, so it must hold every position the RecyclerView asks
 * for.
 */
class VipPriceRvAdapter(private val context: Context, private val list: List<VipPriceBean>) :
    RecyclerView.Adapter<VipPriceRvAdapter.ViewHolder>() {
    /**
     * Optional; while it is null, row taps do nothing.
     */
    var listener: OnItemClickChangeListener? = null

    interface OnItemClickChangeListener {
        fun onItemClickChange(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemVipPriceBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(val binding: ItemVipPriceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n", "UseKtx", "NewApi")
        fun bind(position: Int) {
            val bean = list[position]
            binding.titleTv.text = bean.displayName

            // price per unit, rounded down, never shown as 0.00
            val dayPrice = if (bean.price != null) {
                // For example, price "30" over quantity 365 gives 0.0821..., which is cut to
                // "0.08", while price "1" over 365 gives "0.00" and is shown as "0.01". A zero
                // quantity makes divide throw ArithmeticException.
                val dayPrice =
                    BigDecimal(bean.price).divide(
                        BigDecimal(bean.quantity),
                        2,
                        RoundingMode.DOWN
                    ).toString()
                if (dayPrice == "0.00") "0.01" else dayPrice
            } else ""

            // Both product branches set the visibility of the same five views, so a recycled
            // holder never keeps the previous row's layout. Type 3 hides the original price, the
            // price line, the top view and the tip.
            if (bean.productType == 3) {//代扣
                binding.originalPriceTv.visibility = View.GONE
                binding.priceTv.visibility = View.GONE
                binding.topView.visibility = View.GONE
                binding.tipTv.visibility = View.GONE
                // Mode 2 shows the raw price with no unit suffix; otherwise badge text, when
                // present, replaces the computed per-unit price.
                if (bean.priceDisplayMode == 2) {
                    binding.dayTv.visibility = View.GONE
                    binding.dayPriceTv.text = bean.price
                } else {
                    binding.dayTv.visibility = View.VISIBLE
                    val arr = bean.badgeText
                    if (arr.isNullOrEmpty()) {
                        binding.dayPriceTv.text = dayPrice
                    } else {
                        // The badge is split at "/", so "19.9/month" puts "19.9" in the main
                        // figure and "/month" in dayTv; any parts after a second "/" are dropped.
                        if (arr.contains("/")) {
                            val list = arr.split("/")
                            binding.dayPriceTv.text = list[0]
                            binding.dayTv.text = "/" + list[1]
                        } else {
                            binding.dayPriceTv.text = bean.badgeText
                        }
                    }
                }
            } else {
                if (bean.badgeText.isNullOrEmpty()) {
                    binding.tipTv.visibility = View.GONE
                } else {
                    binding.tipTv.visibility = View.VISIBLE
                    binding.tipTv.text = bean.badgeText
                }
                binding.topView.visibility = View.VISIBLE
                binding.originalPriceTv.visibility = View.VISIBLE
                // A null or "0" original price leaves the field empty. A trailing ".00" is cut, so
                // "99.00" shows as 99, while "99.50" stays as it is.
                if (bean.originalPrice != null && bean.originalPrice != "0") {
                    if (bean.originalPrice!!.endsWith(".00")) {
                        binding.originalPriceTv.text =
                            "原价￥" + (bean.originalPrice!!.substring(
                                0,
                                bean.originalPrice!!.length - 3
                            ))
                    } else {
                        binding.originalPriceTv.text = "原价￥" + bean.originalPrice
                    }
                } else {
                    binding.originalPriceTv.text = ""
                }
                // OR-ing the flag keeps the strike-through set, and repeating it on every bind
                // changes nothing.
                binding.originalPriceTv.paintFlags =
                    binding.originalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.priceTv.visibility = View.VISIBLE
                // Mode 2 swaps the two figures: the large text shows the raw price and priceTv
                // shows the per-unit price with a per-day suffix. Other modes put the per-unit
                // price large and the full price in priceTv.
                if (bean.priceDisplayMode == 2) {
                    binding.dayTv.visibility = View.GONE
                    binding.dayPriceTv.text = bean.price
                    binding.priceTv.text = "￥" + dayPrice + "/天"
                } else {
                    binding.dayTv.visibility = View.VISIBLE
                    binding.dayPriceTv.text = dayPrice
                    binding.priceTv.text = "￥" + bean.price
                }
            }

            // Colors depend on both isSelected and productType. priceTv's color is set only for
            // other product types, since type 3 hides it.
            if (bean.isSelected) {
                if (bean.productType == 3) {//代扣
                    binding.layout_2.setBackgroundResource(R.mipmap.bg_vip_price_selected_daikou)
                    binding.titleTv.setTextColor(context.resources.getColor(R.color.price_selected_daikou))
                    binding.dayPriceTv.setTextColor(context.resources.getColor(R.color.price_selected_daikou))
                    binding.yuanTv.setTextColor(context.resources.getColor(R.color.price_selected_daikou))
                    binding.dayTv.setTextColor(context.resources.getColor(R.color.price_selected_daikou))
                } else {
                    binding.layout_2.setBackgroundResource(R.mipmap.bg_vip_price_selected)
                    binding.titleTv.setTextColor(context.resources.getColor(R.color.price_selected))
                    binding.dayPriceTv.setTextColor(context.resources.getColor(R.color.price_selected))
                    binding.yuanTv.setTextColor(context.resources.getColor(R.color.price_selected))
                    binding.dayTv.setTextColor(context.resources.getColor(R.color.price_selected))
                    binding.priceTv.setTextColor(context.resources.getColor(R.color.white))
                }
            } else {
                if (bean.productType == 3) {//代扣
                    binding.layout_2.setBackgroundResource(R.mipmap.bg_vip_price_selected_no_daikou)
                    binding.titleTv.setTextColor(context.resources.getColor(R.color.main_black))
                    binding.dayPriceTv.setTextColor(context.resources.getColor(R.color.main_black))
                    binding.yuanTv.setTextColor(context.resources.getColor(R.color.main_black))
                    binding.dayTv.setTextColor(context.resources.getColor(R.color.main_black))
                } else {
                    binding.layout_2.setBackgroundResource(R.mipmap.bg_vip_price_selected_no)
                    binding.titleTv.setTextColor(context.resources.getColor(R.color.main_black))
                    binding.dayPriceTv.setTextColor(context.resources.getColor(R.color.main_black))
                    binding.yuanTv.setTextColor(context.resources.getColor(R.color.main_black))
                    binding.dayTv.setTextColor(context.resources.getColor(R.color.main_black))
                    binding.priceTv.setTextColor(context.resources.getColor(R.color.black_6))
                }
            }

            // The listener gets the position captured at bind time. Since the adapter never
            // changes isSelected, a new selection only shows once the list is updated and the row
            // is rebound.
            binding.layout_2.setOnClickListener {
                listener?.onItemClickChange(position)
            }
        }


    }
}
