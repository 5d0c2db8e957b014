/*
 * Robolectric tests of the live channel screen against the local XC server. They cover the channel
 * list and the streams under a channel, and a stream click that starts PlayerActivity with the
 * stream URL. They also cover ContentAdapter keeping its selection across setItems, the
 * sports-category filter of the two games screens, and long-press favourites shared by the channel
 * and stream lists. Asynchronous loading is awaited with Stubs.idleUntil, whose result is asserted
 * true.
 */
package com.example.unitv

import android.view.View
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.FocusScaleListener
import app.ui.adapters.ContentAdapter
import com.example.unitv.activities.CanaisActivity
import com.example.unitv.activities.CanaisJogosActivity
import com.example.unitv.activities.JogosActivity
import com.example.unitv.activities.PlayerActivity
import com.example.unitv.models.LogicalChannel
import com.example.unitv.utils.FavoritesStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelsTest {
    /**
     * Logs in first so CanaisActivity can load, then waits until at least one channel row is laid
     * out.
     */
    private fun openChannels(): CanaisActivity {
        Stubs.loginToXc()
        val screen = Robolectric.buildActivity(CanaisActivity::class.java).setup().get()
        assertTrue(Stubs.idleUntil { screen.findViewById<RecyclerView>(R.id.rv_channels).childCount > 0 })
        return screen
    }

    /**
     * Reads only the rows currently laid out, so the lists must be short enough for every row to
     * be shown.
     */
    private fun names(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.media_item_name).text.toString() }

    /**
     * Favourites are checked only among the ids 101 to 103.
     */
    private fun favourites(screen: CanaisActivity) = listOf("101", "102", "103").filter { FavoritesStore.isFavorite(screen, it) }

    @Test
    fun categoryShowsGroupedChannelsAndAStreamClickPlaysItsUrl() {
        val screen = openChannels()
        val channels = screen.findViewById<RecyclerView>(R.id.rv_channels)
        // Rows are channels; the three Rede Um streams show up only after that channel row is
        // clicked.
        assertEquals(listOf("Rede Um", "Canal Dois"), names(channels))
        channels.getChildAt(0).performClick()
        val streams = screen.findViewById<RecyclerView>(R.id.rv_streams)
        assertTrue(Stubs.idleUntil { streams.childCount == 3 })
        assertEquals(listOf("Rede Um HD", "Rede Um FHD", "Rede Um SD"), names(streams))
        streams.getChildAt(1).performClick()
        val player = Robolectric.buildActivity(PlayerActivity::class.java, Stubs.awaitNextActivity(screen)).setup().get()
        val media = player.findViewById<PlayerView>(R.id.player_view).player!!.currentMediaItem!!
        // The second stream row is id 102, played from live/<user>/<pass>/<id>.ts under the server
        // base URL.
        assertEquals(Stubs.start("stubs/xc/xc.py") + "live/demo/demo/102.ts", media.localConfiguration!!.uri.toString())
        assertEquals(1, (player.findViewById<View>(R.id.btn_play_pause).onFocusChangeListener as FocusScaleListener).kind)
    }

    @Test
    fun setItemsKeepsTheSelectionOnTheSameChannel() {
        val (a, b, c) = listOf("A", "B", "C").map { LogicalChannel(it, emptyList()) }
        val adapter = ContentAdapter { }
        adapter.setItems(listOf(a, b, c))
        adapter.selectedPosition = 1
        // The selection follows the item, not the index: B moves from 1 to 0, and once B is gone
        // the selection is cleared to -1 instead of moving to C.
        adapter.setItems(listOf(b, c))
        assertEquals(0, adapter.selectedPosition)
        adapter.setItems(listOf(c))
        assertEquals(-1, adapter.selectedPosition)
    }

    @Test
    fun gamesScreensTakeACategoryOnlyWhenAWordBeginsWithASportWord() {
        val names = listOf("Esportes", "Futebol Brasil", "Sport Internacional", "Jogos do Dia", "Transporte e Viagem")
        for (screen in listOf(JogosActivity::class.java, CanaisJogosActivity::class.java).map { Robolectric.buildActivity(it).get() })
            // Every name except "Transporte e Viagem" must pass; that name contains "sport" only
            // inside a word.
            assertEquals(names.dropLast(1), names.filter(screen::acceptsCategory))
    }

    @Test
    fun longPressMarksAndUnmarksAFavouriteAndBothListsShowTheStar() {
        val screen = openChannels()
        val row = screen.findViewById<RecyclerView>(R.id.rv_channels).getChildAt(0)
        val star = row.findViewById<View>(R.id.favorite_icon)
        // The channel is opened first so that its three stream rows exist for the star checks.
        row.performClick()
        val streams = screen.findViewById<RecyclerView>(R.id.rv_streams)
        assertTrue(Stubs.idleUntil { streams.childCount == 3 })
        val stars = { (0 until 3).map { streams.getChildAt(it).findViewById<View>(R.id.favorite_icon).visibility == View.VISIBLE } }
        // Only the "fav_changed" payload leaves this text alone: a full rebind would rewrite it.
        row.findViewById<TextView>(R.id.media_item_name).text = "sem rebind"
        // Long-pressing the channel marks all three of its streams, and a second long press
        // unmarks them all.
        row.performLongClick()
        assertTrue(Stubs.idleUntil { star.visibility == View.VISIBLE && stars() == listOf(true, true, true) })
        assertEquals(listOf("101", "102", "103"), favourites(screen))
        assertEquals("sem rebind", row.findViewById<TextView>(R.id.media_item_name).text.toString())
        row.performLongClick()
        assertTrue(Stubs.idleUntil { star.visibility == View.GONE && stars() == listOf(false, false, false) })
        assertEquals(emptyList<String>(), favourites(screen))
        // A stream row toggles only its own stream, and its channel shows the star.
        streams.getChildAt(1).performLongClick()
        assertTrue(Stubs.idleUntil { stars() == listOf(false, true, false) && star.visibility == View.VISIBLE })
        // Only 102 is stored, matching the second stream row.
        assertEquals(listOf("102"), favourites(screen))
    }
}
