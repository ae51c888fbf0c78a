/*
 * Reduces a flat city list to its lowest-level entries and tells duplicate district names apart by
 * appending the parent city's name from getParentCityName.
 */
@file:JvmName("CityResultKt")

package com.prirovio.fundesktopcomponent.deskComponent.bean

/**
 * 筛选出是第三层级的城市
 */
fun getThirdDistrictList(allCityInfoList: ArrayList<CityInfo>): ArrayList<CityInfo> {
    val proList = arrayListOf<CityInfo>()
    // Each entry replaces an already kept entry that is its parent, so with parents listed first
    // only the leaves stay: ids 1→2→3 leave just 3.
    allCityInfoList.forEachIndexed { index, cityInfo ->
        var found = false
        var foundIndex = 0
        for ((i, proInfo) in proList.withIndex()) {
            //区属于哪个市
            if (proInfo.cityid == cityInfo.parentid) {
                found = true
                foundIndex = i
                break
            }
        }
        if (found) {
            proList.removeAt(foundIndex)
        }
        proList.add(cityInfo)
    }
    proList.forEachIndexed { index, province ->
        for (i in index + 1 until proList.size) {
            //区县重名的名称加上市
            if (!proList[i].city.contains("-") && province.city == proList[i].city) {
                // This renames the same CityInfo objects held in allCityInfoList, so the input
                // sees the suffix too.
                proList[index].city += "-" + getParentCityName(proList[index], allCityInfoList)
                proList[i].city += "-" + getParentCityName(proList[i], allCityInfoList)
                break
            }
        }
    }
    return proList
}

//获取当前id找到所属市的名称
fun getParentCityName(cityInfo: CityInfo, allCityInfoList: ArrayList<CityInfo>): String {
    allCityInfoList.forEachIndexed { index, city ->
        if (cityInfo.parentid == city.cityid) {
            // The lambda is inline, so this returns from getParentCityName; with no match the
            // entry's own name is returned.
            return city.city
        }
    }

    return cityInfo.city
}
