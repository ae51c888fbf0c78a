/*
 * Names panel slots, and since the enum has no fields or methods, each constant's meaning comes
 * only from the code that uses it.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

    enum class PanelSlot {
        COPY,

        FONT_COLOR,
        BG,
        TIMBRE,
        TRANSPARENT_BG,

        TIME_FORMAT,
        REPLACE_PHOTO_1,
        REPLACE_PHOTO_2,
        REPLACE_PHOTO_3,

        SELECT_PHOTO,
        CAROUSEL_TIME,

        AIR_THEME,
        TEMPERATURE,

        CLICK_AUDIO,

        EVENT_NAME,
        EVENT_DATE,
        EVENT_CYCLE,

        CITY
    }
