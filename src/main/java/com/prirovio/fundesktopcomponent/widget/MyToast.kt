/*
 * Wraps a Toast in a custom centered layout and suppresses repeats. show() skips a message whose
 * text is still on screen, using shared flags in Constant that are set on show and cleared when
 * the toast view detaches from its window.
 */
package com.prirovio.fundesktopcomponent.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.util.Constant

class MyToast(private val context: Context,private val s: String) {
    private var tipsText: TextView? = null
    private var toast: Toast? = null

    init {
        initToast()
    }

    private fun initToast() {
        toast = Toast(context)
        val v: View = LayoutInflater.from(context).inflate(R.layout.layout_my_toast, null, false)
        tipsText= v.findViewById(R.id.tv_toast)
        toast?.view = v
        // Defaults are applied before any caller setter runs: short duration, centered, with no x
        // or y offset.
        setText(s)
        setDuration(Toast.LENGTH_SHORT)
        setGravity(Gravity.CENTER)
    }

    fun setGravity(gravity: Int) {
        toast?.setGravity(gravity, 0, 0)
    }

    fun setText(tips: String?) {
        tipsText?.text = tips
    }

    fun show() {
        // A different message is shown even while another toast is visible. Only identical text is
        // dropped, and only while the earlier toast's view is still attached.
        if (Constant.isToastShowing&&Constant.lastMessage==  s) {
            return
        }

        toast?.show()

        Constant.isToastShowing = true
        Constant.lastMessage = s
        toast?.view?.addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                // 重置标志，允许再次显示Toast
                Constant.isToastShowing = false
            }
        })
    }

    fun setDuration(time: Int) {
        toast?.setDuration(time)
    }

    fun setTextColor(color: Int) {
        // Takes a color resource id, not a packed color value; the id is resolved through the
        // context's resources.
        tipsText?.setTextColor(context.resources.getColor(color))
    }

    fun setTextSize(size: Float) {
        tipsText?.textSize = size
    }

}
