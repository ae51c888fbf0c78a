/*
 * Helpers for desktop widgets: they probe a shortcut permission per phone brand, paint widget
 * backgrounds, choose a weather icon or a random index, list the dates of the current week, and
 * release finished media players. The shortcut check reads the manufacturer string and passes
 * control to one probe per brand, using reflection or a content provider. The background helpers
 * come in an ImageView form and a RemoteViews form. Each form either hides the target view or
 * gives it a rounded bitmap made from a fill colour, an image file or a drawable resource, sized
 * in dp through dp2px. The functions at the end offer several extensions under separate JVM names
 * for Java callers.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import java.util.Calendar
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean
import com.prirovio.fundesktopcomponent.util.createRoundedBitmap
import com.prirovio.fundesktopcomponent.util.dp2px

fun getDeviceManufacturer(): String{
    // Uses MANUFACTURER first, then BRAND, then an empty string; callers match on substrings of
    // this value.
    return Build.MANUFACTURER ?: Build.BRAND ?: ""
}

/** Same as getDeviceManufacturer(), read as a property. */
val deviceManufacturer: String
    /**
     * Reads Build again on every access rather than caching the value.
     */
    @JvmName("deviceManufacturer") get() = getDeviceManufacturer()

/**
 * Calls the hidden checkOpNoThrow through reflection, so a missing method or a failed invoke
 * throws out of this function with no catch.
 */
fun checkShortcutPremission_XiaoMi(context: Context): Boolean{
    val appops = Class.forName(AppOpsManager::class.java.name)
    val checkOp = appops.getDeclaredMethod("checkOpNoThrow",
        Int::class.java,Int::class.java, String::class.java)
    val packageName: String = context.getApplicationContext().getPackageName()
    val uid: Int = context.getApplicationInfo().uid
    // Op code passed to checkOpNoThrow in place of a public AppOpsManager constant.
    val INSTALL_SHORTCUT_OP_CODE = 10017

     val invoke =  checkOp.invoke(
        context.getSystemService(Context.APP_OPS_SERVICE),
        INSTALL_SHORTCUT_OP_CODE,
        uid,
        packageName
    )
    Log.e("TAG", "cacheAndSaveToMyWidget: invoke = $invoke")
    // invoke is a boxed Any?, so this compares it by value with the Int; every mode other than
    // MODE_IGNORED, MODE_ERRORED included, counts as granted.
    if (invoke == AppOpsManager.MODE_IGNORED){
        Log.e("TAG", "checkShortcutPremission_XiaoMi: 没有权限")
        return false
    }else{
        Log.e("TAG", "checkShortcutPremission_XiaoMi: 有权限")
        return true
    }
}

/**
 * Queries the launcher favorites provider. A null cursor or any exception gives false, and any
 * cursor that comes back gives true, whatever its columns hold; the column logging below does not
 * affect the result.
 */
fun checkShortcutPremission_vivo(context: Context): Boolean{

    val resolver = context.contentResolver
    val uri = Uri.parse("content://com.bbk.launcher2.settings/favorites")
    var favoritesCursor: Cursor? = null

    try{
        favoritesCursor = resolver.query(uri,null,null,null,null)

        if (favoritesCursor == null){
            Log.e("TAG", "checkShortcutPremission_vivo: 权限未知")
            return false
        }else{
            Log.e("TAG", "checkShortcutPremission_vivo: $favoritesCursor")

            val cols = favoritesCursor.columnNames
            val colsCounts = cols.size
            for (i in 0..colsCounts-1){
                Log.e("TAG", "checkShortcutPremission_vivo: ${cols.get(i)}")
            }
            Log.e("TAG", "checkShortcutPremission_vivo index = ${favoritesCursor.getColumnIndex("shortcutPermission")}")
            // Reads column 11 by position, so a cursor with fewer columns throws here, and the
            // catch below then returns false.
            Log.e("TAG", "checkShortcutPremission_vivo: ${favoritesCursor.getColumnName(11)}")

        }

    }catch (e: Exception){
        Log.e("TAG", "checkShortcutPremission_vivo: $e")
        return false

    }finally {
        // Runs on every exit path, including the early returns in the try and the catch, so the
        // cursor is closed each time.
        favoritesCursor?.close()
    }
    return true
}

