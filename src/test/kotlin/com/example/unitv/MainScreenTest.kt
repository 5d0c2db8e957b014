/*
 * Robolectric tests of the home screen. They cover the top-ten and newest rows filled from the
 * server and the PIN gate on the locked movies section. They also cover parseFlexibleEpochSeconds
 * on each date format and the account dialog built from Session.userInfo with its fallbacks.
 * Screen tests log in through Stubs first and call idle() after clicks so dialogs and fragments
 * settle.
 */
package com.example.unitv

import android.app.AlertDialog
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ContentAdapter
import app.callbacks.VodSeriesAdapter
import com.example.unitv.activities.FilmesActivity
import com.example.unitv.activities.MainActivity
import com.example.unitv.activities.MainActivity.Companion.parseFlexibleEpochSeconds
import com.example.unitv.models.Series
import com.example.unitv.models.UserApiResponse
import com.example.unitv.models.VodStream
import com.example.unitv.utils.Session
import com.google.gson.Gson
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private fun home(): MainActivity {
        Stubs.loginToXc()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun names(home: MainActivity, row: Int): List<String> {
        val adapter = home.findViewById<RecyclerView>(row).adapter
        // A row can be backed by either adapter type; any other adapter fails the cast.
        val items = (adapter as? ContentAdapter)?.items ?: (adapter as VodSeriesAdapter).items
        return items.map { (it as? VodStream)?.name ?: (it as Series).name }
    }

    @Test
    fun homeShowsTopTenAndNewestMoviesAndSeriesFromTheServer() {
        val home = home()
        assertTrue(Stubs.idleUntil { home.findViewById<RecyclerView>(R.id.row_series).adapter!!.itemCount > 0 })
        assertEquals(listOf("O Barco Amarelo", "Fuga na Serra", "Rota Norte", "Ponte Final", "Filme Adulto XXX"), names(home, R.id.row_top10))
        assertEquals(listOf("O Barco Amarelo", "Ponte Final", "Fuga na Serra", "Filme Adulto XXX", "Rota Norte"), names(home, R.id.row_movies))
        assertEquals(listOf("Casa da Colina", "Turno da Noite", "Vizinhos"), names(home, R.id.row_series))
    }

    @Test
    fun lockedSectionAsksThePinAndOnlyTheRightPinOpensIt() {
        val home = home()
        // The lock button locks the section, so the movies button now asks for a PIN instead of
        // starting an activity.
        home.findViewById<View>(R.id.btn_lock).performClick()
        // A wrong PIN first, which must keep the section locked, then 0000, which must unlock it;
        // the dialog's view is the bare EditText, so its text is set directly.
        for (pin in listOf("1234", "0000")) {
            home.findViewById<View>(R.id.btn_filmes).performClick()
            assertNull(shadowOf(home).nextStartedActivity)
            val prompt = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(prompt.isShowing)
            (shadowOf(prompt).view as EditText).setText(pin)
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            assertEquals(pin == "1234", home.remoteBlocker.filmesLocked)
        }
        // With the lock lifted, the same click starts FilmesActivity without a prompt.
        home.findViewById<View>(R.id.btn_filmes).performClick()
        assertEquals(FilmesActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun parsesEachAddedFormatTheServerSends() {
        val zone = ZoneId.systemDefault()
        assertEquals(1700000000L, parseFlexibleEpochSeconds("1700000000"))
        // A 13-digit value is read as milliseconds: 1712000000000 becomes 1712000000.
        assertEquals(1712000000L, parseFlexibleEpochSeconds("1712000000000"))
        assertEquals(LocalDateTime.of(2024, 3, 10, 20, 15).atZone(zone).toEpochSecond(), parseFlexibleEpochSeconds("2024-03-10 20:15:00"))
        // Surrounding spaces are trimmed, and a date without a time maps to local midnight.
        assertEquals(LocalDate.of(2023, 5, 1).atStartOfDay(zone).toEpochSecond(), parseFlexibleEpochSeconds(" 2023-05-01 "))
        for (junk in listOf("abc", "10/03/2024", "", null)) assertEquals(0L, parseFlexibleEpochSeconds(junk))
    }

    @Test
    fun userInfoShowsTheExpiryFromSecondsOrMillisAndDashesWithout() {
        val home = home()
        // Sets the session account, opens the dialog, reads the user and expiry texts, closes the
        // dialog, and asserts that it is gone.
        fun shown(userInfo: String?, closeWithBack: Boolean = false): List<String> {
            Session.userInfo = userInfo?.let { Gson().fromJson(it, UserApiResponse.UserInfo::class.java) }
            home.findViewById<View>(R.id.btn_account).performClick()
            idle()
            val dialog = home.supportFragmentManager.findFragmentByTag("user_info") as DialogFragment
            val view = dialog.requireView()
            val texts = listOf(R.id.btnGridLayout, R.id.text_expiry).map { view.findViewById<TextView>(it).text.toString() }
            // Back is sent as ACTION_DOWN only, so the dialog must close on the key press.
            if (closeWithBack) view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            else view.findViewById<View>(R.id.row_category).performClick()
            idle()
            assertNull(home.supportFragmentManager.findFragmentByTag("user_info"))
            return texts
        }
        // The username is trimmed, and 1718452800 seconds shows as 15/06/2024.
        assertEquals(listOf("Usuário: ana", "Vencimento: 15/06/2024"), shown("""{"username":" ana ","exp_date":1718452800}"""))
        // A blank username falls back to the stored login "demo", and an expiry in milliseconds
        // shows the same date.
        assertEquals(listOf("Usuário: demo", "Vencimento: 15/06/2024"), shown("""{"username":"","exp_date":1718452800000}""", true))
        assertEquals(listOf("Usuário: demo", "Vencimento: -"), shown(null))
        // With the stored username also removed, the user falls back to "-", and exp_date 0 shows
        // no date.
        home.getSharedPreferences("UnitVPrefs", 0).edit().remove("username").commit()
        assertEquals(listOf("Usuário: -", "Vencimento: -"), shown("""{"exp_date":0}"""))
        // Reset so that the static session does not leak into other tests.
        Session.userInfo = null
    }
}
