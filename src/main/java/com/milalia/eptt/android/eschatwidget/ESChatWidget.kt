/*
 * Runs a floating call widget inside the activity's root layout that is either minimized, where it
 * can be dragged, or expanded, where it shows a fragment for its current mode. updateCallMode
 * picks a mode from call state and passes it to setMode. setMode applies the title, subtitle and
 * visibility, and may open the widget. setExpanded animates the constraints and, when expanding,
 * schedules swapFragment; when minimizing, it removes the widget fragments. Visibility requests go
 * through a state flow that the collector started in onCreate applies to the view. The minimized
 * position is checked against the display size and stored in the default preferences under
 * separate keys for portrait and landscape.
 */
package com.milalia.eptt.android.eschatwidget

import androidx.transition.ChangeBounds
import androidx.transition.Transition
import app.dpad.ActionDispatcher
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.touch.WidgetEventHandler
import app.touch.WidgetLambda
import app.touch.WidgetTransitionListener
import app.core.CallManagerUseCase
import com.google.android.material.expandable.ExpandableWidget
import com.google.android.material.expandable.ExpandableWidgetHelper
import com.milalia.eptt.android.PttActivity2
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.BaseWidgetFragment
import com.milalia.eptt.jcommon.Debugger
import app.chat.task.ChatDispatchTask
import androidx.fragment.app.commit
import app.navigation.dpad.ClickHandler as DpadClickHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import layout.DraggableTouchListener
import app.channels.ViewInsetsUtils
import listeners.ListenerList
import app.data.messages.TimerManager
import app.util4.AppUtils
import app.viewstate.CallDetailViewState
import app.viewstate.PTTButtonSettingViewState

/**
 * Must be inflated with a PttActivity2 as its context, because init casts the context to that type
 * and registers itself as an observer of the activity lifecycle.
 */
