/*
 * Shows a preview of a three-photo widget and connects five customization holders to it. bind()
 * loads up to three photos from the bean's resource image map. Keys 41, 43 and 45 go to ivImg01,
 * ivImg02 and ivImg03, and each photo is handled on its own. bindCustomVH() loads the saved
 * background state into the color and transparency holders and rebuilds viewHolderList. It then
 * gives each replace-photo holder its own key and view, so an upload updates only that slot.
 * initDefaultConfig() sets the lavender color "#D4D2E7", which the color callback also uses as its
 * fallback.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.prirovio.fundesktopcomponent.databinding.ItemThreePhoto01WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 *
 * @Description:     三张图片样式
 */
class ThreePhotoStyle01VH(
    val context: WidgetCustomActivity,
    widgetType: String = "014",
    val binding: ItemThreePhoto01WidgetBinding
) : BaseBigWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()
        // Each key is checked on its own. For example, if the map holds only 41 and 45, ivImg02 is
        // skipped and the other two views are still drawn.
        widgetCustomBean.resourceImgPathMap?.get(41)?.let {
            setTargetImage(
                41,
                it,
                binding.ivImg01
            )
        }
        widgetCustomBean.resourceImgPathMap?.get(43)?.let {
            setTargetImage(
                43,
                it,
                binding.ivImg02
            )
        }
        widgetCustomBean.resourceImgPathMap?.get(45)?.let {
            setTargetImage(
                45,
                it,
                binding.ivImg03
            )
        }
    }

    fun bindCustomVH(
        replacePhotoVH01: ReplacePhotoVH,
        replacePhotoVH02: ReplacePhotoVH,
        replacePhotoVH03: ReplacePhotoVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // These values are copied before any callback is attached, so the holders start out
        // matching the saved bean.
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent

        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        /*初始化*/
        viewHolderList?.let {
            // Clearing the list, or creating it when it is null, means calling bind again replaces
            // the old holders instead of adding to them.
            it.clear()
        } ?: run {
            viewHolderList = ArrayList()
        }
        /*将要展示的自定义View持有者添加进集合*/
        viewHolderList?.apply {
            // The three photo holders are added in slot order, then the color holder, then the
            // transparency holder.
            add(replacePhotoVH01)/*替换图片*/
            add(replacePhotoVH02)/*替换图片*/
            add(replacePhotoVH03)/*替换图片*/
            add(bgColorVH)/*背景颜色*/
            add(transparentBgVH)/*背景是否透明*/

        }

        // The first holder writes to key 41 and ivImg01. The pairs must match the ones in bind(),
        // or a new photo would land in a different slot from the one reloaded later.
        replacePhotoVH01.setUploadImgClick {
            openAlbumGetSinglePhoto(context, 3) {
                setTargetImage(
                    41,
                    it,
                    binding.ivImg01
                )
            }
        }
        // The second holder uses key 43 and ivImg02.
        replacePhotoVH02.setUploadImgClick {
            openAlbumGetSinglePhoto(context, 3) {
                setTargetImage(
                    43,
                    it,
                    binding.ivImg02
                )
            }
        }
        // The third holder uses key 45 and ivImg03.
        replacePhotoVH03.setUploadImgClick {
            openAlbumGetSinglePhoto(context, 3) {
                setTargetImage(
                    45,
                    it,
                    binding.ivImg03
                )
            }
        }


        this.bgColorVH?.setOnSelectedBg {
            // Both the "#D4D2E7" fallback and ivBgDefault must match initDefaultConfig() and the
            // transparency callback below.
            setSelectedBgByDefaultColor(
                context,
                it,
                "#D4D2E7",
                binding.ivBgDefault
            )
        }
        // Transparency works on the same ivBgDefault view that the color callback paints.
        transparentBgVH.setTransparentBgChange { isTransparent ->
            isTransparentBg(isTransparent, binding.ivBgDefault)
        }
    }


    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // This replaces whatever color super.initDefaultConfig set, so the default is always the
        // lavender "#D4D2E7".
        widgetCustomBean.bgColor = Color.parseColor("#D4D2E7")
    }
}
