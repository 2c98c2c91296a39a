/*
 * Runs a floating auto-click controller made of three overlay windows: a draggable button bar
 * (this view), a stop panel showing loop and step counters, and a full-screen layer for recording
 * gestures. It also holds an ordered list of target overlays, which the user builds by tapping bar
 * buttons, recording gestures or loading a saved config from the config_tab table. Start resets
 * RepeatState and hands the run to its HandlerThread. There, scheduleStep posts an ActionStepTask
 * after the action's delay, and advance picks the next action and repetition until a cycle limit
 * calls stopAutoClick. The paused and stopped flags, the actions list and RepeatState's indices
 * are read by both the main thread and the repeat thread, and counter updates are posted back to
 * the main handler.
 */
package overlay

import android.accessibilityservice.AccessibilityService
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.accessibility.ToastHolder
import app.analytics.AnalyticsLogger
import app.dialog.AlertDialogs
import app.dialog.SaveConfigDialog
import app.gesture.BaseOverlay
import app.gesture.CurveOverlay
import app.gesture.GlobalActionOverlay
import app.gesture.PointOverlay
import app.gesture.SwipeAction
import app.gesture.TextOverlay
import app.gesture.ZoomAction
import app.settings.ConfigRepository
import unnamed.isHeader
import unnamed.log
import com.obnorio.autoclicker.MainActivity
import com.obnorio.autoclicker.MyApp
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.ActionModel
import com.obnorio.autoclicker.model.ConfigModel
import com.obnorio.autoclicker.model.CurveModel
import com.obnorio.autoclicker.model.GlobalActionModel
import com.obnorio.autoclicker.model.InputModel
import com.obnorio.autoclicker.model.MyPoint
import com.obnorio.autoclicker.model.PointModel
import com.obnorio.autoclicker.model.SwipeModel
import com.obnorio.autoclicker.model.ZoomModel
import com.obnorio.autoclicker.service.AutoClickService
import com.obnorio.autoclicker.view.StopPanel
import dispatch.TaskRunnable
import kotlin.math.pow

/**
 * Acts as both the callback that targets use to remove themselves and the receiver of recorded
 * gestures from PathDrawView.
 */
