/*
 * Shows a widget that cycles through up to ten user photos in an AdapterViewFlipper and lets the
 * customization screen edit them. bind loads the bean's stored paths into imageListCropAfter and
 * gives that list to the flipper adapter. bindCustomVH then connects the photo, carousel-time,
 * background-color and transparency holders. Adding or deleting a photo edits imageListCropAfter,
 * refreshes the adapter and rewrites widgetCustomBean.resourceImgPathMap so its keys run from 0 to
 * size-1 in list order.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.prirovio.fundesktopcomponent.databinding.ItemSinglePhoto01CarouselWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.SingleImageFlipperAdapter
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.CarouselTimeVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.SelectPhotoVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.widget.MyToast

/**
 * 单张照片样式一的小部件，这是一个轮播的样式
 */
class SinglePhotoStyle01CarouselVH(
    val context: WidgetCustomActivity,
    widgetType: String = "023",
    val binding: ItemSinglePhoto01CarouselWidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    // viewFlipper的adapter
    private var singleImageFlipperAdapter: SingleImageFlipperAdapter? = null

    // 图片列表
    private val imageListCropAfter = arrayListOf<String>()

    // 最大可以选择的照片数量-->10张
    private val canSelectPhotoCount = 10

    // 相片选择的holder
    private var selectPhotoVH: SelectPhotoVH? = null

    override fun bind() {
        super.bind()
        //对图片进行初始化
        widgetCustomBean.resourceImgPathMap?.let {
            // A null or empty map leaves the list empty, so the flipper starts with no images.
            if (it.size != 0) {
                // Values are appended in the map's iteration order, and this list order is the
                // order later used to rebuild the map keys.
                imageListCropAfter.addAll(it.values)
            }

        }

        // 创建适配器
        singleImageFlipperAdapter = SingleImageFlipperAdapter(context, imageListCropAfter)
        // 初始化设置图片切换时间
        binding.adapterViewFlipper.flipInterval = widgetCustomBean.carouseTime
        // The adapter is given imageListCropAfter, the same list that the add and delete steps
        // later edit in place before calling notifyDataSetChanged.
        binding.adapterViewFlipper.adapter = singleImageFlipperAdapter
    }

    /**
     * 绑定当前小部件可以使用的自定义融合
     * selectPhotoVH代表的就是相片选择融合
     * carouselTimeVH-->代表轮播时间选择
     * bgColor,bgTransparent和其他小部件一样
     */
    fun bindCustomVH(
        selectPhotoVH: SelectPhotoVH,
        carouselTimeVH: CarouselTimeVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // 对轮播时间配置的融合进行初始化
        carouselTimeVH.carouseTimeValue = widgetCustomBean.carouseTime
        // 对背景颜色和透明度进行初始化-->像传递到融合中的bean
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        // Seed the background holders from the bean so they open showing the widget's current
        // image path and transparency setting.
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)

        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH
        // Kept so updateImageList can forward newly picked paths to the photo holder.
        this.selectPhotoVH = selectPhotoVH

        //---------------------------------------------设置视图响应事件,只适用于当前小部件的---------------------------------
        if (viewHolderList == null) viewHolderList = arrayListOf()
        else viewHolderList?.clear()

        // 加入相片选择融合
        viewHolderList?.add(selectPhotoVH)
        // 加入轮播时间融合
        viewHolderList?.add(carouselTimeVH)
        // 加入背景颜色融合
        viewHolderList?.add(bgColorVH)
        // 加入是否透明背景融合
        viewHolderList?.add(transparentBgVH)

        // Position -1 means the add tile, and any other position deletes that photo. Example: with
        // 7 photos realCalCount is 10 - 7 = 3, so the album opens allowing 3 more and each
        // returned path goes through updateImageList. With 10 photos only the toast shows.
        selectPhotoVH.onItemClick = { position ->
            if (position == -1) {
                // 添加照片的情况，计算这个小部件还能添加多少照片
                val realCalCount = canSelectPhotoCount - imageListCropAfter.size
                // 判断还能添加多少张相片
                if (realCalCount > 0) {
                    // 可以进行添加,通过回调更新图片
                    openAlbumGetPhotos(context, realCalCount, 1) { imagePath ->
                        updateImageList(imagePath)
                    }
                } else {
                    // 不能进行添加
                    MyToast(context, "最多只能添加${canSelectPhotoCount}张照片").show()
                }
            } else {
                // 执行删除图片的操作
                if (imageListCropAfter.size > position) {
                    // Only reached when position is below the list size, so larger positions
                    // change nothing.
                    imageListCropAfter.removeAt(position)
                    singleImageFlipperAdapter?.notifyDataSetChanged()

                    // 进行更新resourceImgPathMap
                    widgetCustomBean.resourceImgPathMap?.clear()
                    // The map is rebuilt instead of having one key removed, so the keys stay
                    // contiguous: deleting index 1 from [a, b, c] leaves {0: a, 1: c}. If the map
                    // is null, nothing is written.
                    val size = imageListCropAfter.size
                    for (index in 0 until size) {
                        widgetCustomBean.resourceImgPathMap?.put(index, imageListCropAfter[index])
                    }
                }
            }
        }
        // 轮播时间改变的回调
        carouselTimeVH.timeChangeListener = {
            binding.adapterViewFlipper.flipInterval = it
            widgetCustomBean.carouseTime = it
        }
        // 背景颜色变化
        this.bgColorVH?.setOnSelectedBg {
            // 当前小部件使用的使用的默认背景色
            setSelectedBgByDefaultColor(context, it, "#D6D0AF", binding.ivBgImg)
        }
        //是否采用透明背景
        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it, binding.ivBgImg)
        }
    }

    // 获取到图片进行更新
    fun updateImageList(imagePath: String) {
        // 传递给融合内部进行更新
        selectPhotoVH?.updateImageList(imagePath)
        imageListCropAfter.add(imagePath)
        singleImageFlipperAdapter?.notifyDataSetChanged()

        // 并且更新widgetCustomBean中的图片路径集合
        widgetCustomBean.let {
            // Unlike the delete path, a null map is created here, so the first added photo is
            // always stored. Otherwise the old entries are cleared and every path is rewritten
            // with keys 0 to size-1.
            if (it.resourceImgPathMap == null) {
                it.resourceImgPathMap = hashMapOf()
            } else {
                it.resourceImgPathMap?.clear()
            }
            // 不直接进行添加,先清空全部后重新添加,然后覆盖掉原来的
            val size = imageListCropAfter.size
            for (index in 0 until size) {
                it.resourceImgPathMap?.put(index, imageListCropAfter[index])
            }
        }
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // Set after super so this color replaces any bgColor the base assigns. It matches the
        // fallback passed to setSelectedBgByDefaultColor in bindCustomVH.
        widgetCustomBean.bgColor = Color.parseColor("#D6D0AF")

    }

}
