/*
 * Tests the splash decision and the playlist callback with AppInfoModel objects built by appInfo,
 * where URL number n gets id n and name "Lista n". splashWith builds SplashActivity, runs
 * SplashLoadCoroutine.handle to completion with the given info, and returns the class name of the
 * activity started next. The tests cover an expired subscription, the order in which playlist URLs
 * are tried, skipping saves of unchanged info, and the messages shown when a stored list is
 * refused.
 */
package com.example.unitv

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.PlaylistInfoCallback
import app.callbacks.SplashLoadCoroutine
import com.example.unitv.activities.ChangePlaylistActivity
import com.example.unitv.activities.SplashActivity
import com.example.unitv.models.AppInfoModel
import com.example.unitv.utils.PanelPrefs
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** App info is given by the test's own call, after the panel fetch (the panel stand-in refuses). */
@RunWith(RobolectricTestRunner::class)
class SplashPlaylistTest {
    private fun appInfo(date: String?, vararg urls: String) = AppInfoModel().apply {
        expiredDate = date
        result = urls.mapIndexed { n, u -> AppInfoModel.UrlModel().apply { id = n; name = "Lista $n"; url = u } }
    }

    /** The splash handed [info] by the panel; returns the screen it opens. */
    private fun splashWith(info: AppInfoModel): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // runBlocking makes handle finish before the started activity is looked up.
        runBlocking { SplashLoadCoroutine(splash).handle(info) }
        return Stubs.awaitNextActivity(splash)?.component?.className
    }

    @Test
    fun pastExpiryDateGoesToChangePlaylistWithToast() {
        assertEquals(ChangePlaylistActivity::class.java.name, splashWith(appInfo("2000-01-01", "http://h/a?username=u&password=p")))
        // The expired path is also the one that shows a toast.
        assertEquals("Sua assinatura expirou.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun malformedDateIsNotExpiredAndUrlsAreTriedFromStoredPositionSkippingThoseWithoutCredentials() {
        val tried = mutableListOf<String?>()
        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    // dispatch runs on the server's threads, so additions are synchronized; each
                    // request records its username parameter.
                    synchronized(tried) { tried.add(request.requestUrl?.queryParameter("username")) }
                    // Every account is refused, so every usable URL gets tried.
                    return MockResponse().setBody("{\"user_info\":{\"auth\":0}}")
                }
            }
            start()
        }
        val base = server.url("/").toString()
        // Trying starts at stored position 2.
        PanelPrefs(RuntimeEnvironment.getApplication()).preferences.edit().putInt("playlist_position", 2).commit()
        val urls = (0..3).map { "${base}get.php?username=u$it&password=p" }
        // There are six entries, and 3 and 4 lack a username. Starting at 2, the order is u2, then
        // 3 and 4 skipped, then u3 at index 5, then wrapping to u0 and u1. The date string does
        // not parse, and that counts as not expired.
        val info = appInfo("31/12/2000", urls[0], urls[1], urls[2], "${base}get.php", "${base}get.php?password=p", urls[3])
        assertEquals(ChangePlaylistActivity::class.java.name, splashWith(info))
        assertEquals(listOf("u2", "u3", "u0", "u1"), tried)
        // No toast at all: none of the refusals reaches the expiry path.
        assertNull(ShadowToast.getTextOfLatestToast())
        server.shutdown()
    }

    @Test
    fun sameAppInfoTwiceIsSavedOnceAndATypeOnlyChangeIsSaved() {
        val screen = Robolectric.buildActivity(ChangePlaylistActivity::class.java).setup().get()
        PlaylistInfoCallback(false, screen)(appInfo("2999-12-31", "http://h/a?username=u&password=p"))
        assertNotNull(screen.prefPanel.load())
        // Clearing the stored panel data shows whether the next identical call writes again.
        screen.prefPanel.preferences.edit().clear().commit()
        PlaylistInfoCallback(false, screen)(appInfo("2999-12-31", "http://h/a?username=u&password=p"))
        // The identical info is not saved a second time, so load still finds nothing.
        assertNull(screen.prefPanel.load())
        // Changing only the first URL's type counts as a change and is saved.
        PlaylistInfoCallback(false, screen)(appInfo("2999-12-31", "http://h/a?username=u&password=p").apply { result!![0].type = "hls" })
        assertEquals("hls", screen.prefPanel.load()!!.result!![0].type)
    }

    @Test
    fun cardClickOnRefusedAccountStaysWithItsMessage() {
        val context = RuntimeEnvironment.getApplication()
        val info = appInfo(null, Stubs.start("stubs/xc/xc.py") + "get.php?username=demo&password=demo")
        PanelPrefs(context).save(info)
        val screen = Robolectric.buildActivity(ChangePlaylistActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.playlist_list)
        // Each click clears earlier toasts, taps the first card and waits for a new toast.
        val click = { text: String ->
            ShadowToast.reset()
            list.getChildAt(0).performClick()
            Stubs.idleUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(text, ShadowToast.getTextOfLatestToast())
        }
        Stubs.idleUntil { list.childCount == 1 }
        // Stored lists only: no panel answer on this screen, so none can be chosen.
        click("Licença do aparelho inválida ou expirada.")
        // Once the panel info has been handed to the screen, the same click gets a different
        // message.
        PlaylistInfoCallback(false, screen)(info)
        click("Não foi possível validar esta lista.")
        // Neither click opens another screen.
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("Escolha uma lista", screen.findViewById<TextView>(R.id.playlist_status).text.toString())
    }
}
