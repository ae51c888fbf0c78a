/*
 * Launches the app once under Robolectric and drives it from an optional script: it captures a
 * start screen, hands each remaining script line to the driver as a step, captures an end screen
 * and prints the class of the activity left in front.
 */
package com.prirovio.fundesktopcomponent

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * README "Start": starts the app in its host, Robolectric (MyApplication, then the launcher activity), with the
 * backend replacement on 127.0.0.1; runs the steps of the file named by -Dsteps (one a line, # for comments),
 * writes each screen as a PNG in target/screenshots and prints its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        val d = AppDriver().launch()
        d.screen("start")
        // An unset or blank property, or the unfilled ${steps} placeholder, means there is no
        // script, so only the two screens are taken.
        val steps = System.getProperty("steps")?.takeIf { it.isNotBlank() && it != "\${steps}" }
        steps?.let { File(it).readLines() }?.map { it.trim() }?.filter { it.isNotEmpty() && !it.startsWith("#") }
            ?.forEach { d.step(it) }
        d.screen("end")
        println("App started: ${d.current?.javaClass?.name}; screens written to ${System.getProperty("screenshotDir")}")
    }
}