/**
 * Calls canSendBroadcast through reflection with an empty Intent and only logs what it returns.
 * Every Throwable is caught and logged, so this function never fails and returns nothing.
 */
fun checkShortcutPremission_huawei(context: Context){
    try {
        val c = Class.forName("com.huawei.hsm.permission.PermissionManager")
        val methodsg = c.declaredMethods
        val methods = c.methods
        val intent = Intent()
        val canSendBroadcast = c.getDeclaredMethod("canSendBroadcast",Context::class.java,Intent::class.java)
        val invoke = canSendBroadcast.invoke(c, context, intent)
        Log.e("TAG", "checkShortcutPremission_huawei: $invoke")

    }catch (e: Throwable){
        Log.e("TAG", "checkShortcutPremission_huawei: $e")
    }
}

/**
 * The manufacturer is matched case-insensitively, in order, against each brand substring. Xiaomi
 * returns its probe's answer, and Huawei returns true once its probe has run. The remaining paths
 * end at the false below.
 */
fun checkShortcutPremission(context: Context): Boolean{
    if (getDeviceManufacturer().contains("xiaomi",true)){
       return checkShortcutPremission_XiaoMi(context)

    }else if(getDeviceManufacturer().contains("vivo",true)){
        checkShortcutPremission_vivo(context)

    }else if(getDeviceManufacturer().contains("huawei",true)){
        checkShortcutPremission_huawei(context)
        return true

    }else if(getDeviceManufacturer().contains("oppo",true)){

    }

    return false
}

/**
 * Fills a 165 dp square ARGB_8888 bitmap with one colour, then shows the copy made by
 * createRoundedBitmap at the same size.
 */
private fun ImageView.colorIntBitmap(colorInt: Int){
    val bitmap = Bitmap.createBitmap(
        dp2px(165f).toInt(),
        dp2px(165f).toInt(),
        Bitmap.Config.ARGB_8888
    )
    bitmap.eraseColor(colorInt)
    val bitmapRoundedBitmap = bitmap.createRoundedBitmap(
        dp2px(165f).toInt(),
        dp2px(165f).toInt())

    setImageBitmap(bitmapRoundedBitmap)
}

private fun ImageView.imageFileBitmap(pathName: String?){
    // decodeFile returns null if the path cannot be decoded; the view then keeps its image.
    val weatherDrawable = BitmapFactory.decodeFile(pathName) ?: return
    val weatherBitmap = weatherDrawable.createRoundedBitmap(
        dp2px(165f).toInt(),dp2px(165f).toInt())
    setImageBitmap(weatherBitmap)
}

private fun ImageView.isBgTransparent(isBgTransparent: Boolean){
    if (isBgTransparent) {
        // GONE also removes the view from layout, not just from sight.
        visibility = View.GONE
    }else{
        visibility = View.VISIBLE
    }
}

/**
 * Visibility is applied first, and an image is painted only when the view stays visible. An empty
 * or null path falls back to the plain colour fill, and an undecodable file keeps the old image.
 */
private fun ImageView.bgSmallBitmapOrTransparent(bgImagePath: String?, bgColorInt: Int, isBgTransparent: Boolean){

    isBgTransparent(isBgTransparent)

    if (!isBgTransparent){
        if (bgImagePath.isNullOrEmpty()){
            colorIntBitmap(bgColorInt)

        } else {
            imageFileBitmap(bgImagePath)
        }
    }
}

fun ImageView.bgSmallBitmapOrTransparent(widgetCustomBean: WidgetCustomBean){
    bgSmallBitmapOrTransparent(widgetCustomBean.bgImagePath,widgetCustomBean.bgColor,widgetCustomBean.isBgTransparent)
}

