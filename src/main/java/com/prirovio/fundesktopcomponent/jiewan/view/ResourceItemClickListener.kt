/*
 * Click handler for the resource list: it marks the tapped rule as the single checked item,
 * redraws the adapter, applies that rule on the activity, then logs a click event carrying the
 * rule's name.
 */
package com.prirovio.fundesktopcomponent.jiewan.view

import com.prirovio.fundesktopcomponent.jiewan.adapter.JiewanResListAdapter
import com.prirovio.fundesktopcomponent.jiewan.bean.QuitPlayResourceRule

import org.json.JSONObject

import java.util.ArrayList

internal class ResourceItemClickListener(
    private val list: ArrayList<QuitPlayResourceRule>,
    private val jiewanResListAdapter: JiewanResListAdapter,
    private val activity: JiewanCustomActivity
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Clearing every flag first leaves exactly one item checked after the next line.
        for (i in list.indices) {
            list[i].isChecked = false
        }
        list[position].isChecked = true
        jiewanResListAdapter.notifyDataSetChanged()
        activity.applySelectedResource(list[position])

        // A failure while building or sending the event is swallowed, so the selection already
        // applied stands.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("name", list[position].name ?: "")
            activity.insertCodeClickEvent(
                activity,
                "click_jiewan_photo_item",
                jsonObject.toString(),
                "点击某个戒玩形象",
                "",
                ""
            )
        } catch (_: Exception) {
        }
    }
}
