/*
 * Keeps at most one app-open ad loaded and shows it when MainActivity resumes, if remote config
 * enables it and enough time has passed since the stored show time. The constructor starts the
 * first load and then registers this object for activity lifecycle callbacks and as a process
 * lifecycle observer. loadAd hands a callback to the ads loader, and that callback fills
 * appOpenAd. onActivityResumed reads appOpenAd and either shows it or starts a new load. The flags
 * isLoadingAd and isShowingAd are shared between these paths so that loads and shows do not
 * overlap.
 */
package com.obnorio.autoclicker.ads

import app.analytics.AnalyticsLogger
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.RemoteException
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.signals.AdLog
import app.ads.OpenAdCallback
import com.obnorio.autoclicker.MainActivity
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.settings.PreferenceHelper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import unnamed.log
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.internal.ads.AppOpenAdLoadListener
import com.google.android.gms.internal.ads.AdLoaderLookup
import com.google.android.gms.internal.ads.AdLoader
import com.google.android.gms.internal.ads.AdapterCreator
import com.google.android.gms.internal.ads.ClientRegistry
import com.google.android.gms.internal.ads.RequestParcelFactory
import com.google.android.gms.internal.ads.AdFormat
import com.google.android.gms.internal.ads.AppOpenAdOptions
import com.google.android.gms.internal.ads.RequestParcel

class OpenAdsManager(
    val application: Application,
    val adUnitId: String
) : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Holds the loaded ad until it is shown; while it is non-null, loadAd refuses to start another
     * request.
     */
    var appOpenAd: AppOpenAd? = null
    /**
     * Stays true from the start of a request until a load callback fires, the loader lookup
     * returns null, or a RemoteException is caught; each of those paths clears it.
     */
    var isLoadingAd = false
    /**
     * Set just before show so that a resume arriving during display does not show the ad a second
     * time.
     */
    var isShowingAd = false
    val sharedPrefs: PreferenceHelper = PreferenceHelper.getInstance(application)
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        // The load starts before the lifecycle callbacks are registered, so an ad may already be
        // loading when the first activity resumes.
        loadAd()
        "%s - Ad open unit id %s" + log(adUnitId)
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun loadAd() {
        // Duplicate calls return here, whether they come from init or from repeated resumes, so at
        // most one ad is pending or held.
        if (isLoadingAd || appOpenAd != null) {
            log("%s - Cannot load ad at this time")
            return
        }
        isLoadingAd = true
        val requestBuilder = AdRequest.Builder()
        // The builder has nothing added to it, so the request carries only the builder's default
        // extras.
        val request = RequestParcel(requestBuilder.extras)

        val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            // The flag is cleared and appOpenAd stays null, so the next qualifying resume calls
            // loadAd again.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                isLoadingAd = false

                // Analytics log
                AnalyticsLogger.logEvent(
                    "app_open_load_failed",
                    mapOf("error" to loadAdError.message)
                )

                log("%s - onAdFailedToLoad: " + loadAdError.message)
            }

            override fun onAdLoaded(ad: AppOpenAd) {
                // The ad is stored before the loading flag is cleared, so no window exists in
                // which both are unset.
                appOpenAd = ad

                // Analytics log
                AnalyticsLogger.logEvent("app_open_loaded", null)

                isLoadingAd = false
                log("%s - onAdLoaded.")
            }
        }

        // Ad loading request, written out as the ads SDK performs it
        Preconditions.checkNotNull(application, "Context cannot be null.")
        // checkNotNull throws on a null context or id, before any loader work begins.
        Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.")
        val adapterCreator = AdapterCreator()
        val requestFactory = RequestParcelFactory.instance
        try {
            val adConfig = AdFormat.appOpen()
            val remoteFactory = ClientRegistry.instance.loaderFactory
            val remoteAd = AdLoaderLookup(remoteFactory, application, adConfig, adUnitId, adapterCreator, 1)
                .find(application, false) as AdLoader?
            val adOptions = AppOpenAdOptions(1)
            if (remoteAd != null) {
                remoteAd.setOptions(adOptions)
                remoteAd.setListener(AppOpenAdLoadListener(loadCallback, adUnitId))
                remoteAd.load(requestFactory.create(application, request))
            } else {
                isLoadingAd = false
            }
        } catch (e: RemoteException) {
            isLoadingAd = false
            AdLog.logWarning("#007 Could not call remote method.", e)
        }
    }

    /**
     * This callback, like the other lifecycle overrides apart from onActivityResumed, only logs;
     * onActivitySaveInstanceState does nothing.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        log("%s - Activity Created " + activity.localClassName)
    }

    override fun onActivityStarted(activity: Activity) {
        log("%s - Activity Started " + activity.localClassName)
    }

    override fun onActivityResumed(activity: Activity) {
        log("Activity Resumed " + (activity is MainActivity))
        val curTime = System.currentTimeMillis()
        val timeShowOpenApp = curTime - sharedPrefs.sharedPrefs.getLong("time_show_open_app_ads", 0L)
        // time_delay_open is in seconds and is converted to milliseconds. For example, a value of
        // 30 gives 30000 ms; if the last show was stored 25000 ms ago, 25000 > 30000 is false and
        // nothing is shown. Equal values also fail, because the check is strict. With no stored
        // time the default is 0, so the elapsed value is the whole epoch time and the check
        // passes.
        val delayAppOpenAd = remoteConfig.getLong("time_delay_open") * 1000
        val timeOpen = timeShowOpenApp > delayAppOpenAd

        val openAdRemote = remoteConfig.getBoolean("open_enable")
        log("time open   $timeOpen   $openAdRemote")

        // The gates run in this order: the remote switch and the delay, then MainActivity only,
        // then skipping once its delay has finished. This class never writes
        // time_show_open_app_ads.
        if (!openAdRemote || !timeOpen) return
        if (activity !is MainActivity) return
        if (activity.isDelayFinished) return

        log("%s - Show ad if available")

        if (isShowingAd) {
            log("%s - The app open ad is already showing.")
            return
        }

        if (appOpenAd == null) {
            log("%s - The app open ad is not ready yet.")
            // A missing ad only starts a load; the ad is shown on a later resume, not when the
            // load completes.
            loadAd()
            return
        }

        log("%s - Will show ad.")
        // The content callback is attached before show so that it receives every full-screen
        // event, including ones fired during show.
        appOpenAd!!.setFullScreenContentCallback(OpenAdCallback(this))
        isShowingAd = true
        appOpenAd!!.show(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        log("%s - Activity Paused " + activity.localClassName)
    }

    override fun onActivityStopped(activity: Activity) {
        log("%s - Activity Stopped " + activity.localClassName)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        log("%s - Activity Destroyed " + activity.localClassName)
    }
}
