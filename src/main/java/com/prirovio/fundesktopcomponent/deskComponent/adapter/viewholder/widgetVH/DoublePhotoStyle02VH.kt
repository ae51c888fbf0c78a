/*
 * Drives the type "021" two-photo widget, which is built like the type "005" one but uses its own
 * binding, keys and color. bind restores photos stored under keys 35 and 37 in resourceImgPathMap
 * into ivImg01 and ivImg02. bindCustomVH first loads the bean's background and transparency state
 * into the panels. It then rebuilds viewHolderList from the four panels and attaches callbacks
 * that write photo picks, background choices and transparency changes back to those keys and
 * views. initDefaultConfig sets the default background from the color string that the background
 * callback also uses.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color

import com.prirovio.fundesktopcomponent.databinding.ItemDoublePhoto02WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

/**
 * type = 021
 * 双图
 */
class DoublePhotoStyle02VH(
    val context: WidgetCustomActivity,
    widgetType: String = "021",
    val binding: ItemDoublePhoto02WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()
        // A null map or a missing key skips only that slot. Key 35 always goes to ivImg01 and key
        // 37 to ivImg02.
        widgetCustomBean.resourceImgPathMap?.let { resourceImgPathMap ->
            resourceImgPathMap[35]?.let {
                setTargetImage(35, it, binding.ivImg01)
            }
        }
        widgetCustomBean.resourceImgPathMap?.let { resourceImgPathMap ->
            resourceImgPathMap[37]?.let {
                setTargetImage(37, it, binding.ivImg02)
            }
        }
    }

    fun bindCustomVH(
        replacePhotoVH01: ReplacePhotoVH,
        replacePhotoVH02: ReplacePhotoVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH,
    ) {
        // The panels get the saved state before their listeners are set up further down.
        bgColorVH.apply {
            setCurrentBgColor(widgetCustomBean.bgColor)
            setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        }
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)

        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH
        // The list is created once and cleared on later calls. It then holds, in order, the two
        // photo panels, the color panel and the transparency panel.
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

            openAlbumGetSinglePhoto(context, 3) { path ->
                setTargetImage(35, path, binding.ivImg01)
            }

        }
        replacePhotoVH02.setUploadImgClick {

            // The second panel's pick is stored under key 37 with ivImg02, matching what bind
            // reloads.
            openAlbumGetSinglePhoto(context, 3) { path ->
                setTargetImage(37, path, binding.ivImg02)
            }

        }
        // "#E8E2D2" matches the default set in initDefaultConfig.
        this.bgColorVH?.setOnSelectedBg {
            setSelectedBgByDefaultColor(context, it, "#E8E2D2", binding.ivBgDefault)
        }
        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it, binding.ivBgDefault)
        }
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        // The parent defaults run before this widget's own background color replaces bgColor.
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.bgColor = Color.parseColor("#E8E2D2")
    }
}
