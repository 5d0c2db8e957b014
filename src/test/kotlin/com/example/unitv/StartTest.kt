/*
 * Checks that a splash screen whose panel refuses the device ends on ChangePlaylistActivity. The
 * panel URL is stored before SplashActivity is built, so the splash fetch reaches the panel
 * started through Stubs.
 */
package com.example.unitv

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.example.unitv.activities.ChangePlaylistActivity
import com.example.unitv.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashWithRefusingPanelEndsOnChangePlaylist() {
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("UnitVPrefs", Context.MODE_PRIVATE).edit()
            .putString("panel_url", Stubs.start("stubs/panel/panel.py")).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A null here means no screen started in time, and the assertion then fails.
        val next = Stubs.awaitNextActivity(splash)
        assertEquals(ChangePlaylistActivity::class.java.name, next?.component?.className)
    }
}
