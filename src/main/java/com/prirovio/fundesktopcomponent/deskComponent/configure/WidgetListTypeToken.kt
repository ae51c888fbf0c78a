/*
 * Gives Gson the full ArrayList<WidgetCustomBean> type, which erasure would lose.
 */
package com.prirovio.fundesktopcomponent.deskComponent.configure

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class WidgetListTypeToken : TypeToken<ArrayList<WidgetCustomBean>>()
