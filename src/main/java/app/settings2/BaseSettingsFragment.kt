/*
 * Shared base for the settings screens. It inflates a subclass's layout once and keeps that view,
 * sends commands to AutoClickService through start intents, and decides whether starting
 * auto-click goes through a rewarded-video prompt. onCreateView runs getLayoutId, then initViews,
 * then setupContent, and only the first time; later calls return the same rootView. onAttach
 * stores the hosting MainActivity. The options menu is requested only for SettingsFragment, unless
 * a subclass overrides shouldShowOptionsMenu.
 */
package app.settings2

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.accessibility.AccessibilityHelper
import app.ads.RewardedAdManager
import app.analytics.AnalyticsLogger
import com.obnorio.autoclicker.MainActivity
import com.obnorio.autoclicker.MyApp
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.service.AutoClickService

abstract class BaseSettingsFragment : Fragment() {
    companion object {
        const val defaultValue = 0
    }

    init {
        MyApp.gson
    }
    /**
     * The shared config repository, read once when each fragment instance is constructed.
     */
    val settings=MyApp.configRepository
    init {
        MyApp.instance
    }
    protected lateinit var mainActivity: MainActivity
    lateinit var rootView: View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosting this fragment in any activity other than MainActivity throws a
        // ClassCastException here.
        mainActivity = activity as MainActivity
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(shouldShowOptionsMenu())
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built once per fragment instance. If the framework asks for a new view, the
        // old rootView is returned and initViews and setupContent are not run again.
        if (!::rootView.isInitialized) {
            rootView=inflater.inflate(getLayoutId(),container,false)
            initViews()
            setupContent()
        }
        return rootView
    }


    open fun shouldShowOptionsMenu(): Boolean =this is SettingsFragment
    protected fun hideAll(){
        val context=requireContext()
        // hide_all is sent only while the accessibility service is enabled; otherwise nothing
        // happens.
        if (AccessibilityHelper.isServiceEnabled(context, false)) {
            val intent = Intent(context, AutoClickService::class.java)
            intent.putExtra("hide_all", "hide_all")
            context.startService(intent)
        }
    }

    /**
     * Reads activity afresh instead of using mainActivity, and does nothing when the activity has
     * no support action bar.
     */
    protected open fun configureActionBar(title: String, showHomeUp: Boolean) {
        val activity = this.activity as MainActivity
        activity.supportActionBar?.apply {
            setTitle(title)
            setDisplayHomeAsUpEnabled(showHomeUp)
            setDisplayShowHomeEnabled(showHomeUp)
        }
    }

    protected abstract fun getLayoutId(): Int
    abstract fun setupContent()
    abstract fun initViews()
    fun onStartRequested(isAccessibility: Boolean, id: Int?,show:Boolean) {
        // When isAccessibility is false, the service is told to disable and none of the start or
        // ad logic runs.
        if (!isAccessibility) {
            val context = requireContext()
            val intent = Intent(context, AutoClickService::class.java)
            intent.putExtra("disable", "disable")
            context.startService(intent)
            return
        }
        val adManager = RewardedAdManager.getInstance2(requireContext())
        val lastAdTime = adManager.preferencesHelper.sharedPrefs.getLong("time_show_rewarded", 0)
        // For example, if cacheDuration were 60000 ms and the last rewarded video was shown 90000
        // ms ago, 90000 > 60000 and the prompt below can appear.
        val isCacheExpired = System.currentTimeMillis() - lastAdTime > adManager.cacheDuration

        // A rewarded video is offered only when one is loaded and the last one is old enough
        if (adManager.rewardedAd == null || !isCacheExpired) {
            startAutoClick(id)
            if (show) {
                // When show is true, the current screen is left through a back press right after
                // the service is started.
                requireActivity().onBackPressed()
            }
            return
        }
        // The positive button is labelled with R.string.cancel but carries ConfirmStartListener
        // with id and show. The negative button is labelled watch_video and carries
        // WatchVideoListener, which gets id but not show.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.description_start_service))
            .setPositiveButton(
                requireContext().getString(R.string.cancel),
                ConfirmStartListener(this,id, show)
            )
            .setNegativeButton(
                requireContext().getString(R.string.watch_video),
                WatchVideoListener(this,id)
            )
            .create().show()
    }

    /**
     * Sends mode 2, plus the id when one is given. If the fragment has no context, no intent is
     * sent, though the analytics event has already been logged.
     */
    fun startAutoClick(id: Int?) {
        AnalyticsLogger.logEvent("start_service", null)
        context?.let {
            val intent = Intent(it, AutoClickService::class.java)
            intent.putExtra("mode", 2)
            if (id != null) {
                intent.putExtra("id", id)
            }
            it.startService(intent)
        }
    }
}
