/*
 * Shows a lottery widget preview inside WidgetCustomActivity and links it to that screen's
 * background editors. bind makes the item open LotteryActivity, and initDefaultConfig sets the
 * default background color. bindCustomVH fills the color and transparency holders from
 * widgetCustomBean, then keeps their later choices in sync with the bean and the ivBgImg preview.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.prirovio.fundesktopcomponent.databinding.ItemLotteryWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.component.LotteryActivity
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class LotteryVH(val context: WidgetCustomActivity, widgetType: String = "012", val binding: ItemLotteryWidgetBinding):
    BaseWidgetVH(widgetType, binding.root) {
    override fun bind() {
        super.bind()
        binding.rlItem.setOnClickListener {
            // A tap opens LotteryActivity only while the activity's current widget holder is a
            // LotteryVH; any other tap is ignored.
            if (context.currentWidgetVH !is LotteryVH) { return@setOnClickListener }
            val intent = Intent(context, LotteryActivity::class.java)
            context.startActivity(intent)
        }

    }
    fun bindCustomVH(bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH) {
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH
        // The list is created on the first call and cleared on each later call, so it holds just
        // these two holders.
        if (viewHolderList == null) {
            viewHolderList = arrayListOf()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        // Picking a background shows the image view and turns transparency off in the bean.
        // "#FFE2AE" is passed as the default color, the same value initDefaultConfig sets.
        this.bgColorVH?.setOnSelectedBg { selectedBg ->
            binding.ivBgImg.visibility = View.VISIBLE
            widgetCustomBean.isBgTransparent = false
            setSelectedBgByDefaultColor(context, selectedBg, "#FFE2AE", binding.ivBgImg)
        }

        transparentBgVH.setTransparentBgChange {
            isTransparentBg(it, binding.ivBgImg)
        }
    }
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // Runs after the base defaults, so it overrides any bgColor set there.
        widgetCustomBean.bgColor = Color.parseColor("#FFE2AE")
    }
}