/**
 * A bgColor of 0 together with no image path is treated as unset, and the drawable resource is
 * used in its place. That branch does not touch visibility, so isBgTransparent is ignored there.
 * Any other colour or a path goes through the normal colour or file logic.
 */
fun ImageView.bgSmallBitmapOrTransparentByDefaultImgRes(context: Context, bgImgId: Int, widgetCustomBean: WidgetCustomBean){
    if (widgetCustomBean.bgColor == 0 && widgetCustomBean.bgImagePath.isNullOrEmpty()){
        val bgDrawable = BitmapFactory.decodeResource(context.getResources(), bgImgId)
        val createRoundedBitmap = bgDrawable.createRoundedBitmap(
            dp2px(165f).toInt(),
            dp2px(165f).toInt())
        setImageBitmap(createRoundedBitmap)
    }else{
        bgSmallBitmapOrTransparent(widgetCustomBean.bgImagePath,widgetCustomBean.bgColor,widgetCustomBean.isBgTransparent)
    }
}



/**
 * Toggles visibility before building anything, so a transparent widget does no bitmap work.
 * Otherwise it paints a 145 dp square from the colour or the file, and radiusScaled goes to
 * createRoundedBitmap.
 */
fun RemoteViews.bgSmallBitmapOrTransparent(bgImgId: Int, widgetCustomBean: WidgetCustomBean,radiusScaled: Float = 0.1f){

    if (widgetCustomBean.isBgTransparent){
        setViewVisibility(bgImgId, View.GONE)
    } else {
        setViewVisibility(bgImgId, View.VISIBLE)
        if (widgetCustomBean.bgImagePath.isNullOrEmpty()){

            val bgDrawable = Bitmap.createBitmap(
                dp2px(145f).toInt(),
                dp2px(145f).toInt(),
                Bitmap.Config.ARGB_8888
            )

            bgDrawable.eraseColor(widgetCustomBean.bgColor)

            val bgBitmap = bgDrawable.createRoundedBitmap(
                dp2px(145f).toInt(),
                dp2px(145f).toInt(), radiusScaled
            )

            setImageViewBitmap(bgImgId, bgBitmap)
        }else{
            // A file that cannot be decoded leaves the view's image as the layout has it.
            val bgDrawable = BitmapFactory.decodeFile(widgetCustomBean.bgImagePath) ?: return
            val createRoundedBitmap = bgDrawable.createRoundedBitmap(
                dp2px(145f).toInt(), dp2px(145f).toInt(), radiusScaled
            )
            setImageViewBitmap(bgImgId,createRoundedBitmap)
        }
    }
}

/**
 * Uses only isBgTransparent from the bean. When the view is visible, imgRes is always drawn,
 * whatever bgColor or bgImagePath hold.
 */
fun RemoteViews.bgSmallBitmapOrTransparentByDefaultImgRes(context: Context, bgImgId: Int,widgetCustomBean: WidgetCustomBean, imgRes:Int, radiusScaled: Float = 0.1f){
    if (widgetCustomBean.isBgTransparent){
        setViewVisibility(bgImgId, View.GONE)
    } else {
        setViewVisibility(bgImgId, View.VISIBLE)

        val bgDrawable = BitmapFactory.decodeResource(context.getResources(), imgRes)
        val createRoundedBitmap = bgDrawable.createRoundedBitmap(
            dp2px(145f).toInt(), dp2px(145f).toInt(), radiusScaled
        )
        setImageViewBitmap(bgImgId,createRoundedBitmap)
    }
}

/**
 * Builds the 270 by 145 dp image first and sets visibility last, unlike the small variant. So a
 * transparent widget still gets its bitmap set and then hidden.
 */
