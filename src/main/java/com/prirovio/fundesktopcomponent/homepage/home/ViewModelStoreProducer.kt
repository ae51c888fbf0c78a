/*
 * Returns the activity's ViewModelStore, read each time it is invoked.
 */
package com.prirovio.fundesktopcomponent.homepage.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
