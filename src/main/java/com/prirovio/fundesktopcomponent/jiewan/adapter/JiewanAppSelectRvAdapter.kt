/*
 * Lists installed apps for picking, and each row's check mark shows whether its package name is in
 * the shared selected set. A tap toggles membership up to maxSelect, redraws that row and calls
 * onSelectionChanged. A tap that would go past the cap calls onReachMax instead and changes
 * nothing.
 */
package com.prirovio.fundesktopcomponent.jiewan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.prirovio.fundesktopcomponent.databinding.ItemJiewanAppSelectBinding
import com.prirovio.fundesktopcomponent.jiewan.bean.JiewanAppInfo
import com.prirovio.fundesktopcomponent.jiewan.util.JiewanInstalledAppHelper

class JiewanAppSelectRvAdapter(
    private val context: Context,
    private val apps: MutableList<JiewanAppInfo>,
    private val selected: MutableSet<String>,
    private val maxSelect: Int,
    private val onSelectionChanged: () -> Unit,
    private val onReachMax: () -> Unit,
) : RecyclerView.Adapter<JiewanAppSelectRvAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemJiewanAppSelectBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemJiewanAppSelectBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = apps.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val app = apps[position]
        val isSelected = selected.contains(app.packageName)
        holder.binding.tvName.text = app.label
        holder.binding.ivIcon.setImageDrawable(JiewanInstalledAppHelper.loadIcon(context, app.packageName))
        holder.binding.ivCheck.isSelected = isSelected

        holder.binding.root.setOnClickListener {
            // Removal has no cap check, so a full selection can always be reduced.
            if (selected.contains(app.packageName)) {
                selected.remove(app.packageName)
            } else {
                // With maxSelect 3 and 3 apps already chosen, a fourth tap calls onReachMax and
                // leaves the set and the row unchanged.
                if (selected.size >= maxSelect) {
                    onReachMax.invoke()
                    return@setOnClickListener
                }
                selected.add(app.packageName)
            }
            // Only this row is redrawn, so its check mark follows the set.
            notifyItemChanged(position)
            onSelectionChanged.invoke()
        }
    }

    fun submitList(newApps: List<JiewanAppInfo>) {
        // The selected set is not cleared here, so chosen package names carry over when the list
        // is replaced.
        apps.clear()
        apps.addAll(newApps)
        notifyDataSetChanged()
    }
}