fun RemoteViews.bgBigBitmapOrTransparent(bgImgId: Int,widgetCustomBean: WidgetCustomBean, radiusScaled: Float = 0.055f){
    if (widgetCustomBean.bgImagePath.isNullOrEmpty()){

        val bgDrawable = Bitmap.createBitmap(
            dp2px(270f).toInt(),
            dp2px(145f).toInt(),
            Bitmap.Config.ARGB_8888
        )

        bgDrawable.eraseColor(widgetCustomBean.bgColor)

        val bgBitmap = bgDrawable.createRoundedBitmap(
            dp2px(270f).toInt(),
            dp2px(145f).toInt(), radiusScaled
        )

        setImageViewBitmap(bgImgId,bgBitmap)
    }else{
        // A file that cannot be decoded sets no image, and the visibility below still applies.
        val bgDrawable = BitmapFactory.decodeFile(widgetCustomBean.bgImagePath)
        val createRoundedBitmap = bgDrawable?.createRoundedBitmap(
            dp2px(270f).toInt(), dp2px(145f).toInt(), radiusScaled
        )
        if (createRoundedBitmap != null) setImageViewBitmap(bgImgId,createRoundedBitmap)
    }

    if (widgetCustomBean.isBgTransparent){
        setViewVisibility(bgImgId, View.GONE)
    } else {
        setViewVisibility(bgImgId, View.VISIBLE)
    }
}

/**
 * weatherImgToResInt signals no matching icon with -1. INVISIBLE hides the icon but keeps its
 * space in the layout, unlike GONE.
 */
fun RemoteViews.setWeatherImg(imageViewId: Int, weatherImg: String){
    val weatherImgToResInt = weatherImgToResInt(weatherImg)
    if (weatherImgToResInt == -1){
        setViewVisibility(imageViewId,View.INVISIBLE)
    }else{
        setViewVisibility(imageViewId, View.VISIBLE)
        setImageViewResource(imageViewId, weatherImgToResInt)
    }
}

/**
 * Draws uniformly from 0 until range and draws again through recursion whenever the result equals
 * lastIndex. For example, range 4 and lastIndex 2 can give 0, 1 or 3. At least one value in 0
 * until range other than lastIndex must exist; with range 1 and lastIndex 0, every draw repeats.
 */
fun getRandomIndex(range: Int, lastIndex: Int) : Int{
    val nextInt = (Math.random() * range).toInt()
    if (nextInt == lastIndex){
        return getRandomIndex(range,lastIndex)
    }
    return nextInt
}

/**
 * Returns five labels of the form month月day号 around today, crossing into the previous or next
 * month, or the year, when needed. For example, Wednesday the 15th gives the 13th to the 17th of
 * the month.
 */
