package app.task

import android.location.Location
import androidx.core.location.*
import androidx.core.util.Consumer
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiCompatInitializer.BackgroundDefaultLoader
import callbacks.ValueListener
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.remoteconfig.internal.ConfigContainer
import components.*
import gauges.*
import inject.Provider
import metrics.AppState
import metrics.TraceMetric
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timing.Timer
import transport.MetricTransport
import java.io.File
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class TaskRunnablesTest {
    // JUnit builds a new instance for each test, so every test starts with an empty list.
    private val events = mutableListOf<String>()

    // Writes text into a new temporary file, which the collector tests below then read.
    private fun file(text: String) = File.createTempFile("proc", null).apply { writeText(text) }

    @Test
    fun eachRunnableReachesItsTarget() {
        // Runs each task on the calling thread, so callbacks append to events in the order the
        // runnables run and the single list assertion can check that order.
        val direct = Executor { it.run() }
        val location = Location("gps")
        // The consumer receives the location, so the first event is its provider, "gps".
        ActionRunnable(Consumer<Location> { events += it.provider!! }, location).run()
        val listener = object : GnssStatusCompat.Callback(), LocationListenerCompat {
            override fun onStarted() { events += "started" }
            override fun onStopped() { events += "stopped" }
            override fun onFirstFix(ttffMillis: Int) { events += "fix $ttffMillis" }
            override fun onLocationChanged(location: Location) { events += "location" }
            override fun onProviderDisabled(provider: String) { events += "off" }
        }
        val gps = LocationManagerCompat.GpsStatusTransport(listener, direct)
        // Each of the three transports is run once, and the expected events show them arriving in
        // order: started, then stopped, then the first fix with the 800 ms value passed in.
        ActionRunnable(gps, direct).run()
        DispatchRunnable(gps, direct).run()
        GnssRunnable(LocationManagerCompat.PreRGnssStatusTransport(listener, direct), direct, 800).run()
        val transport = LocationManagerCompat.LocationListenerTransport(listener)
        // Given provider "gps", this runnable reaches onProviderDisabled ("off"). The one after it
        // passes the location to onLocationChanged.
        ListenerRunnable(transport, listener, "gps", 1).run()
        MultiArgRunnable(transport, listener, location).run()
        // The container's configs map appears as {a=b} when put into the event text.
        MultiArgRunnable(ValueListener { key, value -> events += "$key ${value.configs}" }, "k", ConfigContainer(mapOf("a" to "b"))).run()
        val emoji = object : EmojiCompat.MetadataRepoLoaderCallback() {
            override fun onLoaded(fontData: ByteArray) { events += "font" }
            override fun onFailed(throwable: Throwable) { events += "no font" }
        }
        val loader = ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())
        // The expected list ends with the emoji callback's failure event for this loader, created
        // with the font name "none".
        MultiArgRunnable(BackgroundDefaultLoader(RuntimeEnvironment.getApplication(), "none"), emoji, loader).run()
        assertEquals(listOf("gps", "started", "stopped", "fix 800", "off", "location", "k {a=b}", "no font"), events)

        val metrics = MetricTransport()
        MultiArgRunnable(metrics, TraceMetric(), AppState.FOREGROUND).run()
        // Exactly one metric is sent, and it carries the app state passed to the runnable.
        assertEquals(AppState.FOREGROUND, metrics.sent.single().appState)
        val job = Robolectric.buildService(JobInfoSchedulerService::class.java).get()
        // Running the job service with a null argument must leave the shadow reporting the job as
        // finished.
        ActionRunnable(job, null).run()
        assertTrue(shadowOf(job).isJobFinished)
    }

    @Test
    fun aSecondProvideIsRefused() {
        val handled = mutableListOf<Provider<String>>()
        val optional = OptionalProvider<String> { handled += it }
        val first = Provider { "first" }
        ActionRunnable(optional, first).run()
        // A second provider is refused with IllegalStateException. The handler saw only the first,
        // and get still returns that first provider's value.
        assertThrows(IllegalStateException::class.java) { ActionRunnable(optional, Provider { "second" }).run() }
        assertEquals(listOf(first), handled)
        assertEquals("first", optional.get())
    }

    @Test
    fun aLazySetKeepsProvidersUntilItsValuesExistThenResolvesEachAtOnce() {
        val set = LazySet<String>()
        DispatchRunnable(set, Provider { "early" }).run()
        // Before get is called, the provider is only stored, not resolved.
        assertEquals(1, set.providers.size)
        assertEquals(setOf("early"), set.get())
        DispatchRunnable(set, Provider { "late" }).run()
        // Once get has created the value set, a later provider is resolved into it at once.
        assertEquals(setOf("early", "late"), set.values)
    }

    @Test
    fun aNullReadingOrSampleIsDropped() {
        // The line follows the /proc/[pid]/stat layout, where the 14th field, utime, is 120, and
        // that is the user tick count the reading must hold.
        val cpu = ReadingCollector(file("42 (app) S 1 2 3 4 5 6 7 8 9 10 120 30 0"))
        ActionRunnable(cpu, Timer()).run()
        assertEquals(120L, cpu.readings.single().userTicks)
        val unreadable = ReadingCollector(File("/nonexistent"))
        // A file that doesn't exist adds no reading and throws nothing.
        DispatchRunnable(unreadable, Timer()).run()
        assertTrue(unreadable.readings.isEmpty())

        // The sample takes the kB number from the VmRSS line. A file without that line adds no
        // sample.
        val memory = SampleCollector(file("VmRSS:\t  2048 kB\n"))
        DispatchRunnable(memory, Timer()).run()
        assertEquals(2048L, memory.samples.single().residentKb)
        val noRss = SampleCollector(file("Name:\tapp\n"))
        DispatchRunnable(noRss, Timer()).run()
        assertTrue(noRss.samples.isEmpty())
    }
}
