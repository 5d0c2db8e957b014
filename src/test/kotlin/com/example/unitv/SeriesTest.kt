/*
 * Covers the series list, the series details and the series player, reading and writing the
 * "series_continue" and "series_resume" preferences. rows forces a 1280×720 measure and layout on
 * each call, so RecyclerViews bind their rows without a real display. It returns only rows that
 * got a view holder, and await keeps idling until that count matches. seriesScreen seeds one
 * continue entry before building SeriesActivity. details opens a series and waits for its two
 * season rows. bar reports -1 for a hidden bar, so hidden and zero can be told apart.
 */
package com.example.unitv

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.View.MeasureSpec
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.example.unitv.activities.InfoSeriesActivity
import com.example.unitv.activities.SeriesActivity
import com.example.unitv.activities.SeriesPlayerActivity
import com.example.unitv.models.Series
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import series.SearchScreen

@RunWith(RobolectricTestRunner::class)
class SeriesTest {
    /**
     * JUnit builds a new instance per test, so each test logs in again through this initializer.
     */
    private val ctx = Stubs.loginToXc()

    /** Lets late image loads land in this test: during the next test's set-up their layout would throw. */
    @After
    fun settle() {
        // A condition that is never true makes idleUntil idle for its whole 300 budget.
        Stubs.idleUntil(300) { false }
    }

    private fun prefs(name: String) = ctx.getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun rows(a: Activity, id: Int): List<View> {
        a.window.decorView.apply {
            measure(MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY))
            layout(0, 0, 1280, 720)
        }
        val rv = a.findViewById<RecyclerView>(id)
        // Positions that were not laid out give null holders and are skipped, so the size counts
        // only rows on screen.
        return (0 until (rv.adapter?.itemCount ?: 0)).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun bar(v: View, id: Int) = v.findViewById<ProgressBar>(id).let { if (it.visibility == View.VISIBLE) it.progress else -1 }

    private fun await(a: Activity, id: Int, n: Int) = assertTrue(Stubs.idleUntil { rows(a, id).size == n })

    private fun seriesScreen(): SeriesActivity {
        // 2_700_000 of 3_600_000 ms is 75%, the bar value checked in the first test.
        prefs("series_continue").edit().putString("s_502", JSONObject().put("seriesId", "502").put("episodeId", "5111")
            .put("positionMs", 2_700_000L).put("durationMs", 3_600_000L).put("seriesName", "Turno da Noite").toString()).commit()
        val a = Robolectric.buildActivity(SeriesActivity::class.java).setup().get()
        await(a, R.id.rv_categories, 4) // continuar, Drama, Comédia, limpar
        // With "continue" selected first, the grid shows only the seeded series.
        await(a, R.id.rv_series, 1) // "continue" is chosen first
        return a
    }

    private fun open(serie: Series): InfoSeriesActivity = Robolectric.buildActivity(InfoSeriesActivity::class.java,
        Intent(ctx, InfoSeriesActivity::class.java).putExtra("serie", serie)).setup().get()

    private fun details(id: Int): InfoSeriesActivity {
        val a = open(Series().apply { seriesId = id; name = "Casa da Colina" })
        await(a, R.id.rvSecondary, 2)
        return a
    }

    @Test
    fun categoryFillsGridAndContinueListsOnlySavedSeriesWithPercent() {
        val a = seriesScreen()
        val saved = rows(a, R.id.rv_series).single()
        // The title and percent come from the saved JSON alone, with no episode loaded.
        assertEquals("Turno da Noite" to 75, text(saved, R.id.vod_title) to bar(saved, R.id.times_progress))
        rows(a, R.id.rv_categories)[1].performClick() // Drama
        await(a, R.id.rv_series, 2)
        // Drama lists its two series in this order.
        assertEquals(listOf("Casa da Colina", "Turno da Noite"), rows(a, R.id.rv_series).map { text(it, R.id.vod_title) })
    }