fun getDateArrayOfWeek(): ArrayList<String>{
    var dateArray = ArrayList<String>()

    val instance = Calendar.getInstance()
    val month = instance.get(Calendar.MONTH) + 1
    val month0 = instance.get(Calendar.MONTH)
    val date = instance.get(Calendar.DATE)
    val actualMaximum = instance.getActualMaximum(Calendar.DAY_OF_MONTH)
    val dayOfWeek = instance.get(Calendar.DAY_OF_WEEK)
    var workdayOfWeek = -1
    // Calendar numbers Sunday as 1. Monday to Friday map to positions 1 to 5. Saturday maps to 4
    // and Sunday to 5, so on those days the list runs from Wednesday to Sunday.
    when(dayOfWeek){
        1 ->{ workdayOfWeek = 5}
        2 ->{ workdayOfWeek = 1}
        3 ->{ workdayOfWeek = 2}
        4 ->{ workdayOfWeek = 3}
        5 ->{ workdayOfWeek = 4}
        6 ->{ workdayOfWeek = 5}
        7 ->{ workdayOfWeek = 4}
    }

    // Today's position reaches back before the 1st. For example, Thursday the 2nd (position 4)
    // takes 2 days from the previous month and then the 1st to the 3rd.
    if (date < 5 && workdayOfWeek > date){
        val previousMonthGapDays = workdayOfWeek - date
        val thisMonthStartDay = 5 - previousMonthGapDays
        // December always has 31 days, so January needs no Calendar lookup.
        if (month == 1){
            for (day in 0 until previousMonthGapDays){
                dateArray.add("12月${ 31 + 1 - previousMonthGapDays + day}号")
            }
        }else{
            // This changes the shared Calendar to read the previous month's length. Because date
            // is below 5, the day stays valid after the month change.
            instance.set(Calendar.MONTH,month0-1)
            val actualMaximum = instance.getActualMaximum(Calendar.DAY_OF_MONTH)
            for (day in 0 until previousMonthGapDays){
                dateArray.add("${month0}月${actualMaximum + 1 - previousMonthGapDays + day}号")
            }
        }

        for (day in 0 until thisMonthStartDay){
            dateArray.add("${month}月${day+1}号")
        }
    }else{
        val thisMouthLastDaysGap = actualMaximum - date
        val previousDaysGap = 5 - workdayOfWeek
        // The week runs past the month's last day. For example, Tuesday the 30th of a 31-day month
        // gives a gap of 1 against 3 days ahead: the 29th to the 31st, then the 1st and 2nd of the
        // next month.
        if (thisMouthLastDaysGap < previousDaysGap){
            val nextMonthNoStartDay = previousDaysGap - thisMouthLastDaysGap

            val thisMonthEndDay = 5 - nextMonthNoStartDay
            for (day in 0 until thisMonthEndDay){
                dateArray.add("${month}月${actualMaximum - thisMonthEndDay + 1 + day}号")
            }

            if (month == 12){
                for (day in 0 until nextMonthNoStartDay){
                    dateArray.add("1月${day+1}号")
                }
            }else{
                for (day in 0 until nextMonthNoStartDay){
                    dateArray.add("${month+1}月${day+1}号")
                }
            }
        }else{
            // Adds the days before today, then today, then previousDaysGap days after it, always 5
            // labels in total.
            for (day in 1 until workdayOfWeek){
                dateArray.add("${month}月${date - workdayOfWeek + day}号")
            }

            dateArray.add("${month}月${date}号")

            for (day in 1..previousDaysGap)
                dateArray.add("${month}月${date + day}号")

        }
    }

    return dateArray
}

/**
 * Returns seven plain day numbers, with no month label, for the Sunday-to-Saturday week that holds
 * today. For example, Wednesday the 10th (position 4) gives 7 to 13.
 */
fun getDateArrayOfWeekAll(): ArrayList<String>{
    var dateArray = ArrayList<String>()

    val instance = Calendar.getInstance()
    val month = instance.get(Calendar.MONTH) + 1
    val month0 = instance.get(Calendar.MONTH)
    val date = instance.get(Calendar.DATE)
    val actualMaximum = instance.getActualMaximum(Calendar.DAY_OF_MONTH)
    val dayOfWeek = instance.get(Calendar.DAY_OF_WEEK)
    var workdayOfWeek = -1
    // Calendar's DAY_OF_WEEK is used as the position unchanged, so Sunday is 1 and Saturday is 7.
    when(dayOfWeek){
        1 ->{ workdayOfWeek = 1}
        2 ->{ workdayOfWeek = 2}
        3 ->{ workdayOfWeek = 3}
        4 ->{ workdayOfWeek = 4}
        5 ->{ workdayOfWeek = 5}
        6 ->{ workdayOfWeek = 6}
        7 ->{ workdayOfWeek = 7}
    }

    if (date < 7 && workdayOfWeek > date){
        val previousMonthGapDays = workdayOfWeek - date
        val thisMonthStartDay = 7 - previousMonthGapDays
        if (month == 1){
            for (day in 0 until previousMonthGapDays){
                dateArray.add("${ 31 + 1 - previousMonthGapDays + day}")
            }
        }else{
            // Same shared Calendar change as the five-day version. Here date is below 7, which
            // keeps the day valid in the previous month.
            instance.set(Calendar.MONTH,month0-1)
            val actualMaximum = instance.getActualMaximum(Calendar.DAY_OF_MONTH)
            for (day in 0 until previousMonthGapDays){
                dateArray.add("${actualMaximum + 1 - previousMonthGapDays + day}")
            }
        }

        for (day in 0 until thisMonthStartDay){
            dateArray.add("${day+1}")
        }
    }else{
        val thisMouthLastDaysGap = actualMaximum - date
        val previousDaysGap = 7 - workdayOfWeek
        if (thisMouthLastDaysGap < previousDaysGap){
            val nextMonthNoStartDay = previousDaysGap - thisMouthLastDaysGap

            val thisMonthEndDay = 7 - nextMonthNoStartDay
            for (day in 0 until thisMonthEndDay){
                dateArray.add("${actualMaximum - thisMonthEndDay + 1 + day}")
            }

            // Both branches add the same numbers, because no month name is written here.
            if (month == 12){
                for (day in 0 until nextMonthNoStartDay){
                    dateArray.add("${day+1}")
                }
            }else{
                for (day in 0 until nextMonthNoStartDay){
                    dateArray.add("${day+1}")
                }
            }
        }else{
            // Adds the days before today, then today, then 7 - workdayOfWeek days after it, always
            // 7 entries in total.
            for (day in 1 until workdayOfWeek){
                dateArray.add("${date - workdayOfWeek + day}")
            }

            dateArray.add("${date}")

            for (day in 1..previousDaysGap)
                dateArray.add("${date + day}")

        }
    }

    return dateArray
}

