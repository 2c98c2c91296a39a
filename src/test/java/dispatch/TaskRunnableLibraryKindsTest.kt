/*
 * TaskRunnable wraps an object from one of several libraries, and run acts on it according to its
 * type. The tests cover unbinding a connected backport service connection, reporting a failed
 * emoji font load, creating a Firebase installation id once, and initializing performance
 * monitoring. Initialization takes its log source from the remote config value fpr_log_source when
 * that value is known, and otherwise falls back to the name cached in ConfigManager's device
 * cache. Both the config and the cache are cleared after each test.
 */
package dispatch

import android.content.ComponentName
import android.os.Binder
import androidx.core.content.UnusedAppRestrictionsBackportServiceConnection
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import components.ComponentProvider
import config.ConfigManager
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import transport.PendingEvent
import transport.PerfInitializer
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class TaskRunnableLibraryKindsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The device-cache key that holds the log source name.
     */
    private val cacheKey = "com.google.firebase.perf.LogSourceName"
    private val deviceCache = ConfigManager.getInstance().deviceCache.values

    private fun initializePerf(): PerfInitializer {
        // The executor runs each task inline, so initialization has finished by the time run
        // returns.
        val perf = PerfInitializer(com.google.firebase.FirebaseApp(app, "1:app-id"), ComponentProvider { null }) { it.run() }
        // Queued before the run, this event must then reach apiLogger.
        perf.pending += PendingEvent("queued")
        TaskRunnable(perf).run()
        return perf
    }

    @After
    fun reset() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        deviceCache.clear()
    }

    @Test
    fun libraryKindsRunAgainstTheirLibraries() {
        val connection = UnusedAppRestrictionsBackportServiceConnection(app)
        connection.onServiceConnected(ComponentName(app, "Backport"), Binder())
        TaskRunnable(connection).run()
        // Running the wrapper on a connected connection unbinds it from the application.
        assertEquals(listOf(connection), shadowOf(app).unboundServiceConnections)

        var failure: Throwable? = null
        // A font request that finds nothing reports an IOException through onFailed.
        TaskRunnable(FontRequestMetadataLoader(app, "none", object : EmojiCompat.MetadataRepoLoaderCallback() {
            override fun onLoaded(fontData: ByteArray) {}
            override fun onFailed(throwable: Throwable) { failure = throwable }
        })).run()
        assertTrue(failure is IOException)

        val installations = FirebaseInstallations()
        TaskRunnable(installations).run()
        val fid = installations.fid!!
        // A second run keeps the existing fid rather than creating another.
        TaskRunnable(installations).run()
        assertSame(fid, installations.fid)

        val perf = initializePerf()
        assertEquals("FIREPERF", perf.apiLogger.logSourceName)
        assertEquals("queued", perf.apiLogger.logged.single().name)
        // The metric builder's app info carries this package's name.
        assertEquals(app.packageName, (perf.metricBuilder.instance as messages.PerfMetric).appInfo.packageName)
    }

    @Test
    fun logSourceComesFromAKnownRemoteValueElseTheCachedName() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("fpr_log_source" to 2))
        // Remote value 2 gives FIREPERF_AUTOPUSH and writes that name into the device cache.
        assertEquals("FIREPERF_AUTOPUSH", initializePerf().apiLogger.logSourceName)
        assertEquals("FIREPERF_AUTOPUSH", deviceCache[cacheKey])

        // 99 is not a known value, so the cached name is used instead.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("fpr_log_source" to 99))
        deviceCache[cacheKey] = "CACHED"
        assertEquals("CACHED", initializePerf().apiLogger.logSourceName)
    }
}
