/*
 * Gson TypeToken subclass that keeps the ArrayList<WidgetCustomBean> element type available at
 * runtime for deserialising.
 */
package com.prirovio.fundesktopcomponent.deskComponent.view

import com.google.gson.reflect.TypeToken
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean

class WidgetCustomCacheListType : TypeToken<ArrayList<WidgetCustomBean>>()
