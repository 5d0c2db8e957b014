/*
 * Drives the movie screens under Robolectric: each test logs in through Stubs, builds
 * FilmesActivity or KidsActivity, picks a category header and checks the movie grid, and some
 * tests follow a card click into VodPlayerActivity. The helper open waits twice. It first waits
 * for any grid item, then, after the header click, for the adapter count and the laid-out child
 * count to both match. Only then can card find the view holder at position 0. The resume test
 * writes values to the "vod_resume" preferences before the screen opens. It then watches the
 * player's seeks through a listener attached before playback starts.
 */
package com.example.unitv

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.VodStreamViewHolder
import com.example.unitv.activities.FilmesActivity
import com.example.unitv.activities.KidsActivity
import com.example.unitv.activities.VodPlayerActivity
import handlers.ItemClickListener
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MoviesTest {
    private fun grid(a: Activity) = a.findViewById<RecyclerView>(R.id.rv_movies)
    private fun cats(a: Activity) = a.findViewById<RecyclerView>(R.id.rv_categories)
    /**
     * findViewHolderForAdapterPosition gives null until position 0 is bound and laid out, and the
     * cast then throws, so card is only called after open has waited on childCount.
     */
    private fun card(a: Activity) = grid(a).findViewHolderForAdapterPosition(0) as VodStreamViewHolder

    /** Opens [type] with the stand-in's login, clicks header [category] and waits for its [count] movies. */
    private fun open(type: Class<out Activity>, category: Int, count: Int): Activity {
        Stubs.loginToXc()
        val a = Robolectric.buildActivity(type).setup().get()
        // The header click below needs the header's view holder, and !! throws if it is not laid
        // out yet, so the screen's first load has to finish first.
        assertTrue(Stubs.idleUntil { (grid(a).adapter?.itemCount ?: 0) > 0 })
        cats(a).findViewHolderForAdapterPosition(category)!!.itemView.performClick()
        // Checking childCount as well as itemCount waits for layout, not only for the adapter's
        // data.
        assertTrue(Stubs.idleUntil { grid(a).adapter!!.itemCount == count && grid(a).childCount == count })
        return a
    }

    @Test
    fun categoryClickFillsGridFromStandIn() {
        val a = open(FilmesActivity::class.java, 1, 1)
        // The clicked header, position 1, becomes the selected one.
        assertEquals(1, (cats(a).adapter as ItemClickListener).selectedPosition)
        assertEquals("O Barco Amarelo", card(a).title.text.toString())
    }

    @Test
    fun kidsShowsOnlyKidsCategories() {
        val a = open(KidsActivity::class.java, 0, 1)
        // The Kids screen's header list holds exactly one category.
        assertEquals(listOf("Kids"), (cats(a).adapter as ItemClickListener).items.map { it.title })
    }

    @Test
    fun savedPositionShowsBarSeeksOnceWhenReadyAndIsSavedAgain() {
        val prefs = Stubs.loginToXc().getSharedPreferences("vod_resume", Context.MODE_PRIVATE)
        // 30000 ms saved of 120000 ms gives 30000 * 100 / 120000 = 25, the value the card's bar
        // must show.
        prefs.edit().putLong("vod_1101", 30000).putLong("vod_dur_1101", 120000).commit()
        val filmes = open(FilmesActivity::class.java, 1, 1)
        assertEquals(View.VISIBLE, card(filmes).progress.visibility)
        assertEquals(25, card(filmes).progress.progress)
        card(filmes).itemView.performClick()
        // The player activity is only created here, and its private field player is read by
        // reflection, so the listener below is in place before start and resume and sees the first
        // seek.
        val controller = Robolectric.buildActivity(VodPlayerActivity::class.java, Stubs.awaitNextActivity(filmes)).create()
        val player = VodPlayerActivity::class.java.getDeclaredField("player")
            .apply { isAccessible = true }.get(controller.get()) as ExoPlayer
        val seeks = mutableListOf<Long>()
        var ready = 0
        player.addListener(object : Player.Listener {
            // Each change into STATE_READY is counted, including a return to ready after a
            // rebuffer.
            override fun onPlaybackStateChanged(state: Int) { if (state == Player.STATE_READY) ready++ }
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                // Only seek discontinuities are recorded, with the position they land on.
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += new.positionMs
            }
        })
        controller.start().resume().visible()
        // Ready again after its own seek (a rebuffer), then playing moves on (the clock must move): one seek only.
        assertTrue(Stubs.idleUntil {
            // Each pass advances the main looper's clock by 100 ms so playback time can move.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            ready >= 2 && player.currentPosition != 30000L
        })
        // The saved position is sought exactly once; a second seek on the second READY would show
        // here as another entry.
        assertEquals(listOf(30000L), seeks)
        controller.pause().stop().destroy()
        // After destroy the stored position must no longer be 30000. That shows the player wrote
        // its own position back, and a missing key also fails because the default is 30000.
        assertTrue(prefs.getLong("vod_1101", 30000) != 30000L)
        assertEquals(120000, prefs.getLong("vod_dur_1101", 0))
    }

    @Test
    fun blockedTitleOpensOnlyAfterPin() {
        val a = open(FilmesActivity::class.java, 2, 1)
        assertEquals("Filme Adulto XXX", card(a).title.text.toString())
        card(a).itemView.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        // While the PIN dialog is open, no activity has been started.
        assertNull(shadowOf(a).nextStartedActivity)
        (shadowOf(dialog).view as EditText).setText("0000")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only after the positive button is pressed with the PIN typed does the player activity
        // start.
        assertEquals(VodPlayerActivity::class.java.name, Stubs.awaitNextActivity(a)?.component?.className)
    }
}
