/*
 * Shows the user's chosen apps followed by one extra "add" tile, drawn from a mutable list the
 * caller passes in. The adapter never edits that list on a tap: the add tile reports onAddApp and
 * each delete icon reports onDeleteApp with the item's current position. Any change to the list
 * appears only after submitApps, which redraws every row.
 */
package com.prirovio.fundesktopcomponent.jiewan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemJiewanAppBinding
import com.prirovio.fundesktopcomponent.jiewan.bean.JiewanAppInfo
import com.prirovio.fundesktopcomponent.jiewan.util.JiewanInstalledAppHelper

class JiewanAppRvAdapter(
    private val context: Context,
    private val apps: MutableList<JiewanAppInfo>,
) : RecyclerView.Adapter<JiewanAppRvAdapter.ViewHolder>() {

    var listener: OnItemClickChangeListener? = null

    inner class ViewHolder(
        val binding: ItemJiewanAppBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemJiewanAppBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    // One extra trailing item serves as the "add" tile
    override fun getItemCount(): Int = apps.size + 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val b = holder.binding
        // A position equal to apps.size is the trailing add tile; every lower position is an app.
        if (position == apps.size) {
            b.imageView.setImageResource(R.mipmap.ic_jiewan_add_app)
            b.deleteIv.visibility = View.GONE
            b.nameTv.text = "添加"
            // At 10 or more apps the add tile is dimmed to 0.4 alpha but still calls onAddApp; for
            // example, 10 apps give 0.4 and 9 give 1.
            b.imageView.alpha = if (apps.size >= 10) 0.4f else 1f
            b.imageView.setOnClickListener {
                listener?.onAddApp()
            }
            // Holders are recycled between the add tile and app tiles, so each branch clears the
            // other branch's click listener.
            b.deleteIv.setOnClickListener(null)
        } else {
            val app = apps[position]
            b.imageView.alpha = 1f
            b.imageView.setImageDrawable(
                JiewanInstalledAppHelper.loadIcon(context, app.packageName) ?: context.getDrawable(R.mipmap.ic_logo)
            )
            b.deleteIv.visibility = View.VISIBLE
            b.nameTv.text = app.label
            b.imageView.setOnClickListener(null)
            b.deleteIv.setOnClickListener {
                // The position is read at click time because earlier deletions can shift it; the
                // check drops taps on unbound holders or on the add-tile slot.
                val p = holder.bindingAdapterPosition
                if (p != RecyclerView.NO_POSITION && p < apps.size) {
                    listener?.onDeleteApp(p)
                }
            }
        }
    }

    fun submitApps(newApps: List<JiewanAppInfo>) {
        // Passing the same list object skips the clear, which would otherwise also empty newApps.
        if (newApps !== apps) {
            apps.clear()
            apps.addAll(newApps)
        }
        notifyDataSetChanged()
    }

    interface OnItemClickChangeListener {
        fun onAddApp()
        fun onDeleteApp(position: Int)
    }

}
