/*
 * Shows the DIY wallpaper entry screen, which offers two wallpaper kinds and opens
 * DiyLunboActivity or DiyGuangshanActivity. The source feature from the launching intent is logged
 * with the page view and with each choice, and it is passed on to the chosen screen. The ivLunbo
 * flipper animates only between onResume and onPause.
 */
package com.prirovio.fundesktopcomponent.wallpaper.diy

import android.content.Intent
import android.os.Bundle

import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityDiyWallpaperBinding

import org.json.JSONObject

class DiyWallpaperActivity : BaseActivity() {
    private lateinit var binding: ActivityDiyWallpaperBinding
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent.
     */
    private var sourceFeature: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sink(null)
        binding = ActivityDiyWallpaperBinding.inflate(mLayoutInflater)
        setContentView(binding.root)
        clickListener()
        // The click listeners read this field when a click happens, not when they are set, so
        // setting it after clickListener still works.
        sourceFeature = intent.getStringExtra("sourceFeature")
        insertPageCode()
    }

    private fun insertPageCode() {
        try {
            // org.json drops a key when put with null, so with no extra the payload is "{}".
            val extras = JSONObject().apply {
                put("source_feature", sourceFeature)
            }.toString()
            insertCodeClickEvent(
                pageSource = this,
                eventName = "view_diy_page",
                detailsJson = extras,
                trigger = "访问diy页面",
                "",
                "",
            )
        } catch (_: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Guarded so a resume never restarts a flipper that is already running.
        if (binding.ivLunbo.isFlipping.not()) binding.ivLunbo.startFlipping()
    }

    override fun onPause() {
        // Stopped before super.onPause so the flipper does not animate while the screen is hidden.
        if (binding.ivLunbo.isFlipping) binding.ivLunbo.stopFlipping()
        super.onPause()
    }

    private fun clickListener() {
        binding.backIv.setOnClickListener {
            finish()
        }
        // The original sourceFeature is forwarded so the next screen can keep the same
        // attribution.
        binding.ivCreateLunbo.setOnClickListener {
            insetClick("DIY轮播壁纸")
            startActivity(
                Intent(this, DiyLunboActivity::class.java)
                    .putExtra("sourceFeature", sourceFeature)
            )
        }
        binding.ivCreateGuangshan.setOnClickListener {
            insetClick("DIY光栅壁纸")
            startActivity(
                Intent(this, DiyGuangshanActivity::class.java)
                    .putExtra("sourceFeature", sourceFeature)
            )
        }
    }

    /**
     * Logs which DIY kind was tapped, together with the source feature.
     */
    private fun insetClick(diyType: String) {
        try {
            val extras = JSONObject().apply {
                put("source_feature", sourceFeature)
                // The payload carries both keys, for example
                // {"source_feature":"home","diy_type":"DIY轮播壁纸"}.
                put("diy_type", diyType)
            }.toString()
            insertCodeClickEvent(
                pageSource = this,
                eventName = "click_diy_type",
                detailsJson = extras,
                trigger = "点击diy类型",
                "",
                "",
            )
        } catch (_: Exception) {
        }
    }
}