/**
 * The same helpers called with the view as the first argument.
 */
@JvmName("bgSmallBitmapOrTransparentOf")
fun bgSmallBitmapOrTransparent(imageView: ImageView, widgetCustomBean: WidgetCustomBean) =
    imageView.bgSmallBitmapOrTransparent(widgetCustomBean)

/**
 * Shares its JVM name with the ImageView wrapper; the two coexist because their parameter lists
 * differ. Java callers must pass radiusScaled, since there is no JvmOverloads.
 */
@JvmName("bgSmallBitmapOrTransparentOf")
fun bgSmallBitmapOrTransparent(remoteViews: RemoteViews, bgImgId: Int, widgetCustomBean: WidgetCustomBean, radiusScaled: Float = 0.1f) =
    remoteViews.bgSmallBitmapOrTransparent(bgImgId, widgetCustomBean, radiusScaled)

/**
 * From Java, radiusScaled must be given explicitly; only Kotlin callers get the 0.055f default.
 */
@JvmName("bgBigBitmapOrTransparentOf")
fun bgBigBitmapOrTransparent(remoteViews: RemoteViews, bgImgId: Int, widgetCustomBean: WidgetCustomBean, radiusScaled: Float = 0.055f) =
    remoteViews.bgBigBitmapOrTransparent(bgImgId, widgetCustomBean, radiusScaled)

@JvmName("setWeatherImgOf")
fun setWeatherImg(remoteViews: RemoteViews, imageViewId: Int, weatherImg: String) =
    remoteViews.setWeatherImg(imageViewId, weatherImg)

@JvmName("bgSmallBitmapOrTransparentByDefaultImgResOf")
fun bgSmallBitmapOrTransparentByDefaultImgRes(imageView: ImageView, context: Context, bgImgId: Int, widgetCustomBean: WidgetCustomBean) =
    imageView.bgSmallBitmapOrTransparentByDefaultImgRes(context, bgImgId, widgetCustomBean)

/**
 * Releases the players that have finished and takes them out of the list; players still playing
 * are left alone, so quick taps can overlap.
 */
fun MutableList<MediaPlayer>.releaseFinishedPlayers() {
    // Release happens inside the removal predicate, so each player is released once, at the moment
    // it leaves the list. A paused or never-started player also reports not playing and is
    // released too. The list must not hold players that were already released, because isPlaying
    // throws for them.
    removeAll { player ->
        val finished = !player.isPlaying
        if (finished) player.release()
        finished
    }
}
