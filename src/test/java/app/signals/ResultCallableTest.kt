/*
 * Runs each signal source through ResultCallable and checks the signal it returns against state
 * set up with Robolectric shadows: a sticky battery broadcast, the connectivity, telephony and
 * package managers, and FlagRegistry values. The AdServices settings object and FlagRegistry are
 * process-wide. The settings field therefore resets its properties every time JUnit builds a test
 * instance, and any test that sets a flag sets it back. Small helpers build a fresh source for
 * each call and cast the result, so a signal of the wrong type fails the test with a
 * ClassCastException.
 */
package app.signals

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo.DetailedState
import android.net.NetworkInfo.State
import android.os.Bundle
import android.telephony.TelephonyManager
import ads.*
import com.google.android.gms.ads.internal.AdServices
import com.google.android.gms.ads.internal.util.f_2
import com.google.android.gms.internal.ads.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ResultCallableTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for each test, so this initializer puts the shared settings
     * object back to the same start state before every test.
     */
    private val settings = (AdServices.instance.settingsHolder.get() as f_2).apply {
        fetcher = null; fingerprintDisabled = false; verticalDisabled = false; i(null)
    }
    /**
     * A getter, so the shadow is looked up again on each use.
     */
    private val connectivity get() = shadowOf(app.getSystemService(ConnectivityManager::class.java))

    private fun battery() = ResultCallable(BatterySignalSource(app)).call() as BatterySignal
    private fun network() = ResultCallable(NetworkSignalSource(app)).call() as NetworkSignal
    private fun keys(keys: ArrayList<String>?) = ResultCallable(KeySource(RequestConfig(keys, null))).call()
    private fun requesterType(extras: Bundle?) = (ResultCallable(SignalSource(RequestConfig(null,
        RequestConfig.Request(extras)))).call() as RequesterTypeSignal).secondType
    private fun fingerprint() = (ResultCallable(ValueSource(null)).call() as BundleSignal).bundle
    private fun appId(provider: l1_2) = ResultCallable(AppIdSource(provider, app)).call() as AppIdSignal
    /**
     * The sticky broadcast has scale 100, so level 45 becomes 0.45. Status 2 is
     * BATTERY_STATUS_CHARGING, 3 is BATTERY_STATUS_DISCHARGING and 5 is BATTERY_STATUS_FULL.
     */
    private fun setBattery(level: Int, status: Int) = app.sendStickyBroadcast(
        Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100).putExtra("status", status))

    /**
     * A fake measurement provider. Each getAppIdOrigin call appends to origins, which lets a test
     * count how often the origin was read.
     */
    private fun measurement(status: String, origins: MutableList<String> = mutableListOf()) = object : MeasurementCalls {
        override fun getAppIdPrimary() = "primary"
        override fun getAppIdStatus() = status
        override fun getAppIdSecondary(): String? = null
        override fun getAppIdOrigin() = "origin".also { origins += it }
        override fun getAppInstanceId() = "instance"
    }

    @Test
    fun computesSignalsFromWhatAndroidReports() {
        setBattery(45, 2)
        assertEquals(0.45, battery().level, 1e-9)
        assertTrue(battery().charging)
        shadowOf(app).grantPermissions(ACCESS_NETWORK_STATE)
        // The detailed state is compared by ordinal, which is the form the network signal holds it
        // in.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, 0, true, State.CONNECTED))
        assertEquals(listOf(ConnectivityManager.TYPE_MOBILE, DetailedState.CONNECTED.ordinal, true),
            network().run { listOf(connectionType, detailedState, metered) })
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = app.packageName
            applicationInfo = app.applicationInfo
            requestedPermissions = arrayOf("granted.A", "denied.B", "granted.C")
            // The expected list keeps the entries whose flag has the GRANTED bit (2): flag 0 is
            // left out, and 3, which is REQUIRED plus GRANTED, is kept.
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED, 0, 3)
        })
        assertEquals(listOf("granted.A", "granted.C"), ResultCallable(q1_2(app)).call())
        assertTrue(requesterType(Bundle().apply { putString("query_info_type", "requester_type_2") }))
        assertTrue(keys(arrayListOf("k")) is KeysSignal)
        assertEquals("primary", appId(l1_2(measurement("OK"))).primary)
    }

    @Test
    fun chargingIsStatusChargingOrFullAndNoBatteryIntentGivesMinusOne() {
        // Before any battery broadcast has been sent, the level is -1.0 and charging is false.
        assertEquals(-1.0 to false, battery().run { level to charging })
        setBattery(80, 5)
        assertTrue(battery().charging)
        setBattery(80, 3)
        assertFalse(battery().charging)
    }

    @Test
    fun networkWithoutPermissionOrActiveNetworkOrWithTheTypeHidden() {
        // Without ACCESS_NETWORK_STATE the connection type is -2. With the permission but no
        // active network it is -1.
        assertEquals(-2, network().connectionType)
        assertFalse(network().metered)
        shadowOf(app).grantPermissions(ACCESS_NETWORK_STATE)
        connectivity.setActiveNetworkInfo(null)
        assertEquals(-1, network().connectionType)
        // 13 is TelephonyManager.NETWORK_TYPE_LTE. With the hideNetworkType flag on, the signal
        // reports 0 instead, and the flag is reset because the registry outlives the test.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkType(13)
        assertEquals(13, network().networkType)
        FlagRegistry.instance.values.put(Flags.hideNetworkType, true)
        assertEquals(0, network().networkType)
        FlagRegistry.instance.values.put(Flags.hideNetworkType, false)
    }

    @Test
    fun requesterTypeIsUnspecifiedWithoutExtrasAndKeysMayBeEmptyOrMissing() {
        assertFalse(requesterType(null))
        // An empty key list and a missing one give two different singleton signals, so the test
        // compares identity.
        assertSame(EmptyKeysSignal.INSTANCE, keys(arrayListOf()))
        assertSame(NoKeysSignal.INSTANCE, keys(null))
    }

    @Test
    fun fingerprintBundleTakesTheBestQueuedEntry() {
        // With no fetcher set, no bundle is produced.
        assertNull(fingerprint())
        settings.fetcher = m_2(true).apply { l = true }
        val queue = settings.fetcher.n_2.c
        // Two queued entries whose last arguments are 1 and 9. The bundle is built from the entry
        // with 9, and only the other entry stays in the queue.
        queue += listOf(i_2("low", null, "v-low", 1), i_2("high", "before", "v-high", 9))
        assertEquals(listOf("high", "before", "v-high"), fingerprint()!!.run { listOf("fingerprint", "v_fp", "v_fp_vertical").map(::getString) })
        assertEquals(listOf("low"), queue.map { it.o })
        assertEquals("high", settings.i)
        assertFalse(settings.fetcher.l)
        // With both disabled flags set, no bundle is produced even though the queue still holds an
        // entry.
        settings.fingerprintDisabled = true
        settings.verticalDisabled = true
        assertNull(fingerprint())
    }

    @Test
    fun fingerprintBundleKeepsASingleEntryOrFallsBackToSettings() {
        settings.fetcher = m_2(false)
        val only = i_2("same", "same", null, 1)
        settings.fetcher.n_2.c += only
        // A single entry whose first two values are equal and whose third is null gives a bundle
        // with no v_fp key and "no_hash" as its vertical value. It also leaves -99 in that entry's
        // n_2.
        assertEquals("no_hash", fingerprint()!!.apply { assertFalse(containsKey("v_fp")) }.getString("v_fp_vertical"))
        assertEquals(-99, only.n_2)
        settings.fetcher.n_2.c.clear()
        settings.i("stored")
        settings.verticalDisabled = true
        // With the queue empty and vertical disabled, the bundle carries only the fingerprint and
        // v_fp keys.
        assertEquals(setOf("fingerprint", "v_fp"), fingerprint()!!.keySet())
    }

    @Test
    fun appIdIsEmptyWithoutMeasurementCarriesTheTimeoutOnTimeOutAndCachesTheOrigin() {
        assertNull(appId(l1_2(null)).primary)
        val origins = mutableListOf<String>()
        val provider = l1_2(measurement("TIME_OUT", origins))
        // Two calls go through the same provider, but origins records one read, so the second call
        // reuses the first origin. A null secondary comes back as the empty string.
        val first = appId(provider)
        appId(provider)
        assertEquals(listOf("", "origin"), listOf(first.secondary, first.origin))
        assertEquals(FlagRegistry.instance.values.get(Flags.appIdTimeout), first.timeout)
        assertEquals(1, origins.size)
        // The timeout is filled from the appIdTimeout flag only when the status is TIME_OUT. An OK
        // status leaves it null.
        assertNull(appId(l1_2(measurement("OK"))).timeout)
    }
}
