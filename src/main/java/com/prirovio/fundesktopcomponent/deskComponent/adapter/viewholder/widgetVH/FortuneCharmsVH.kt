/*
 * Shows a charm image in a widget preview and lets the user replace it with a photo and change the
 * background. bind and the photo picker both pass an image path under key 53 to setTargetImage, so
 * a stored path and a newly picked one appear in the same ImageView. bindCustomVH registers three
 * panels and routes background and transparency choices to ivBgImg. initDefaultConfig sets the
 * default background color that is also used as the fallback there.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.prirovio.fundesktopcomponent.databinding.ItemFortunaCharmsWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class FortuneCharmsVH(
    val context: WidgetCustomActivity,
    widgetType: String = "011",
    val binding: ItemFortunaCharmsWidgetBinding,
) : BaseWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()
        // 53 is the key of the charm image in the resource image map
        widgetCustomBean.resourceImgPathMap?.get(53)
            ?.let {
                setTargetImage(
                    53, it,
                    binding.ivImage
                )
            }
    }

    fun bindCustomVH(
        replacePhotoVH: ReplacePhotoVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH,
    ) {
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)

        setBgColorVH(bgColorVH)
        setTransparentBgVH(transparentBgVH)

        // The list is cleared instead of appended to, so repeated binding leaves only these three
        // panels, in this order.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(replacePhotoVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)


        replacePhotoVH.setUploadImgClick {
            // The picked image goes under the same key as in bind and replaces what ivImage shows.
            openAlbumGetSinglePhoto(context, 1) {
                setTargetImage(53, it, binding.ivImage)
            }
        }
        // This goes through the inherited bgColorVH property, not the parameter. If that property
        // is null, no background listener is attached.
        this.bgColorVH?.setOnSelectedBg {
            setSelectedBgByDefaultColor(context, it, "#89210D", binding.ivBgImg)
        }
        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it, binding.ivBgImg)
        }

    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // Only the background color is overridden here; every other default comes from the base
        // class.
        widgetCustomBean.bgColor = Color.parseColor("#89210D")
    }

}
