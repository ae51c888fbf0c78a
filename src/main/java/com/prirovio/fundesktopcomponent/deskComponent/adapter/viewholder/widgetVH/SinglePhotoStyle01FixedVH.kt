/*
 * Shows a widget holding one fixed photo, keyed 21 in widgetCustomBean.resourceImgPathMap, over a
 * background image view. bind restores that photo when the key is present. bindCustomVH seeds the
 * replace-photo, background-color and transparency holders from the bean, registers them in
 * viewHolderList and hooks their callbacks to the two image views.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.prirovio.fundesktopcomponent.databinding.ItemSinglePhoto01FixedWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * 单张照片样式一的小部件，这是一个固定的样式，不会出现轮播的特性
 *binding,使用对应小部件的布局文件的binding实例
 */
class SinglePhotoStyle01FixedVH(
    val context: WidgetCustomActivity,
    widgetType: String = "013",
    val binding: ItemSinglePhoto01FixedWidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()

        //对图片进行初始化
        binding.ivTargetImg.let { ivTargetImg ->
            widgetCustomBean.resourceImgPathMap?.get(21)?.let {
                // A missing map or a missing key 21 leaves the image view as the layout defines
                // it.
                setTargetImage(21, it, binding.ivTargetImg)
            }
        }
    }

    /**
     * 绑定当前小部件可以使用的自定义融合
     * replacePhotoVH代表的就是相片替换融合
     * bgColor,bgTransparent和其他小部件一样
     */
    fun bindCustomVH(
        replacePhotoVH: ReplacePhotoVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // 对背景颜色和透明度进行初始化-->像传递到融合中的bean
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        // Seed the background holders from the bean so they open showing the current image path
        // and transparency setting.
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)

        // Stored on the base fields, and the background callback below is set through this stored
        // reference.
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        //---------------------------------------------设置视图响应事件,只适用于当前小部件的---------------------------------
        if (viewHolderList == null) viewHolderList = arrayListOf()
        else viewHolderList?.clear()

        // 加入相片替换融合
        viewHolderList?.add(replacePhotoVH)
        // 加入背景颜色融合
        viewHolderList?.add(bgColorVH)
        // 加入是否透明背景融合
        viewHolderList?.add(transparentBgVH)

        replacePhotoVH.setUploadImgClick {
            // Opens the album for one photo and shows it under the same key 21 that bind reads, so
            // a replacement targets the same slot.
            openAlbumGetSinglePhoto(context, 1) {
                setTargetImage(21, it, binding.ivTargetImg)
            }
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

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // Set after super so this default replaces any bgColor the base assigns. It matches the
        // fallback color used in the background callback.
        widgetCustomBean.bgColor = Color.parseColor("#D6D0AF")
    }

}
