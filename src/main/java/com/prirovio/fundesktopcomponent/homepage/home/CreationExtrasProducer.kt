/*
 * Supplies ViewModel creation extras: the caller's producer when one is given, otherwise the
 * activity's default extras.
 */
package com.prirovio.fundesktopcomponent.homepage.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
