/*
 * A Matisse picker filter that stops the user from selecting a video larger than the shared
 * feedback cap, showing a dialog instead.
 */
package com.prirovio.fundesktopcomponent.mine.util

import android.content.Context
import com.prirovio.fundesktopcomponent.R
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item

class FeedbackVideoSizeFilter : Filter() {
    override fun constraintTypes(): MutableSet<MimeType> = MimeType.ofVideo()

    override fun filter(context: Context, item: Item): IncapableCause? {
        // needFiltering passes only items whose type is in constraintTypes, so images are never
        // checked here.
        if (!needFiltering(context, item)) return null
        return if (item.size > FeedbackUploadLimitHelper.MAX_VIDEO_BYTES) {
            IncapableCause(
                IncapableCause.DIALOG,
                context.getString(R.string.feedback_video_too_large),
            )
        } else {
            // A size exactly equal to the cap is still allowed.
            null
        }
    }
}
