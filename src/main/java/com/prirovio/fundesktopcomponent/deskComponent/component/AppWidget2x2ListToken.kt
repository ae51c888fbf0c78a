/*
 * Captures the ArrayList<WidgetCustomBean> type so Gson can parse the cached widget list.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

import com.google.gson.reflect.TypeToken
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean

class AppWidget2x2ListToken : TypeToken<ArrayList<WidgetCustomBean>>() {
}
