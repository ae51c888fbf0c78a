package com.prirovio.fundesktopcomponent.deskComponent.factory

import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.AirConditionThemeVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.CarouselTimeVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.CityVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.ClickAudioVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.CopyVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventCycleVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventDateVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.EventNameVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.SelectPhotoVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TemperatureVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TimbreVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TimeFormatVH
import com.prirovio.fundesktopcomponent.deskComponent.adapter.viewholder.customVH.TransparentBgVH

/** Supplies the optional custom VHs that [WidgetPanelBinder] passes to widget VHs. */
interface WidgetPanelHosts {
    /**
     * Each method returns the custom VH for one panel control, created on first use; callers pass
     * the result straight into a widget's bindCustomVH. replacePhoto1,
     * replacePhoto2 and replacePhoto3 share one type, so only their names keep photo slots apart.
     * This copy is unrelated to a data class copy and takes no arguments.
     */
    fun copy(): CopyVH

    fun fontColor(): FontColorVH

    fun bg(): BgColorVH

    fun timbre(): TimbreVH

    fun transparentBg(): TransparentBgVH

    fun timeFormat(): TimeFormatVH

    fun replacePhoto1(): ReplacePhotoVH

    fun replacePhoto2(): ReplacePhotoVH

    fun replacePhoto3(): ReplacePhotoVH

    fun selectPhoto(): SelectPhotoVH

    fun carouselTime(): CarouselTimeVH

    fun airTheme(): AirConditionThemeVH

    fun temperature(): TemperatureVH

    fun clickAudio(): ClickAudioVH

    fun eventName(): EventNameVH

    fun eventDate(): EventDateVH

    fun eventCycle(): EventCycleVH

    fun city(): CityVH
}
