/*
 * Tests single pieces under Robolectric. It checks ParcelableMutableState parceling and which
 * record its value reads under different snapshots. It also runs AppUtils.decodeBytes on SubRip
 * bytes, the SSL error path of HostActivity's WebViewClient, and FrameCallbackLambda. In the
 * snapshot test, a newer record is chained inside snapshot 3. The same state is then read outside
 * any snapshot and from snapshots with other ids and id sets, showing which record each one sees
 * or that the read throws.
 */
package com.example.unitv

import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Bundle
import android.os.Parcel
import android.view.Choreographer
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.media3.extractor.text.subrip.SubripParser
import app.callbacks.AppUtils
import app.state.StateSnapshots
import app.state.StateSnapshots.Snapshot
import app.util.FrameCallbackLambda
import app.util.MutationPolicies
import app.util.ParcelableMutableState
import app.util.StateRecord
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import series.HostActivity

@RunWith(RobolectricTestRunner::class)
class PartsTest {
    /**
     * Rewinding with setDataPosition(0) after writing lets createFromParcel read from the start;
     * without it the reader would begin past the written data.
     */
    private fun parcelOf(state: ParcelableMutableState) = Parcel.obtain().also { state.writeToParcel(it, 0); it.setDataPosition(0) }

    @Test
    fun parcelRoundTripKeepsValueAndEachPolicy_unknownPolicyThrows() {
        // One case per known policy, and neverEqual is paired with null so a null value is also
        // round-tripped.
        for ((policy, value) in listOf(MutationPolicies.structuralEquality to "texto",
                MutationPolicies.referentialEquality to 42, MutationPolicies.neverEqual to null)) {
            val back = ParcelableMutableState.CREATOR.createFromParcel(parcelOf(ParcelableMutableState(value, policy)))
            assertEquals(value, back.value)
            // assertSame requires the restored policy to be the very same object as the written
            // one.
            assertSame(policy, back.policy)
        }
        // A lambda policy is none of the known policies, so writing it throws.
        assertThrows(IllegalStateException::class.java) { ParcelableMutableState(1) { _, _ -> true }.writeToParcel(Parcel.obtain(), 0) }
        // A hand-built parcel holding a value and then the int 3 as policy code, which the CREATOR
        // refuses with the message checked below.
        val bad = Parcel.obtain().apply { writeValue("v"); writeInt(3); setDataPosition(0) }
        val e = assertThrows(IllegalStateException::class.java) { ParcelableMutableState.CREATOR.createFromParcel(bad) }
        assertEquals("Unsupported MutableState policy 3 was restored", e.message)
    }

    @Test
    fun valueReadsRecordVisibleToSnapshotAndReportsIt_unseenStateThrows() {
        val state = ParcelableMutableState("antigo", MutationPolicies.structuralEquality)
        // Inside snapshot 3 a newer record is linked after the state's first record.
        StateSnapshots.enter(Snapshot(3)) { state.record.next = StateRecord("novo") }
        val reads = mutableListOf<Any>()
        // Reading through snapshot 3 picks the record written there and passes the state itself to
        // readObserver.
        assertEquals("novo", StateSnapshots.enter(Snapshot(3, readObserver = { reads.add(it) })) { state.value })
        assertEquals(listOf<Any>(state), reads)
        // Outside any snapshot the first record is still the one read.
        assertEquals("antigo", state.value)
        // Snapshot 4 with 3 in its id set does not see the record written in snapshot 3.
        assertEquals("antigo", StateSnapshots.enter(Snapshot(4, setOf(3))) { state.value })
        // This state is created inside snapshot 5, so reading it outside that snapshot finds no
        // readable record and throws.
        val unseen = StateSnapshots.enter(Snapshot(5)) { ParcelableMutableState("x", MutationPolicies.neverEqual) }
        val e = assertThrows(IllegalStateException::class.java) { unseen.value }
        assertEquals("Reading a state that was created after the snapshot was taken or in a snapshot that has not yet been applied", e.message)
        // Snapshot 2 with 1 in its id set finds no record of state that it may read, so this read
        // throws too.
        assertThrows(IllegalStateException::class.java) { StateSnapshots.enter(Snapshot(2, setOf(1))) { state.value } }
    }

    @Test
    fun decodeBytesGivesTheSubtitleOfATwoCueSrt() {
        val srt = "1\n00:00:01,000 --> 00:00:02,500\nOlá\n\n2\n00:00:03,000 --> 00:00:04,000\nMundo\n".toByteArray()
        val subtitle = AppUtils.decodeBytes(SubripParser(), srt, srt.size)
        // Event times are in microseconds: the cues span 1.0 to 2.5 s and 3.0 to 4.0 s, giving
        // four times.
        assertEquals(listOf(1_000_000L, 2_500_000L, 3_000_000L, 4_000_000L), (0 until subtitle.eventTimeCount).map { subtitle.getEventTime(it) })
        assertEquals("Olá", subtitle.getCues(1_500_000).single().text.toString())
        assertEquals("Mundo", subtitle.getCues(3_500_000).single().text.toString())
        // A length of 40 bytes ends right after the first cue and its blank line: 2 + 30 + 5 (Olá
        // is 4 UTF-8 bytes plus newline) + 1 + 2 for the second index line. So only the first
        // cue's two times come out.
        assertEquals(2, AppUtils.decodeBytes(SubripParser(), srt, 40).eventTimeCount)
    }

    @Test
    fun sslErrorOnHostPageCancelsTheLoadAndShowsToast() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = HostActivity().apply { arguments = Bundle().apply { putString("url", "https://pagina.invalida/") } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val web = host.requireView() as WebView
        var cancelled = false
        var proceeded = false
        // Records which of cancel or proceed the page's client calls.
        val handler = object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
            override fun proceed() { proceeded = true }
        }
        // A null certificate is passed; the client must still handle the error.
        web.webViewClient.onReceivedSslError(web, handler, SslError(SslError.SSL_UNTRUSTED, null as SslCertificate?, "https://pagina.invalida/"))
        assertTrue(cancelled && !proceeded)
        assertEquals("Erro SSL ao carregar a página.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun frameCallbackGivesTheLooperThreadsChoreographer() {
        // runBlocking runs invoke on the test thread, so the result must be the Choreographer
        // belonging to that thread's looper.
        assertSame(Choreographer.getInstance(), runBlocking { FrameCallbackLambda().invoke(this) })
    }
}
