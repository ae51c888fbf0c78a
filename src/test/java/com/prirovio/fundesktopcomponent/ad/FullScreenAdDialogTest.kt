/*
 * Shows a FullScreenAdDialog with two material groups and checks which group and corner its close
 * button lands in, and which clicks close it.
 */
package com.prirovio.fundesktopcomponent.ad

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import com.prirovio.fundesktopcomponent.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/** The full-screen ad dialog: where its close button goes, and which taps it takes. */
@RunWith(RobolectricTestRunner::class)
class FullScreenAdDialogTest {
    @Test
    fun fullScreenCloseButtonMovesToTheReferencedSectionCorner() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val url = Backend.fileUrl("ads/full_top.png")
        // closeBtnMaterialRef names the group that hosts the close button, and closeBtnPosition
        // names the corner within that group.
        val material = SelfAdMaterial(
            materialGroupList = listOf(MaterialGroup("top", "image", url), MaterialGroup("bottom", "image", url)),
            closeBtnMaterialRef = "bottom", closeBtnPosition = "leftBottom",
            materialType = "image", materialUrl = url, skipBtnPosition = null, skipDuration = 0
        )
        val ad = AdResponse("pa-1", 0, MaterialPayload("s"), "group", "p", "selfOwned")
        var closed = 0
        val dialog = FullScreenAdDialog(activity, ad, material, onClose = { closed++ })
        dialog.show()
        val close = dialog.requireViewById<FrameLayout>(R.id.closeBtnContainer)
        // The close container is moved into the bottom group's container, and leftBottom maps to
        // start-bottom gravity.
        assertEquals(R.id.bottomContainer, (close.parent as FrameLayout).id)
        assertEquals(Gravity.START or Gravity.BOTTOM, (close.layoutParams as FrameLayout.LayoutParams).gravity)
        // A tap without a jump target is ignored: the dialog stays.
        dialog.requireViewById<FrameLayout>(R.id.topContainer).performClick()
        assertTrue(dialog.isShowing)
        // Only the close button dismisses the dialog, and onClose runs exactly once.
        close.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, closed)
    }

}