    @Test
    fun clearingHistoryEmptiesContinueOnScreen() {
        val a = seriesScreen()
        rows(a, R.id.rv_categories)[3].performClick() // Limpar histórico
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_clear).performClick()
        // The clear button empties the whole preferences file, and the list on screen follows
        // without rebuilding the activity.
        assertTrue(prefs("series_continue").all.isEmpty())
        assertEquals(0, rows(a, R.id.rv_series).size)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.txt_empty).visibility)
    }

    @Test
    fun detailsListSeasonsAndSwitchingSeasonSwitchesEpisodes() {
        val a = details(501)
        assertEquals(listOf("Temp. 1", "Temp. 2"), rows(a, R.id.rvSecondary).map { (it as TextView).text.toString() })
        await(a, R.id.episodesRecyclerView, 2)
        // Season 1 is shown first, and its second row is episode 2.
        assertEquals("E2: O Poço", text(rows(a, R.id.episodesRecyclerView)[1], R.id.resume_media_title))
        rows(a, R.id.rvSecondary)[1].performClick()
        await(a, R.id.episodesRecyclerView, 1)
        assertEquals("E1: Inverno", text(rows(a, R.id.episodesRecyclerView)[0], R.id.resume_media_title))
    }

    @Test
    fun seriesWithAnEmptyCoverOpensWithoutACover() {
        val a = open(Series().apply { seriesId = 503; name = "Vizinhos"; cover = "" })
        assertEquals("Vizinhos", a.findViewById<TextView>(R.id.serieNameText).text.toString())
    }

    @Test
    fun episodeBarFromSavedValuesHiddenAbove95Percent() {
        // Episode 5011 is at 30 of 45 min; the bar shows 666, so it counts in thousandths (30/45 =
        // 0.666…, truncated). Episode 5012 is at 44 of 45 min, about 97.8%, above 95%, so its bar
        // is hidden and reads -1.
        prefs("series_resume").edit().putLong("ep_5011", 30 * 60_000L).putLong("dur_ep_5011", 45 * 60_000L)
            .putLong("ep_5012", 44 * 60_000L).putLong("dur_ep_5012", 45 * 60_000L).commit()
        val a = details(501)
        await(a, R.id.episodesRecyclerView, 2)
        assertEquals(listOf(666, -1), rows(a, R.id.episodesRecyclerView).map { bar(it, R.id.item_progress_bar) })
    }

    @Test
    fun playerWritesTheThreeSavedValues() {
        val a = details(501)
        await(a, R.id.episodesRecyclerView, 2)
        rows(a, R.id.episodesRecyclerView)[0].performClick()
        val next = Stubs.awaitNextActivity(a)!!
        assertEquals(SeriesPlayerActivity::class.java.name, next.component!!.className)
        // setup runs create, start and resume, so playback begins right away.
        val player = Robolectric.buildActivity(SeriesPlayerActivity::class.java, next).setup()
        val exo = player.get().findViewById<PlayerView>(R.id.player_view).player!!
        // ExoPlayer's playback thread waits on Robolectric's clock: advance it while waiting.
        assertTrue(Stubs.idleUntil { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); exo.currentPosition > 0 && exo.duration > 0 })
        // Pausing the activity is what writes the saved values read below.
        player.pause()
        val pos = prefs("series_resume").getLong("ep_5011", -1)
        // The stored duration is the played media's length, not any seeded value.
        assertEquals(120_000L, prefs("series_resume").getLong("dur_ep_5011", 0))
        val info = JSONObject(prefs("series_continue").getString("s_501", "{}")!!)
        // The continue entry repeats the position just stored and takes the series name from the
        // Series extra.
        assertEquals(listOf("501", "5011", pos, 120_000L, "Casa da Colina"), listOf(info.getString("seriesId"),
            info.getString("episodeId"), info.getLong("positionMs"), info.getLong("durationMs"), info.getString("seriesName")))
    }

    @Test
    fun searchFindsSeriesByPartOfItsNameAndOpensIt() {
        val a = seriesScreen()
        a.findViewById<View>(R.id.nav_buscar).performClick()
        // A condition that never holds idles the whole 500 budget so the search fragment can
        // attach.
        Stubs.idleUntil(500) { false }
        val search = a.supportFragmentManager.findFragmentById(R.id.top_navigation) as SearchScreen
        // Upper case "NOIT" finds "Turno da Noite", so the match ignores case and needs only part
        // of the name.
        search.inputSearch.setText("NOIT")
        search.inputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        await(a, R.id.rv_results, 1)
        rows(a, R.id.rv_results)[0].performClick()
        val next = Stubs.awaitNextActivity(a)!!
        assertEquals(InfoSeriesActivity::class.java.name, next.component!!.className)
        assertEquals("Turno da Noite", (next.getSerializableExtra("serie") as Series).name)
    }
}
