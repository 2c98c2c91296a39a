/*
 * Builds the app-wide objects at process start. The preferences helper comes first, then the
 * config repository that wraps it, which is also published as ConfigRepository.instance. After
 * that come the app-open, rewarded and interstitial ad managers, each of which starts loading at
 * once. The lateinit fields can be read only after onCreate has run.
 */
package com.obnorio.autoclicker

import android.app.Application
import app.ads.InterstitialManager
import app.ads.RewardedAdManager
import app.settings.ConfigRepository
import app.settings.PreferenceHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obnorio.autoclicker.ads.OpenAdsManager

/**
 * Creates the app's singletons once and sets the ad managers going.
 */
class MyApp : Application() {
    companion object {
        /** Writes only the fields marked as exposed, which the models mark. */
        val gson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        lateinit var instance: MyApp
        lateinit var preferencesHelper: PreferenceHelper
        lateinit var configRepository: ConfigRepository
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        preferencesHelper = PreferenceHelper.getInstance(this)
        // The repository needs the preferences helper, so it must be built after it.
        configRepository = ConfigRepository(this, preferencesHelper)
        ConfigRepository.instance = configRepository

        // The app-open manager is built here but not kept in a field. Its unit id is read from the
        // remote config key mediation_open.
        OpenAdsManager(this, FirebaseRemoteConfig.getInstance().getString("mediation_open"))
        RewardedAdManager.getInstance2(this).loadRewarded()
        InterstitialManager.instance = InterstitialManager(this).also { it.loadInterstitial() }
    }
}
