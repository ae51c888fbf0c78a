package com.prirovio.fundesktopcomponent.deskComponent.view

import com.google.gson.reflect.TypeToken
import com.prirovio.fundesktopcomponent.deskComponent.configure.WidgetCustomBean

/**
 * Captures the full generic type ArrayList<WidgetCustomBean> so Gson can deserialize a cached JSON
 * list without erasure losing the element type.
 */
class `WidgetCustomActivity$cacheAndSaveToMyWidget$1$invokeSuspend$$inlined$read$1` : TypeToken<ArrayList<WidgetCustomBean>>()