class ESChatWidget(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    ExpandableWidget, DefaultLifecycleObserver {
    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * A drag of [widget] was released (WidgetEventHandler kind 2): as the drag listener's own
         * release does, the position is saved only while minimized, negative coordinates clamped to 0.
         */
        @JvmStatic
        fun onRelease(widget: ESChatWidget) {
            Debugger.i("EWT", "onRelease ${widget.x},${widget.y} ${widget.mode.name}")
            if (!widget.isExpanded()) {
                val newX = if (widget.x < 0f) 0f else widget.x
                val newY = if (widget.y < 0f) 0f else widget.y
                widget.setUserSetPos(Pair(newX, newY))
                Debugger.i("EWT", "save ${widget.userPosition}")
            }
        }
    }

    /**
     * Set once in init from the constructor context; everything that touches the activity, its
     * bindings or its scope goes through this.
     */
    lateinit var hostingActivity: PttActivity2

    /**
     * The minimize path of setExpanded sets this to true before it removes the fragments, and
     * setExpanded logs it.
     */
    var loading = false
    @JvmField var userSortMode = false
    /**
     * When true, onStart posts a fragment swap for the current mode and then clears the flag, so
     * each pending request leads to at most one swap.
     */
    var pendingSwapFragment = false

    /**
     * Receives WidgetEventHandler(this, 1) when updateCallMode changes the mode, and
     * WidgetLambda(this, flag) on each real change between expanded and minimized.
     */
    val listeners = ListenerList<Any?>()

    private val title: TextView by lazy { findViewById<TextView>(R.id.es_title)!! }
    private val subtitle: TextView by lazy { findViewById<TextView>(R.id.es_subtitle)!! }
    private val fragmentContainer: FragmentContainerView by lazy { findViewById<FragmentContainerView>(R.id.es_container)!! }

    /**
     * Holds the requested visibility. The collector started in onCreate maps true to VISIBLE and
     * false to INVISIBLE, so the widget keeps its layout space while hidden. A value set before
     * onCreate is applied once collection starts.
     */
    private val visibilityState = MutableStateFlow(false)

    /**
     * Fallback position, set by InitialPositionLayoutAction from the first laid-out x and y.
     * setUserSetPos reverts to it when a position is rejected.
     */
    internal var defaultPosition: Pair<Float, Float> = Pair(0f, 0f)
    @JvmField
    internal var userPosition: Pair<Float, Float> = Pair(0f, 0f)

    /**
     * Chooses the title, subtitle, title color and visibility rules, and which fragment
     * swapFragment puts in the container.
     */
    @JvmField var mode: ESChatWidgetMode = ESChatWidgetMode.None

    /**
     * The trailing lambda is the release callback for a drag. It saves the position only while
     * minimized, because setExpanded turns dragEnabled off while the widget is expanded.
     */
    private val draggableTouchListener = DraggableTouchListener(ClickHandler(this)) {
        Debugger.i(
            "EWT",
            "onRelease $x,$y ${mode.name} ${hostingActivity.window.decorView.width},${hostingActivity.window.decorView.height}"
        )
        if (!isExpanded()) {
            // keep the released position on screen
            val newX = if (x < 0f) 0f else x
            val newY = if (y < 0f) 0f else y
            setUserSetPos(Pair(newX, newY))
            Debugger.i("EWT", "save $userPosition")
        }
    }
    /**
     * Listens only to the ChangeBounds transition that the minimize path runs.
     */
    private val constraintSetHolder = WidgetTransitionListener(this)

    private lateinit var expandedWidgetHelper: ExpandableWidgetHelper

    /**
     * The helper must exist before anything calls isExpanded. When the observer is added to a
     * lifecycle that is already past CREATED, the lifecycle replays onCreate and onStart to it.
     */
    init {
        Debugger.i("EWT", "init")
        expandedWidgetHelper = ExpandableWidgetHelper(this)
        setOnTouchListener(draggableTouchListener)
        hostingActivity = context as PttActivity2
        hostingActivity.lifecycle.addObserver(this)
    }

    private fun getParentLayout(): ConstraintLayout = hostingActivity.binding.pttActivityRoot

    /**
     * Uses the system display metrics, so every bounds check is against the full display in
     * pixels, not the activity window. For example, it returns (1080, 2340) on a 1080×2340 screen.
     */
    internal fun getResolution(): Pair<Int, Int> {
        val displayMetrics = Resources.getSystem().displayMetrics
        return Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    /**
     * May return null; callers then skip storing or fall back to the given default.
     */
    private fun getSharedPreferences(): SharedPreferences? =
        AppUtils.getDefaultPreferences(hostingActivity.baseContext)

    /**
     * Reads the orientation each time it is called, so portrait and landscape keep separate saved
     * positions. An async write stores under the key for the orientation current when it runs.
     */
    private fun getXPosPref(): String {
        return if (hostingActivity.orientationManager.isPortrait()) {
            "WIDGET_X"
        } else {
            "WIDGET_X_L"
        }
    }

    private fun getYPosPref(): String {
        return if (hostingActivity.orientationManager.isPortrait()) {
            "WIDGET_Y"
        } else {
            "WIDGET_Y_L"
        }
    }

    /**
     * Each axis falls back on its own. If only the X key is stored, the result is (storedX,
     * defaultPos.second).
     */
    internal fun getPreferredPosition(defaultPos: Pair<Float, Float>): Pair<Float, Float> {
        val prefs = getSharedPreferences()
        return if (prefs != null) {
            val pos = Pair(
                prefs.getFloat(getXPosPref(), defaultPos.first),
                prefs.getFloat(getYPosPref(), defaultPos.second)
            )
            Debugger.i("EWT", "getPreferredPosition $pos")
            pos
        } else {
            Debugger.i("EWT", "getPreferredPosition local pref unavailable: default=$defaultPos")
            defaultPos
        }
    }

    /**
     * Rejects NaN, negative values, or a far edge that reaches the display edge. With w=1080 and
     * measuredWidth=200, x=880 gives 1080 >= 1080 and is rejected, while x=879 is kept. A rejected
     * position is not stored.
     */
    internal fun setUserSetPos(pos: Pair<Float, Float>) {
        val xPos = pos.first
        val yPos = pos.second
        val (w, h) = getResolution()
        if (xPos.isNaN() || yPos.isNaN() || xPos < 0 || yPos < 0 ||
            xPos + measuredWidth >= w || yPos + measuredHeight >= h
        ) {
            userPosition = defaultPosition
            Debugger.i("EWT", "userSetPos invalid x=$xPos yPos=$yPos w=$w h=$h")
            return
        }

        userPosition = pos
        // The write runs in the activity's lifecycleScope, so it is dropped if the activity is
        // destroyed first; apply() writes the preferences to disk asynchronously.
        hostingActivity.lifecycleScope.launch {
            Debugger.i("EWT", "storePosition $userPosition")
            val prefs = getSharedPreferences()
            if (prefs != null) {
                val edit = prefs.edit()
                edit.putFloat(
                    getXPosPref(),
                    if (userPosition.first.isNaN()) {
                        defaultPosition.first
                    } else {
                        userPosition.first
                    }
                )
                edit.putFloat(
                    getYPosPref(),
                    if (userPosition.second.isNaN()) {
                        defaultPosition.second
                    } else {
                        userPosition.second
                    }
                )
                edit.apply()
            }
        }
    }

    /**
     * Sets the color for the title text for the specified mode.
     */
    fun setModeTitleColor(@ColorRes color: Int, forMode: ESChatWidgetMode) {
        if (mode == forMode) {
            title.setTextColor(context.getColor(color))
        }
        // Stored on the mode itself so that updateTitleForMode applies the color later, when
        // forMode becomes current.
        forMode.titleColor = color
    }

    fun setVisibilityFlag(reason: String, flag: Boolean) {
        Debugger.i("EWT", "setVisibility $flag $reason")
        // This only updates the flow; the view changes when the collector sees the new value, and
        // setting the same value again emits nothing.
        visibilityState.value = flag
    }

    fun setFragmentContainerVisible(visible: Boolean) {
        Debugger.i("EWT", "showFragmentContainer $visible")
        // GONE, unlike the INVISIBLE used for the whole widget, takes the container out of the
        // layout.
        fragmentContainer.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The mode is None unless media is active or the widget is expanded; otherwise
     * callWidgetHelper chooses it. Listeners hear of it only when the mode actually changes.
     */
    fun updateCallMode() {
        Debugger.i("EWT", "updateCallMode")
        val previousMode = mode.name
        // Used only in the log message below.
        val channelMode = hostingActivity.commonUseCase.isFeatureEnabled(23)
        hostingActivity.callManagerUseCase
        val calling = CallManagerUseCase.isMediaActive() || isExpanded()
        val newMode = if (calling) {
            hostingActivity.callWidgetHelper.computeMode()
        } else {
            ESChatWidgetMode.None
        }
        if (newMode != mode) {
            Debugger.i(
                "EWT",
                "updateCallMode channelMode=$channelMode $previousMode -> ${newMode.name}"
            )
            setMode(newMode)
            listeners.notifyListeners(WidgetEventHandler(this, 1))
        }
    }

    override fun isExpanded(): Boolean = expandedWidgetHelper.isExpanded

    fun getExpandedComponentIdHint(): Int = expandedWidgetHelper.expandedComponentIdHint

    fun setExpandedComponentIdHint(value: Int) {
        expandedWidgetHelper.expandedComponentIdHint = value
    }

    fun getMode(): ESChatWidgetMode = mode

    /**
     * Starts the visibility collector on the main thread and adds a global layout listener to the
     * content view. It also wires the activity's minimize button to DpadClickHandler(3, this).
     */
    override fun onCreate(owner: LifecycleOwner) {
        TimerManager.logInfo("EWT", "setup visibility observer")
        hostingActivity.lifecycleScope.launch(Dispatchers.Main) {
            visibilityState.collectLatest { visible ->
                Debugger.i("EWT", "setVisibility handled ($x,$y) show=$visible")
                visibility = if (visible) VISIBLE else INVISIBLE
            }
        }
        this.hostingActivity.binding.contentView.viewTreeObserver.addOnGlobalLayoutListener(
            InitialPositionListener(this)
        )

        TimerManager.logInfo("EWT", "setup minimize widget listeners")
        hostingActivity.binding.minimizeButton.setOnClickListener(
            DpadClickHandler(3, this)
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Debugger.i("EWT", "cleanup")
        // Work launched in lifecycleScope is cancelled by the activity's own destruction; this
        // only detaches the observer.
        hostingActivity.lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        TimerManager.logInfo("EWT", "doPendingSwapFragment $pendingSwapFragment")
        if (pendingSwapFragment) {
            val delay = 10L
            // Posted on this view's handler 10 ms later; the flag is cleared right away, not when
            // the task runs.
            postDelayed(ChatDispatchTask(mode, 3, this), delay)
            pendingSwapFragment = false
        }
    }

    fun setIsUserSortMode(isUserSort: Boolean) {
        Debugger.i("EWT", "setIsUserSortMode $isUserSort")
        userSortMode = isUserSort
    }

    /**
     * Removes only the keys for the orientation current when the coroutine runs. userPosition and
     * defaultPosition in memory stay as they are.
     */
    fun clearPosition() {
        val lifecycleScope = hostingActivity.lifecycleScope
        lifecycleScope.launch(Dispatchers.Main) {
            Debugger.i("EWT", "clearPosition defaultPos=$defaultPosition")
            val prefs = getSharedPreferences()
            if (prefs != null) {
                val edit = prefs.edit()
                edit.remove(getXPosPref())
                edit.remove(getYPosPref())
                edit.apply()
            }
        }
    }

    /** Forgets the widget's saved position (PttActivity2.signOut calls it for the signed-out screen). */
    fun clear() = clearPosition()

    /**
     * Returns the helper's result, but does the transition work only when flag differs from the
     * previous state; a repeated call only logs.
     */
    override fun setExpanded(flag: Boolean): Boolean {
        val wasExpanded = isExpanded()
        val changed = expandedWidgetHelper.setExpanded(flag)
        Debugger.i("EWT", "setExpanded $wasExpanded -> $flag, loading=$loading")
        if (flag != wasExpanded) {
            if (flag) {
                // Expand was called.
                hostingActivity.lifecycleScope.launch {
                    postDelayed(ChatDispatchTask(mode, 3, this@ESChatWidget), 10L)
                }.invokeOnCompletion {
                    post {
                        visibility = VISIBLE
                        // Brings the position back on screen before the expanded constraints
                        // animate. For example, x=-5, or x=1080 on a 1080-wide display, becomes 0.
                        if (x < 0 || x >= getResolution().first || x.isNaN()) {
                            Debugger.w("EWT", "setExpandedConstraints invalid x=$x")
                            x = 0f
                        }
                        if (y < 0 || y >= getResolution().second || y.isNaN()) {
                            Debugger.w("EWT", "setExpandedConstraints invalid y=$y")
                            y = 0f
                        }
                        // The PTT button area is avoided only when the PTT button is visible and
                        // the view state is either the PTT button settings state or a tab state.
                        val adjustForPttButtonArea =
                            (hostingActivity.viewStateManager.currentState == PTTButtonSettingViewState.INSTANCE ||
                                    hostingActivity.viewStateManager.currentState.tabState) &&
                                    hostingActivity.getTabViewModel()?.pttButton?.visibility == VISIBLE
                        val pttButtonVisible =
                            hostingActivity.getTabViewModel()?.pttButton?.visibility == VISIBLE
                        Debugger.i(
                            "EWT",
                            "expand adjustForPttButtonArea=$adjustForPttButtonArea, pttButtonVisible=$pttButtonVisible, viewState=${hostingActivity.viewStateManager.currentState.name}"
                        )
                        ViewInsetsUtils.modifyConstraints(
                            getParentLayout(),
                            ChangeBounds(),
                            WidgetLambda(0, this, adjustForPttButtonArea)
                        )
                    }
                }
            } else {
                // Minimize was called.

                Debugger.i("EWT", "minimize min=$userPosition")
                val parentLayout = getParentLayout()
                val transition: Transition = ChangeBounds()
                transition.addListener(constraintSetHolder)
                // The helper already reports the widget as minimized, so updateCallMode below sees
                // isExpanded() as false. The mode becomes None unless media is active.
                ViewInsetsUtils.modifyConstraints(
                    parentLayout,
                    transition,
                    WidgetEventHandler(this, 0)
                )

                updateCallMode()

                setFragmentContainerVisible(false)
                hostingActivity.binding.minimizeButton.visibility = INVISIBLE

                hostingActivity.lifecycleScope.launch {
                    loading = true
                    Debugger.i("EWT", "setExpanded removeFragments")

                    Debugger.i("EWT", "removeFragments")
                    val fragmentManager: FragmentManager = hostingActivity.supportFragmentManager
                    // Only BaseWidgetFragment instances are handled, each in its own transaction.
                    // An IllegalStateException, such as one thrown when committing after the state
                    // is saved, is caught per fragment so the loop still reaches the rest.
                    val activeFragments =
                        fragmentManager.fragments.filterIsInstance<BaseWidgetFragment>()
                    activeFragments.forEach { fragment ->
                        try {
                            fragmentManager.commit { ActionDispatcher(3, fragment).invoke(this) }
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // showOnActiveCalls may be null; only true enters. The widget is then shown only while
            // media is active and the call detail view state is not shown; otherwise it is hidden.
            if (mode.showOnActiveCalls == true) {
                hostingActivity.callManagerUseCase
                var visible = false
                if (CallManagerUseCase.isMediaActive()) {
                    val viewStateManager = hostingActivity.mainViewModel.viewStateLive
                    // don't show widget if call status screen is active
                    val show =
                        viewStateManager.value != CallDetailViewState.INSTANCE
                    if (show) {
                        visible = true
                    }
                }
                setVisibilityFlag("setExpanded $flag", visible)
            }
            // Dragging is allowed only while minimized.
            draggableTouchListener.dragEnabled = !flag
            listeners.notifyListeners(WidgetLambda(this, flag))
        } else {
            Debugger.i("EWT", "setExpanded: Ignore change")
        }
        return changed
    }

    /**
     * The deferred swap (ChatDispatchTask kind 3, posted as the widget expands, or on start when a
     * swap is pending): the widget's container takes the mode's screen, the audio path list for
     * AudioPath and the call list for the call modes; then the container shows (WidgetEventHandler
     * kind 3, the swap's completion).
     */
    fun swapFragment(forMode: ESChatWidgetMode) {
        Debugger.i("EWT", "swapFragment ${forMode.name}")
        val fragment = when (forMode) {
            ESChatWidgetMode.AudioPath -> AudioPathWidgetFragment()
            ESChatWidgetMode.SingleCall, ESChatWidgetMode.MultiCalls -> ExpandedCallWidgetFragment()
            // None returns before any commit, so the completion event for the swap is not sent.
            ESChatWidgetMode.None -> return
        }
        hostingActivity.lifecycleScope.launch {
            // commit only schedules the transaction. The completion handler gets the job's cause,
            // which is null when the coroutine ends normally.
            hostingActivity.supportFragmentManager.commit { replace(R.id.es_container, fragment) }
        }.invokeOnCompletion { WidgetEventHandler(this, 3).invoke(it) }
    }

    fun setSubtitleForMode(subtitle: String?, forMode: ESChatWidgetMode) {
        Debugger.s("EWT", "setSubtitle \"$subtitle\" mode=${forMode.name}")
        if (mode == forMode) {
            this.subtitle.text = subtitle
        }

        // we update the text storage in case the mode isn't currently active
        forMode.subtitle = subtitle
    }

    fun setTitleForMode(title: String?, forMode: ESChatWidgetMode) {
        Debugger.s("EWT", "setTitle \"$title\", mode=${forMode.name}")
        if (mode == forMode) {
            this.title.text = title
        }

        // we update the text storage in case the mode isn't currently active
        forMode.title = title ?: ""
    }

    fun setMode(newMode: ESChatWidgetMode) {
        Debugger.i("EWT", "mode: ${mode.name} -> ${newMode.name}")
        mode = newMode

        updateVisibilityForMode(mode)
        updateTitleForMode(mode)

        // A mode that can be expanded but not minimized is opened right away when it is set on a
        // minimized widget.
        if (mode.minimizable && !mode.expandable && !isExpanded()) {
            setExpanded(false)
        } else if (mode.expandable && !mode.minimizable && !isExpanded()) {
            setExpanded(true)
        }
    }

    private fun updateTitleForMode(mode: ESChatWidgetMode) {
        Debugger.i("EWT", "updateTitleForMode ${mode.name}")
        title.apply {
            // check for a custom title
            text =
                if (mode.title.isEmpty() && mode.defaultTitle != -1) resources.getString(mode.defaultTitle) else mode.title

            setTextColor(context.getColor(mode.titleColor))
        }

        subtitle.text = mode.subtitle
    }

    private fun updateVisibilityForMode(mode: ESChatWidgetMode) {
        Debugger.i("EWT", "updateVisibilityForMode ${mode.name} -> ${mode.name}")
        // a SingleCall on a tab view state leaves the visibility as it is
        if (mode == ESChatWidgetMode.SingleCall && hostingActivity.viewStateManager.currentState.tabState) {
            return
        }
        setVisibilityFlag(
            "updateVisibilityForMode ${mode.name} -> ${mode.name}",
            mode != ESChatWidgetMode.None
        )
    }
}
