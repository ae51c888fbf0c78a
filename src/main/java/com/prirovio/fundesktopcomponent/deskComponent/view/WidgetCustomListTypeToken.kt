package com.prirovio.fundesktopcomponent.deskComponent.view

import com.google.gson.reflect.TypeToken
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean

import java.util.ArrayList

/**
 * Gson 泛型列表解析的 TypeToken
 */
class WidgetCustomListTypeToken : TypeToken<ArrayList<WidgetCustomBean>>()
