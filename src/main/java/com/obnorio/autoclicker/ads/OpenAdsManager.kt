package com.obnorio.autoclicker.ads

import app.analytics.AnalyticsLogger
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.RemoteException
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.signals.y0_2
import app.ads.OpenAdCallback
import com.obnorio.autoclicker.MainActivity
import com.google.android.gms.common.internal.d_2
import p4.b_2
import app.settings.PreferenceHelper
import t0.e_2
import t0.k_2
import unnamed.log
import v0.a_2
import z1.ag
import z1.bm
import z1.dn
import z1.gy
import z1.hm
import z1.ml
import z1.nl
import z1.sl
import z1.vo

/**
 * Loads an ad on construction, then shows it when MainActivity resumes, if the remote flag and the
 * delay since the last show allow it.
 */
class OpenAdsManager(
    val application: Application,
    val adUnitId: String
) : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    var appOpenAd: a_2? = null
    var isLoadingAd = false
    var isShowingAd = false
    val sharedPrefs: PreferenceHelper = PreferenceHelper.getInstance(application)
    val remoteConfig: b_2 = b_2.d()

    init {
        loadAd()
        "%s - Ad open unit id %s" + log(adUnitId)
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun loadAd() {
        // Only one load at a time, and at most one cached ad: a stored ad blocks new loads until
        // appOpenAd is cleared.
        if (isLoadingAd || appOpenAd != null) {
            log("%s - Cannot load ad at this time")
            return
        }
        isLoadingAd = true
        val requestBuilder = e_2.a_2()
        val request = vo(requestBuilder.a)

        val loadCallback = object : a_2.a_3() {
            override fun a(loadAdError: k_2) {
                // Cleared on failure so the next resume of MainActivity can start a new load.
                isLoadingAd = false

                // Analytics log
                AnalyticsLogger.logEvent(
                    "app_open_load_failed",
                    mapOf("error" to loadAdError.b)
                )

                log("%s - onAdFailedToLoad: " + loadAdError.b)
            }

            override fun b(ad: Any) {
                appOpenAd = ad as a_2

                // Analytics log
                AnalyticsLogger.logEvent("app_open_loaded", null)

                isLoadingAd = false
                log("%s - onAdLoaded.")
            }
        }

        // Ad loading request, written out as the ads SDK performs it
        d_2.i(application, "Context cannot be null.")
        d_2.i(adUnitId, "adUnitId cannot be null.")
        val adapterCreator = gy()
        val requestFactory = ml.a
        try {
            val adConfig = nl.p()
            val remoteFactory = hm.f.b
            val remoteAd = bm(remoteFactory, application, adConfig, adUnitId, adapterCreator, 1)
                .d(application, false) as dn?
            val adOptions = sl(1)
            if (remoteAd != null) {
                remoteAd.N1(adOptions)
                remoteAd.e1(ag(loadCallback, adUnitId))
                remoteAd.J0(requestFactory.a(application, request))
            } else {
                isLoadingAd = false
            }
        } catch (e: RemoteException) {
            isLoadingAd = false
            y0_2.l("#007 Could not call remote method.", e)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        log("%s - Activity Created " + activity.localClassName)
    }

    override fun onActivityStarted(activity: Activity) {
        log("%s - Activity Started " + activity.localClassName)
    }

    override fun onActivityResumed(activity: Activity) {
        log("Activity Resumed " + (activity is MainActivity))
        val curTime = System.currentTimeMillis()
        // A missing preference reads as 0, so elapsed time is the full clock value and the delay
        // check passes.
        val timeShowOpenApp = curTime - sharedPrefs.sharedPrefs.getLong("time_show_open_app_ads", 0L)
        // Converts seconds to milliseconds to match the elapsed time, e.g. 30 becomes 30000.
        val delayAppOpenAd = remoteConfig.e("time_delay_open") * 1000
        val timeOpen = timeShowOpenApp > delayAppOpenAd

        val openAdRemote = remoteConfig.c("open_enable")
        log("time open   $timeOpen   $openAdRemote")

        // The cheap remote and time checks run before the activity checks; any failing one skips
        // this resume silently.
        if (!openAdRemote || !timeOpen) return
        if (activity !is MainActivity) return
        if (activity.isDelayFinished) return

        log("%s - Show ad if available")

        if (isShowingAd) {
            log("%s - The app open ad is already showing.")
            return
        }

        // With no ad cached, this resume only starts a load; the ad can show on a later resume.
        if (appOpenAd == null) {
            log("%s - The app open ad is not ready yet.")
            loadAd()
            return
        }

        log("%s - Will show ad.")
        // The callback is set and isShowingAd raised before the show call, so a resume during
        // showing returns early.
        appOpenAd!!.a(OpenAdCallback(this))
        isShowingAd = true
        appOpenAd!!.b(activity)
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
