/*
 * Holds one widget's customization state in a WidgetCustomBean and applies the user's background,
 * color, transparency and element image choices to preview ImageViews while recording them in that
 * bean. Background setters decode or paint a bitmap and round it to a preview size chosen by the
 * widget's style in WidgetConfig.widgetStyleMap. They then notify the optional TransparentBgVH and
 * BgColorVH holders so those controls stay in step. Album picks go through a permission check on
 * WidgetCustomActivity, with a tips dialog first when permissions are missing, and the crop
 * callback feeds the chosen file back into setBgImage. bind only seeds defaults through the
 * overridable initDefaultConfig.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.hjq.permissions.XXPermissions
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventNameVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetConfig
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.deskComponent.view.WidgetCustomActivity
import com.prirovio.fundesktopcomponent.util.ApplyPermissionHelper
import com.prirovio.fundesktopcomponent.util.createRoundedBitmap
import com.prirovio.fundesktopcomponent.widget.PermissionTipsDialog

open class BaseWidgetVH(val widgetType: String, view: View): BaseViewHolder(view)
{
    /**
     * The JVM getter is renamed so it does not clash with the explicit getWidgetCustomBean below;
     * both return the same bean, which the setters in this class mutate.
     */
    @get:JvmName("widgetCustomBean") var widgetCustomBean = WidgetCustomBean(
        widgetType = widgetType,
    )
    fun getWidgetCustomBean(): WidgetCustomBean = widgetCustomBean
    var viewHolderList: ArrayList<BaseViewHolder>? = null

    /**
     * Renamed accessors avoid JVM signature clashes with the explicit get and set methods that
     * follow.
     */
    @get:JvmName("eventNameVH") @set:JvmName("eventNameVH") var eventNameVH: EventNameVH? = null
    fun getEventNameVH(): EventNameVH? = eventNameVH
    fun setEventNameVH(value: EventNameVH?) {
        eventNameVH = value
    }
    /**
     * Optional; when it is null, background changes simply skip the transparency rebind.
     */
    @set:JvmName("transparentBgVH") var transparentBgVH: TransparentBgVH? = null
    fun setTransparentBgVH(value: TransparentBgVH?) {
        transparentBgVH = value
    }
    @set:JvmName("bgColorVH") var bgColorVH: BgColorVH? = null
    fun setBgColorVH(value: BgColorVH?) {
        bgColorVH = value
    }

    @set:JvmName("actionInfo") var actionInfo: String? = null
    fun setActionInfo(value: String?) {
        actionInfo = value
    }

    // 用于控制初始化默认配置
    var isLoadDefaultWidgetCustom = true

    /**
     * 获取2*2配置页有关尺寸
     */
    private val preview2x2Size: Int
        get() = itemView.resources.getDimensionPixelSize(R.dimen.widget_item_2x2_size)

    /**
     * 获取2*4配置页有关尺寸
     */
    private val preview2x4Width: Int
        get() = itemView.resources.getDimensionPixelSize(R.dimen.widget_item_2x4_width)
    /**
     * Like the other preview sizes, this is read from dimension resources on every access rather
     * than cached.
     */
    private val preview2x4Height: Int
        get() = itemView.resources.getDimensionPixelSize(R.dimen.widget_item_2x4_height)

    /**
     * 设置图片元素圆角大小
     */
    open var indexColorRadius = 0.085f

    /**
     * The base initDefaultConfig does nothing, so only overriding subclasses change the bean here;
     * setting isLoadDefaultWidgetCustom to false skips that step on rebind.
     */
    override fun bind()
    {
        if (isLoadDefaultWidgetCustom)
        {
            initDefaultConfig(widgetCustomBean)
        }

    }

    /**
     * 根据选中项设置背景：-1为默认颜色，0为从相册选取，#开头为颜色，其余为图片路径
     */
    fun setSelectedBgByDefaultColor(context: WidgetCustomActivity, selectedBg: String, defaultColorStr: String, imageView: ImageView)
    {
        // Selection codes: "-1" applies the default color, "0" opens the album, a leading "#" is
        // parsed as a color, and anything else is treated as a saved image path; e.g. "#FF0000"
        // goes to setBgSelectedColor as opaque red.
        if (selectedBg == "-1")
        {
            setDefaultBgColor(imageView, defaultColorStr)
        }
        else if (selectedBg == "0")
        {
            // The preview changes only after the user has picked and cropped an image; the crop
            // type follows the widget style.
            openAlbumGetSinglePhoto(context, defaultBgCropType()) {
                fileName -> setBgImage(fileName, imageView)
            }
        }
        else if (selectedBg.startsWith("#"))
        {
            // Color.parseColor throws IllegalArgumentException for a malformed string such as
            // "#12".
            setBgSelectedColor(imageView, Color.parseColor(selectedBg))
        }
        else
        {
            // 恢复选中的背景图片
            setBgImage(selectedBg, imageView)
        }


    }


    /**
     * 根据选中项设置背景：-1为默认图片，0为从相册选取，#开头为颜色，其余为图片路径
     */
    fun setSelectedBgByDefaultImage(context: WidgetCustomActivity, selectedBg: String, defaultImageRes: Int, imageView: ImageView)
    {
        // Uses the same codes as setSelectedBgByDefaultColor, except that "-1" restores the
        // default image resource instead of a color.
        if (selectedBg == "-1")
        {
            setBgImageByDefaultImgRes(context, defaultImageRes, imageView)
        }
        else if (selectedBg == "0")
        {
            openAlbumGetSinglePhoto(context, defaultBgCropType()) {
                    fileName -> setBgImage(fileName, imageView)
            }
        }
        else if (selectedBg.startsWith("#"))
        {
            setBgSelectedColor(imageView, Color.parseColor(selectedBg))
        }
        else
        {
            // 恢复选中的背景图片
            setBgImage(selectedBg, imageView)
        }


    }

    fun setBgImage(bgImage: String, imageView: ImageView)
    {
        // The path is stored before decoding, so it is kept even when the file cannot be read and
        // the preview stays unchanged.
        widgetCustomBean.bgImagePath = bgImage
        val background = BitmapFactory.decodeFile(bgImage)
        // 从本地读取时没有读取到图片
        if (background != null)
        {
            // Only the 2x2 and 2x4 styles draw a preview; any other or unknown widgetType leaves
            // the ImageView as it was.
            if (WidgetConfig.widgetStyleMap[widgetType] == "2x2")
            {
                // 获取Bitmap
                val roundedBitmap = createRoundedBitmap(background, preview2x2Size, preview2x2Size, indexColorRadius)

                imageView.setImageBitmap(roundedBitmap)
            }
            else if (WidgetConfig.widgetStyleMap[widgetType] == "2x4")
            {
                val roundedBitmap = createRoundedBitmap(background, preview2x4Width, preview2x4Height, indexColorRadius)

                imageView.setImageBitmap(roundedBitmap)
            }
        }
        // These run even when decoding failed, so the color and transparency controls follow the
        // new path regardless.
        bgColorVH?.updateImgBg(bgImage)
        transparentBgVH?.bind()

    }


    /**
     * 重置背景图片
     */
    fun setBgImageByDefaultImgRes(context: Context, resInt: Int, imageView: ImageView)
    {
        // Clearing both fields marks the bean as using the default image.
        widgetCustomBean.bgImagePath = null
        widgetCustomBean.bgColor = 0
        val background = BitmapFactory.decodeResource(context.resources, resInt)

        // The ImageView's background color is reset to transparent only when the resource decodes.
        if (background != null)
        {
            if (WidgetConfig.widgetStyleMap[widgetType] == "2x2")
            {
                val roundedBitmap = createRoundedBitmap(background, preview2x2Size, preview2x2Size, indexColorRadius)
                imageView.setImageBitmap(roundedBitmap)
            }
            else if (WidgetConfig.widgetStyleMap[widgetType] == "2x4")
            {
                val roundedBitmap = createRoundedBitmap(background, preview2x4Width, preview2x4Height, indexColorRadius)
                imageView.setImageBitmap(roundedBitmap)
            }
            // 设置背景颜色
            imageView.setBackgroundColor(0)
        }
        transparentBgVH?.bind()
    }

    fun setBgImageByDefaultDrawable(resInt: Int, imageView: ImageView)
    {
        widgetCustomBean.bgImagePath = null
        widgetCustomBean.bgColor = 0
        // 一定要有宽度和高度
        if (imageView.width > 0 && imageView.height > 0)
        {
            // Until the view has been laid out, with a width or height of 0, the drawable is not
            // applied, even though the bean has already been cleared.
            imageView.setImageResource(resInt)
        }
        transparentBgVH?.bind()
    }

    /**
     * 设置元素的默认图片
     */
    fun setTargetImage(imageType: Int, targetImage: String, imageView: ImageView)
    {
        // The map is created lazily; put replaces any earlier path for the same imageType.
        if (widgetCustomBean.resourceImgPathMap == null)
        {
            widgetCustomBean.resourceImgPathMap = HashMap()
        }
        widgetCustomBean.resourceImgPathMap?.put(imageType, targetImage)
        // If the file cannot be decoded, decodeFile returns null and the ImageView is cleared.
        imageView.setImageBitmap(BitmapFactory.decodeFile(targetImage))
    }

    /**
     * cropType : 1正方形2长方形logo样式
     */
    fun openAlbumGetSinglePhoto(context: WidgetCustomActivity, cropType: Int = this.defaultBgCropType(), onCropped: (String) -> Unit)
    {
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES
        )
        // With both permissions granted, the album opens directly for a single selection;
        // otherwise it opens only after the tips dialog is confirmed and the permission check
        // passes.
        if (XXPermissions.isGranted(context, permissions))
        {
            context.openAlbum(1, cropType, onCropped)
        }
        else
        {
            showPermissionTipsDialog(context, permissions, 1, cropType, onCropped)
        }
    }

    /**
     * cropType : 1正方形2长方形logo样式
     */
    fun openAlbumGetPhotos(context: WidgetCustomActivity, maxSelectable: Int, cropType: Int = 1, onCropped: (String) -> Unit)
    {
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES
        )
        if (XXPermissions.isGranted(context, permissions))
        {
            // maxSelectable is passed straight to openAlbum; the default crop here is 1, not the
            // style-based one.
            context.openAlbum(maxSelectable, cropType, onCropped)
        }
        else
        {
            showPermissionTipsDialog(context, permissions, maxSelectable, cropType, onCropped)

        }
    }

    /**
     * 获取背景图片裁剪的样式
     */
    fun defaultBgCropType(): Int
    {
        // 2x4 gets crop type 2; every other style, including one missing from the map, gets 1.
        return if (WidgetConfig.widgetStyleMap[widgetType] == "2x4")
        {
            2
        }
        else
        {
            1
        }
    }


    private fun showPermissionTipsDialog(context: WidgetCustomActivity, permissions: Array<String>, maxSelectable: Int, cropType: Int, onCropped: (String) -> Unit)
    {
        val dialog = PermissionTipsDialog(
            context,
            "“爱用小组件”想访问您的照片",
            "爱用小组件需要您开启相机和存储权限以使用图片选取功能"
        )
        // The dialog is shown before its binding is used to wire the confirm button.
        dialog.show()
        dialog.binding.apply {
            confirmTv.setOnClickListener {
                // Dismissing first means the dialog is gone before the permission check runs.
                dialog.dismiss()
                ApplyPermissionHelper().checkPermission(context, permissions) {
                    context.openAlbum(maxSelectable, cropType, onCropped)
                }
            }
        }
    }

    /**
     * 设置选中颜色的背景
     */
    fun setBgSelectedColor(ivBgImg: ImageView, selectedColor: Int)
    {
        // The color is recorded and the image path cleared, so the color replaces any earlier
        // picture.
        widgetCustomBean.bgColor = selectedColor
        widgetCustomBean.bgImagePath = null

        if (WidgetConfig.widgetStyleMap[widgetType] == "2x2")
        {
            // A solid bitmap of the preview size is filled with the color and then rounded to give
            // a swatch; e.g. 2x2 uses preview2x2Size for both width and height.
            val bitmap = Bitmap.createBitmap(
                preview2x2Size,
                preview2x2Size,
                Bitmap.Config.ARGB_8888
            )
            bitmap.eraseColor(selectedColor)
            val roundedBitmap = createRoundedBitmap(bitmap, preview2x2Size, preview2x2Size, indexColorRadius)
            // 设置2x2背景预览色
            ivBgImg.setImageBitmap(roundedBitmap)
        }
        else if (WidgetConfig.widgetStyleMap[widgetType] == "2x4")
        {
            val bitmap = Bitmap.createBitmap(
                preview2x4Width,
                preview2x4Height,
                Bitmap.Config.ARGB_8888
            )
            bitmap.eraseColor(selectedColor)
            val roundedBitmap = createRoundedBitmap(bitmap, preview2x4Width, preview2x4Height, indexColorRadius)
            // 设置2x4背景预览色
            ivBgImg.setImageBitmap(roundedBitmap)
        }
        // Choosing a color turns transparency off through the holder's callback before that holder
        // rebinds.
        transparentBgVH?.transparentBgChange?.invoke(false)
        transparentBgVH?.bind()
    }

    /**
     * 用默认颜色值设置背景颜色
     */
    private fun setDefaultBgColor(ivBgImg: ImageView, defaultColorStr: String)
    {
        // The preview bitmap is removed rather than painted, while the bean keeps the parsed
        // default color.
        ivBgImg.setImageBitmap(null)
        widgetCustomBean.bgImagePath = null
        widgetCustomBean.bgColor = Color.parseColor(defaultColorStr)

        transparentBgVH?.transparentBgChange?.invoke(false)
        transparentBgVH?.bind()
    }

    /**
     * 用默认图片资源设置背景
     */
    private fun setDefaultBgImage(ivBgImg: ImageView, defaultColorStr: Int)
    {
        // Restores a resource image and resets the color to 0, turning transparency off like the
        // color setters do.
        ivBgImg.setImageResource(defaultColorStr)
        widgetCustomBean.bgImagePath = null
        widgetCustomBean.bgColor = 0

        transparentBgVH?.transparentBgChange?.invoke(false)
        transparentBgVH?.bind()
    }

    /**
     * 设置透明背景
     */
    fun isTransparentBg(isChecked: Boolean, ivBgImg: ImageView)
    {
        if (isChecked)
        {
            // GONE also frees the view's layout space, unlike INVISIBLE.
            ivBgImg.visibility = View.GONE
        }
        else
        {
            ivBgImg.visibility = View.VISIBLE
        }
        // Only the flag is stored; bgColor and bgImagePath are left untouched, so unchecking shows
        // the previous background again.
        widgetCustomBean.isBgTransparent = isChecked
    }




    /**
     * Hook for subclasses to fill the bean with their defaults; it is called from bind.
     */
    open fun initDefaultConfig(widgetCustomBean: WidgetCustomBean)
    {

    }

}
