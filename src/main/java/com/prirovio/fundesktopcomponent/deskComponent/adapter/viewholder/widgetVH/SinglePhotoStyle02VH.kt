/*
 * Shows a preview of a single-photo widget and connects three customization holders to it. bind()
 * draws the photo saved under key 25 in the bean's resource image map. bindCustomVH() loads the
 * saved background color, background image path and transparency flag into their holders, then
 * puts the holders in viewHolderList. It also sets callbacks that apply a picked photo, color or
 * transparency change to the preview views. initDefaultConfig() sets the black default that the
 * color callback also uses.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.prirovio.fundesktopcomponent.databinding.ItemSinglePhoto02WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 *
 * @Description:     单张图片样式
 */
class SinglePhotoStyle02VH(
    val context: WidgetCustomActivity,
    widgetType: String = "020",
    val binding: ItemSinglePhoto02WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()

        // setTargetImage is not called when the map is null or has no entry for key 25.
        widgetCustomBean.resourceImgPathMap?.let { it ->
            it[25]?.let {
                setTargetImage(
                    25,
                    it,
                    binding.ivTargetImg
                )
            }
        }
    }

    fun bindCustomVH(
        replacePhotoVH: ReplacePhotoVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // The holders get their values from the bean before any callback is attached, so they open
        // showing the saved configuration.
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent

        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        /*初始化*/
        viewHolderList?.let {
            // If the list already exists, it is cleared and reused, so calling this again does not
            // add the holders twice.
            it.clear()
        } ?: run {
            viewHolderList = ArrayList()
        }
        /*将要展示的自定义View持有者添加进集合*/
        viewHolderList?.apply {
            // The list keeps this insertion order: photo, then color, then transparency.
            add(replacePhotoVH)/*替换图片*/
            add(bgColorVH)/*背景颜色*/
            add(transparentBgVH)/*背景是否透明*/

        }

        replacePhotoVH.setUploadImgClick {
            // Key 25 and ivTargetImg are the same pair that bind() uses, so a new photo and a
            // reloaded one go to the same slot.
            openAlbumGetSinglePhoto(context, 1) {
                setTargetImage(
                    25,
                    it,
                    binding.ivTargetImg
                )
            }
        }

        this.bgColorVH?.setOnSelectedBg {
            // The "#000000" fallback must stay the same as the default set in initDefaultConfig().
            setSelectedBgByDefaultColor(
                context,
                it,
                "#000000",
                binding.ivBgImg
            )
        }
        // Only ivBgImg is changed here. The photo view is left as it is.
        transparentBgVH.setTransparentBgChange { isTransparent ->
            isTransparentBg(isTransparent, binding.ivBgImg)
        }
    }


    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // The base defaults are applied first, then the background color is set to black.
        widgetCustomBean.bgColor = Color.parseColor("#000000")
    }
}
