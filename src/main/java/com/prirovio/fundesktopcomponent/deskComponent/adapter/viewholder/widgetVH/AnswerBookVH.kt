/*
 * Drives the preview of an answer-book widget. Tapping the preview shows a randomly chosen answer
 * and plays an animation. bind loads the answers and installs the click handler. bindCustomVH
 * wires only a font color editor and a transparent-background editor, updating the preview and
 * writing the choices into widgetCustomBean. initDefaultConfig layers this widget's background and
 * font defaults over the base class defaults.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.util.Log
import android.view.animation.AnimationUtils
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemAnswerBookWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.bean.getRandomIndex
import com.prirovio.fundesktopcomponent.deskComponent.component.AnswersBookInfo
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity

class AnswerBookVH(
    val context: WidgetCustomActivity,
    widgetType: String = "002",
    val binding: ItemAnswerBookWidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {
    /**
     * -1 before any answer is shown. It is passed to getRandomIndex and updated only when an
     * answer is actually displayed.
     */
    private var lastIndex = -1

    override fun bind() {
        super.bind()
        // Loaded once per bind and captured by the click listener, so clicks do not reload data.
        val list: MutableList<String> = AnswersBookInfo.loadData()
        // Clicks are ignored unless the activity's current widget holder is an AnswerBookVH.
        binding.rlItem.setOnClickListener { view ->
            if (context.currentWidgetVH !is AnswerBookVH) {
                return@setOnClickListener
            }
            val index = getRandomIndex(list.size, lastIndex)
            // Guards an empty list and an out-of-range index. The animation below still runs even
            // when no new answer was set.
            if (list.size != 0 && index < list.size) {
                binding.tvAnswer.text = list[index]
                lastIndex = index
            }
            //动画
            var anim = AnimationUtils.loadAnimation(context, R.anim.answers_book_anim)
            binding.tvAnswer.startAnimation(anim)
        }
    }


    /**
     * fontColorVH is not kept in a field, only in viewHolderList, whereas transparentBgVH is also
     * stored.
     */
    fun bindCustomVH(fontColorVH: FontColorVH, transparentBgVH: TransparentBgVH) {
        fontColorVH.setDefaultColor(widgetCustomBean.fontColor)

        transparentBgVH.setDefaultCheck(widgetCustomBean?.isBgTransparent ?: false)
        this.transparentBgVH = transparentBgVH

        // Clearing a reused list prevents duplicate editors when this is called again.
        if (viewHolderList == null) {
            viewHolderList = ArrayList<BaseViewHolder>()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(transparentBgVH)

        // -1 resets to the same default font color initDefaultConfig sets, and also saves it to
        // the bean.
        fontColorVH.setOnSelectedTextColor { color ->
            if (color == -1) {
                binding.tvAnswer.setTextColor(Color.parseColor("#E4D38E"))

                widgetCustomBean?.fontColor = Color.parseColor("#E4D38E")
            } else {
                Log.e(TAG, "initCustomItem: " + color)
                binding.tvAnswer.setTextColor(color)
                widgetCustomBean?.fontColor = color
            }
        }

        //透明背景的回调
        transparentBgVH.setTransparentBgChange { isTransparent ->
            isTransparentBg(isTransparent, binding.ivBgDefault)

        }
    }

    /**
     * super runs first so the base defaults apply, and then bgColor and fontColor are overridden.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean, ) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean?.bgColor = Color.parseColor("#242933")
        widgetCustomBean?.fontColor = Color.parseColor("#E4D38E")
    }
}
