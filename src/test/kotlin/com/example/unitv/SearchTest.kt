/*
 * Drives searching from the home screen into SearchActivity. The search helper logs in, clicks the
 * home screen's search button, and builds SearchActivity from the intent the click started. It
 * then types the query and sends Enter. results waits until the list is shown with children. texts
 * flattens the non-blank texts of a view tree in child order, which is how headers and titles
 * interleave in the assertions. The tests cover results grouped under their headers, a blank
 * query, and a blocked movie that opens only after its PIN.
 */
package com.example.unitv

import android.app.AlertDialog
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.unitv.activities.InfoSeriesActivity
import com.example.unitv.activities.MainActivity
import com.example.unitv.activities.SearchActivity
import com.example.unitv.activities.VodPlayerActivity
import com.example.unitv.models.Series
import com.example.unitv.models.VodStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /** From the home's search button, types [text] and presses Enter; returns the screen. */
    private fun search(text: String): SearchActivity {
        Stubs.loginToXc()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.btn_search).performClick()
        val screen = Robolectric.buildActivity(SearchActivity::class.java, Stubs.awaitNextActivity(home)).setup().get()
        screen.inputSearch.setText(text)
        // One ACTION_DOWN Enter event is enough to start the search.
        screen.inputSearch.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        return screen
    }

    private fun results(screen: SearchActivity): RecyclerView {
        val list = screen.findViewById<RecyclerView>(R.id.rv_results)
        // The result of idleUntil is dropped, so a timeout shows up later as failing assertions on
        // the list.
        Stubs.idleUntil { list.isShown && list.childCount > 0 }
        return list
    }

    /**
     * Blank TextViews are left out, and unlike the isShown check in StartApp, hidden views are
     * still read.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun movieAndSeriesShowUnderTheirHeadersAndSeriesOpensDetails() {
        val screen = search("no")
        val list = results(screen)
        // Headers and titles are rows of one list. "Rota Norte" only matches "no" when case is
        // ignored.
        assertEquals(listOf("Filmes", "Rota Norte", "Séries", "Turno da Noite"), texts(list))
        // Child 3 is the series title row, after its "Séries" header.
        list.getChildAt(3).performClick()
        val next = Stubs.awaitNextActivity(screen)!!
        assertEquals(InfoSeriesActivity::class.java.name, next.component?.className)
        assertEquals("Turno da Noite", (next.getSerializableExtra("serie") as Series).name)
    }

    @Test
    fun emptyQuerySaysSo() {
        val screen = search("  ")
        assertEquals("Digite algo para buscar.", screen.findViewById<TextView>(R.id.txt_message).text.toString())
        // A blank query hides the results list instead of showing an empty one.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rv_results).visibility)
    }

    @Test
    fun blockedMovieAsksForPinAndRightPinOpensIt() {
        val screen = search("adulto")
        // Child 1 is the first row under the "Filmes" header.
        results(screen).getChildAt(1).performClick()
        assertNull(shadowOf(screen).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Walks the dialog's view tree depth-first and returns the first EditText found.
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(dialog.window!!.decorView)!!.setText("0000")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val next = Stubs.awaitNextActivity(screen)!!
        assertEquals(VodPlayerActivity::class.java.name, next.component?.className)
        // The movie itself travels in the "vod" extra as a serialized VodStream.
        assertEquals("Filme Adulto XXX", (next.getSerializableExtra("vod") as VodStream).name)
    }
}
