/*
 * Drives a two-photo widget of type "005": it shows two photos and a background, and wires the
 * panels that customize them. bind reloads the photos from the bean's resourceImgPathMap under
 * keys 29 and 31 into ivImg01 and ivImg02. bindCustomVH loads the bean's background color,
 * background image path and transparency flag into the panel view holders, stores them in
 * viewHolderList, and attaches callbacks. Those callbacks send a picked photo, a chosen background
 * or a transparency toggle back to the same keys and views. initDefaultConfig uses the color
 * string that the background callback also receives.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color

import com.prirovio.fundesktopcomponent.databinding.ItemDoublePhoto01WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * type = 005
 * 双图
 */
class DoublePhotoStyle01VH(
    val context: WidgetCustomActivity,
    widgetType: String = "005",
    val binding: ItemDoublePhoto01WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()
        // If the map is null or a key is absent, that slot's setTargetImage call is skipped. Each
        // key is tied to one image view.
        widgetCustomBean.resourceImgPathMap?.let { resourceImgPathMap ->
            resourceImgPathMap[29]?.let {
                setTargetImage(29, it, binding.ivImg01)
            }
        }
        widgetCustomBean.resourceImgPathMap?.let { resourceImgPathMap ->
            resourceImgPathMap[31]?.let {
                setTargetImage(31, it, binding.ivImg02)
            }
        }
    }

    fun bindCustomVH(
        replacePhotoVH01: ReplacePhotoVH,
        replacePhotoVH02: ReplacePhotoVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH,
    ) {
        // The panels are filled from the bean before any listener below is attached.
        bgColorVH.apply {
            setCurrentBgColor(widgetCustomBean.bgColor)
            setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        }
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)

        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH
        // Clearing an existing list keeps it to these four panels if bindCustomVH runs again,
        // instead of piling up duplicates.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(replacePhotoVH01)
        viewHolderList?.add(replacePhotoVH02)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        replacePhotoVH01.setUploadImgClick {

            // A photo picked here is written under key 29 into ivImg01, the same pair bind reads,
            // so the next bind restores it.
            openAlbumGetSinglePhoto(context, 3) { path ->
                setTargetImage(29, path, binding.ivImg01)
            }

        }
        replacePhotoVH02.setUploadImgClick {

            openAlbumGetSinglePhoto(context, 3) { path ->
                setTargetImage(31, path, binding.ivImg02)
            }

        }
        // This reads the field that was just assigned from the bgColorVH parameter.
        this.bgColorVH?.setOnSelectedBg {
            setSelectedBgByDefaultColor(context, it, "#D4D2E7", binding.ivBgDefault)
        }
        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it, binding.ivBgDefault)
        }
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.bgColor = Color.parseColor("#D4D2E7")
    }
}
