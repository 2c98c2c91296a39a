/*
 * Main settings screen: it shows the current click parameters from ConfigRepository on
 * PreviewItemView rows and opens an input dialog when a row is tapped. Each dialog gets a handler
 * object that receives the entered value and updates the row and the stored setting. A local
 * broadcast receiver, registered in setupContent and unregistered in onDestroy, either switches
 * the rows and the start button between two looks or asks the user to re-enable accessibility. A
 * single dialog field keeps more than one dialog from opening at a time.
 */
package app.settings2

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.accessibility.AccessibilityHelper
import app.accessibility.ReEnableServiceAction
import app.analytics.DrawUtils
import app.dialog.SettingTimesDialog
import app.dialog.StopConditionDialog
import app.settings.ConfigRepository
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.service.AutoClickService
import com.obnorio.autoclicker.view.PreviewItemView
import unnamed.log

class MainFragment : BaseSettingsFragment(), View.OnClickListener {
    /**
     * Holds the dialog that is open now, so a second one is refused and onDestroy can dismiss it.
     */
    var dialog: Dialog? = null
    /**
     * Starts as true and is replaced by the "enable" extra of each broadcast; while it is true the
     * button reads START SERVICE, and it is passed to onStartRequested.
     */
    var serviceEnabled: Boolean = true

    override fun initViews() {
    }

    override fun shouldShowOptionsMenu(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureActionBar("Auto Clicker", false)
    }


    override fun setupContent() {
        // Listens for the local action "action"; the matching unregister happens in onDestroy.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            reEnableReceiver, IntentFilter("action")
        )

        val context = requireContext()

        // If accessibility is already on, the service is started with an "alive" extra.
        val accessibilityEnabled = AccessibilityHelper.isServiceEnabled(context, false)
        if (accessibilityEnabled) {
            val service = Intent(context, AutoClickService::class.java)
            service.putExtra("alive", "alive")
            context.startService(service)
        }
        rootView.findViewById<Button>(R.id.btn_start_services).setOnClickListener(this)
        rootView.findViewById<PreviewItemView>(R.id.layout_setting_interval_time)
            .setOnClickListener(this)

        rootView.findViewById<PreviewItemView>(R.id.layout_setting_delay_target)
            .setOnClickListener(this)
        rootView.findViewById<PreviewItemView>(R.id.layout_setting_reptitions)
            .setOnClickListener(this)
        rootView.findViewById<PreviewItemView>(R.id.layout_setting_swipe).setOnClickListener(
            this
        )
        rootView.findViewById<PreviewItemView>(R.id.layout_setting_loop_delay)
            .setOnClickListener(this)
        rootView.findViewById<PreviewItemView>(R.id.layout_setting_stop_condition)
            .setOnClickListener(this)

        // Fills each row from ConfigRepository and adds its unit; the swipe row shows stopDelay.
        updateStopConditionText(
            ConfigRepository.stopConditions, ConfigRepository.cycleCount, ConfigRepository.stopAfterTimes
        )
        rootView.findViewById<PreviewItemView>(R.id.layout_setting_interval_time)
            .setValue(ConfigRepository.clickIntervalTimes.toString() + " ms")

        rootView.findViewById<PreviewItemView>(R.id.layout_setting_delay_target)
            .setValue(ConfigRepository.delayStartTarget.toString() + " ms")

        rootView.findViewById<PreviewItemView>(R.id.layout_setting_reptitions)
            .setValue(ConfigRepository.repetitions.toString() + " Times")

        rootView.findViewById<PreviewItemView>(R.id.layout_setting_swipe)
            .setValue(ConfigRepository.stopDelay.toString() + " ms")

        rootView.findViewById<PreviewItemView>(R.id.layout_setting_loop_delay)
            .setValue(ConfigRepository.loopDelay.toString() + " ms")

        // This row's listener is set here, after its value; the receiver below does not disable
        // it.
        rootView.findViewById<PreviewItemView>(R.id.layout_setting_delay_start_script)
            .setValue(ConfigRepository.delayStart.toString() + " ms")

