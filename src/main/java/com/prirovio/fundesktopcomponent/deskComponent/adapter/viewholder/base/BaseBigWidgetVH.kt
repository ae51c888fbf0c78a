/*
 * Widget holder variant that rounds its preview images with a smaller corner radius.
 */
package com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.base

import android.view.View

open class BaseBigWidgetVH(widgetType: String, view: View) :
    BaseWidgetVH(widgetType, view) {

    override var indexColorRadius = 0.05f
}
