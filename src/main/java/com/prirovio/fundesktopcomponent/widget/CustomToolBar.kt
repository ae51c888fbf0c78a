/*
 * Puts an inflated layout inside a framework Toolbar and sets it up from CustomToolBar XML
 * attributes: side paddings, title, and optional left and right images and texts. Each optional
 * view is set to GONE unless its isShow flag is true. Clicks on the left and right containers are
 * forwarded to onLeftClick and onRightClick. setTitleText and isShowRightTextView change the title
 * and the right text after construction.
 */
package com.prirovio.fundesktopcomponent.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toolbar
import androidx.appcompat.widget.TintTypedArray
import androidx.core.content.ContextCompat
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.CustomToolbarBinding

class CustomToolBar : Toolbar {
    private lateinit var binding: CustomToolbarBinding
    var onLeftClick: ((View) -> Unit)? = null
    var onRightClick: ((View) -> Unit)? = null
    /**
     * The one- and two-argument constructors chain to the three-argument one, so all setup happens
     * there; a null context fails at its !!.
     */
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attrs, defStyleAttr
    ) {


        binding = CustomToolbarBinding.inflate(LayoutInflater.from(context))
        // The attributes are resolved with defStyleAttr and no default style resource. The array
        // is recycled once the binding is configured, so every attribute read must come before
        // that point.
        val array = TintTypedArray.obtainStyledAttributes(
            getContext(), attrs, R.styleable.CustomToolBar, defStyleAttr, 0
        )
        binding.apply {
            llLeft.setPadding(array.getDimension(R.styleable.CustomToolBar_distance_left, 0f).toInt(), 0, 0, 0)
            llRight.setPadding(0, 0, array.getDimension(R.styleable.CustomToolBar_distance_right, 0f).toInt(), 0)
            tvTitle.text = array.getString(R.styleable.CustomToolBar_title)
            if (array.getBoolean(R.styleable.CustomToolBar_isShowLeftImage, false)) {
                // If the flag is true but no image is given, ic_logo is used.
                ivLeft.setImageResource(array.getResourceId(R.styleable.CustomToolBar_iv_left , R.mipmap.ic_logo))
            } else {
                ivLeft.visibility = GONE
            }
            if (array.getBoolean(R.styleable.CustomToolBar_isShowLeftText, false)) {
                tvLeft.text = array.getString(R.styleable.CustomToolBar_tv_left)
                // The left and right texts share the single tv_color attribute, which defaults to
                // main_black.
                tvLeft.setTextColor(array.getColor(R.styleable.CustomToolBar_tv_color, ContextCompat.getColor(getContext(), R.color.main_black)))
            } else {
                tvLeft.visibility = GONE
            }

            if (array.getBoolean(R.styleable.CustomToolBar_isShowRightText, false)) {

                tvRight.text = array.getString(R.styleable.CustomToolBar_tv_right)
                tvRight.setTextColor(array.getColor(R.styleable.CustomToolBar_tv_color, ContextCompat.getColor(getContext(), R.color.main_black)))
            } else {
                tvRight.visibility = GONE
            }
            if (array.getBoolean(R.styleable.CustomToolBar_isShowRightImage, false)) {
                ivRight.setImageResource(array.getResourceId(R.styleable.CustomToolBar_iv_right , R.mipmap.ic_logo))
            } else {
                ivRight.visibility = GONE
            }
            llLeft.setOnClickListener {
                onLeftClick?.invoke(it)
            }
            llRight.setOnClickListener {
                onRightClick?.invoke(it)
            }
        }
        array.recycle()
        // The content fills the toolbar in both directions and is centered horizontally.
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL
        )
        addView(binding.root, params)
    }

    fun setTitleText(titleInfo: String) {
        binding.tvTitle.text = titleInfo
    }

    fun isShowRightTextView(isShow: Boolean) {
        if (isShow){
            binding.tvRight.visibility = View.VISIBLE
        }else{
            binding.tvRight.visibility = View.GONE
        }

    }


}
