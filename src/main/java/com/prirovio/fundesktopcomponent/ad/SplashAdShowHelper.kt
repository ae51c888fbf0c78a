/*
 * Shows a self-served splash ad by making its container visible, loading the material URL into the
 * image view with Glide, and sending taps on that image to the caller's callback.
 */
package com.prirovio.fundesktopcomponent.ad

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide

class SplashAdShowHelper {

    interface SplashAdCallback {

        fun adClick() {}

    }

    private  var callback:SplashAdCallback? = null


    fun showSplashAd(context: Context, selfAdInfo:SelfAdMaterial, adLayout:ViewGroup, adImageView:ImageView, callback:SplashAdCallback){
        adLayout.visibility = View.VISIBLE

        // Only "image" and "gif" load anything and set a click listener; "video" or any other type
        // just shows the empty layout.
        when(selfAdInfo.materialType){
            "image" ->{
                Glide.with(context).load(selfAdInfo.materialUrl).into(adImageView)
                adImageView.setOnClickListener {
                    callback.adClick()
                }
            }

            "gif" ->{
                Glide.with(context).asGif().load(selfAdInfo.materialUrl).into(adImageView)
                adImageView.setOnClickListener {
                    callback.adClick()
                }
            }

            "video" ->{

            }

        }


    }

}