        rootView.findViewById<PreviewItemView>(R.id.layout_setting_delay_start_script)
            .setOnClickListener(this)
    }


    // Stop condition: 2 = until stopped, 1 = repeat count, 0 = countdown timer
    fun updateStopConditionText(stopCondition: Int, loopTimes: Int?, remainingTime: Int?) {
        // Any other mix, such as mode 1 with a null count, leaves the text empty. For example,
        // mode 1 with loopTimes 5 shows "5 times".
        var conditionText = ""

        if (stopCondition == 2) {
            conditionText = "Until the stop button is pressed"
        } else if (stopCondition == 1 && loopTimes != null) {
            conditionText = "$loopTimes times"
        } else if (stopCondition == 0 && remainingTime != null) {
            conditionText = "Countdown timer: ${DrawUtils.formatTime(remainingTime)} Seconds"
        }

        rootView.findViewById<PreviewItemView>(R.id.layout_setting_stop_condition)
            .setValue(conditionText)
    }


    /**
     * hideAll runs before the new fragment replaces this one.
     */
    fun switchFragment(fragment: BaseSettingsFragment, tag: String?) {
        hideAll()
        mainActivity.replaceFragment(fragment, tag)
    }

    fun showInputDialog(
        title: String,
        description: String,
        initialTime: Int,
        imageResId: Int,
        callback: (Int) -> Unit,
        hint: String? = null,
        inputTextTime: String = "ms"
    ) {
        // A tap while a dialog is showing is ignored.
        if (dialog?.isShowing == true) return

        // also shows the dialog and stores it in one step, so the window flags below apply to the
        // dialog that is on screen.
        dialog = SettingTimesDialog(
            requireContext(), title, description, initialTime, imageResId, callback, hint, inputTextTime
        ).also { it.show() }
        // Let the dialog take focus so the keyboard can be used
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

    /**
     * The tapped view is disabled for 300 ms so a quick double tap cannot open two dialogs or send
     * two start requests.
     */
    override fun onClick(v: View) {
        v.isClickable = false
        v.postDelayed({ v.isClickable = true }, 300)

        when (v.id) {
            R.id.btn_start_services -> {
                val accessibilityEnabled =
                    AccessibilityHelper.isServiceEnabled(requireContext(), true)
                if (accessibilityEnabled) {
                    // Passes no config id and false, while a start from the config manager passes
                    // an id and true.
                    onStartRequested(serviceEnabled, null, false)
                }
            }

            // delayStart is the only value converted with toInt before it is passed to the dialog.
            R.id.layout_setting_delay_start_script -> showInputDialog(
                "Delay start script",
                "The delay time to start new script",
                ConfigRepository.delayStart.toInt(),
                R.drawable.icon_timer,
                DelayStartHandler(this)
            )

            R.id.layout_setting_delay_target -> showInputDialog(
                "Delay start target",
                "Time delay before the start",
                ConfigRepository.delayStartTarget,
                R.drawable.icon_timer,
                DelayTargetHandler(this)
            )

            // The "min: 10" text is only passed to the dialog as a hint.
            R.id.layout_setting_interval_time -> showInputDialog(
                "Click interval time",
                "The interval time between each click",
                ConfigRepository.clickIntervalTimes,
                R.drawable.icon_timer,
                ClickIntervalHandler(this),
                "min: 10"
            )

            R.id.layout_setting_loop_delay -> showInputDialog(
                "Loop delay",
                "The delay time before performing the next loop",
                ConfigRepository.loopDelay,
                R.drawable.icon_timer,
                LoopDelayHandler(this)
            )

            // This is the only dialog given "times" as its unit instead of the default "ms".
            R.id.layout_setting_reptitions -> showInputDialog(
                "Click cycle times",
                "How many time to repeat action",
                ConfigRepository.repetitions,
                R.drawable.icon_repeat,
                RepetitionsListener(this),
                "min: 1",
                "times"
            )

            // Uses a separate dialog type, but the same single-dialog guard and focus flags apply.
            R.id.layout_setting_stop_condition -> {
                if (dialog?.isShowing == true) return

                dialog = StopConditionDialog(
                    requireContext(),
                    ConfigRepository.stopAfterTimes,
                    ConfigRepository.stopConditions,
                    ConfigRepository.cycleCount,
                    StopConditionsHandler(this)
                ).also { it.show() }

                dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            }

            // The "min: 300" hint matches the lower limit that SwipeDurationListener enforces.
            R.id.layout_setting_swipe -> showInputDialog(
                "Swipe duration",
                "How long the action will be executed",
                ConfigRepository.stopDelay,
                R.drawable.icon_swipe,
                SwipeDurationListener(this),
                "min: 300"
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns true for the two items it handles; false leaves any other item to other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_setting) {
            log("setting acton click ")
            switchFragment(SettingsFragment(), null)
            return true
        }

        if (item.itemId == R.id.action_save) {

            switchFragment(ConfigManagerFragment(), null)
            return true
        }

        return false
    }

    /**
     * A "re_enable" extra takes precedence and shows the re-enable dialog. Any other broadcast
     * sets serviceEnabled from "enable", which counts as false when that extra is missing.
     */
    val reEnableReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getStringExtra("re_enable") == "re_enable") {
                AccessibilityHelper.showEnableDialog(
                    requireContext(),
                    "<pre>Please disable and re-enable the Accessibility service because the system is not working properly</pre>",
                    "Accessibility service",
                    ReEnableServiceAction(requireContext())
                )
            } else {
                serviceEnabled = intent.getBooleanExtra("enable", false)
                // Dimmed rows are drawn at half opacity.
                val alpha: Float = if (serviceEnabled) 1.0f else 0.5f
                // Only four rows are disabled; loop delay, stop condition and delay start script
                // stay tappable.
                rootView.findViewById<PreviewItemView>(R.id.layout_setting_swipe)
                    .isEnabled = serviceEnabled
                rootView.findViewById<PreviewItemView>(R.id.layout_setting_reptitions)
                    .isEnabled = serviceEnabled
                rootView.findViewById<PreviewItemView>(R.id.layout_setting_delay_target)
                    .isEnabled = serviceEnabled
                rootView.findViewById<PreviewItemView>(R.id.layout_setting_interval_time)
                    .isEnabled = serviceEnabled

                rootView.findViewById<PreviewItemView>(R.id.layout_setting_swipe)
                    .alpha = alpha
                rootView.findViewById<PreviewItemView>(R.id.layout_setting_reptitions)
                    .alpha = alpha
                rootView.findViewById<PreviewItemView>(R.id.layout_setting_delay_target)
                    .alpha = alpha
                rootView.findViewById<PreviewItemView>(R.id.layout_setting_interval_time)
                    .alpha = alpha

                rootView.findViewById<Button>(R.id.btn_start_services).text =
                    if (serviceEnabled) "START SERVICE" else "STOP SERVICE"

                // The color is nullable because getActivity can return null once the fragment is
                // detached; in that case the background is left as it is.
                val color: Int? = if (serviceEnabled) {
                    getActivity()?.getColor(R.color.main_color)
                } else {
                    Color.RED
                }
                if (color != null) {
                    rootView.findViewById<Button>(R.id.btn_start_services).setBackgroundColor(
                        color
                    )
                }
            }
        }
    }

    /**
     * Unregisters the receiver and dismisses any open dialog before the base class tears down.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(
            reEnableReceiver
        )
        dialog?.dismiss()
        super.onDestroy()
    }

}