@SuppressLint("RtlHardcoded", "ViewConstructor", "ClickableViewAccessibility")
class ControllerOverlay(
    context: Context,
    val service: AutoClickService,
    val windowManager: WindowManager,
    initConfigId: Int
) : LinearLayout(context), ControllerCallback, PointModelCallback {

    /**
     * Drag state for the bar. It is set on ACTION_DOWN and read on later MOVE and UP events of the
     * same touch, so only one drag can be tracked at a time.
     */
    private var isDragging = false
    private var touchDownX = 0f
    private var startWindowX = 0
    private var touchDownY = 0f

    // Coordinates
    private var startWindowY = 0
    /**
     * Starts true, so no step runs until Start clears it. scheduleStep checks it on the repeat
     * thread before posting each step.
     */
    var paused = true
    private var recording = false

    /**
     * Captured once at construction and used for default swipe and zoom positions and for the left
     * or right edge snap of the bar.
     */
    private var screenWidth: Int = MainActivity.screenWidth
    private var screenHeight: Int = MainActivity.screenHeight

    // UI components
    private val overlayParams: WindowManager.LayoutParams
    private val controllerParams: WindowManager.LayoutParams
    private var overlay: PathDrawView
    /**
     * Initialized before the init block runs, because property initializers and init blocks
     * execute in declaration order, and loadConfig in init already calls updateCounters, which
     * reads it.
     */
    var repeatState: RepeatState = RepeatState()
    var panelVisible = true
    private val panelParams: WindowManager.LayoutParams
    /**
     * Shows the loop and step counters; its play and stop controls are wired to paused,
     * repeatState and stopAutoClick in init.
     */
    val stopPanel: StopPanel

    // Config management
    private var configRepository: ConfigRepository = MyApp.configRepository
    /**
     * Id of the config being edited, or -1 for a new unsaved one. It is passed to SaveConfigDialog
     * so a save can target the same row.
     */
    private var configId: Int = 0
    /**
     * Shown as the default name in the save dialog. loadConfig sets it from the saved row, or to
     * "Config N" for a new config.
     */
    private var configName: String = ""

    /**
     * Whether targets are shown. The hide button flips it, and deleting the last target resets it
     * to true.
     */
    private var actionsVisible = true
    /**
     * Run order of the targets. The element at list position i carries index i + 1, and
     * removeActionAt renumbers the others to keep this true.
     */
    var actions = ArrayList<BaseOverlay>()
    /**
     * Both lists are cleared and rebuilt by refreshActionViews whenever the bar is redrawn.
     */
    private var actionViews = ArrayList<ActionItemView>()
    private val actionModels = ArrayList<ActionModel>()
    /**
     * While true, Start only logs, and scheduleStep returns at once, so no step is posted.
     */
    var stopped = false

    /**
     * The order here matters: stopPanel must exist before loadConfig because each add method calls
     * updateCounters, and the layout must be inflated before refreshActionViews looks up
     * controller_layout.
     */
    init {
        val layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        val flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

        // Controller Layout Params
        controllerParams = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, layoutType, flags, PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.LEFT }

        // Panel Layout Params
        panelParams = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, layoutType, flags, PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL }
        // The isPlaying lambda toggles between pausing and resuming and returns the resulting
        // paused value for the panel to show.
        stopPanel = StopPanel(context,
            onStop = { stopAutoClick() },
            isPlaying = {
                if (paused) {
                    paused = false
                    // Resuming hands the step the run stopped at back to the repeat thread. The
                    // lambda returns the new paused state.
                    repeatState.handler.post({ repeatState.scheduleStep(repeatState.actionIndex, repeatState.pointIndex) })
                } else if (!paused) {
                    // Dropping every queued message on the repeat handler cancels the pending
                    // step. actionIndex and pointIndex stay as they were, which lets the resume
                    // branch restart at the same step.
                    paused = true
                    repeatState.handler.removeCallbacksAndMessages(null)
                }
                paused
            },
            layoutParams = panelParams,
            onMove = {
                windowManager.updateViewLayout(
                    stopPanel, panelParams
                )
            }
        )
        // Overlay for script recording (full screen)
        overlayParams = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, layoutType, WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        // The controller is passed twice, once for each callback interface it implements.
        overlay = PathDrawView(context, this, this)

        // Inflate controller layout
        LayoutInflater.from(context).inflate(R.layout.controller_bar, this)
        // Loading here can add target overlays before the bar and panel windows exist. Their
        // counters still update because findViewById works on views that are not attached.
        loadConfig(initConfigId)

        // Add views to window manager
        windowManager.addView(overlay, overlayParams)
        // The recording layer stays hidden and not touchable until toggleRecording turns it on.
        overlay.visibility = View.GONE
        windowManager.addView(this, controllerParams)
        windowManager.addView(stopPanel, panelParams)
        // Builds the bar buttons only after the bar is in the window manager.
        refreshActionViews()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Targets accept touches only while paused, and the bar is hidden during a run. Only the
         * stop panel stays visible to pause or stop the run.
         */
        @JvmStatic
        fun setPaused(controller: ControllerOverlay, paused: Boolean) {
            for (action in controller.actions) {
                action.setFocusable(paused)
            }
            controller.paused = paused
            controller.visibility = if (paused) View.VISIBLE else View.GONE
        }
    }

    /**
     * Takes the 1-based position that a target carries, not a list index.
     */
    override fun removeActionAt(position: Int) {
        log("index remove is $position")
        // A position beyond the list size is ignored. Position equal to the size removes the last
        // target.
        if (actions.size < position) return
        val index = position - 1
        actions[index].removeOverlay()
        actions.remove(actions[index])
        // Renumbers every target after the removed one to its new 1-based position. Example: for
        // [A1, A2, A3], removing position 2 leaves A3 at list position 1, and it is set to index
        // 2.
        actions.mapIndexed { i, action ->
            if (i >= index) {
                action.setIndex(i + 1)
            }
        }
        updateCounters()
    }

    /**
     * A recorded gesture is appended as a hidden action, recording is switched off and the targets
     * take touches again, as with the Record button, and the counters are refreshed on the main
     * handler.
     */
    override fun accept(point: PointModel) {
        when (point) {
            is CurveModel -> this.addCurveAction(point, false)
            else -> this.addPointAction(point, false)
        }
        for (action in actions) action.setFocusable(recording)
        toggleRecording()
        handler.post(UpdateCountersTask(this))
    }

    /**
     * A null model gets a new point built from the ConfigRepository defaults. The new target gets
     * index size + 1, so it goes to the end of the run order.
     */
    fun addPointAction(model: PointModel?, visible: Boolean) {
        val index = actions.size + 1
        // Default delay, repetitions and click interval come from the current global settings at
        // the moment the target is added.
        val actionModel: PointModel =
            model ?: PointModel(
                MyPoint(-1, 0), ConfigRepository.delayStartTarget,
                ConfigRepository.repetitions,
                ConfigRepository.clickIntervalTimes
            )
        val pointAction = PointOverlay(
            this.context,
            this.windowManager,
            index, actionModel,
            this,
            visible
        )
        actions.add(pointAction)
        updateCounters()
    }

    /**
     * Curves come only from recording or a saved config, so there is no default model.
     */
    fun addCurveAction(model: CurveModel, visible: Boolean) {
        val index = actions.size + 1
        val action =
            CurveOverlay(this.context, this.windowManager, index, model, this, visible)
        actions.add(action)
        updateCounters()
    }

    /**
     * The type is used only when a new model is built. For a loaded model, the model's own type
     * stands, so the 2 passed by loadConfig has no effect.
     */
    fun addGlobalAction(model: GlobalActionModel?, type: Int) {
        val index = actions.size + 1
        val globalActionModel = model ?: GlobalActionModel(
            MyPoint(-1, -1),
            ConfigRepository.delayStartTarget, type,
            ConfigRepository.repetitions
        )
        val globalAction = GlobalActionOverlay(
            this.context, this.windowManager, index, globalActionModel, this
        )
        actions.add(globalAction)
        updateCounters()
    }

    /**
     * A new input target starts with empty text. Its delay and repetitions come from the global
     * defaults.
     */
    fun addInputAction(model: InputModel?) {
        val index = actions.size + 1
        val inputModel = model ?: InputModel(
            MyPoint(-1, 0), ConfigRepository.delayStartTarget, ConfigRepository.repetitions, ""
        )
        val inputView = TextOverlay(
            this.context,
            this.windowManager,
            index,
            inputModel,
            this
        )
        actions.add(inputView)
        updateCounters()
    }

    /**
     * The index that the next added target would receive.
     */
    val viewsSize: Int
        get() = actions.size + 1

    /**
     * The default swipe runs down the screen's vertical centre line from one third to two thirds
     * of its height. Example: on 1080x2400 it goes from (540, 800) to (540, 1600), with stopDelay
     * as its duration setting.
     */
    fun addSwipeAction(model: SwipeModel?) {
        val index = actions.size + 1
        val swipeModel =
            model ?: SwipeModel(
                MyPoint(
                    screenWidth / 2,
                    screenHeight / 3
                ),
                ConfigRepository.delayStartTarget,
                MyPoint(
                    screenWidth / 2,
                    screenHeight * 2 / 3
                ),
                ConfigRepository.stopDelay,
                ConfigRepository.repetitions
            )
        val moveView = SwipeAction(
            this.context, this.windowManager, index, this, swipeModel
        )
        actions.add(moveView)

        updateCounters()
    }

    /**
     * pinch selects pinch or spread, and the default points match the default swipe.
     */
    fun addZoomAction(model: ZoomModel?, pinch: Boolean) {
        val index = actions.size + 1
        val zoomModel = model ?: ZoomModel(
            MyPoint(
                screenWidth / 2,
                screenHeight / 3
            ),
            ConfigRepository.delayStartTarget,
            MyPoint(
                screenWidth / 2,
                screenHeight * 2 / 3
            ),
            ConfigRepository.stopDelay, pinch, ConfigRepository.repetitions
        )
        val zoomView = ZoomAction(
            this.context, this.windowManager, index, this, zoomModel
        )
        actions.add(zoomView)

        updateCounters()
    }

    /**
     * At most one row is read. If a saved id has no row, the method returns with configId already
     * updated, leaving the actions and the name unchanged. A new controller (id -1) gets a new name.
     */
    fun loadConfig(id: Int) {
        // Set before the lookup, so a failed lookup still leaves configId changed.
        this.configId = id
        var model: ConfigModel? = null
        val dbHelper = configRepository.databaseHelper
        val db = dbHelper.writableDatabase

        // The id is put directly into the selection text, with a limit of one row.
        val cursor: Cursor = db.query(
            "config_tab",
            null,
            "id = $id",
            null,
            null,
            null,
            null,
            "1"
        )

        if (cursor.moveToFirst()) {
            model = dbHelper.toConfigModel(cursor, false)
        }
        cursor.close()

        // -1 marks a new config: nothing is loaded and only a name is made.
        if (id != -1) {
            if (model == null) return
            // Existing targets are removed without releasing the windows, so loading replaces the
            // list instead of appending to it.
            this.clearActions(false)
            if (model.arrPoint!!.isNotEmpty()) {
                // The models are re-added in saved order, so they get indices 1..n again. The
                // first matching type branch wins, and any other model becomes a point target.
                model.arrPoint!!.map { point ->
                    when (point) {
                        is CurveModel -> {
                            this.addCurveAction(point, true)
                        }

                        is ZoomModel -> {
                            this.addZoomAction(point, true)
                        }

                        is SwipeModel -> {
                            this.addSwipeAction(point)
                        }

                        is InputModel -> {
                            this.addInputAction(point)
                        }

                        is GlobalActionModel -> {
                            this.addGlobalAction(point, 2)
                        }

                        else -> {
                            this.addPointAction(point, true)
                        }
                    }
                }
            }
            configName = model.nameConfig
        } else {
            var counter = 0
            val list = configRepository.getConfigs()
            if (list.isNotEmpty()) {
                counter = list.size
            }
            // The number is the count of saved configs. Example: with 3 saved configs, a new one
            // is named "Config 3".
            configName = "Config $counter"
        }
    }

    /**
     * Removes targets from the last to the first, one per recursive call, so the recursion depth
     * equals the number of targets. Only with release true does it stop the run and remove all
     * three windows once the list is empty.
     */
    fun clearActions(release: Boolean) {
        if (actions.isNotEmpty()) {
            actions.last().removeOverlay()
            actions.remove(actions.last())
            clearActions(release)
        } else if (release) {
            stopAutoClick()
            windowManager.removeViewImmediate(stopPanel)
            windowManager.removeViewImmediate(overlay)
            windowManager.removeViewImmediate(this)
        }
    }

    /** Stop auto-clicking */
    fun stopAutoClick() {
        // The end of the run is posted to the main handler rather than done inline, so it may be
        // called from the repeat thread inside advance.
        handler.post(EndRunTask(this))
    }

    /** Toggle script recording overlay */
    fun toggleRecording() {
        // Both the record button and accept call this, so each call flips the mode. The callers
        // set target focus before calling.
        recording = !recording
        overlay.visibility = if (!recording) View.GONE else View.VISIBLE
        if (recording) {
            // Clearing FLAG_NOT_TOUCHABLE lets the full-screen layer take touches while recording.
            // Setting it again passes touches through to the app below.
            overlayParams.flags = overlayParams.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
        } else {
            overlayParams.flags = overlayParams.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        }
        windowManager.updateViewLayout(this.overlay, this.overlayParams)
        overlay.apply {
            if (recording) {
                // The view is its own touch listener and draws over a grey tint at alpha 100 of
                // 255 while recording.
                setOnTouchListener(this@apply)
                setBackgroundColor(Color.GRAY)
                background.alpha = 100
            } else {
                setOnTouchListener(null)
                setBackgroundColor(Color.TRANSPARENT)
                background.alpha = 0
            }
        }

    }

    /** Update loop and action counters */
    fun updateCounters() {
        // Indices are 0-based, so 1 is added for display. Example: loop 0 and action index 2 of 5
        // targets show "01" and "03/05". padStart only adds zeros, so 123 stays "123".
        val currentLoop = repeatState.loopCount + 1
        val currentAction = repeatState.actionIndex + 1
        val totalActions = actions.size

        stopPanel.findViewById<TextView>(R.id.tv_loop_count).text =
            currentLoop.toString().padStart(2, '0')
        stopPanel.findViewById<TextView>(R.id.tv_point_count).text =
            "${currentAction.toString().padStart(2, '0')}/${totalActions.toString().padStart(2, '0')}"
    }

    /** Refresh action buttons in controller */
    fun refreshActionViews() {
        // Rebuilds the bar from scratch so changes to settings or to the button set apply on the
        // next call.
        actionModels.clear()
        actionViews.clear()
        findViewById<LinearLayout>(R.id.controller_layout).removeAllViews()

        // The bar width is half the configured panel size, and both windows take the configured
        // opacity.
        findViewById<LinearLayout>(R.id.controller_layout).layoutParams.width =
            ConfigRepository.panelSize / 2
        alpha = ConfigRepository.panelOpacity
        stopPanel.alpha = ConfigRepository.panelOpacity
        actionModels.addAll(ConfigRepository.actions)
        // Header entries and buttons the user has not inserted get no view.
        val filtered = actionModels.filter { !it.iconAction.isHeader() && it.hasBeenInserted }
        // Handles every touch on a bar button, both drag and tap. It returns true for DOWN, MOVE
        // and UP, and false for any other event.
        val onDragListener = { id: String, event: MotionEvent, view: ActionItemView ->
            var result = 0
            when (event.action.and(MotionEvent.ACTION_MASK)) {
                MotionEvent.ACTION_DOWN -> {
                    isDragging = false
                    startWindowX = controllerParams.x
                    startWindowY = controllerParams.y
                    touchDownX = event.rawX
                    touchDownY = event.rawY
                    result++
                }
                MotionEvent.ACTION_MOVE -> {
                    // The squared distance is compared with 10 * 10, so a move counts as a drag
                    // only after the finger travels more than 10 px. Once set, the flag stays true
                    // until the next DOWN.
                    val distanceSquared = (event.rawX - touchDownX).toDouble().pow(2.0) +
                        (event.rawY - touchDownY).toDouble().pow(2.0)
                    // The window follows the finger from where it was at DOWN, not from the last
                    // event, so small rounding errors do not add up.
                    if (!isDragging) isDragging = distanceSquared > 10 * 10
                    if (isDragging) {
                        controllerParams.x = startWindowX + (event.rawX - touchDownX).toInt()
                        controllerParams.y = startWindowY + (event.rawY - touchDownY).toInt()
                        windowManager.updateViewLayout(this, controllerParams)
                    }
                    result++
                }
                // On release, the bar snaps horizontally to the nearer screen edge over 300 ms
                // while y stays fixed. A bar already at x = 0 does not animate. The snap also runs
                // after a plain tap.
                MotionEvent.ACTION_UP -> {
                    controllerParams.apply {
                        if (x != 0) {
                            val xAnim = PropertyValuesHolder.ofInt(
                                "x", x, if (x < screenWidth / 2) 0 else screenWidth - this@ControllerOverlay.width)
                            val yAnim = PropertyValuesHolder.ofInt(
                                "y", y, y)
                            ValueAnimator.ofPropertyValuesHolder(xAnim, yAnim).apply {
                                addUpdateListener(OverlayAnimationListener(this@ControllerOverlay))
                                duration = 300
                                start()
                            }
                        }
                    }
                    // Only a touch that never became a drag counts as a button press. The button
                    // is matched by comparing its id with the string resources.
                    if (!isDragging) {
                        val eventName = id.let { action ->
                            when {
                                action == resources.getString(R.string.start_script) -> {
                                    view.apply {
                                        isEnabled = false
                                        postDelayed(TaskRunnable(view), 300)
                                    }
                                    // Starting any running recording first ends it so the layer
                                    // stops taking touches during the run.
                                    if (actions.isNotEmpty()) {
                                        if (recording) toggleRecording()

                                        if (stopped) log("service disable")
                                        else {
                                            // Inside apply, handler resolves to RepeatState's own
                                            // handler, so the first step is posted on the repeat
                                            // thread after the start delay.
                                            repeatState.apply {
                                                loopCount = 0
                                                actionIndex = 0
                                                pointIndex = 0
                                                updateCounters()
                                                setPaused(
                                                    this@ControllerOverlay,
                                                    false
                                                )
                                                stopPanel.setRunning(true)
                                                handler.postDelayed(
                                                    TaskRunnable(this),
                                                    ConfigRepository.delayStart.toLong()
                                                )
                                            }
                                        }
                                        // The list of target type names is logged even when
                                        // stopped blocks the run.
                                        AnalyticsLogger.eventLogger.logEvent(actions.map {
                                            it.model.type.name
                                        }.toString(),null)
                                    } else {
                                        val context = this@ControllerOverlay.context
                                        val text = "You need add at last one TARGET to can run"
                                        // One toast is kept in ToastHolder and reused, and it is
                                        // shown only when called on the main thread.
                                        if (Looper.myLooper() == Looper.getMainLooper()) {
                                            var toast = ToastHolder.toast
                                            if (toast == null) {
                                                toast = Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT)
                                            }
                                            ToastHolder.toast = toast
                                            toast?.apply {
                                                setText(text)
                                                duration = Toast.LENGTH_SHORT
                                                show()
                                            }
                                        } else {
                                            Log.e("Auto Clicker", "show toast run in wrong thread")
                                        }
                                    }
                                    "start_script"
                                }
                                // Targets lose touch focus when recording starts and get it back
                                // when it ends, because recording still holds the old value here.
                                action == resources.getString(R.string.record_gestures) -> {
                                    for (actionView in actions) {
                                        actionView.setFocusable(recording)
                                    }
                                    toggleRecording()
                                    "record_gestures"
                                }
                                action == resources.getString(R.string.click_gesture) -> {
                                    addPointAction(null, true)
                                    "click_gesture"
                                }
                                action == resources.getString(R.string.delete_gesture) -> {
                                    if (actions.isNotEmpty()) {
                                        actions.last().removeOverlay()
                                        actions.remove(actions.last())
                                        updateCounters()
                                        // With no targets left, the first hide button is reset to
                                        // the visible icon so the next target does not start
                                        // hidden.
                                        if (actions.isEmpty()) {
                                            var iconHide = -1

                                            actionViews.forEachIndexed { index, view ->
                                                if (iconHide == -1 && view.getAction() == resources.getString(R.string.hide)) iconHide =
                                                    index
                                            }
                                            if (iconHide != -1) {
                                                actionsVisible = true

                                                actionViews[iconHide].findViewById<ImageView>(R.id.img_action)
                                                    .apply {
                                                        setImageResource(R.drawable.icon_visibility)
                                                    }
                                            }
                                        }
                                    }
                                    "delete_gesture"
                                }
                                action == resources.getString(R.string.pinch_gesture) -> {
                                    addZoomAction(null, true)
                                    "pinch_gesture"
                                }
                                action == resources.getString(R.string.spread_gesture) -> {
                                    addZoomAction(null, false)
                                    "spread_gesture"
                                }
                                action == resources.getString(R.string.save_script) -> {
                                    view.apply {
                                        isEnabled = false
                                        postDelayed(TaskRunnable(this), 300)
                                    }
                                    // LoadConfigFunction lets the dialog reload this controller
                                    // after saving, and it receives the current id so it can save
                                    // to the same row.
                                    val dialog: AlertDialog = SaveConfigDialog(
                                        context,
                                        configName,
                                        LoadConfigFunction(this),
                                        configId,
                                        actions)
                                    // The dialog is given the overlay window type because the
                                    // controller runs from a service, not an activity.
                                    dialog.window?.apply {
                                        setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                                    }
                                    dialog.show()
                                    // The focus flags are cleared after show so the dialog can
                                    // take focus and bring up the keyboard for the name field.
                                    dialog.window!!.clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                    )
                                    "save_script"
                                }
                                action == resources.getString(R.string.hide) -> {
                                    // Hiding is allowed only when there are targets, but showing
                                    // again is always allowed.
                                    if (actions.isNotEmpty() || !actionsVisible) {
                                        actionsVisible = !actionsVisible

                                        view.findViewById<ImageView>(R.id.img_action).setImageResource(
                                            if (actionsVisible)
                                                R.drawable.icon_visibility
                                            else R.drawable.icon_invisibility
                                        )
                                        for (actionView in actions) {
                                            actionView.setVisible(actionsVisible)
                                        }
                                    }
                                    "hide"
                                }
                                action == resources.getString(R.string.close) -> {
                                    // With targets present, the user must confirm through a
                                    // dialog. With none, the services stop at once.
                                    if (actions.isNotEmpty())
                                        AlertDialogs.showMessageDialog(
                                            this@ControllerOverlay.context,
                                            "Do you want to stop?", null, ReloadAction(this), true)
                                    else service.stopServices()
                                    "close"
                                }
                                action == resources.getString(R.string.swipe_gesture) -> {
                                    addSwipeAction(null)
                                    "swipe_gesture"
                                }
                                action == resources.getString(R.string.go_back) -> {
                                    addGlobalAction(null, AccessibilityService.GLOBAL_ACTION_BACK)
                                    "go_back"
                                }
                                action == resources.getString(R.string.go_to_home) -> {
                                    addGlobalAction(null, AccessibilityService.GLOBAL_ACTION_HOME)
                                    "go_to_home"
                                }
                                action == resources.getString(R.string.open_notification) -> {
                                    addGlobalAction(null, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS)
                                    "open_notification"
                                }
                                action == resources.getString(R.string.input_text) -> {
                                    addInputAction(null)
                                    "input_text"
                                }
                                else -> ""
                            }
                        }
                        // An unmatched id gives an empty name, which is logged as "_action".
                        AnalyticsLogger.eventLogger.logEvent("${eventName}_action",null)
                        result++
                    }
                }
            }
            result != 0
        }
        // Buttons are added in settings order, and each one shares the single drag and tap
        // listener above.
        filtered.map {
            ActionItemView(
                this.context, it,
                presenter = onDragListener
            ).also { view ->
                actionViews.add(view)
                findViewById<LinearLayout>(R.id.controller_layout).addView(view)
            }
        }
        // Applies the current target size and opacity settings to existing targets as well as new
        // ones.
        actions.map { it.applyStyle(ConfigRepository.targetOpacity,ConfigRepository.targetSize) }
        stopPanel.setControlsVisible(configRepository.isShowTimer())
    }

    /** Internal repeat state to handle delays, sequence, and actions */
    inner class RepeatState {
        /**
         * Each controller starts its own thread, and every step and delay of a run is queued on
         * its looper.
         */
        val handlerThread = HandlerThread("MyHandlerThread")
        val handler: Handler
        var loopCount = DEFAULT_INDEX
        var pointIndex = DEFAULT_INDEX
        var actionIndex = DEFAULT_INDEX

        init {
            handlerThread.start()
            handler = Handler(handlerThread.looper)
        }

        /**
         * Given the step that just ran, picks the next one. The same action repeats until its
         * repetitions are used up, then the run moves to the next action, wrapping to 0 after the
         * last.
         */
        fun advance(index: Int, pointIndex: Int) {
            if (actions.isEmpty()) return
            var newIndex = index + 1
            val newPoint = pointIndex + 1

            // A loop counts as done only when the last action finishes its final repetition.
            // Example: with 2 targets and 3 repetitions on the second, advance(1, 2) raises
            // loopCount and then schedules (0, 0).
            if (index + 1 >= actions.size && newPoint >= actions[index].getRepetitions()) {
                loopCount++
            }

            // With stop condition 1, the run ends once loopCount reaches cycleCount. Example: with
            // cycleCount 3, it ends right after the third full pass and no further step is
            // scheduled.
            if (ConfigRepository.stopConditions == 1){
                if (loopCount >= ConfigRepository.cycleCount) {
                    AnalyticsLogger.eventLogger.logIntEvent("end_cycle",loopCount)
                    stopAutoClick()
                    return
                }
            }

            // Example: advance(0, 0) on a target with 1 repetition gives newPoint 1, which is not
            // below 1, so the run moves to index 1 with pointIndex 0.
            if (newPoint < actions[index].getRepetitions()) {
                newIndex = index
            } else if (newIndex >= actions.size) {
                newIndex = DEFAULT_INDEX
            }

            scheduleStep(newIndex, if (newPoint >= actions[index].getRepetitions()) 0 else newPoint)
        }

        /**
         * The indices are stored even when paused or when nothing is posted, so a later resume
         * restarts at this step.
         */
        fun scheduleStep(index: Int, pointIndex: Int) {
            if (stopped || actions.isEmpty()) return

            this.actionIndex = index
            this.pointIndex = pointIndex
            // Counter text is updated by posting to the main handler, since this usually runs on
            // the repeat thread.
            this@ControllerOverlay.handler.post(UpdateCountersTask(this@ControllerOverlay))

            if (paused) return

            var delay = actions[index].model.delayDuration
            // Returning to the first action also waits the loop delay. Example: a 200 ms action
            // delay and a 1000 ms loop delay post the first step after 1200 ms.
            if (index == DEFAULT_INDEX) delay += ConfigRepository.loopDelay

            // The step goes on the repeat handler, so pausing can cancel it with
            // removeCallbacksAndMessages before it runs.
            handler.postDelayed(
                ActionStepTask(this@ControllerOverlay, index, this, pointIndex),
                delay.toLong()
            )
        }
    }
}
