/*
 * Keeps shared widget state in one lazily created instance: size type, custom settings, an overdue
 * widget id, media players, an activity-open flag and three runnables, plus broadcast action and
 * size-type constants.
 */
package com.prirovio.fundesktopcomponent.deskComponent.bean

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean

class WidgetData private constructor() {

    var sizeType: String? = null
    var widgetCustomBean: WidgetCustomBean? = null
    var overDueWidgetId:Int? = null
    var mediaPlayerList = ArrayList<MediaPlayer>()
    var isHomePageActivityOpen = false

    /**
     * Bound to the main looper, so any runnable posted through it runs on the main thread.
     */
    var mHandler = Handler(Looper.getMainLooper())

    var minFlippingRunnable: Runnable? = null
    var hourFlippingRunnable: Runnable? = null
    var morePhotoCarouselRunnable: Runnable? = null


    companion object {
        const val WIDGET_CUSTOM_CHANGE = "com.prirovio.WIDGET_CUSTOM_CHANGE"
        const val USER_INFO_CHANGE = "com.prirovio.USER_INFO_CHANGE"

        const val TYPE_2X2 = "2x2"
        const val TYPE_2X4 = "2x4"

        @Volatile
        private var sInstance: WidgetData? = null

        /** Same as getInstance(), read as a property. */
        val instance: WidgetData
            @JvmName("instance") get() = getInstance()

        fun getInstance() =
            sInstance ?: synchronized(WidgetData::class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance; @Volatile lets other threads see the stored one.
                sInstance ?: WidgetData().also { sInstance = it }
            }
    }

}
