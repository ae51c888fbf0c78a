/*
 * Supplies the item views for a carousel home-screen widget. The service builds one factory from
 * the intent, and the widget host then asks that factory for a count and one RemoteViews per
 * position. Image paths start as the intent's "dataList" extra. Each onDataSetChanged replaces
 * them with the paths cached in my_widget_list.json under the same widget id, unless that lookup
 * finds none. Each item decodes its path afresh and rounds the bitmap to a 165dp square.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.google.gson.reflect.TypeToken
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.deskComponent.configure.CacheConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.FileCache
import com.prirovio.fundesktopcomponent.util.GsonUtil
import com.prirovio.fundesktopcomponent.util.createRoundedBitmap
import com.prirovio.fundesktopcomponent.util.dp2px

//创建一个继承 RemoteViewsService 的类
class SinglePhoto01CarouselWidgetSetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        // A missing extra or a null intent gives null here, which leads to the fallback factory
        // below.
        val dataList = intent?.getStringArrayListExtra("dataList")
        Log.e("TAG", "onGetViewFactory: $dataList")
        // The id defaults to 0 when the extra is absent. The later `!!` only runs when dataList is
        // non-null, which means the intent itself was non-null.
        val widgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        if (dataList != null) {
            return SinglePhoto01CarouselWidgetFactory(
                applicationContext,
                widgetId!!,
                dataList
            )
        } else {
            // The fallback has id 0 and an empty list, so getCount returns 0 until
            // onDataSetChanged finds cached paths stored under widget id 0.
            return SinglePhoto01CarouselWidgetFactory(applicationContext, 0, ArrayList<String>())
        }

    }

    /**
     *  创建一个自定义的 RemoteViewsFactory  继承 RemoteViewsFactory 实现对应的方法和逻辑
     */
    private class SinglePhoto01CarouselWidgetFactory(
        val context: Context,
        private val appWidgetId: Int,
        private var imageList: ArrayList<String>
    ) : RemoteViewsFactory {
        /**
         *  当Widget被创建，此方法被回调
         */
        override fun onCreate() {
            Log.e("TAG", "onCreate: ${imageList.size}")
        }

        /**
         *  Widget数据被加载或更新此方法被调用
         */
        override fun onDataSetChanged() {
            Log.e("TAG", "onDataSetChanged: 数据源改变")
            // An empty result keeps the current list. A missing cache file, empty JSON, no
            // matching widget id or a match without paths all leave the previous images in place.
            val temp = loadWidgetData(appWidgetId)
            if (temp.isNotEmpty()) {
                // The list is cleared and refilled in place, so it is the same list object that
                // was passed in from the intent.
                imageList.clear()
                imageList.addAll(temp)
            }
        }

        /**
         * 业务根据appWidgetId获取缓存中的数据
         */
        private fun loadWidgetData(widgetId: Int): List<String> {
            val data = arrayListOf<String>()
            // If this check fails, the method returns the empty list and no file is read.
            if (CacheConfig.isHaveCache(context, "my_widget_list.json")) {
                val json = FileCache.readData(context, "my_widget_list.json")
                // Empty JSON maps to null and skips parsing, so the method returns an empty list.
                val listTemp: ArrayList<WidgetCustomBean>? = if (json.isEmpty()) {
                    null
                } else {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds WidgetCustomBean objects rather than plain maps.
                    val type = object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type
                    GsonUtil.gson.fromJson(json, type)
                }
                if (!listTemp.isNullOrEmpty()) {
                    for (bean in listTemp) {
                        if (bean.widgetId == widgetId) {
                            // Paths come out in the order the map iterates its values. A matching
                            // bean with a null map adds nothing, but the loop still stops there.
                            bean.resourceImgPathMap?.values?.let {
                                for (path in it) {
                                    data.add(path)
                                }
                            }
                            // 只使用第一个匹配的配置
                            break
                        }
                    }
                }
            }
            return data
        }

        /**
         * 获取数据源中有多少条目
         */
        override fun getCount(): Int {
            // The count reflects whatever the last onDataSetChanged or the constructor left in the
            // list.
            return imageList.size
        }

        /**
         * 获取第position条目要更新的布局对象，这里我用的是 RemoteViews(包名, 布局资源ID)
         */
        override fun getViewAt(position: Int): RemoteViews {
            val rv =
                RemoteViews(context.packageName, R.layout.item_single_photo_01_carousel)
            // The path is decoded on each call, so a file deleted after loading makes decodeFile
            // return null and the item is returned without an image.
            val bitmap = BitmapFactory.decodeFile(imageList[position]) ?: return rv
            // The rounded bitmap is sized to dp2px(165f) in both directions. For example, if that
            // gives 495px, the result is a 495×495 image.
            rv.setImageViewBitmap(
                R.id.image,
                bitmap.createRoundedBitmap(
                    dp2px(165f).toInt(),
                    dp2px(165f).toInt()
                )
            )
            return rv
        }

        /**
         * 使用默认的加载View加载
         */
        override fun getLoadingView(): RemoteViews? {
            // The same item layout is shown, without an image, while an item is still loading.
            return RemoteViews(context.packageName, R.layout.item_single_photo_01_carousel)
        }

        /**
         * 需要显示的不同样式的视图类型数量，一般为1
         */
        override fun getViewTypeCount(): Int {
            return 1
        }

        /**
         * 获取第position条目的ID
         */
        override fun getItemId(position: Int): Long {
            // The id is the position itself. With stable ids declared, an id therefore follows a
            // slot in the list and not a particular image path.
            return position.toLong()
        }

        /**
         * 各个条目的ID是否一直
         */
        override fun hasStableIds(): Boolean {
            return true
        }

        /**
         * 当Widget被干掉的时候回调
         */
        override fun onDestroy() {}
    }
}
