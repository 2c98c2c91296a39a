package app.ads

import android.annotation.SuppressLint
import android.content.Context
import com.obnorio.autoclicker.MyApp
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

@SuppressLint("StaticFieldLeak")
class AdManager(val context: Context) {
    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: AdManager? = null
    }
    val preferencesHelper = MyApp.preferencesHelper

    var remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()


    var adView: AdView? = null




}
