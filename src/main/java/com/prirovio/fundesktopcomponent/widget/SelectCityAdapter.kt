package com.prirovio.fundesktopcomponent.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirovio.fundesktopcomponent.databinding.ItemSelectCityBinding
import com.prirovio.fundesktopcomponent.deskComponent.bean.CityInfo

/**
 * Lists city names from cityInfoList and passes the tapped CityInfo to onItemClickListener. The
 * list is read directly on every bind and tap, so callers that replace or edit it must notify the
 * adapter.
 */
class SelectCityAdapter(var cityInfoList: ArrayList<CityInfo>): RecyclerView.Adapter<SelectCityAdapter.SelectCityVH>() {

    /**
     * While this is null, taps on a city are ignored.
     */
    var onItemClickListener:((CityInfo)-> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectCityVH {
        val binding = ItemSelectCityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectCityVH(binding)
    }

    override fun getItemCount(): Int {
        return cityInfoList.size
    }

    override fun onBindViewHolder(holder: SelectCityVH, position: Int) {
        holder.bind(position)
    }

    inner class SelectCityVH(val binding: ItemSelectCityBinding): RecyclerView.ViewHolder(binding.root){
        /**
         * The click handler captures the position at bind time, so it stays correct only while the
         * list is unchanged or the rows are rebound after a change.
         */
        fun bind(position: Int) {
            binding.tvCity.text = cityInfoList[position].city
            binding.tvCity.setOnClickListener {
                onItemClickListener?.invoke(cityInfoList[position])
            }
        }
    }
}
