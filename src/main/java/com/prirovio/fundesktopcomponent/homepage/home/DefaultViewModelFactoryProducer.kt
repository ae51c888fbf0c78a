/*
 * Returns the activity's default ViewModel factory, read each time it is invoked rather than
 * captured at construction.
 */
package com.prirovio.fundesktopcomponent.homepage.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
    
}
