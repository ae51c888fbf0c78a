/*
 * Shows up to ten chosen photos in a strip that slides back and forth behind a background image,
 * and lets the user add or remove photos. bind fills the ten image slots from the paths saved in
 * the widget's configuration, and bindCustomVH wires the photo picker, background colour and
 * transparency controls before building two animators that start each other in turn. The ordered
 * path list and resourceImgPathMap hold the same photos, with the map keyed by list index. Every
 * add or remove updates both and redraws all slots through dealImageList and putImageViewFromList.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.widgetVH

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.util.Log
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import com.prirovio.fundesktopcomponent.databinding.ItemMorePhoto02CarouselWidgetBinding
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.SelectPhotoVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.dealImageList
import com.prirovio.fundesktopcomponent.util.putImageViewFromList
import com.prirovio.fundesktopcomponent.widget.MyToast

class MorePhotoStyle02CarouselVH(
    val context: WidgetCustomActivity,
    widgetType: String = "024",
    val binding: ItemMorePhoto02CarouselWidgetBinding
) : BaseBigWidgetVH(widgetType, binding.root) {

    /**
     * The ten target slots in layout order; position in this array is the slot the processed list
     * is written into.
     */
    private var imageViewList: Array<ImageView>? = null

    private var selectPhotoVH: SelectPhotoVH? = null

    /**
     * Working, ordered list of photo paths; its size is checked against canSelectPhotoCount when
     * adding, and it is the source for every redraw.
     */
    private var imageListCropAfter: ArrayList<String> = ArrayList()

    private val canSelectPhotoCount = 10

    var animMoveToLeft: ObjectAnimator? = null
    var animMoveToRight: ObjectAnimator? = null

    override fun bind() {
        super.bind()

        imageViewList = arrayOf(
            binding.ivTargetImg01,
            binding.ivTargetImg02,
            binding.ivTargetImg03,
            binding.ivTargetImg04,
            binding.ivTargetImg05,
            binding.ivTargetImg06,
            binding.ivTargetImg07,
            binding.ivTargetImg08,
            binding.ivTargetImg09,
            binding.ivTargetImg10
        )


        if (widgetCustomBean.resourceImgPathMap != null &&
            widgetCustomBean.resourceImgPathMap?.size != 0){
            // Copies the saved paths into the working list so that later additions and removals
            // count against the ten-photo limit.
            imageListCropAfter.addAll(widgetCustomBean.resourceImgPathMap!!.values)
            val list = dealImageList(imageListCropAfter,canSelectPhotoCount.toInt())
            imageViewList?.let { putImageViewFromList(list, it) }
        }

    }


    fun bindCustomVH(
        selectPhotoVH: SelectPhotoVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        bgColorVH.setCurrentBgColor(widgetCustomBean.bgColor)
        bgColorVH.setCurrentBgImagePath(widgetCustomBean.bgImagePath)
        transparentBgVH.setDefaultCheck(widgetCustomBean.isBgTransparent)

        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH
        this.selectPhotoVH = selectPhotoVH

        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(selectPhotoVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        selectPhotoVH.onItemClick = { position ->
            when (position) {
                //position == -1 ===> 更多相片按钮
                -1 -> {
                    //先计算最多还能添加多少张
                    val subtract = canSelectPhotoCount - imageListCropAfter.size
                    //如果还能添加，就把还能添加的数量传给相册界面
                    if (subtract > 0) {
                        // The remaining allowance caps how many photos the album may return; for
                        // example, with 7 photos held, subtract is 3. Each path handed back goes
                        // through updateImageList on its own.
                        openAlbumGetPhotos(context, subtract, 3) { path ->
                            //相册界面选择后回传的图片路径
                            updateImageList(path)
                        }
                    } else {
                        //如果已经没办法添加了，就提示一下
                        MyToast(
                            context,
                            "最多只能添加${canSelectPhotoCount}张照片"
                        ).show()
                    }
                } else -> {
                    // Positions at or beyond the list size are ignored, so a stale click cannot
                    // remove the wrong entry or throw.
                    if (imageListCropAfter.size > position){
                        imageListCropAfter.removeAt(position)
                        val list = dealImageList(imageListCropAfter,canSelectPhotoCount.toInt())
                        imageViewList?.let { putImageViewFromList(list, it) }
                        // The map is rekeyed from the shortened list so its keys stay 0..size-1,
                        // matching the list order and leaving the map size free as the next key.
                        widgetCustomBean.resourceImgPathMap?.let { map ->
                            map.clear()
                            imageListCropAfter.forEachIndexed { index, path -> map[index] = path }
                        }
                    }
                }
            }
        }

        this.bgColorVH?.setOnSelectedBg {  selectedBg ->
            setSelectedBgByDefaultColor(context, selectedBg, "#000000", binding.ivBgImg)
        }

        transparentBgVH.setTransparentBgChange {  transparent ->
            isTransparentBg(transparent, binding.ivBgImg)
        }

        // The animators are built only once per holder and kept across calls. Travel distance is
        // the strip width minus the background width: a 1000 px strip over a 400 px background
        // moves between -600 and 0.
        if (animMoveToLeft == null) {
            animMoveToLeft = ObjectAnimator.ofFloat(
                binding.listImage, "translationX",
                -(binding.listImage.width.toFloat() - binding.ivBgImg.width), 0f
            )
            animMoveToLeft?.interpolator = DecelerateInterpolator()
            animMoveToLeft?.duration = 13000
            // Each animator starts the other when it ends, so the strip keeps swinging back and
            // forth, 13 seconds each way, with no stop condition here.
            animMoveToLeft?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animMoveToRight?.start()
                }
            })
            Log.e(TAG, "bind: animMoveToLeft != null")
        }

        if (animMoveToRight == null) {
            animMoveToRight = ObjectAnimator.ofFloat(
                binding.listImage, "translationX",
                0f, -(binding.listImage.width.toFloat() - binding.ivBgImg.width)
            )

            animMoveToRight?.interpolator = DecelerateInterpolator()
            animMoveToRight?.duration = 13000
            animMoveToRight?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animMoveToLeft?.start()
                }
            })
            Log.e(TAG, "bind: animMoveToRight != null")
        }

        Log.e(TAG, "bindCustomVH: animMoveToRight = ${animMoveToRight == null}")
        // Starting only when it is not already running stops a repeated bindCustomVH from
        // restarting the strip mid-swing.
        if (animMoveToRight != null && !animMoveToRight!!.isRunning) {
            animMoveToRight?.start()
            Log.e(
                TAG,
                "bindCustomVH: 应该执行滚动动画 ${animMoveToRight == null}"
            )
        }
    }


    /**
     * Appends one path, shows it in the picker, redraws every slot, and records the path in the
     * saved map. The map's current size is used as the key: after removals rekey it to 0..size-1,
     * a map with 3 entries gets the new path at key 3.
     */
    fun updateImageList(imagePath: String) {
        //先显示图片列表
        selectPhotoVH?.updateImageList(imagePath)

        //然后将图片转换成图块放进imageView中，注意一一对应
        imageListCropAfter.add(imagePath)
        val list = dealImageList(imageListCropAfter,canSelectPhotoCount)
        imageViewList?.let { putImageViewFromList(list, it) }


        if (widgetCustomBean.resourceImgPathMap == null){
            widgetCustomBean.resourceImgPathMap = HashMap()
        }
        widgetCustomBean.resourceImgPathMap?.put(widgetCustomBean.resourceImgPathMap?.size!!,imagePath)

    }

    /**
     * The default configuration sets the background colour to black, matching the fallback colour
     * passed to setSelectedBgByDefaultColor.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.bgColor = Color.parseColor("#000000")
    }
}
