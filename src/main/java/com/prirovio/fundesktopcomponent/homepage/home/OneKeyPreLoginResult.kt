package com.prirovio.fundesktopcomponent.homepage.home

/**
 * Holds an integer result code and a message.
 */
data class OneKeyPreLoginResult(val code:Int, val message:String)
