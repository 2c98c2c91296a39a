/*
 * Checks several small pieces directly. StringRequest decodes a response body by the charset in
 * its Content-Type header and hands the result to its observer and then its callback. VolumeState
 * reads the music stream as a fraction of its maximum. CrashMarker creates its file once and can
 * bind a value to a name on a copy of a scope. DebugLink, run through ActionRunnable with mode 1
 * or 2, records tokens and link requests in the process-wide debugSignals of AdServices.
 */
package app.signals

import android.content.Context
import android.media.AudioManager
import ads.HttpResult
import ads.ResponseObserver
import com.google.android.gms.ads.internal.AdServices
import crashlytics.CrashFiles
import measurement.Scope
import measurement.WrappedValue
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.charset.Charset

@RunWith(RobolectricTestRunner::class)
class SignalsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a request with method 0 and an empty URL. The default observer does nothing, and the
     * callback is optional.
     */
    private fun request(observer: ResponseObserver = ResponseObserver {}, callback: ResultListener<String>? = null) =
        StringRequest(0, "", callback, {}, null, null, observer)

    /**
     * Wraps the body in a 200 result. A null content type gives a null header map rather than a
     * map without the header.
     */
    private fun decode(body: ByteArray, contentType: String?) =
        request().parseResponse(HttpResult(200, body, contentType?.let { mapOf("Content-Type" to it) })).result

    @Test
    fun decodesByTheContentTypeCharsetAndDeliversToTheObserverThenTheCallback() {
        assertEquals("café", decode("café".toByteArray(), "text/plain; charset=UTF-8"))
        val order = mutableListOf<String>()
        val callback = ResultListener<String>(ListenerTag())
        // The observer records whether the callback was already done when it ran. "false" shows
        // the observer gets the body before the callback completes.
        request({ order += "observer:$it:${callback.isDone}" }, callback).deliver("body")
        assertEquals(listOf("observer:body:false"), order)
        assertEquals("body", callback.get())
        // With no callback the observer still receives the body.
        request({ order += "observer:$it" }).deliver("no callback")
        assertEquals("observer:no callback", order.last())
    }

    @Test
    fun charsetFallsBackToLatin1ThenToThePlatformDefault() {
        val bytes = "café".toByteArray()
        val latin1 = String(bytes, Charsets.ISO_8859_1)
        // With no header the UTF-8 bytes are read as ISO-8859-1, so the two-byte é turns into two
        // characters.
        assertEquals(latin1, decode(bytes, null))
        // A parameter named "Charset" with a capital C is not taken as the charset, and the
        // malformed parameters "=" and "a=b=c" do not stop the parse, so Latin-1 still applies.
        assertEquals(latin1, decode(bytes, "text/plain; Charset=UTF-8; =; a=b=c"))
        // A charset name the JVM does not know falls back to the platform default.
        assertEquals(String(bytes, Charset.defaultCharset()), decode(bytes, "text/plain; charset=no-such-charset"))
    }

    @Test
    fun volumeIsTheMusicStreamFraction() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        shadowOf(audio).setStreamMaxVolume(15)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0)
        // Volume 6 out of a maximum of 15 gives 6 / 15 = 0.4.
        assertEquals(0.4f, VolumeState.getSystemVolume(app), 1e-6f)
    }

    @Test
    fun crashMarkerIsCreatedOnceAndBindingDefinesTheNameOnACopy() {
        val marker = CrashMarker("marker", CrashFiles(File(app.filesDir, "crash")))
        assertTrue(marker.createMarker())
        // The marker file exists after the first call, so the second call reports false.
        assertFalse(marker.createMarker())

        val (scope, value) = Scope() to WrappedValue(1)
        val bound = CrashMarker(scope, "x").bind(value)
        assertSame(value, bound.values["x"])
        assertEquals(true, bound.flags["x"])
        // bind leaves the original scope without the value or the flag, which shows it works on a
        // copy.
        assertTrue(scope.values.isEmpty() && scope.flags.isEmpty())
    }

    @Test
    fun linkingSendsTheTokenOnlyWhenNewlyLinkedOtherwiseRequestsALink() {
        val signals = AdServices.instance.debugSignals
        // The device/unit pair is listed as linked before any run, and debugSignals is shared
        // state that outlives this test.
        signals.linkedDevices += "device/unit"
        ActionRunnable(DebugLink(app, "device", "unit", "token"), 1).run()
        ActionRunnable(DebugLink(app, "device", "unit", "token2"), 1).run()
        // Of the two mode-1 runs for the same pair, only the first run's token is recorded, and
        // the success toast is shown.
        assertEquals(listOf("token"), signals.sentTokens)
        assertEquals("The device is successfully linked for troubleshooting.", ShadowToast.getTextOfLatestToast())

        ActionRunnable(DebugLink(app, "device", "unit", "token"), 2).run()
        ActionRunnable(DebugLink(app, "device", "unit", "token"), 1).run()
        // After a mode-2 run and one more mode-1 run, exactly one link request exists for the
        // pair.
        assertEquals(listOf("device/unit"), signals.linkRequests)
        assertFalse(signals.h())
    }
}
