/*
 * Robolectric tests that point RetrofitClient at the local XC server started by Stubs and check
 * how its catalogue answers land in the models. They then run XcValidationCoroutine.validate on
 * accounts that must be refused.
 */
package com.example.unitv

import app.callbacks.XcValidationCoroutine
import com.example.unitv.network.RetrofitClient
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The XC stand-in read through RetrofitClient into the models, and its account answers through the expiry check. */
@RunWith(RobolectricTestRunner::class)
class CatalogueTest {
    /**
     * The base URL returned by Stubs.start feeds getApiForUrl.
     */
    private val api = RetrofitClient.getApiForUrl(Stubs.start("stubs/xc/xc.py"))

    @Test
    fun catalogueAnswersParseIntoTheModels() = runBlocking {
        assertEquals(listOf("Abertos", "Esportes", "Infantil"), api.getLiveCategories("demo", "demo").map { it.categoryName })
        assertEquals(listOf(201, 202), api.getLiveStreams("demo", "demo", "2").map { it.streamId })
        val movies = api.getVodStreams("demo", "demo", "10")
        // added arrives in mixed formats (epoch seconds, date-time, plain date) and stays as the
        // raw text in the model.
        assertEquals(listOf("1700000000", "2024-03-10 20:15:00", "2023-05-01"), movies.map { it.added })
        assertEquals("mkv", movies[1].containerExtension)
        assertEquals("", api.getVodStreams("demo", "demo", "10")[2].streamIcon)
        val drama = api.getSeries("demo", "demo", "20")
        assertEquals(listOf("Drama", "Drama, Suspense"), drama.map { it.genre })
        assertEquals("2024-01-20 08:00:00", drama[1].added)
        val info = api.getSeriesInfo("demo", "demo", 501)
        assertEquals(listOf(1, 2), info.seasons!!.map { it.seasonNumber })
        // episodes is a map keyed by the season number as text, so season 1 is looked up as "1".
        assertEquals(listOf("Chegada", "O Poço"), info.episodes!!["1"]!!.map { it.title })
        assertEquals("A neve chega.", info.episodes!!["2"]!![0].info!!.plot)
    }

    @Test
    fun accountAnswersThatAreNotActiveAndUnexpiredAreRefused() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val base = Stubs.start("stubs/xc/xc.py")
        // Each account name is also used as its password; none of these four accounts may
        // validate.
        for (user in listOf("demo", "teste", "bloqueado", "nobody")) {
            assertFalse(user, XcValidationCoroutine(base, user, user, context).validate())
        }
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("<html>manutenção</html>"))
            assertFalse(XcValidationCoroutine(server.url("/").toString(), "demo", "demo", context).validate())
        }
    }
}
