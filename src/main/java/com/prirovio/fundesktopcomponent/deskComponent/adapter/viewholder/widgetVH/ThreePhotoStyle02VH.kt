/*
 * Shows a three-photo widget and wires its editing controls. bind() loads saved image paths for
 * keys 61, 63 and 65 into the three image views. bindCustomVH() seeds the background colour and
 * transparency editors from widgetCustomBean. It also stores those two editors in inherited
 * fields, rebuilds viewHolderList, and attaches listeners that update the preview.
 * initDefaultConfig() supplies the default background colour that the colour editor also falls
 * back to.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.prirovio.fundesktopcomponent.databinding.ItemThreePhoto02WidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class ThreePhotoStyle02VH(
    val context: WidgetCustomActivity,
    widgetType: String = "022",
    val binding: ItemThreePhoto02WidgetBinding
) : BaseBigWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()
        // A slot is filled only when the map exists and holds a path for that key; otherwise the
        // view keeps whatever the layout or an earlier bind gave it.
        widgetCustomBean.resourceImgPathMap?.get(61)?.let {
            setTargetImage(61, it, binding.ivImg01)
        }
        widgetCustomBean.resourceImgPathMap?.get(63)?.let {
            setTargetImage(63, it, binding.ivImg02)
        }
        widgetCustomBean.resourceImgPathMap?.get(65)?.let {
            setTargetImage(65, it, binding.ivImg03)
        }
    }

    fun bindCustomVH(
        replacePhotoVH01: ReplacePhotoVH,
        replacePhotoVH02: ReplacePhotoVH,
        replacePhotoVH03: ReplacePhotoVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ){
        // Editors get the bean's current values before any listener is attached, so they open
        // showing the saved state.
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH
        // Clearing a reused list means a second call replaces the editors instead of appending
        // duplicates. The order is the three photo editors, then colour, then transparency.
        if (viewHolderList==null) viewHolderList = ArrayList() else viewHolderList?.clear()
        viewHolderList?.add(replacePhotoVH01)
        viewHolderList?.add(replacePhotoVH02)
        viewHolderList?.add(replacePhotoVH03)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // Each picked photo goes through the same key and view pairing that bind() uses.
        replacePhotoVH01.setUploadImgClick {
            openAlbumGetSinglePhoto(context,3){
                setTargetImage(61,it,binding.ivImg01)
            }
        }
        replacePhotoVH02.setUploadImgClick {
            openAlbumGetSinglePhoto(context,3){
                setTargetImage(63,it,binding.ivImg02)
            }
        }
        replacePhotoVH03.setUploadImgClick {
            openAlbumGetSinglePhoto(context,3){
                setTargetImage(65,it,binding.ivImg03)
            }
        }
        this.bgColorVH?.setOnSelectedBg {
            // This fallback colour is the same value initDefaultConfig() assigns as the default.
            setSelectedBgByDefaultColor(context,it,"#E8E2D2",binding.ivBgDefault)
        }
        transparentBgVH.setTransparentBgChange {
          isTransparentBg(it,binding.ivBgDefault)
        }

    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // Set after the base defaults, so this colour overrides any bgColor the base assigned.
        widgetCustomBean.bgColor = Color.parseColor("#E8E2D2")
    }
}
