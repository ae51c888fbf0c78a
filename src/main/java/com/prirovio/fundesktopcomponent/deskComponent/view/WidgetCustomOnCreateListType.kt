/*
 * Gson TypeToken subclass carrying ArrayList<WidgetCustomBean> as a runtime generic type, the same
 * shape as WidgetCustomCacheListType.
 */
package com.prirovio.fundesktopcomponent.deskComponent.view

import com.google.gson.reflect.TypeToken
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean

class WidgetCustomOnCreateListType : TypeToken<ArrayList<WidgetCustomBean>>()
